/*
 * A GridView that lays out every row at its full height and discards its own touch handling.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NoScrollGridView(Context context) {
		super(context);
	}
	 @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
             // AT_MOST with a very large limit lets the grid take its full content height; the
             // right shift keeps the size within the bits a MeasureSpec reserves for size.
             super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                             Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
     }
	@Override 
	   public boolean onTouchEvent(MotionEvent ev) 
	   {     
	        int action = ev.getAction();     
	        //如果移动滑动     
	        if(MotionEvent.ACTION_MOVE == action) 
	        {     
	              return true;  //把系统自动转发事件给吞了
	        }     
	       // Every other action returns false without reaching GridView, so its own scrolling and
	       // touch handling never run.
	       return false; 
	  }
}
