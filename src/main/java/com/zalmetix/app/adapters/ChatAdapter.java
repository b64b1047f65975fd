/*
 * Feeds a ListView with a chat between the user and an analyst. Each message uses one row layout
 * in which only the matching bubble or card block is made visible. getView inflates or recycles a
 * row and hands its cached ViewHolder to onBindHolder, which picks the block from the message's
 * issue user type and conversation type. updateView swaps in a new message list after blanking
 * repeated timestamps, so the time label appears only where the minute changes, and it keeps the
 * last and first shown times in fields across calls. Card taps open NewsDetailActivity with the
 * item's subject and link.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.model.ChatInfoModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    /**
     * Backing messages. updateView replaces the whole list and also edits the messages' last-edit
     * dates in place.
     */
    private List<ChatInfoModel.ChatInfo> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    private static final int CHART_FROM_USER = 1;
    private static final int CHART_TO_ANALYSER = 2;

    /**
     * The "MM-dd HH:mm" time of the last dated message seen by updateView. It is kept between
     * calls, so the first message of a later list is compared against the previous list's last
     * time.
     */
    private String mLastDate;
    /**
     * Last-edit date of the first message from the first non-empty list passed to updateView. It
     * is used to put the time back on the top row when deduplication blanked it.
     */
    private String mFirstDate;

    /**
     * Constructor.
     *
     * @param ctxt Execution context.
     */
    public ChatAdapter(Context ctxt,
                       List<ChatInfoModel.ChatInfo> mList) {
        this.mList = mList;
        this.mContext = ctxt;
        this.mInflater = LayoutInflater.from(ctxt);
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int index) {
        return this.mList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.view_chat_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        onBindHolder(holder, position);
        return convertView;
    }

    /**
     * Sets each block's visibility explicitly in every case, because a recycled row keeps the
     * state of the message it showed before. Issue user type 2 is shown on the analyst side with
     * the analyst avatar: conversation type 0 as a text bubble, any other type as one or several
     * news cards. Type 1 is shown on the user's side with the signed-in user's avatar. The time
     * label is handled last for every row.
     */
    void onBindHolder(final ViewHolder holder, final int position) {
        final ChatInfoModel.ChatInfo chatInfo = (ChatInfoModel.ChatInfo) getItem(position);
        if (chatInfo.getIssueUserType() == 2) {
            if (chatInfo.getConversationType() == 0) {
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.VISIBLE);
                holder.houseContainer.setVisibility(View.GONE);
                holder.houseContainers.setVisibility(View.GONE);
                // A text bubble shows only the first item's trimmed summary. Null or empty items
                // give an empty bubble.
                holder.fromContent.setText(chatInfo.getItems() != null && chatInfo.getItems().size() > 0 ? chatInfo.getItems().get(0).getSummary().trim() : "");
            } else {
                final List<ChatInfoModel.ChatInfo.MessageItem> items = chatInfo.getItems();
                // Null or empty items show neither card form here. Both card containers are
                // hidden for them below.
                if (items != null && items.size() == 1) {
                    // With one item, the large card is filled with that item's subject, summary
                    // and image, and tapping its detail area opens the item's link.
                    final ChatInfoModel.ChatInfo.MessageItem item = items.get(0);
                    holder.houseContainer.setVisibility(View.VISIBLE);
                    holder.houseContainers.setVisibility(View.GONE);
                    holder.subject.setText(item.getSubject());
                    holder.summary.setText(item.getSummary());
                    ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, holder.chatImage);
                    // A new listener replaces the one from the row's previous message, so a tap
                    // always opens the item bound now.
                    holder.chatInfoCellCheckDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items without a link path ignore the tap.
                            if (item.getLinkPath() == null || TextUtils.isEmpty(item.getLinkPath())) {
                                return;
                            }
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                            intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (items != null && items.size() > 1) {
                    // With several items, the first fills the fixed top slot and each further item
                    // gets its own inflated row. For example, three items give one top slot and
                    // two added rows.
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.VISIBLE);
                    // Clears the rows that were added when this recycled view showed another
                    // message. Without this they would pile up on each rebind.
                    holder.chatMessageCall.removeAllViews();
                    for (int i = 0; i < items.size(); i++) {
                        final ChatInfoModel.ChatInfo.MessageItem item = items.get(i);
                        if (i == 0) {
                            holder.subjectFirst.setText(item.getSubject());
                            ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, holder.messageImageFirst);
                            holder.chatFirstItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.getLinkPath() == null || TextUtils.isEmpty(item.getLinkPath())) {
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                    intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            // No parent is passed, so the root's layout_ attributes are not
                            // applied. addView then gives the row the container's default
                            // LinearLayout params.
                            View lay = mInflater.inflate(R.layout.view_chat_message_call, null, false);
                            ImageView messageImage = (ImageView) lay.findViewById(R.id.message_image);
                            TextView message = (TextView) lay.findViewById(R.id.message);
                            RelativeLayout messageItem = (RelativeLayout) lay.findViewById(R.id.message_item);
                            ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, messageImage);
                            message.setText(item.getSubject());
                            messageItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.getLinkPath() == null || TextUtils.isEmpty(item.getLinkPath())) {
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                    intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                    mContext.startActivity(intent);
                                }
                            });
                            holder.chatMessageCall.addView(lay);
                        }
                    }
                } else {
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                }

                // Card messages show neither bubble.
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.GONE);
            }
            ImageLoaderUtil.load(mContext, chatInfo.getAnalyserAvatarsUrlPath(), 80, holder.fromIcon, R.drawable.keeper_analyst_icon, true);
        } else if (chatInfo.getIssueUserType() == 1) {
            holder.toContainer.setVisibility(View.VISIBLE);
            holder.fromContainer.setVisibility(View.GONE);
            holder.houseContainer.setVisibility(View.GONE);
            holder.houseContainers.setVisibility(View.GONE);
            holder.time.setText(DateUtil.formatStandardDateStr(chatInfo.getLastEditDate(), "MM-dd HH:mm"));
            // Stays empty when no user is signed in, so the image load gets an empty path.
            String avatar = "";
            if (DataUtil.getUser() != null) {
                avatar = DataUtil.getUser().getAvatarImageUrl();
            }
            ImageLoaderUtil.load(mContext, avatar, 160, holder.toIcon, R.drawable.default_header, true);
            holder.toContent.setText(chatInfo.getItems() != null && chatInfo.getItems().size() > 0 ? chatInfo.getItems().get(0).getSummary() : "");
        }

        // An empty last-edit date, such as one blanked by updateView for a repeated minute, hides
        // the label. Otherwise the label shows the date as month-day hour:minute.
        if (StringUtil.isEmpty(chatInfo.getLastEditDate())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtil.formatStandardDateStr(chatInfo.getLastEditDate(), "MM-dd HH:mm"));
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Rows are not enabled list items, so the ListView does not select them or dispatch item
     * clicks for them. Only the listeners on views inside a row react.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Replaces the data and refreshes the list. Each message whose formatted time equals the one
     * before it, including the last one from the previous call, gets its last-edit date set to
     * empty so its row hides the time. For example, times 10:30, 10:30, 10:45 on one day become
     * 10:30, empty, 10:45. The passed models are changed in place.
     */
    public void updateView(List<ChatInfoModel.ChatInfo> list) {
        if (list != null && list.size() > 0) {
            for (ChatInfoModel.ChatInfo info : list) {
                if (!StringUtil.isEmpty(info.getLastEditDate())) {
                    String time = DateUtil.formatStandardDateStr(info.getLastEditDate(), "MM-dd HH:mm");
                    // The first dated message ever seen only sets the reference time.
                    if (StringUtil.isEmpty(mLastDate)) {
                        mLastDate = time;
                    } else {
                        if (mLastDate.equals(time)) {
                            info.setLastEditDate("");
                        } else {
                            mLastDate = time;
                        }
                    }
                }
            }
        }
        this.mList = list;
        if (this.mList != null && this.mList.size() > 0) {
            ChatInfoModel.ChatInfo firstChatInfo = this.mList.get(0);
            // If the first message was blanked because it matched the previous list's last time,
            // its saved first date is put back so the top row still shows a time. This runs before
            // notifyDataSetChanged so the restored date is drawn.
            if (!StringUtil.isEmpty(mFirstDate) && firstChatInfo != null && TextUtils.isEmpty(firstChatInfo.getLastEditDate())) {
                firstChatInfo.setLastEditDate(mFirstDate);
            }
            notifyDataSetChanged();
            // Only the first non-empty list records mFirstDate; later lists leave it unchanged.
            if (StringUtil.isEmpty(mFirstDate) && firstChatInfo != null) {
                mFirstDate = firstChatInfo.getLastEditDate();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one inflated chat row. They are looked up once in the constructor and
     * reused whenever the row is recycled.
     */
    class ViewHolder {
        ViewGroup fromContainer;
        ViewGroup toContainer;
        ViewGroup houseContainer;
        TextView fromContent;
        TextView toContent;
        TextView time;
        ImageView fromIcon;
        ImageView toIcon;
        TextView subject;
        TextView summary;
        ImageView chatImage;
        RelativeLayout chatInfoCellCheckDetail;
        ViewGroup houseContainers;
        ImageView messageImageFirst;
        TextView subjectFirst;
        LinearLayout chatMessageCall;
        RelativeLayout chatFirstItem;

        public ViewHolder(View view) {
            fromContainer = (ViewGroup) view.findViewById(R.id.chart_from_container);
            toContainer = (ViewGroup) view.findViewById(R.id.chart_to_container);
            houseContainer = (ViewGroup) view.findViewById(R.id.house_container);
            fromContent = (TextView) view.findViewById(R.id.chatfrom_content);
            toContent = (TextView) view.findViewById(R.id.chatto_content);
            time = (TextView) view.findViewById(R.id.chat_time);
            fromIcon = (ImageView) view.findViewById(R.id.chatfrom_icon);
            toIcon = (ImageView) view.findViewById(R.id.chatto_icon);
            subject = (TextView) view.findViewById(R.id.subject);
            summary = (TextView) view.findViewById(R.id.summary);
            chatImage = (ImageView) view.findViewById(R.id.chat_image);
            chatInfoCellCheckDetail = (RelativeLayout) view.findViewById(R.id.chat_info_cell_check_detail);
            houseContainers = (ViewGroup) view.findViewById(R.id.house_containers);
            messageImageFirst = (ImageView) view.findViewById(R.id.message_image_first);
            subjectFirst = (TextView) view.findViewById(R.id.subject_first);
            chatMessageCall = (LinearLayout) view.findViewById(R.id.view_chat_message_call);
            chatFirstItem = (RelativeLayout) view.findViewById(R.id.chat_first_item);
        }
    }
}
