/*
 * Holds public references to the views of one message cell, so other code can set and read them
 * directly; it has no behaviour of its own.
 */
package com.zalmetix.app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.views.TextViewFixTouch;

public class BaseViewHolder {
    public View matterCommonCellView;
    public LinearLayout matterMessContentLayout;
    public LinearLayout matterRootMessContentLayout;
    public View matterCommonEstateEvaluationCellView;
    public View matterCommonEstateSeekCellView;
    public View matterCommonDelegateReceiveCellView;
    public TextView repostUserName;
    public TextViewFixTouch matterForwardTitle;
    public TextView matterCommentCount;
    public LinearLayout matterRootLayout;
    /**
     * Null until other code assigns an array of a size it chooses.
     */
    public LinearLayout[] images;
    public View matterCommonFocusCell;
}
