/*
 * Shows red packet records as rows with validity range, estate, status, amount and request date.
 * getView inflates a row when no tagged view is supplied and passes it to onBindHolder, which
 * fills the texts. onBindHolder also makes the whole row open the detail screen for its record.
 * updateView swaps in a new list and refreshes.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.RedBagDetailActivity;
import com.zalmetix.app.model.MyRedBagModel;
import com.zalmetix.lib.util.DateUtil;

import java.util.List;

/**
 * Desc: 我的红包列表适配器
 */
public class RedBagListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Public and replaced by updateView; getCount and getItem read it directly.
     */
    public List<MyRedBagModel.RedBagModel> arrays = null;

    public RedBagListAdapter(Context context, List<MyRedBagModel.RedBagModel> mGoodList) {
        this.mContext = context;
        this.arrays = mGoodList;
    }

    @Override
    public int getCount() {
        return arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Keeps BaseAdapter's default of a single view type, and getItemViewType puts every row in
     * type 0.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.view_red_bag_info_cell_info, viewGroup, false);

            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        onBindHolder(view, holder, i);
        return view;

    }

    public void onBindHolder(View itemView, ViewHolder holder, int i) {

        final MyRedBagModel.RedBagModel item = (MyRedBagModel.RedBagModel) getItem(i);

        // Start and end are formatted with the same day pattern and then joined by 至 into one
        // validity label.
        String mStartDateStr = DateUtil.formatStandardDateStr(item.getExpireStartDate(),"yyyy-MM-dd");
        String mEndDateStr = DateUtil.formatStandardDateStr(item.getExpireEndDate(),"yyyy-MM-dd");

        holder.endDate.setText(mStartDateStr+"至"+mEndDateStr);

        holder.estateName.setText(item.getEstateName());
        holder.redBagStatus.setText(item.getRedBagStatus());
        // Prefixing an empty string turns the amount into its string form before it is shown.
        holder.amount.setText("" + item.getAmount());
        holder.requestDate.setText(DateUtil.formatStandardDateStr(item.getRequestDate(), "MM-dd HH:mm"));
        // The listener captures this bind's item and opens the detail screen with it as an extra;
        // rebinding a row replaces the listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RedBagDetailActivity.class);
                intent.putExtra(RedBagDetailActivity.PARAM_RED_BAG_ITEM, item);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Swaps the list by reference and redraws the visible rows.
     */
    public void updateView(List<MyRedBagModel.RedBagModel> items) {
        this.arrays = items;
        notifyDataSetChanged();
    }

    /**
     * Finds a row's five text views once, when the holder is built.
     */
    private static class ViewHolder {

        TextView endDate;
        TextView redBagStatus;
        TextView estateName;
        TextView requestDate;
        TextView amount;


        public ViewHolder(View convertView) {
            endDate = (TextView) convertView.findViewById(R.id.endDate);
            redBagStatus = (TextView) convertView.findViewById(R.id.redBagStatus);
            estateName = (TextView) convertView.findViewById(R.id.estateName);
            requestDate = (TextView) convertView.findViewById(R.id.requestDate);
            amount = (TextView) convertView.findViewById(R.id.amount);
        }
    }

}
