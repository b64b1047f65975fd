/*
 * Adapts a list of sales records to list rows, each showing the buyer's phone, the order amount
 * with a price-unit suffix and the order date. getView reuses a recycled row or inflates a new
 * one, caching a ViewHolder in the row's tag. onBindHolder then fills that holder from the record
 * at the position. The records live in the public field arrays, and getCount and getItem read it
 * on every call.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.RequestList;
import com.zalmetix.app.model.SalesRecordList;
import com.zalmetix.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class FavorableRecordListAdapter extends BaseAdapter {

    private Context mContext;

    public List<SalesRecordList> arrays;

    public FavorableRecordListAdapter(Context context, List<SalesRecordList> arrays) {
        mContext = context;
        this.arrays = arrays;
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
        // The row position is the id, and hasStableIds returns false, so ids are not tied to
        // records once the list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavorableRecordListAdapter.ViewHolder holder = null;
        // A recycled row without a tag has no cached holder, so it is inflated again rather than
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_favorable_record_list_item, parent, false);
            holder = new FavorableRecordListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavorableRecordListAdapter.ViewHolder) convertView
                    .getTag();
        }
        onBindHolder(holder, position, parent);
        // Drops any click listener left on a reused row.
        convertView.setOnClickListener(null);
        return convertView;
    }

    public void onBindHolder(FavorableRecordListAdapter.ViewHolder holder, int position, ViewGroup parent) {

        SalesRecordList item = (SalesRecordList) getItem(position);
        if (item != null) {
            holder.userTel.setText(item.getCellPhone());
            // The amount is joined directly to the unit string, so an amount of 120 shows as "120"
            // followed by that unit.
            holder.userName.setText(item.getOrderAmount() + mContext.getString(R.string.price_unit));
            holder.userTime.setText(DateUtil.formatStandardDateStr(item.getOrderDate(), "yyyy-MM-dd"));
            // The colour is set on every bind, so a reused row never keeps a colour set elsewhere.
            holder.userTime.setTextColor(mContext.getResources().getColor(R.color.gray_light_text));
        }
    }

    private List<RequestList.TagGroup.Tag> getTagList() {
        List<RequestList.TagGroup.Tag> tl = new ArrayList<>();
        return tl;
    }

    /**
     * Looks up the three text views once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    private static class ViewHolder {

        TextView userTel;
        TextView userName;
        TextView userTime;

        public ViewHolder(View itemView) {
            userTel  = (TextView) itemView.findViewById(R.id.tv_user_tel);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userTime = (TextView) itemView.findViewById(R.id.tv_user_time);
        }
    }
}
