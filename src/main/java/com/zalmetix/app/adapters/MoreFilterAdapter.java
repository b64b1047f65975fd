/*
 * Shows filter groups as rows, each with a title and a flow of checkable buttons, one per filter,
 * and records the choice in a map from group key to the chosen filter id, so each group holds at
 * most one selection. Every bind rebuilds the buttons and checks the one whose id the map holds
 * for that group. A click toggles the button, updates the map, redraws all rows so siblings lose
 * their check, and then tells the optional listener. getMoreFilter exposes the map and
 * setMoreFilter replaces it with an empty one.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class MoreFilterAdapter extends BaseAdapter {
    private List<FilterGroup> mPrices;
    private Context mContext;

    public MoreFilterAdapter(Context context, final List<FilterGroup> items, final Map<String, Integer> moreFilterMap) {
        this.mContext = context;
        this.mPrices = items;
        // The caller's map is stored, not copied, so clicks update that same map; it also replaces
        // the field's initial empty map, since field initializers run before the constructor body.
        moreFilter = moreFilterMap;
    }

    private Map<String, Integer> moreFilter = new HashMap<String, Integer>();

    public void setListener(OnMoreItemClickListener mListener) {
        this.mListener = mListener;
    }

    private OnMoreItemClickListener mListener;

    public interface OnMoreItemClickListener {
        public void onClick(View view, Filter item);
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

    private static class AreaViewHolder {
        TextView pricesTitle;
        FlowLayout mFlow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AreaViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (AreaViewHolder) convertView.getTag();
        } else {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_more_call, parent,
                    false);
            holder.pricesTitle = (TextView) convertView.findViewById(R.id.filter_title);

            holder.mFlow = (FlowLayout) convertView.findViewById(R.id.flow);
            convertView.setTag(holder);
        }

        final FilterGroup group = mPrices.get(position);
        holder.pricesTitle.setText(group.getGroupTitle());

        final List<Filter> items = group.getFilters();
        // Buttons are rebuilt on every bind, so the flow is emptied first to avoid duplicates, and
        // a recycled row of a group without filters shows none.
        holder.mFlow.removeAllViews();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                final Filter item = items.get(i);
                final CheckBox button = (CheckBox) LayoutInflater.from(mContext)
                        .inflate(R.layout.view_more_button, holder.mFlow, false);

                button.setText(item.getTitle());

                if (moreFilter != null && moreFilter.containsKey(group.getGroupKey())
                        && moreFilter.get(group.getGroupKey()) == item.getId()) {
                    // The tag mirrors the checked state, 1 for selected and 0 otherwise, and is
                    // what the click handler reads.
                    button.setTag(1);
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                    button.setTag(0);
                }
                button.setId(item.getId());
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Picking a filter puts its id under the group key, replacing any earlier
                        // pick in that group; for example with area mapped to 3, tapping filter 5
                        // maps area to 5, and the redraw below unchecks button 3. Tapping a
                        // checked button removes the group's entry.
                        if ((Integer) button.getTag() == 1) {
                            button.setChecked(false);
                            button.setTag(0);
                            moreFilter.remove(group.getGroupKey());
                        } else {
                            button.setChecked(true);
                            button.setTag(1);
                            moreFilter.put(group.getGroupKey(), item.getId());
                        }

                        MoreFilterAdapter.this.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onClick(v, item);
                        }
                    }
                });
                holder.mFlow.addView(button);
            }
        }
        return convertView;
    }

    /**
     * Returns the live map, so callers see later clicks and can change it.
     */
    public Map<String, Integer> getMoreFilter() {
        return moreFilter;
    }

    /**
     * Rows are not redrawn here, so buttons already shown keep their checks until the next bind.
     */
    public void setMoreFilter() {
        moreFilter = new HashMap<String, Integer>();
    }
}
