// Stand-in for the previewlibrary's com.previewlibrary.GPreviewActivity: shows the images handed over by
// GPreviewBuilder in a ViewPager, one ImageView per image loaded with Glide, with a dot indicator. A
// subclass may supply its own layout (setContentLayout); the first ViewPager in it is used, or one is
// added when it has none.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Images appear in plain ImageViews, with no pinch zoom and no opening or closing animation from
 * the thumbnail, unlike the library, whose preview pages can be zoomed and animate from the
 * thumbnail's position.
 */
public class GPreviewActivity extends Activity {

    private List<String> urls;
    private ViewPager viewPager;
    private LinearLayout dots;

    /** Layout resource for the screen; 0 (the default) uses a plain black page. */
    public int setContentLayout() {
        return 0;
    }

    /** Url of the image on screen. */
    public String getCurrentImgUrl() {
        return urls.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        if (setContentLayout() != 0) {
            getLayoutInflater().inflate(setContentLayout(), root, true);
        }
        setContentView(root);
        urls = getIntent().getStringArrayListExtra(GPreviewBuilder.EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewPager = findViewPager(root);
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            root.addView(viewPager, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.EXTRA_SINGLE_FLING, false);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (singleFling) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(image).load(urls.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        addIndicator(root, getIntent().getStringExtra(GPreviewBuilder.EXTRA_INDICATOR));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra(GPreviewBuilder.EXTRA_INDEX, 0);
        viewPager.setCurrentItem(index, false);
        showIndicator(viewPager.getCurrentItem());
    }

    private void addIndicator(FrameLayout root, String type) {
        if (GPreviewBuilder.IndicatorType.Dot.name().equals(type) && urls.size() > 1) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = dp(24);
            dots = new LinearLayout(this);
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(this);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                dot.setBackground(circle);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(7), dp(7));
                dotParams.leftMargin = dotParams.rightMargin = dp(4);
                dots.addView(dot, dotParams);
            }
            root.addView(dots, params);
        }
    }

    private void showIndicator(int position) {
        if (dots != null) {
            for (int i = 0; i < dots.getChildCount(); i++) {
                ((GradientDrawable) dots.getChildAt(i).getBackground())
                        .setColor(i == position ? Color.WHITE : Color.GRAY);
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static ViewPager findViewPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findViewPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
