/*
 * Binds a paged list of topic summaries to rows of one layout, each showing a thumbnail, name,
 * introduction and message count. The paging base class holds the items list. getView reuses a row
 * whose tag holds a ViewHolder, or else inflates a new row and caches its child views, and then
 * onBindData fills the row from the item at that position.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class MatterEssenceHotAdapter extends PagingBaseAdapter<TopicHomeBasicInfoModel> {

    private LayoutInflater mInflater;
    private Context mContext;


    public MatterEssenceHotAdapter(Context context, List<TopicHomeBasicInfoModel> data) {
        super(data);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is reused only when it carries a holder, because every row this adapter inflates
        // is tagged with one right after inflation.
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.view_matter_hot_list_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        onBindData(viewHolder, position);
        return view;
    }

    private void onBindData(ViewHolder holder, int position) {

        TopicHomeBasicInfoModel topicHomeBasicInfoModel = items.get(position);
        // The thumbnail is requested at 92 by 64, with R.drawable.default_topic_header passed as
        // the fallback image.
        ImageLoaderUtil.load(mContext, topicHomeBasicInfoModel.getThumb(), 92, 64, holder.image_view_matter, R.drawable.default_topic_header, false);
        holder.matter_title.setText(topicHomeBasicInfoModel.getName());
        // An empty introduction falls back to a fixed string resource, so the content line is
        // never left blank.
        if (!StringUtil.isEmpty(topicHomeBasicInfoModel.getIntroduction())) {
            holder.matter_content.setText(topicHomeBasicInfoModel.getIntroduction());
        } else {
            holder.matter_content.setText(R.string.search_topic_new_title);
        }
        // Concatenating with an empty string turns the count into text, because an int passed
        // straight to setText is read as a string resource id. A count of 12 shows as "12".
        holder.matter_number.setText("" + topicHomeBasicInfoModel.getMsgCount());
        // Marks the title and its container to be measured again on the next layout pass, so they
        // do not keep the size they had for the row's earlier data.
        holder.matter_title.forceLayout();
        holder.lly_topic_top.forceLayout();
    }


    public class ViewHolder {
        public ImageView image_view_matter;
        public TextView matter_title, matter_content, matter_number;
        public LinearLayout lly_topic_top;

        public ViewHolder(View view) {
            image_view_matter = (ImageView) view.findViewById(R.id.image_view_matter);
            matter_title = (TextView) view.findViewById(R.id.matter_title);
            matter_content = (TextView) view.findViewById(R.id.matter_content);
            matter_number = (TextView) view.findViewById(R.id.matter_number);
            lly_topic_top = (LinearLayout) view.findViewById(R.id.lly_topic_top);
        }
    }
}
