package com.dorvenor.sheep.mvp.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view half of a presenter screen (see mvp.base.BaseFragment and BaseActivity): it inflates the
 * root layout and finds the views in it, while the presenter handles events and data. Subclasses
 * need a public no-argument constructor, since the presenter creates them by class.
 */
public abstract class AppDelegate {

    private final SparseArray<View> mViews = new SparseArray<>();
    private View mRootView;

    protected abstract int getRootLayoutId();

    /**
     * Inflates a new root, dropping any views found in an earlier one.
     */
    public void create(LayoutInflater inflater, ViewGroup container) {
        mViews.clear();
        mRootView = inflater.inflate(getRootLayoutId(), container, false);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Runs once after create, before the presenter binds its listeners; subclasses set up their
     * views here.
     */
    public void initWidget() {
    }

    /**
     * Finds a view of the root layout, looking each id up only once.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
