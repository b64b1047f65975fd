/*
 * Scrolling-view behavior that also sets the child's bottom padding to how far the app bar is
 * still expanded, recomputed each time the app bar it depends on changes.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public  FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if(appBarLayout == null) {
            // The first dependency is cached and cast, relying on ScrollingViewBehavior depending
            // only on AppBarLayout views.
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean handled = super.onDependentViewChanged(parent, child, dependency);
        int paddingBottom = calculateBottomPadding(appBarLayout);
        boolean bottomChanged = paddingBottom != child.getPaddingBottom();
        if(bottomChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), paddingBottom);
            child.requestLayout();
        }
        // Reports a change when either the base behavior moved the child or the padding changed.
        if(!bottomChanged && !handled) {
            return false;
        } else {
            return true;
        }
    }
    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        // top runs from 0 when expanded to minus the scroll range when collapsed, so with range
        // 200 and top -50 the padding is 150, and fully collapsed gives 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }
}
