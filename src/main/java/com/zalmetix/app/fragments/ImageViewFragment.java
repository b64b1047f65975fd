/*
 * Shows one image in a zoomable PhotoView with a progress bar, as one page of an image pager.
 * newInstance stores the URL, position and pixel size in the arguments. onCreateView reads them,
 * asks Universal Image Loader for the bitmap and sizes the view once it arrives. Taps report this
 * page's position to the listener set through setListener.
 */
package com.zalmetix.app.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ImageViewPagerAdapter;
import com.zalmetix.lib.util.ImageUrlFormatter;
import com.zalmetix.lib.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewFragment extends Fragment {

    public static final String PARAM_POSITION = "PARAM_POSITION";
    public static final String PARAM_URL = "PARAM_URL";
    public static final String PARAM_IMAGE_WIDTH = "PARAM_IMAGE_WIDTH";
    public static final String PARAM_IMAGE_HEIGHT = "PARAM_IMAGE_HEIGHT";
    private PhotoView photoView;

    private int mPosition;
    /**
     * Set by setListener and may stay null, so both tap handlers check it before calling onClick.
     */
    private ImageViewPagerAdapter.OnImageClickListener mListener;
    private int mWidth;
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() is assumed non-null, so the fragment must be built through newInstance.
        String url = (String) getArguments().get(PARAM_URL);
        mPosition = getArguments().getInt(PARAM_POSITION);
        mWidth = getArguments().getInt(PARAM_IMAGE_WIDTH);
        mHeight = getArguments().getInt(PARAM_IMAGE_HEIGHT);
        View rootView = inflater.inflate(R.layout.image_viewer_item, container, false);
        photoView = (PhotoView) rootView.findViewById(R.id.photoView);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        final int width = mWidth;
        final int height = mHeight;

        // Usable height is screen height minus the status bar; it stays 0 when the fragment has no
        // activity yet.
        int maxheight = 0;
        if(getActivity() != null) {
            maxheight = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.getStatusBarHeight(getActivity());
        }
        // RGB_565 uses half the memory of ARGB_8888 but drops transparency. The default image
        // covers loading, failure and an empty URL.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image).build();

        // Only a positive height rewrites the URL, giving ImageUrlFormatter the pixel size
        // converted with ScreenUtil.getDpByPx; otherwise the URL is used unchanged.
        url = height > 0 ? ImageUrlFormatter.format(getActivity(), url,
                ScreenUtil.getDpByPx(width, getActivity()),
                ScreenUtil.getDpByPx(height, getActivity())) : url;
        final int maxHeight = maxheight;
        // The bitmap is put into photoView by hand in the callbacks, since loadImage is not tied
        // to a view here.
        ImageLoader.getInstance()
                .loadImage(url, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        // While loading, the default image is stretched to fill the view.
                        photoView.setImageResource(R.drawable.default_image);
                        photoView.setScaleType(ImageView.ScaleType.FIT_XY);

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                        photoView.setImageResource(R.drawable.default_image);
                        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap bitmap) {
                        // A null bitmap leaves the default image and the progress bar as they are.
                        if (bitmap != null) {
                            progressBar.setVisibility(View.GONE);
                            // With a known height the view fills its parent. Otherwise it takes
                            // the larger of the usable screen height and the bitmap height, so
                            // with maxHeight 1800 a 1200-pixel bitmap gets 1800 and a 2400-pixel
                            // one gets 2400.
                            int h = height > 0 ? FrameLayout.LayoutParams.MATCH_PARENT : ((maxHeight > (bitmap.getHeight())) ? maxHeight : bitmap.getHeight());
                            //固定宽度 动态高度
                            photoView.setLayoutParams(new FrameLayout.LayoutParams(width, h));
                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            photoView.invalidate();
                            photoView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }
                });

        // PhotoView reports taps through its attacher, and the plain click listener covers the
        // view too, so both report the same position.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                if(mListener != null)
                    mListener.onClick(mPosition);
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.onClick(mPosition);
            }
        });
        return rootView;
    }

    /**
     * Creates a new ImageViewFragment showing the given image url at the given position and size.
     */
    public static ImageViewFragment newInstance(String url, int position, int width, int height) {
        ImageViewFragment f = new ImageViewFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putInt(PARAM_POSITION, position);
        args.putInt(PARAM_POSITION, position);
        args.putInt(PARAM_IMAGE_WIDTH, width);
        args.putInt(PARAM_IMAGE_HEIGHT, height);
        f.setArguments(args);

        return f;
    }

    /**
     * Call this after creating the fragment; taps before it do nothing.
     */
    public void setListener(ImageViewPagerAdapter.OnImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the drawable's callback stops it from keeping a reference to the destroyed
        // view.
        Drawable d= photoView.getDrawable();
        if(d!=null){
            d.setCallback(null);
        }
    }
}
