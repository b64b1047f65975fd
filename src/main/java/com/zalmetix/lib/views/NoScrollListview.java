/*
 * A ListView measured to the full height of its content, so all of its rows are laid out at once
 * rather than scrolled.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {

    public NoScrollListview(Context context) {
		super(context);
	}

    public NoScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListview(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A near-maximum AT_MOST height lets the list grow to fit its content; shifting right
            // by two keeps the value within a MeasureSpec's size bits.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                            Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
    }
}
