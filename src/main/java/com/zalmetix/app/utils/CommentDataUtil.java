/*
 * Fills a CommentView row from an ItemListEntity comment and wires its clicks through one shared
 * instance. bindCommentView picks one of two layouts by type and sets the author badge with
 * setUserType. It makes the avatar and name open the author's home page via setOnClick, and turns
 * mentions and topics in the content into links through SpanStringUtils. Clicks start
 * PersonalHomeActivity, TopicHomeActivity or, from the reply icon, IssueMatterActivity for a
 * result. mContext is set at the start of each bind and cleared at its end.
 */
package com.zalmetix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.base.CommentView;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;

public class CommentDataUtil {

    public static int COMMENT_TYPE_NO_REPLY = 1;
    public static int COMMENT_TYPE_HAVE_REPLY = 2;

    private static CommentDataUtil mCommentDataUtil;
    /**
     * Holds the context only while bindCommentView runs; click handlers start their activity from
     * the context of the row they were bound with.
     */
    private Context mContext;
    /**
     * Request code the reply screen is started with; the calling activity receives it back in
     * onActivityResult.
     */
    public final static int REQUEST_CODE_REPLY = 0x1001;

    /**
     * Created on first call and then reused by every caller, so the mContext field is shared
     * between them.
     */
    public static CommentDataUtil getInstance() {
        if (mCommentDataUtil == null) {
            mCommentDataUtil = new CommentDataUtil();
        }
        return mCommentDataUtil;
    }

    private CommentDataUtil() {

    }

    public void bindCommentView(CommentView commentView, final ItemListEntity entity, int type, final ItemListEntity mainMsg, final Context context) {
        mContext = context;
        // Only type 1 gets the plain layout; type 2 and any other value take the reply layout in
        // the else branch.
        if (type == COMMENT_TYPE_NO_REPLY) {
            commentView.matterCommentPhone.setVisibility(View.GONE);
            commentView.commentMessageIv.setVisibility(View.GONE);
            commentView.matterDetailsContent.setVisibility(View.GONE);
            commentView.matterDetailsContent1.setVisibility(View.VISIBLE);

            commentView.matterCommentTime.setText(entity.getInDateDesc());
            String originalMsgID = entity.getOriginalMsgID();
            String liveID = entity.getLiveID();
            // Comments tied to an original message or a live are cut to one line ending in an
            // ellipsis.
            if (originalMsgID != null || liveID != null) {
                commentView.matterDetailsContent1.setLines(1);
                commentView.matterDetailsContent1.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Anonymous comments hide the badge, but their head and name are still linked when the
            // user's isEnableHome is true.
            if (entity.isAnonymous()) {
                commentView.ivMatterCommentLevel.setVisibility(View.GONE);
            } else {
                setUserType(commentView.ivMatterCommentLevel, entity.getWBUser().getUserType());
            }

            setOnClick(commentView.matterCommentHead, entity.getWBUser().getUserName(), entity.getWBUser().isEnableHome());
            setOnClick(commentView.matterCommentName, entity.getWBUser().getUserName(), entity.getWBUser().isEnableHome());
            // Links are built with mContext, which is still set here; the callbacks capture the
            // context parameter instead, so they keep working after mContext is cleared.
            commentView.matterDetailsContent1.setText(SpanStringUtils.getSpannableStr(mContext, commentView.matterDetailsContent1, entity.getContent(), new SpanStringUtils.ClickableListener() {
                @Override
                public void onClick(String content) {
                    personalHomeOnClick(context, content);
                }

                @Override
                public void onTopicClick(String content) {
                    matterTopicOnClick(context, content);
                }
            }));
        } else {
            commentView.matterDetailsContent1.setVisibility(View.GONE);
            commentView.matterDetailsContent.setVisibility(View.VISIBLE);
            commentView.matterCommentPhone.setVisibility(View.GONE);
            commentView.commentMessageIv.setVisibility(View.VISIBLE);
            commentView.matterCommentTime.setText(entity.getLongInDateDesc());

            commentView.commentMessageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no main message the tap does nothing. The context must be an Activity,
                    // because it is cast to one to get a result back.
                    if (mainMsg != null) {
                        Intent intent = new Intent(context, IssueMatterActivity.class);
                        // 22: reply to a comment
                        intent.putExtra("PARAM_ISSUE_TYPE", 22);
                        // The main message and the one being replied to are passed separately; 22
                        // is also the page type that IssueMatterCacheUtil stores under the main
                        // message's ID.
                        intent.putExtra("PARAM_COMMENT_MSG", mainMsg);
                        intent.putExtra("PARAM_COMMENT_REPLY_MSG", entity);
                        intent.putExtra("PARAM_COMMENT_IS_REPLY", true);
                        // Prefills the reply with a mention, such as "@name ", or just "@ " when
                        // the author has no name.
                        intent.putExtra("PARAM_PRE_TEXT", "@" + ((entity.getWBUser() != null && !StringUtil.isEmpty(entity.getWBUser().getUserName())) ?
                                entity.getWBUser().getUserName() : "") + " ");
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_REPLY);
                    }
                }
            });

            setUserType(commentView.ivMatterCommentLevel, entity.getWBUser().getUserType());

            // In the reply layout the head and name are always linked, whatever isEnableHome says.
            setOnClick(commentView.matterCommentHead, entity.getWBUser().getUserName(), true);
            setOnClick(commentView.matterCommentName, entity.getWBUser().getUserName(), true);
            commentView.matterDetailsContent.setText(SpanStringUtils.getSpannableStr(mContext, commentView.matterDetailsContent, entity.getContent(), new SpanStringUtils.ClickableListener() {
                @Override
                public void onClick(String content) {
                    personalHomeOnClick(context, content);
                }

                @Override
                public void onTopicClick(String content) {
                    matterTopicOnClick(context, content);
                }
            }));
        }
        commentView.matterCommentName.setText(entity.getWBUser().getUserName());
        commentView.matterCommentV.setText(entity.getWBUser().getUserTitle());

        // Loads the avatar at 40x40, passing the default header drawable. It reads mContext, so it
        // must stay before the field is cleared.
        ImageLoaderUtil.load(mContext, entity.getWBUser().getAvatar(), 40, 40, commentView.matterCommentHead, R.drawable.default_header, true);
        mContext = null;
    }

    /**
     * 判断设置用户类型
     */
    private static void setUserType(ImageView ivUserType, int position) {
        // Values 2, 3 and 4 show their own badge drawable; 0, 1 and any other value hide the view,
        // so an old badge never stays visible.
        switch (position) {
            case 0:
                ivUserType.setVisibility(View.GONE);
                break;
            case 1:
                ivUserType.setVisibility(View.GONE);
                break;
            case 2:
                ivUserType.setVisibility(View.VISIBLE);
                ivUserType.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                ivUserType.setVisibility(View.VISIBLE);
                ivUserType.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                ivUserType.setVisibility(View.VISIBLE);
                ivUserType.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                ivUserType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When the home page is disabled, the listener is set to null, which also removes one left by
     * an earlier bind of the same view. The enabled listener uses the clicked view's own context.
     */
    private void setOnClick(View v, final String content, boolean isEnableHome) {
        if (isEnableHome) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    personalHomeOnClick(v.getContext(), content);
                }
            });
        } else {
            v.setOnClickListener(null);
        }
    }

    /**
     * content is the user name to open, taken from the row's author or from a tapped mention.
     */
    private void personalHomeOnClick(Context context, String content) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("PARAM_USER_NAME", content);
        context.startActivity(intent);
    }

    /**
     * content is the tapped topic text as SpanStringUtils reports it.
     */
    private void matterTopicOnClick(Context context, String content) {
        Intent intent = new Intent(context, TopicHomeActivity.class);
        intent.putExtra("PARAM_TOPIC_STR", content);
        context.startActivity(intent);
    }
}
