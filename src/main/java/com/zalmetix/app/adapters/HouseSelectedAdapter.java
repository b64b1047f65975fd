/*
 * Shows a caller-supplied list of EstateModel items as rows of the same house search item layout,
 * adding a sales label to each. getView reuses a recycled row through the ViewHolder kept in its
 * tag, and onBindViewHolder fills name, area, price, thumbnail and label from the item at that
 * position. updateView swaps in a new list and asks the list view to redraw.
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
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.lib.image.ImageLoaderUtil;

import java.util.List;

public class HouseSelectedAdapter extends BaseAdapter {
    private Context mContext;
    private List<EstateModel> list;
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call before it is used, so it only ever refers to the holder of
     * the most recent row.
     */
    ViewHolder holder;

    public HouseSelectedAdapter(Context c, List<EstateModel> list) {
        this.mContext = c;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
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

            convertView = inflater.inflate(R.layout.view_house_search_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        onBindViewHolder(holder, position);

        return convertView;
    }

    private class ViewHolder {
        public ImageView houseIV;

        public TextView houseActivityIV;

        public TextView estateName;

        public TextView EstateArea;

        public TextView AveragePrice;

        public TextView salesLabel;

        public ViewHolder(View view) {

            houseIV = (ImageView) view.findViewById(R.id.houseIV);
            houseActivityIV = (TextView) view.findViewById(R.id.houseActivityIV);
            estateName = (TextView) view.findViewById(R.id.estateName);
            EstateArea = (TextView) view.findViewById(R.id.EstateArea);
            AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
            salesLabel = (TextView) view.findViewById(R.id.sales_label);
        }
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        EstateModel estateModel = (EstateModel) getItem(position);
        holder.estateName.setText(estateModel.getEstateName());
        holder.EstateArea.setText(estateModel.getEstateArea());
        holder.AveragePrice.setText(estateModel.getPriceInfo().getPriceComplete(mContext));
        ImageLoaderUtil.load(mContext, estateModel.getDefaultImageUrl(), 112, 84, holder.houseIV, true);

        // The label is made visible on every bind, so every row shows it with one of the two texts
        // below.
        holder.salesLabel.setVisibility(View.VISIBLE);
        // The price table text appears only when the item has no product but does have an external
        // estate; for example hasProduct false with external true gives the price table title,
        // while hasProduct true gives the choose apartment text whatever the other flag is.
        if(!estateModel.isHasProduct() && estateModel.isHasExternalEstate()) {
            holder.salesLabel.setText(mContext.getString(R.string.page_title_house_sales_control_table_price));
        } else {
            holder.salesLabel.setText(mContext.getString(R.string.home_choose_apartment));
        }
    }

    public void updateView(List<EstateModel> list) {
        // The given list is held as is, not copied, so later changes to it show up on the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }

}
