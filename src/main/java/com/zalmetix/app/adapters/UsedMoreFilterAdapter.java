/*
 * Shows one row per filter group, each with a title and a flow of toggle buttons, one button per
 * filter in the group. Clicking a button flips that filter's checked flag and adds the filter to,
 * or removes it from, the caller's selected-filter list. The click also removes the group's key
 * from the caller's map, redraws every row and then tells the optional listener. Checked state
 * lives on the Filter objects themselves, so getView reads it back each time a row is drawn.
 * setMoreFilter clears the selection by swapping in a fresh empty list and unchecking every
 * filter; after that, getMoreFilter returns the new list instead of the caller's.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 更多
 */
public class UsedMoreFilterAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Groups shown as rows; row count and item lookup both read this list, so position n maps to
     * group n.
     */
    private List<FilterGroup> mPrices;
    /**
     * Currently selected filters across all groups; it starts as the caller's list, held by
     * reference, until setMoreFilter replaces it.
     */
    private List<Filter> mParamFilters = new ArrayList<>();
    /**
     * Keyed by group key; any click in a group removes that group's entry here.
     */
    public Map<String, List<Integer>> mMapFilter;
    private Map<String, List<Filter>> mapFilters = new HashMap<>();
    private OnMoreItemClickListener mListener;

    public UsedMoreFilterAdapter(Context context, List<FilterGroup> prices, List<Filter> paramsFilters, Map<String, List<Integer>> mapFilter) {
        mContext = context;
        mPrices = prices;
        mParamFilters = paramsFilters;
        mMapFilter = mapFilter;
    }

    public void setListener(OnMoreItemClickListener listener) {
        this.mListener = listener;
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
        AreaViewHolder areaHolder;
        // A recycled view with no holder tag is treated like a new one and inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            areaHolder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_more_call, parent, false);
            areaHolder.pricesTitle = (TextView) convertView.findViewById(R.id.filter_title);
            areaHolder.mFlow = (FlowLayout) convertView.findViewById(R.id.flow);
            convertView.setTag(areaHolder);
        } else {
            areaHolder = (AreaViewHolder) convertView.getTag();
        }

        final FilterGroup group = mPrices.get(position);
        areaHolder.pricesTitle.setText(group.getGroupTitle());
        final List<Filter> groupPrices = group.getFilters();
        // Clears buttons left over from whatever group this recycled row showed before; otherwise
        // they would pile up on each redraw.
        areaHolder.mFlow.removeAllViews();
        if (groupPrices != null && groupPrices.size() > 0) {
            for (int j = 0; j < groupPrices.size(); j++) {
                final Filter price = groupPrices.get(j);
                final RadioButton button = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_used_more_button,
                        areaHolder.mFlow, false);
                button.setText(price.getTitle());


                if (price.isChecked()) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
                //noinspection ResourceType
                button.setId(price.getId());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stamps the group key on the filter before it enters the selected list,
                        // so list entries carry the group they came from.
                        price.setGroupKey(group.getGroupKey());
                        if (price.isChecked()) {
                            price.setIsChecked(false);
                            button.setChecked(false);
                            mParamFilters.remove(price);
                        } else {
                            price.setIsChecked(true);
                            button.setChecked(true);
                            mParamFilters.add(price);
                        }

                        mapFilters.put(group.getGroupKey(), mParamFilters);
                        mMapFilter.remove(group.getGroupKey());
                        // Redraws all rows so every button reflects the filters' updated checked
                        // flags.
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onClick(v, price);
                        }
                    }
                });
                areaHolder.mFlow.addView(button);
            }
        }
        return convertView;
    }

    private boolean isChecked(int i, String key) {
        boolean isChecked = false;
        // 更多选择项勾选状态
        if (mParamFilters.size() > 0) {
            if (i == mParamFilters.get(0).getId()) {
                isChecked = true;
            }
        }
        return isChecked;
    }

    public List<Filter> getMoreFilter() {
        return mParamFilters;
    }

    /**
     * Unchecks every filter in every group; this expects each group to return a non-null filter
     * list, which getView does not assume.
     */
    public void setMoreFilter() {
        mParamFilters = new ArrayList<>();
        for (int i = 0; i < mPrices.size(); i++) {
            FilterGroup group = mPrices.get(i);
            for (int j = 0; j < group.getFilters().size(); j++) {
                Filter filter = group.getFilters().get(j);
                filter.setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    private static class AreaViewHolder {
        public TextView pricesTitle;
        public FlowLayout mFlow;

    }

    public interface OnMoreItemClickListener {
        void onClick(View view, Filter filter);
    }
}
