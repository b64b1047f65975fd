/*
 * Feeds a pager with one ImageViewFragment per image URL, each created with the image, its index
 * and the shared width and height. A positive count switches the pager to 100000 pages that cycle
 * through the images, letting the user keep swiping; otherwise there is one page per image.
 */
package com.zalmetix.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.fragments.ImageViewFragment;

import java.util.List;

/**
 * 轮播PagerAdapter
 */

public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mImages;
    private int mWidth;
    private int mHeight;
    private OnImageClickListener mListener;
    private final FragmentManager mFragmentManager;
    private int mCount;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> urls, int width, int height,
                                 OnImageClickListener listener) {
        this(fm, urls, width, height,0,listener);
    }

    public ImageViewPagerAdapter(FragmentManager fm, List<String> urls, int width, int height, int count,
                                 OnImageClickListener listener) {
        super(fm);
        this.mFragmentManager = fm;
        mImages = urls;
        mListener = listener;
        mWidth = width;
        mHeight = height;
        mCount = count;
    }

    public void setListener(OnImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Only the sign of mCount matters: any value above zero gives the fixed large page count,
        // and zero or below gives one page per image.
        if (mCount <= 0) {
            return mImages.size();
        } else {
            return 100000;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The page position wraps onto the image list: with 3 images, position 7 gives index 1. An
        // empty list makes the modulo throw ArithmeticException.
        int index = position % mImages.size();
        ImageViewFragment f = ImageViewFragment.newInstance(mImages.get(index), index, mWidth, mHeight);
        // Each fragment takes the listener current at creation, so setListener only reaches
        // fragments made afterwards.
        f.setListener(mListener);
        return f;
    }

    public void removeAllFragments(){
        for (Fragment fragment : mFragmentManager.getFragments()) {
            FragmentTransaction trx = mFragmentManager.beginTransaction();
            trx.remove(fragment);
            // commitAllowingStateLoss lets the removal go through even after the host state has
            // been saved.
            trx.commitAllowingStateLoss();
        }
        notifyDataSetChanged();
    }

    public interface OnImageClickListener {
        public void onClick(int page);
    }
}
