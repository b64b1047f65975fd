package com.zalmetix.app.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * A TextView whose links (ClickableSpans) can be tapped while a tap anywhere else in the text acts
 * as a tap on what holds it: the list row it sits in, or the nearest clickable parent. Long
 * presses stay with the view. It works with the LocalLinkMovementMethod below as its movement
 * method.
 */
public class TextViewFixTouch extends TextView {

    /**
     * Set by LocalLinkMovementMethod when the current touch landed on a link.
     */
    private boolean mLinkHit;

    public TextViewFixTouch(Context context) {
        super(context);
    }

    public TextViewFixTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLinkHit = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap that hit no link, on a view with no click listener of its own, is passed on to the
     * list row or clickable parent holding the view.
     */
    @Override
    public boolean performClick() {
        if (!mLinkHit && !hasOnClickListeners() && passClickToParent()) {
            return true;
        }
        return super.performClick();
    }

    private boolean passClickToParent() {
        View child = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = list.getPositionForView(child);
                return position != AdapterView.INVALID_POSITION
                        && list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
            if (view.isClickable()) {
                return view.performClick();
            }
            child = view;
            parent = view.getParent();
        }
        return false;
    }

    /**
     * LinkMovementMethod that fires a link on the finger going up over it and tells a
     * TextViewFixTouch whether the touch hit a link.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return Touch.onTouchEvent(widget, buffer, event);
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            ClickableSpan[] links = new ClickableSpan[0];
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                // A touch right of the line's end would otherwise map to its last character.
                if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)) {
                    int offset = layout.getOffsetForHorizontal(line, x);
                    links = buffer.getSpans(offset, offset, ClickableSpan.class);
                }
            }
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            if (widget instanceof TextViewFixTouch) {
                ((TextViewFixTouch) widget).mLinkHit = true;
            }
            return true;
        }
    }
}
