/*
 * Full-screen image viewer. onCreate reads a list of image URIs and a start index from the intent,
 * fills a pager with them at screen width, and shows the position as 'n/total' in a label that
 * updates as pages change. Tapping an image closes the screen. The save label asks for storage
 * permissions through RxPermissions, then loads the current image with Universal Image Loader and
 * inserts the bitmap into the MediaStore, with a toast on success.
 */
package com.zalmetix.app.activities;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ImageViewPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.TLog;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.widget.PhotoViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ImageViewActivity extends BaseActivity {
    public static final String PARAM_IMAGES = "PARAM_IMAGES";
    public static final String PARAM_IMAGES_CURRENT_INDEX = "PARAM_IMAGES_CURRENT_INDEX";

    PhotoViewPager mViewPager;
    private List<String> mImages;
    TextView mSaveImage;
    TextView mTextView;
    ImageViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // A missing intent or image list leaves an empty viewer with no adapter and no save
        // handler.
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getSerializableExtra(PARAM_IMAGES) == null) {
            return;
        }
        mImages = (List<String>) getIntent().getSerializableExtra(PARAM_IMAGES);
        final int index = getIntent().getIntExtra(PARAM_IMAGES_CURRENT_INDEX, 0);
        // Shows the one-based position; for example, index 0 of 4 images reads '1/4'.
        mTextView.setText((index + 1) + "/" + mImages.size());
        // Pages are sized to the screen width from ScreenUtil, and a tap on any image finishes the
        // activity.
        mAdapter = new ImageViewPagerAdapter(getSupportFragmentManager(), mImages, ScreenUtil.sScreenWidth, 0, new ImageViewPagerAdapter.OnImageClickListener() {
            @Override
            public void onClick(int index) {
                finish();
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTextView.setText((position + 1) + "/" + mImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start image is selected only after the adapter is set.
        mViewPager.setCurrentItem(index);
        mSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving continues only when getPermissions returns true; otherwise the click does
                // nothing more.
                if (!getPermissions()) { //获取运行时权限
                    return;
                }
                int currentItem = mViewPager.getCurrentItem();
                // Takes the URI of the page on screen, so the saved image matches the one shown.
                final String imageUri = mImages.get(currentItem);
                ImageLoader.getInstance().loadImage(imageUri, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    // insertImage returns the new entry's URI, or null on failure. Only a non-null
                    // result shows the success toast, and failed or cancelled loads show nothing.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //保存图片
                        if (MediaStore.Images.Media.insertImage(getContentResolver(), loadedImage, "", "") != null) {
                            ToastUtil.show(ImageViewActivity.this,getString(R.string.ma_save_successful));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        });
    }

    /**
     * Set to true when any requested permission is granted, and returned by getPermissions.
     */
    private boolean isAgree;

    /**
     * 获取运行时权限
     */
    private boolean getPermissions() {
        // Requests both write and read external storage and receives one Permission result for
        // each.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, //写入权限
                        Manifest.permission.READ_EXTERNAL_STORAGE) //读取sd卡权限
                .subscribe(new Consumer<Permission>() {
                    // Cleared for each result, so only a refused permission shows the failure toast.
                    boolean isDeniy = false;
                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        isDeniy = false;
                        // Both refusal branches, with or without the rationale flag, set isDeniy
                        // and show the same failure toast.
                        if (permission.granted) {
                            isAgree = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            isDeniy = true;
                        } else {
                            isDeniy = true;
                        }
                        if (isDeniy) {
                            // 用户拒绝授权
                            com.dorvenor.sheep.common.utils.ToastUtil.showTextToast("获取权限失败，相关功能不能正常使用！");
                        }
                    }
                });


        return isAgree;
    }


}
