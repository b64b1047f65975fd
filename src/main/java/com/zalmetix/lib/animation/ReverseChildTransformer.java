/*
 * Shifts a chosen child view inside each ViewPager page opposite to the page's scroll direction,
 * by an amount proportional to the page position and that child's own width.
 */
package com.zalmetix.lib.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * <p>
 * 相反方向的子活动
 * </p>
 */
public class ReverseChildTransformer implements ViewPager.PageTransformer {

    private int childViewId;
    private float divisor = 0.3f;

    public ReverseChildTransformer(int childViewId){
        this.childViewId = childViewId;
    }

    public int getChildViewId() {
        return childViewId;
    }

    public void setChildViewId(int childViewId) {
        this.childViewId = childViewId;
    }

    public float getDivisor() {
        return divisor;
    }

    public void setDivisor(float divisor) {
        this.divisor = divisor;
    }

    @Override
    public void transformPage(View view, float position) {
        View v = view.findViewById(childViewId);
        float s = v.getWidth();
        // Only pages partly on screen (position strictly between -1 and 1) move. For example,
        // divisor 0.3, child width 200 and position 0.5 give a translation of -30.
        if (position>-1&&position<1){
            v.setTranslationX(-divisor*position*s);
        }
    }
}
