/*
 * A popup menu built from a content layout rather than from QuickAction items. It measures the
 * content at full screen width and places it above or below the anchor, on whichever side has more
 * room.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class MenuPopover extends QuickActionWidget{
    /*用于获取屏幕长宽*/
    protected DisplayMetrics metrics;

    /**
     * isDark is passed to setFocusable; the two-argument constructor passes true.
     */
    public MenuPopover(Context context, int contentViewID, boolean isDark){
        super(context);
        this.setContentView(contentViewID);
        metrics = context.getResources().getDisplayMetrics();
        this.setFocusable(isDark);
        this.setTouchable(true);
    }

    public MenuPopover(Context context, int contentViewID){
        this(context,contentViewID,true);
    }

    @Override
    protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The width is forced to the screen width and the height is left unspecified, so
        // getMeasuredHeight returns the content's natural height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(),View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rootHeight = contentView.getMeasuredHeight();
        int offset = getArrowOffsetY();
        // Example: with a screen height of 1920, an anchor with top 1200 and bottom 1300 leaves
        // 620 below, which is less than the 1200 above, so the menu goes on top.
        boolean onTop = (anchorRect.top > getScreenHeight() - anchorRect.bottom);
        // The arrow offset pulls the menu toward the anchor on either side.
        int yPos = onTop ? anchorRect.top - rootHeight + offset : anchorRect.bottom - offset;
        this.setWidgetSpecs(yPos, onTop);

    }

    @Override
    protected void populateQuickActions(List<QuickAction> quickActions) {}
}
