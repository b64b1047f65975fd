/*
 * Same page-list adapter built on FragmentStatePagerAdapter, which saves the state of pages that
 * move out of range, destroys their fragments and rebuilds them from getItem when they come back.
 * Titles, icons and text colors come from the BaseFragment at each index, and instantiateItem
 * keeps the shared list in step with whichever fragment instance the superclass produced.
 */
package com.zalmetix.app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.lib.views.vpi.IconPagerAdapter;

import java.util.List;

public class CommonStatePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private List<BaseFragment> mFragments;

    public CommonStatePagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return mFragments.get(i).getTitle();
    }

    @Override
    public int getIconResId(int i) {
        return mFragments.get(i).getIconId();
    }

    @Override
    public int getTextColor(int i) {
        return mFragments.get(i).getTextColor();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When the superclass restores a page from saved state it returns a new fragment rather
        // than the list entry, so that list slot is replaced with it; positions beyond the list
        // size are left alone.
        Object createdFragment = super.instantiateItem(container, position);

        if(createdFragment instanceof  BaseFragment && mFragments.size() > position){
            mFragments.set(position,(BaseFragment)createdFragment);
        }
        return createdFragment;
    }

    public List<BaseFragment> getFragments() {
        return mFragments;
    }
}
