/*
 * Plain holder of public references to the views of one comment row, with no logic; its fields
 * start null and are assigned and read by other code.
 */
package com.zalmetix.app.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.views.TextViewFixTouch;
import com.rockerhieu.emojicon.EmojiconTextView;

public class CommentView {
    public TextView matterCommentTime;
    public TextViewFixTouch matterDetailsContent1;
    public ImageView ivMatterCommentLevel;
    public TextView matterCommentV;
    public TextView matterCommentName;
    public TextView matterCommentPhone;
    public ImageView matterCommentHead;
    public EmojiconTextView matterDetailsContent;
    public ImageView commentMessageIv;
}
