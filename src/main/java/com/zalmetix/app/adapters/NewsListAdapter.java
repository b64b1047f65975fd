/*
 * Shows article entries from the paging base adapter as rows with title, summary and publish date.
 * The items list is handed to the base adapter at construction. getView prepares a holder for each
 * row and onBindViewHolder fills it from the item at that position.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.ArticleInfoItem;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.ArrayList;

public class NewsListAdapter extends PagingBaseAdapter<ArticleInfoItem> {

    private LayoutInflater inflater;

    public NewsListAdapter(ArrayList<ArticleInfoItem> items, Context mContext) {
        super(items);
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows without a tag get a new, empty holder; its view fields are looked up below on every
        // call, for new and reused rows alike.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.view_dynamic_list_item, null);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title = (TextView) view.findViewById(R.id.news_title);
        holder.publishDate = (TextView) view.findViewById(R.id.news_publish_date);
        holder.content = (TextView) view.findViewById(R.id.news_content);
        onBindViewHolder(holder, i);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArticleInfoItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }


    private class ViewHolder {
        public TextView title;
        public TextView publishDate;
        public TextView content;
    }


    private void onBindViewHolder(ViewHolder holder, int i) {

        ArticleInfoItem temp = items.get(i);
        holder.title.setText(temp.getTitle());
        holder.content.setText(temp.getSummary());
        // The publish date is passed with this pattern to DateUtil, and the result is shown as
        // text.
        holder.publishDate.setText(DateUtil.formatStandardDateStr(temp.getPublishDate(), "yyyy-MM-dd HH:mm:ss"));
    }

}
