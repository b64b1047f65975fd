package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseViewHolder;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.utils.MatterTemplateTypeUtils;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.util.DataUtil;

/**
 * What the detail of a message and of a live share: the message's own row above the list, whose
 * comment and repost buttons open the post screen, for a signed-in user.
 */
abstract class MessageDetailActivity extends BaseActivity {

    protected static final int PAGE_SIZE = 20;
    protected static final int REQUEST_CODE_ISSUE = 1;

    protected ItemListEntity mMsg;
    protected int mCommentCount;

    protected BaseViewHolder mHeaderHolder;
    protected LinearLayout mHeaderTop;
    protected TextView mCommentBtn;
    protected TextView mRepostBtn;

    /**
     * Looks up the views of the message's row; a list row's rank badge and divider are hidden.
     */
    protected void findHeaderViews(View header) {
        mHeaderHolder = new BaseViewHolder();
        mHeaderHolder.matterMessContentLayout = (LinearLayout) header.findViewById(R.id.matter_mess_content_layout);
        mHeaderHolder.matterRootMessContentLayout = (LinearLayout) header.findViewById(R.id.matter_root_mess_content_layout);
        mHeaderHolder.matterRootLayout = (LinearLayout) header.findViewById(R.id.matter_root_layout);
        mHeaderHolder.matterForwardTitle = (TextViewFixTouch) header.findViewById(R.id.matter_forward_title);
        mHeaderHolder.matterCommentCount = (TextView) header.findViewById(R.id.matter_comment_count);
        mHeaderHolder.repostUserName = (TextView) header.findViewById(R.id.repost_user_name);
        mHeaderTop = (LinearLayout) header.findViewById(R.id.view_matter_common_cell_top);
        mCommentBtn = (TextView) header.findViewById(R.id.matter_comment_btn);
        mRepostBtn = (TextView) header.findViewById(R.id.matter_reposte_btn);
        header.findViewById(R.id.matter_rank_bg).setVisibility(View.GONE);
        header.findViewById(R.id.matter_common_cell_divider).setVisibility(View.GONE);
    }

    /**
     * Binds mMsg to its row: comment (type 22) and repost (type 21) open the post screen.
     */
    protected void bindHeader() {
        MatterTemplateTypeUtils.getInstance().getHeader(this, mHeaderTop, mMsg, false);
        MatterTemplateTypeUtils.getInstance().getTemplate(mHeaderHolder, mMsg, this, true);
        mCommentBtn.setText(mCommentCount == 0 ? getString(R.string.ma_comment) : "" + mCommentCount);
        mRepostBtn.setText(mMsg.getRepostCount() == 0 ? getString(R.string.ma_reposte) : "" + mMsg.getRepostCount());
        mCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageDetailActivity.this, IssueMatterActivity.class);
                intent.putExtra("PARAM_ISSUE_TYPE", 22);
                intent.putExtra("PARAM_COMMENT_MSG", mMsg);
                startIssue(intent);
            }
        });
        mRepostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageDetailActivity.this, IssueMatterActivity.class);
                intent.putExtra("PARAM_ISSUE_TYPE", 21);
                intent.putExtra("PARAM_REPOST_MSG", mMsg);
                startIssue(intent);
            }
        });
    }

    /**
     * Opens the post screen for a result, or the login screen for a guest.
     */
    protected void startIssue(Intent intent) {
        if (isLogin()) {
            startActivityForResult(intent, REQUEST_CODE_ISSUE);
        }
    }

    protected boolean isLogin() {
        if (DataUtil.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }
}
