/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, and
 * answers the IconPagerAdapter queries for icon, text color and title by asking the fragment at
 * that index. The list passed in is held by reference, and instantiateItem writes back into it, so
 * the caller's list and getFragments point at the fragment instances the pager actually attached.
 */
package com.zalmetix.app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.lib.views.vpi.IconPagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private List<BaseFragment> mFragments = null;

    public CommonPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.mFragments = fragments;

        fragmentManager.beginTransaction().commitAllowingStateLoss();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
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
    public CharSequence getPageTitle(int i) {
        return mFragments.get(i).getTitle();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds a page's existing fragment by this id, so mixing in the list
        // size makes ids change when the page count changes; with 3 pages, position 1 gets 301,
        // but with 4 pages it gets 401, so a fragment stored under the old count is not reused.
        return mFragments.size() * 100 + position;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds, such as one
        // restored after recreation, instead of the list entry; storing it back keeps the list
        // pointing at the live instance, and the size check skips positions past the end of the
        // list.
        Object createdFragment = super.instantiateItem(container, position);

        if (createdFragment instanceof BaseFragment) {
            if (mFragments.size() > position) {
                mFragments.set(position, (BaseFragment) createdFragment);
            }
        }

        return createdFragment;
    }

    public List<BaseFragment> getFragments() {
        return mFragments;
    }
}
