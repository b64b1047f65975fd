/*
 * Shows house reviews in a paging list, one row per review with the reviewer's avatar, name,
 * purchase intention label, time and text. It reads from the items list held by PagingBaseAdapter.
 * getView binds each row through a ViewHolder.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.HouseDetailReviewsInfo;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.views.CircleImageView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.ArrayList;

public class CommentListAdapter extends PagingBaseAdapter<HouseDetailReviewsInfo> {


    private LayoutInflater inflater;
    private Context mContext;

    public CommentListAdapter(ArrayList<HouseDetailReviewsInfo> data, Context ctxt) {
        super(data);
        this.inflater = LayoutInflater.from(ctxt);
        this.mContext = ctxt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a holder tag gets a fresh layout and holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_comment_list_item, parent, false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These lookups run on every call, for new and recycled views alike, so the holder always
        // points at this row's views before binding.
        holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_list_cell_avatar);
        holder.name = (TextView) convertView.findViewById(R.id.comment_list_cell_name);
        holder.label = (TextView) convertView.findViewById(R.id.comment_list_cell_label);
        holder.pubTime = (TextView) convertView.findViewById(R.id.comment_list_cell_pub_time);
        holder.content = (TextView) convertView.findViewById(R.id.comment_list_cell_content);
        onBindViewHolder(holder, position);

        return convertView;
    }

    @Override
    public int getCount() {
        // The count and the items come from the inherited items list, which is the list passed to
        // super in the constructor.
        return items.size();
    }

    @Override
    public HouseDetailReviewsInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills the row from the review at this position. The time is formatted down to the second, as
     * "MM-dd HH:mm:ss".
     */
    private void onBindViewHolder(final ViewHolder holder, final int position) {
        HouseDetailReviewsInfo item = items.get(position);
        holder.name.setText(item.getUserName());
        holder.label.setText(item.getPurchaseIntentionDescription());
        holder.pubTime.setText(DateUtil.formatStandardDateStr(item.getInDate(), "MM-dd HH:mm:ss"));
        holder.content.setText(item.getComments());
        ImageLoaderUtil.load(mContext, item.getAvatarImage(), 30, holder.avatar, R.drawable.icon_default_avatar_round);
    }

    private class ViewHolder {

        public CircleImageView avatar;
        public TextView name;
        public TextView label;
        public TextView pubTime;
        public TextView content;

    }
}
