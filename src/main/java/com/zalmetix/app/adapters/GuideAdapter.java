/*
 * Shows guide articles as list rows of title, publish date, summary and thumbnail. Rows come from
 * the items list of PagingBaseAdapter, not from the list passed to the constructor. getView reuses
 * a tagged row or inflates one, then onBindViewHolder fills it from the item at that position.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.ArticleInfoItem;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class GuideAdapter extends PagingBaseAdapter<ArticleInfoItem> {

    private List<ArticleInfoItem> arrays = null;
    private Context mContext;
    private LayoutInflater inflater;

    public GuideAdapter(List<ArticleInfoItem> arrays, Context context) {
        this.arrays = arrays;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated with a null root, so the layout's root params are not resolved against the
        // list; each new row gets its holder as tag, which the else branch relies on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_guide_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        onBindViewHolder(viewHolder, position);
        return convertView;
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
        // Every row reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    private void onBindViewHolder(ViewHolder viewHolder, int position) {
        ArticleInfoItem articleInfo = (ArticleInfoItem) getItem(position);
        viewHolder.title.setText(articleInfo.getTitle());
        // The publish date string is reformatted to the yyyy-MM-dd pattern before display.
        viewHolder.publishDate.setText(DateUtil.formatStandardDateStr(articleInfo.getPublishDate(), "yyyy-MM-dd"));
        viewHolder.summary.setText(articleInfo.getSummary());
        ImageLoaderUtil.load(mContext, articleInfo.getThumbnailImage(), 90, 68, viewHolder.thumbnailImage, true);
    }

    /**
     * Holds the row's four child views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        public TextView title;
        public TextView publishDate;
        public TextView summary;
        public ImageView thumbnailImage;

        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            publishDate = (TextView) convertView.findViewById(R.id.publishDate);
            summary = (TextView) convertView.findViewById(R.id.summary);
            thumbnailImage = (ImageView) convertView.findViewById(R.id.thumbnailImage);
        }
    }

}
