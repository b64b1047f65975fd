/*
 * Lists area filter groups, each a pair of a label and its filters, and paints the row at the
 * selected index white. Row clicks go to the listener set through setmListener, along with the
 * adapter and the position. setSelectIndex moves the highlight and redraws the list.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.zalmetix.app.R;
import com.zalmetix.app.model.Filter;

import java.util.List;

public class AreaFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Pair<String, List<Filter>>> mAreas;
    private OnAreaItemClickListener mListener;
    private int mSelectIndex = 0;

    public AreaFilterAdapter(Context context, List<Pair<String, List<Filter>>> areas, int selectIndex) {
        mContext = context;
        mAreas = areas;
        mSelectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        // The areas list must be non-null, because its size is read directly.
        return mAreas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the group label, not its filter list.
        return mAreas.get(position).first;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder = null;
        // A view without a holder tag is treated like no view and is inflated afresh.
        if (convertView != null && convertView.getTag() != null) {
            holder = (AreaViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_cell, parent, false);
            holder = new AreaViewHolder();
            holder.areaTitle = (TextView) convertView.findViewById(R.id.filter_title);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(holder);
        }
        // Every bind sets the background, so a recycled row never keeps an old highlight.
        if (position == mSelectIndex) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }
        holder.viewLine.setVisibility(View.GONE);
        String filterName = mAreas.get(position).first;
        // Only the text before the first comma is shown; for example, a label "X,Y" displays as
        // "X".
        if (filterName.contains(",")) {
            filterName = filterName.split(",")[0];
        }
        holder.areaTitle.setText(filterName );

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be set before any row is clicked.
                mListener.onClick(AreaFilterAdapter.this, v, position);
            }
        });

        return convertView;
    }

    static private class AreaViewHolder {
        TextView areaTitle;
        View viewLine;
    }

    public OnAreaItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnAreaItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAreaItemClickListener {
        void onClick(AreaFilterAdapter adapter, View view, int position);
    }
}
