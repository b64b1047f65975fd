/*
 * Lists VisitStatistics records, each row showing a cell phone number, an employee name and the
 * visit date reduced to year-month-day. getView inflates the record item layout when no tagged row
 * is given and passes the holder to onBindHolder, which reads the record at that position. The
 * adapter declares one view type.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.VisitStatistics;
import com.zalmetix.lib.util.DateUtil;

import java.util.List;

public class LookHouseRecordListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * getItemViewType always returns this value and getViewTypeCount keeps the BaseAdapter default
     * of one, so all rows share one recycling pool.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    /**
     * Public and held by reference, so a caller changing this list changes what the rows show
     * after the next redraw.
     */
    public List<VisitStatistics> mVisiStatisticsList;

    public LookHouseRecordListAdapter(Context c, List<VisitStatistics> visiStatisticsList) {
        this.mContext = c;
        this.mVisiStatisticsList = visiStatisticsList;
    }

    @Override
    public int getCount() {
        return mVisiStatisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisiStatisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_HEADER;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_look_house_record_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindHolder(holder, position, parent);
        // Removes any click listener left on the row, so a tap on a row runs none.
        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public void onBindHolder(ViewHolder holder, final int position, ViewGroup parent) {
        VisitStatistics item = (VisitStatistics) getItem(position);
        // A null entry in the list leaves the row's text views as they were.
        if (item != null) {
            holder.userTel.setText(item.getCellPhone());
            holder.userName.setText(item.getEmployeeName());
            holder.userTime.setText(DateUtil.formatStandardDateStr(item.getVisitDate(), "yyyy-MM-dd"));
        }
    }

    private static class ViewHolder {
        TextView userTel;
        TextView userName;
        TextView userTime;

        public ViewHolder(View convertView) {
            userTel = (TextView) convertView.findViewById(R.id.tv_user_tel);
            userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            userTime = (TextView) convertView.findViewById(R.id.tv_user_time);
        }
    }
}
