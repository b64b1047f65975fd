/*
 * Lists external units as filter cells and gives a white background to the one whose ID equals the
 * selected ID passed at construction. Each click is passed with its position to an optional
 * listener set through setListener. The icon and divider of the shared filter-cell layout are
 * always hidden.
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
import com.zalmetix.app.model.ExternalUnit;

import java.util.List;

public class UnitFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExternalUnit> mUnits;
    /**
     * Compared with each unit's ID; with no setter for it, the highlighted unit is fixed for the
     * adapter's lifetime.
     */
    private int mSelectedId;
    private OnPriceItemClickListener mListener;

    public UnitFilterAdapter(Context context, List<ExternalUnit> units, int selectId) {
        mContext = context;
        mUnits = units;
        mSelectedId = selectId;
    }

    public void setListener(OnPriceItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return mUnits.get(position);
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

        ExternalUnit entries = mUnits.get(position);
        holder.pricesTitle.setText(entries.getExternalUnitName());
        // The background is set in both branches so a recycled cell drops an earlier highlight.
        if (entries.getExternalUnitID() == mSelectedId) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.drawable.selector_common_background_transparent);
        }

        holder.imageView.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        // A new listener is attached on every bind so it carries the current position; with no
        // listener set, clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
            }
        });
        return view;
    }

    public void updateView() {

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
