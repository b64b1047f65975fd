/*
 * Renders a consultation chat as list rows, where each ChatInfo shows as a user bubble, a plain
 * analyst text bubble, a single article card or a stack of article rows. getView recycles row
 * views through ViewHolder, and onBindHolder picks the visible containers from the issue user
 * type, the conversation type and the number of message items. updateView preprocesses each new
 * list, blanking timestamps that repeat the previous message's minute so onBindHolder hides them,
 * and remembers the first row's date across calls. Tapping an article that has a link opens
 * NewsDetailActivity with its subject and URL.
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

public class ConsultantChatAdapter extends BaseAdapter {
    /**
     * Values compared with getIssueUserType: 1 marks a message sent by the user, 2 one from the
     * analyst side.
     */
    private static final int CHART_FROM_USER = 1;
    private static final int CHART_TO_ANALYSER = 2;

    private List<ChatInfoModel.ChatInfo> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Formatted minute of the last timestamp seen by updateView; it persists across calls, so
     * grouping carries over from one list to the next.
     */
    private String mLastDate;
    /**
     * Raw date of the first row, recorded by updateView and used to put the date back on the first
     * row when a later update blanks it.
     */
    private String mFirstDate;

    public ConsultantChatAdapter(Context context, List<ChatInfoModel.ChatInfo> list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are reused, so each branch in onBindHolder sets the visibility of the
        // containers again, otherwise a recycled row would show parts of an earlier message.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_chat_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        onBindHolder(viewHolder, position);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    void onBindHolder(ViewHolder holder, int position) {
        ChatInfoModel.ChatInfo chatInfo = (ChatInfoModel.ChatInfo) getItem(position);
        // Analyst messages: conversation type 0 is plain text showing the first item's summary,
        // any other type is drawn as article cards.
        if (chatInfo.getIssueUserType() == CHART_TO_ANALYSER) {
            if (chatInfo.getConversationType() == 0) {
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.VISIBLE);
                holder.houseContainer.setVisibility(View.GONE);
                holder.houseContainers.setVisibility(View.GONE);
                holder.fromContent
                        .setText(chatInfo.getItems() != null && chatInfo.getItems().size() > 0 ? chatInfo.getItems().get(0).getSummary()
                                : "");
            } else {
                List<ChatInfoModel.ChatInfo.MessageItem> messageItems = chatInfo.getItems();
                // Exactly one item uses the single card with subject, summary and image; more than
                // one uses the multi-row layout; a null or empty list hides both card containers.
                if (messageItems != null && messageItems.size() == 1) {
                    final ChatInfoModel.ChatInfo.MessageItem messageItem = messageItems.get(0);
                    holder.houseContainer.setVisibility(View.VISIBLE);
                    holder.houseContainers.setVisibility(View.GONE);
                    holder.subject.setText(messageItem.getSubject());
                    holder.summary.setText(messageItem.getSummary());
                    ImageLoaderUtil.load(mContext, messageItem.getImageUrlPath(), 160, holder.chatImage);
                    holder.chatInfoCellCheckDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An item without a link ignores the tap; otherwise the detail screen
                            // opens with the item's subject as title and its link as URL.
                            if (messageItem.getLinkPath() == null || TextUtils.isEmpty(messageItem.getLinkPath()))
                                return;
                            Intent intent = new Intent(mContext,
                                    NewsDetailActivity.class);
                            intent.putExtra("PARAM_NEWS_TITLE", messageItem.getSubject());
                            intent.putExtra("PARAM_NEWS_URL", messageItem.getLinkPath());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (messageItems != null && messageItems.size() > 1) {
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.VISIBLE);
                    // Rows added for an earlier message stay in a recycled view, so the inflated
                    // rows are cleared first; for three items, the header row shows item 0 and two
                    // rows are inflated for items 1 and 2.
                    holder.chatMessageCall.removeAllViews();
                    // the first item uses the fixed header row, the rest get inflated rows
                    for (int index = 0; index < messageItems.size(); index++) {

                        final ChatInfoModel.ChatInfo.MessageItem messageItem = messageItems.get(index);
                        if (index == 0) {
                            holder.subjectFirst.setText(messageItem.getSubject());
                            ImageLoaderUtil.load(mContext, messageItem.getImageUrlPath(), 160,
                                    holder.messageImageFirst);
                            holder.chatFirstItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (messageItem.getLinkPath() == null || TextUtils.isEmpty(messageItem.getLinkPath()))
                                        return;
                                    Intent intent = new Intent(mContext,
                                            NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_TITLE", messageItem.getSubject());
                                    intent.putExtra("PARAM_NEWS_URL", messageItem.getLinkPath());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            View messageView = mInflater.inflate(R.layout.view_chat_message_call, null, false);
                            ImageView messageImageFirst = (ImageView) messageView.findViewById(R.id.message_image);
                            TextView subjectFirst = (TextView) messageView.findViewById(R.id.message);
                            RelativeLayout chatfirstItem = (RelativeLayout) messageView.findViewById(R.id.message_item);
                            ImageLoaderUtil.load(mContext, messageItem.getImageUrlPath(), 160,
                                    messageImageFirst);
                            subjectFirst.setText(messageItem.getSubject());
                            chatfirstItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (messageItem.getLinkPath() == null || TextUtils.isEmpty(messageItem.getLinkPath()))
                                        return;
                                    Intent intent = new Intent(mContext,
                                            NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_TITLE", messageItem.getSubject());
                                    intent.putExtra("PARAM_NEWS_URL", messageItem.getLinkPath());
                                    mContext.startActivity(intent);
                                }
                            });
                            holder.chatMessageCall.addView(messageView);
                        }
                    }
                } else {
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                }
                // Card-style messages hide both text bubbles, leaving only the card container
                // chosen above.
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.GONE);
            }
            // Runs for every analyst message, text or card; the consultant's avatar falls back to
            // the analyst icon drawable.
            ImageLoaderUtil.load(mContext, chatInfo.getConsultant().getAvator(), 80, holder.fromIcon,
                    R.drawable.keeper_analyst_icon, true);
        } else if (chatInfo.getIssueUserType() == CHART_FROM_USER) {
            holder.toContainer.setVisibility(View.VISIBLE);
            holder.fromContainer.setVisibility(View.GONE);
            holder.houseContainer.setVisibility(View.GONE);
            holder.houseContainers.setVisibility(View.GONE);
            holder.time.setText(DateUtil.formatStandardDateStr(chatInfo.getLastEditDate(), "MM-dd HH:mm"));
            // The user's own avatar comes from the signed-in user in DataUtil; with no user the
            // URL stays empty and default_header is passed as the fallback.
            String headPortraitUrl = "";
            if (DataUtil.getUser() != null) {
                headPortraitUrl = DataUtil.getUser().getAvatarImageUrl();
            }
            ImageLoaderUtil.load(mContext, headPortraitUrl, 160, holder.toIcon, R.drawable.default_header, true);
            holder.toContent
                    .setText(chatInfo.getItems() != null && chatInfo.getItems().size() > 0 ? chatInfo.getItems().get(0).getSummary() : "");
        }
        // An empty date, including one blanked by updateView for a repeated minute, hides the
        // timestamp; this also replaces the time text set in the user branch.
        if (StringUtil.isEmpty(chatInfo.getLastEditDate())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtil.formatStandardDateStr(chatInfo.getLastEditDate(), "MM-dd HH:mm"));
        }
    }

    /**
     * Caches a row's subviews; houseContainer holds the single article card and houseContainers
     * the multi-article layout, whose extra rows go into chatMessageCall.
     */
    class ViewHolder {
        ViewGroup fromContainer, toContainer, houseContainer, houseContainers;
        TextView fromContent, toContent, time;
        ImageView fromIcon, toIcon, chatImage, messageImageFirst;
        TextView subject, subjectFirst, summary;
        RelativeLayout chatInfoCellCheckDetail, chatFirstItem;
        LinearLayout chatMessageCall;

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

    public void updateView(List<ChatInfoModel.ChatInfo> mList) {
        // Walks the incoming list in order and clears the date of any message whose formatted
        // minute equals the previous dated one; with minutes A, A, A, B only the first A and the B
        // keep their dates. Messages without a date are skipped and leave mLastDate unchanged. The
        // passed models themselves are modified.
        if (mList != null && mList.size() > 0) {
            for (ChatInfoModel.ChatInfo chatInfo : mList) {
                if (!StringUtil.isEmpty(chatInfo.getLastEditDate())) {
                    String temp = DateUtil.formatStandardDateStr(chatInfo.getLastEditDate(), "MM-dd HH:mm");
                    if (StringUtil.isEmpty(mLastDate)) {
                        mLastDate = temp;
                    } else if (mLastDate.equals(temp)) {
                        chatInfo.setLastEditDate("");
                    } else {
                        mLastDate = temp;
                    }
                }
            }
        }
        this.mList = mList;
        if (mList != null && mList.size() > 0) {
            ChatInfoModel.ChatInfo firstChatInfo = this.mList.get(0);
            // If this list's first row lost its date to the grouping above, the date remembered
            // from an earlier update is put back, so the top row keeps a visible time.
            if (!StringUtil.isEmpty(mFirstDate) && firstChatInfo != null && TextUtils.isEmpty(firstChatInfo.getLastEditDate())) {
                firstChatInfo.setLastEditDate(mFirstDate);
            }
            notifyDataSetChanged();
            // mFirstDate is filled once, from the first update whose first row has a non-empty
            // date; after that it stays fixed.
            if (StringUtil.isEmpty(mFirstDate) && firstChatInfo != null) {
                mFirstDate = firstChatInfo.getLastEditDate();
            }
        } else {
            notifyDataSetChanged();
        }
    }
}
