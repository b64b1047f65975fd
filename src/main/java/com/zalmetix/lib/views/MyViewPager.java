/*
 * A ViewPager with two switches that can be set at run time. One stops it from deferring drags to
 * scrollable children; the other turns off its own touch handling and interception entirely.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean enableScroll=true;
    private boolean interceptTouch=true;
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyViewPager(Context context) {
        this(context,null);

    }
    public void enableScroll(boolean enable){
        enableScroll=enable;
    }
    public void needInterceptTouch(boolean intercept){
        interceptTouch=intercept;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // When disabled, this reports that nothing under the touch can scroll by dx, so the pager
        // does not yield a horizontal drag to a scrollable child.
        if(enableScroll)
        return super.canScroll(v, checkV, dx, x, y);
        else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(interceptTouch)
        return super.onTouchEvent(ev);
        else return false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept=false;
        try {
            // With interception off, super is not called; an IllegalArgumentException from super
            // is swallowed and treated as no interception.
            intercept=interceptTouch&&super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {

        }
        return intercept;

    }
}
