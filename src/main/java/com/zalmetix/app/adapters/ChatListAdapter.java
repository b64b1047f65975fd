package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.ConsultantChatModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.views.CircleImageView;

import java.util.List;

/**
 * Lists conversations with analysers. A section header appears on the first user analyser and the
 * first estate analyser.
 */
public class ChatListAdapter extends BaseAdapter {

    private List<ConsultantChatModel> arrays = null;
    private LayoutInflater inflater;
    private Context mContext;

    public ChatListAdapter(List<ConsultantChatModel> arrays, Context ctxt) {
        this.arrays = arrays;
        this.mContext = ctxt;
        this.inflater = LayoutInflater.from(ctxt);
    }

    @Override
    public int getCount() {
        return arrays.size();
    }

    @Override
    public Object getItem(int index) {
        return arrays.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_chat_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    private void onBindViewHolder(final ViewHolder holder, final int position) {
        ConsultantChatModel consultantChat = (ConsultantChatModel) getItem(position);
        final AnalyserInfoItem item = consultantChat != null ? consultantChat.getAnalyser() : null;

        // A missing conversation, or one without an analyser, binds nothing. Its row keeps whatever the reused view
        // last showed.
        if (item != null) {
            holder.analyserName.setText(item.getAnalyserDisplayName());
            // The badge is hidden at zero and otherwise shows the raw count.
            if (consultantChat.getNewMessageCount() == 0) {
                holder.NewMessageCount.setVisibility(View.GONE);
            } else {
                holder.NewMessageCount.setVisibility(View.VISIBLE);
                String num = "" + consultantChat.getNewMessageCount();
                holder.NewMessageCount.setText(num);
            }
            holder.SiteName.setText(consultantChat.getSiteName());
            ImageLoaderUtil.load(mContext, item.getAvatarsUrlPath(), 80, holder.headImage, R.drawable.keeper_analyst_icon);
            holder.chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AnalyserChatActivity.class);
                    intent.putExtra("ANALYSER_KEY", item);
                    intent.putExtra("PARAM_HOME_PAGE_URL", item.getHomePageWapUrl());
                    mContext.startActivity(intent);
                    // The analyser's count is cleared and the badge hidden straight away. A later
                    // rebind reads the count from the conversation model, not from the analyser.
                    item.setNewMessageCount(0);
                    holder.NewMessageCount.setVisibility(View.GONE);
                }
            });

            // If both flags are set, the estate analyser label wins.
            if (item.isFirstUserAnalyser() || item.isFirstEstateAnalyser()) {
                holder.divider.setVisibility(View.VISIBLE);
                String str;
                if (consultantChat.getAnalyser().isFirstEstateAnalyser()) {
                    str = mContext.getString(R.string.chat_estate_analyzer);
                } else {
                    str = mContext.getString(R.string.chat_user_analyzer);
                }
                holder.itemType.setText(str);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only the reference is swapped. Nothing is redrawn until notifyDataSetChanged is called.
     */
    public void updateView(List<ConsultantChatModel> list) {
        this.arrays = list;
    }

    private class ViewHolder {
        public View chatLayout;
        public TextView analyserName;
        public TextView NewMessageCount;
        public TextView SiteName;
        public CircleImageView headImage;
        private final TextView itemType;
        private final View divider;

        public ViewHolder(View view) {
            chatLayout = view.findViewById(R.id.chatLayout);
            analyserName = (TextView) view.findViewById(R.id.analyserName);
            NewMessageCount = (TextView) view.findViewById(R.id.NewMessageCount);
            SiteName = (TextView) view.findViewById(R.id.SiteName);
            headImage = (CircleImageView) view.findViewById(R.id.headImage);
            itemType = (TextView) view.findViewById(R.id.item_type);
            divider = view.findViewById(R.id.item_header);
        }

    }
}
