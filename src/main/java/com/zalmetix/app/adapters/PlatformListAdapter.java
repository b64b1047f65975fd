/*
 * Binds each LocationBean to a view_site_cell row through BaseQuickAdapter: the site title gets
 * the location's name, and on every row the all-city title view is passed to setGone with false.
 */
package com.zalmetix.app.adapters;

import android.content.Context;

import com.zalmetix.app.R;
import com.zalmetix.app.model.LocationBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class PlatformListAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {
    private Context mContext;

    public PlatformListAdapter(Context context, List<LocationBean> data) {
        super(R.layout.view_site_cell, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LocationBean data) {
        holder.setText(R.id.site_title,data.getName()).setGone(R.id.all_city_title,false);
    }
}
