/*
 * Lists sites by name in a ListView, with the all-cities heading shown only above the first row.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.lib.model.SiteList;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private List<SiteList> mSites;

    public CityAdapter(Context ctxt, List<SiteList> list) {
        this.mContext = ctxt;
        this.mSites = list;
    }

    @Override
    public int getCount() {
        return mSites.size();
    }

    @Override
    public Object getItem(int position) {
        return mSites.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A view without a holder tag gets a fresh layout and holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_site_cell, parent, false);
            holder.allTitle = convertView.findViewById(R.id.all_city_title);
            holder.title = (TextView) convertView.findViewById(R.id.site_title);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The heading's visibility is set on every bind, because a recycled row may have shown it
        // at position 0.
        if (position == 0) {
            holder.allTitle.setVisibility(View.VISIBLE);
        } else {
            holder.allTitle.setVisibility(View.GONE);
        }
        holder.title.setText(mSites.get(position).getSiteName());
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        View allTitle;
    }
}
