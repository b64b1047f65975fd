/*
 * Lists filter options by title and gives a white background to the one whose ID equals the ID
 * passed at construction. Each cell click is passed with its position to the listener set through
 * setListener. The icon and divider of the shared filter-cell layout are always hidden.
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

public class UsedFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Filter> mPrices;
    /**
     * Compared with each filter's ID; with no setter for it, the highlighted option is fixed for
     * the adapter's lifetime.
     */
    private int mSelectedId;
    private OnPriceItemClickListener mListener;

    public UsedFilterAdapter(Context context, List<Filter> prices, int id) {
        mContext = context;
        mPrices = prices;
        mSelectedId = id;
    }

    public void setListener(OnPriceItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPrices.size();
    }

    @Override
    public Object getItem(int position) {
        return mPrices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        View view;
        // A view without a holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new AreaViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_filters_cell, parent, false);
            holder.pricesTitle = (TextView) view.findViewById(R.id.filter_title);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.viewLine = view.findViewById(R.id.viewLine);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AreaViewHolder)view.getTag();
        }

        Filter entries = mPrices.get(position);
        holder.pricesTitle.setText(entries.getTitle());
        // The background is set in both branches so a recycled cell drops an earlier highlight.
        if (entries.getId() == mSelectedId) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }

        holder.imageView.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        // A new listener is attached on every bind so it carries the current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before any row is clicked, as the listener is
                // called here with no null check.
                mListener.onClick(v, position);
            }
        });
        return view;
    }

    public interface OnPriceItemClickListener{
        void onClick(View v, int position);
    }

    private static class AreaViewHolder {
        TextView pricesTitle;
        ImageView imageView;
        View viewLine;
    }
}
