/*
 * Shows invite records as rows with a phone number and a formatted invite date. getView inflates
 * the invite item layout for new rows, keeps the two text views in a ViewHolder tag for reuse, and
 * fills them from the record at that position; updateView swaps in a new list and redraws.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.InviteModel;
import com.zalmetix.lib.util.DateUtil;

import java.util.List;

public class InviteAdapter extends BaseAdapter {
    Context context;
    private List<InviteModel.InviteInfo> list;
    LayoutInflater inflater;
    /**
     * Reassigned on each getView call before use, so it only refers to the holder of the latest
     * row.
     */
    ViewHolder holder;

    public InviteAdapter(Context context, List<InviteModel.InviteInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout parameters without adding it yet; the list view adds it itself.
            convertView = inflater.inflate(R.layout.view_invite_item, parent, false);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
            holder.inviteDate = (TextView) convertView.findViewById(R.id.invite_date);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InviteModel.InviteInfo info = list.get(position);
        holder.phoneNumber.setText(info.getCellPhone());
        // With an empty date the text is cleared, so a recycled row does not keep the date it last
        // showed.
        if (!TextUtils.isEmpty(info.getMyRecommendInviteDate())) {
            // The stored date string is reformatted by DateUtil to year, month, day, hours and
            // minutes.
            holder.inviteDate.setText(DateUtil.formatStandardDateStr(info.getMyRecommendInviteDate(), "yyyy-MM-dd HH:mm"));

        } else {
            holder.inviteDate.setText("");
        }
        return convertView;
    }

    public void updateView(List<InviteModel.InviteInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView phoneNumber;
        TextView inviteDate;
    }
}
