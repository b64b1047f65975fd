/*
 * Scroll view that stops intercepting a mostly vertical drag once it has reached the edge in that
 * drag's direction, so a nested scrollable child can take the gesture; every other move uses the
 * normal ScrollView decision. mLastX and mLastY hold the previous event's position, so each move's
 * delta is measured from the last event, not from the touch-down.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private float mLastY,mLastX;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        // getAction is not masked, so multi-touch actions fall to the default case and are not
        // intercepted.
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:{
                intercepted = super.onInterceptTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float x = event.getX() - mLastX;
                float y = event.getY() - mLastY;
                // At the top, where it cannot scroll up, a downward drag (y above zero and steeper
                // than it is wide) is left to the child; the next branch does the same at the
                // bottom for upward drags.
                if(!canScrollVertically(-1) && Math.abs(x)<Math.abs(y) && y>0){
                    intercepted = false;
                }else if(!canScrollVertically(1) && Math.abs(x)<Math.abs(y) && y<0){
                    intercepted = false;
                }else{
                    intercepted = super.onInterceptTouchEvent(event);
                }
                break;
            } case MotionEvent.ACTION_UP:{
                intercepted = super.onInterceptTouchEvent(event);
                break;
            }
            default:
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return intercepted;
    }
}
