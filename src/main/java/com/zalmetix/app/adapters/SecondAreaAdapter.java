/*
 * Feeds filter titles into a single-choice list, highlighting the row at mSelectIndex and
 * forwarding each tap to the listener with its position. Position 0 is never highlighted.
 * setSelectIndex swaps in a new list together with the new index and triggers a redraw, while a
 * tap by itself changes nothing, so the caller has to call setSelectIndex to move the highlight. A
 * listener must be registered before any row is tapped.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.Filter;

import java.util.List;

public class SecondAreaAdapter extends BaseAdapter {

    private Context mContext;

    // 区域，条件数据源
    private List<Filter> mAreas;

    // 区域，条件选中项
    private int mSelectIndex;

    private OnAreaItemClickListener onAreaItemClickListener;

    public SecondAreaAdapter(Context context, List<Filter> areas, int selectIndex) {
        this.mContext = context;
        this.mAreas = areas;
        this.mSelectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return mAreas.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置item 点击事件
     *
     * @param onAreaItemClickListener
     */
    public void setOnAreaItemClickListener(OnAreaItemClickListener onAreaItemClickListener) {
        this.onAreaItemClickListener = onAreaItemClickListener;
    }

    /**
     * Replaces the data list as well as the index, so callers pass the list that the index refers
     * to.
     */
    public void setSelectIndex(int selectIndex, List<Filter> list) {
        this.mSelectIndex = selectIndex;
        this.mAreas = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder cvh;
        if (convertView == null || convertView.getTag() == null) {
            cvh = new AreaViewHolder();
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.view_filters_cell, parent, false);
            cvh.areaTitle = (TextView) view.findViewById(R.id.filter_title);
            cvh.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(cvh);
            convertView = view;
        } else {
            cvh = (AreaViewHolder) convertView.getTag();
        }
        cvh.areaTitle.setText(mAreas.get(position).getTitle());

        // Example: with mSelectIndex 0 no row is gray, and with mSelectIndex 2 only row 2 gets the
        // pressed color while the others keep the transparent selector.
        if (position == 0 || mSelectIndex != position) {
            convertView.setBackgroundResource(R.drawable.selector_common_background_transparent);
        } else {
            convertView.setBackgroundResource(R.color.gray_pressed);
        }
        // The layout's image is hidden for every row of this adapter.
        cvh.imageView.setVisibility(View.GONE);

        // The listener is set again on every bind, so a recycled view reports its current position
        // rather than the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaItemClickListener.onClick(v, position);

            }
        });
        return convertView;
    }

    private static class AreaViewHolder {
        TextView areaTitle;
        ImageView imageView;
    }

    public interface OnAreaItemClickListener {
        void onClick(View v, int position);
    }
}
