/*
 * Lists price Filter entries as rows. The row whose filter id equals the selected id given at
 * construction gets a white background, and the other rows get a selector background. Each row's
 * click is forwarded with its position to the listener set through setListener. Rows are reused
 * through an AreaViewHolder kept in the view's tag.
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

/**
 * Desc: 价格筛选列表适配器
 */
public class PriceFilterAdapter extends BaseAdapter {


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return mPrices.size();
    }

    @Override
    public Object getItem(int i) {
        return mPrices.get(i);
    }

    private Context mContext;

    private List<Filter> mPrices;

    /**
     * In getView this is compared against each Filter's id, not its position; the adapter never
     * changes it after construction.
     */
    private int mSelectedId = 0;

    private PriceFilterAdapter.OnPriceItemClickListener mListener;

    public interface OnPriceItemClickListener {
        void onClick(View view, int position);
    }

    public PriceFilterAdapter(Context context, List<Filter> values, int selectIndex) {
        mContext = context;
        mPrices = values;
        mSelectedId = selectIndex;
    }

    public void setListener(PriceFilterAdapter.OnPriceItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final AreaViewHolder holder;
        // A reused view must carry an AreaViewHolder tag; otherwise a new row is inflated and its
        // three views are found once.
        if (view != null && view.getTag() != null) {
            holder = (AreaViewHolder) view.getTag();
        } else {
            holder = new AreaViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_filters_cell, viewGroup, false);
            holder.pricesTitle = (TextView) view.findViewById(R.id.filter_title);
            holder.imageView = (ImageView)view.findViewById(R.id.imageView);
            holder.viewLine = view.findViewById(R.id.viewLine);
            view.setTag(holder);
        }

        Filter roomNumber = mPrices.get(position);
        holder.pricesTitle.setText(roomNumber.getTitle());

        if (roomNumber.getId() == mSelectedId) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }
        // The icon and the divider are hidden on every row.
        holder.imageView.setVisibility(View.GONE);

        holder.viewLine.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must run before any
                // row is tapped.
                mListener.onClick(v, position);
            }
        });

        return view;
    }

    private static class AreaViewHolder {
        TextView pricesTitle;
        ImageView imageView;
        View viewLine;
    }
}
