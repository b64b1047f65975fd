/*
 * Binds message-centre entries into the shared comment-item layout and makes each row open the
 * screen its IDs point to. `getView` inflates or reuses a row and hides its top and group
 * sections. It then attaches a click handler that routes by original-message ID, live ID and user,
 * and passes the rest of the filling to `CommentDataUtil.bindCommentView`. The entries come from
 * the `items` list inherited from `PagingBaseAdapter`.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.base.CommentView;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.utils.CommentDataUtil;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 描述 ：用于展示消息中心列表信息
 */

public class MessageListAdapter extends PagingBaseAdapter<ItemListEntity> {

    private Context mContext;

    public MessageListAdapter(Context context) {
        super();
        mContext = context;
    }


    @Override
    public int getCount() {
        // `items` is inherited from `PagingBaseAdapter`; the count and lookups follow whatever
        // that list holds.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.matter_details_comment_item,
                    parent, false);
            holder.matterCommentName = (TextView) convertView.findViewById(R.id.matter_comment_name);
            holder.matterCommentV = (TextView) convertView.findViewById(R.id.matter_comment_v);
            holder.matterCommentTime = (TextView) convertView.findViewById(R.id.matter_comment_time);
            holder.matterCommentPhone = (TextView) convertView.findViewById(R.id.matter_comment_phone);
            holder.matterDetailsContent = (EmojiconTextView) convertView.findViewById(R.id.matter_details_comment_message);
            holder.matterDetailsContent1 = (TextViewFixTouch) convertView.findViewById(R.id.matter_details_comment_message1);
            holder.matterCommentHead = (ImageView) convertView.findViewById(R.id.matter_comment_head);
            holder.ivMatterCommentLevel = (ImageView) convertView.findViewById(R.id.iv_matter_comment_level);
            holder.message_top = (LinearLayout) convertView.findViewById(R.id.message_top);
            holder.commentMessageIv = (ImageView) convertView.findViewById(R.id.iv_matter_details_comment_message);
            holder.md_cell_group_item = convertView.findViewById(R.id.md_cell_group_item);
            holder.md_container = convertView.findViewById(R.id.md_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemListEntity listEntity = items.get(position);
        // These two sections are hidden on every bind, since rows of this layout are reused and
        // this list never shows them.
        holder.message_top.setVisibility(View.GONE);
        holder.md_cell_group_item.setVisibility(View.GONE);
        // A null entry gets no new click handler and no comment data; only the two hidden sections
        // are reset.
        if (listEntity != null) {

            holder.md_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing works like this: if the original-message ID and the live ID are both
                    // set, the click opens live detail. If only the original-message ID is set, it
                    // opens message detail. If both are empty, it opens the user's home page. If
                    // only the live ID is set, nothing opens.
                    String matterID = listEntity.getOriginalMsgID();
                    String liveID = listEntity.getLiveID(); //直播动态list
                    if (!StringUtil.isEmpty(matterID)) {
                        if (!StringUtil.isEmpty(liveID)) {
                            // 进入直播
                            Intent intent = new Intent(mContext,LiveDetailActivity.class);
                            // The flag's key depends on `isLiveDetail`, which picks scrolling to
                            // the live feed or to the comments. Its value is true unless the entry
                            // is a backend activity.
                            if (listEntity.isLiveDetail()){
                                intent.putExtra("PARAM_IS_SCROLL_TO_LIVE", !listEntity.isBackendActivity());
                            } else {
                                intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", !listEntity.isBackendActivity());
                            }
                            // The live screen receives the value from `getMsgLiveID`, not from the
                            // live ID that the check above used.
                            intent.putExtra("PARAM_LIVE_MSG_ID", listEntity.getMsgLiveID());
                            mContext.startActivity(intent);
                        } else {// 进入快看
                            Intent intent = new Intent(mContext, MatterDetailsActivity.class);
                            // Message detail receives the value from `getMsgOriginalID` under
                            // `MESSAGE_ID_KEY`.
                            intent.putExtra("MESSAGE_ID_KEY", listEntity.getMsgOriginalID());
                            mContext.startActivity(intent);
                        }
                    } else if (StringUtil.isEmpty(matterID) && StringUtil.isEmpty(liveID)) {
                        // The home page opens only when the user's `isEnableHome` is true, and it
                        // is passed the user ID.
                        if (listEntity.getWBUser().isEnableHome()) {// 可以点击
                            // 楼盘用户是否可以点击 是判定点击事件 是否跳转的
                            Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_ID", listEntity.getWBUser().getUserID());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            // Fills the remaining fields of the holder, which are views it inherits from
            // `CommentView`, from the entity in no-reply mode, with `null` for the fourth
            // argument.
            CommentDataUtil.getInstance().bindCommentView(holder, listEntity, CommentDataUtil.COMMENT_TYPE_NO_REPLY, null, mContext);

        }
        return convertView;
    }


    /**
     * Extends `CommentView` so that `bindCommentView` can fill the inherited view fields; it adds
     * the three sections only this adapter touches.
     */
    public static class ViewHolder extends CommentView {
        View md_cell_group_item;
        View md_container;
        LinearLayout message_top;
    }
}
