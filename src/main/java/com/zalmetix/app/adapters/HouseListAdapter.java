/*
 * A ListView adapter over the caller's list of EstateModel items. getView reuses a row and its
 * cached ViewHolder when the recycled view carries one, and otherwise inflates
 * view_house_list_item. onBindViewHolder then writes the texts, visibilities and image for that
 * position. Rows have two view types keyed on the favorited flag, so the ListView recycles
 * favorited rows only into favorited rows.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.lib.image.ImageLoaderUtil;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, so removeAllItems also empties it for the caller, and
     * outside changes show after updateView.
     */
    private List<EstateModel> items;
    private Context mContext;



    public HouseListAdapter(Context context,  List<EstateModel> items) {
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view with no holder tag is inflated again instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.view_house_list_item, parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(viewHolder,position);
        return convertView;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; with hasStableIds false, the ListView does not rely on ids
        // across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Gives 1 for items that are not favorited and 0 for favorited ones; values must stay within
     * 0..getViewTypeCount()-1 for the ListView's recycler.
     */
    @Override
    public int getItemViewType(int position) {
        EstateModel item = (EstateModel) getItem(position);
        return !item.isFavorited()?1:0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private static class ViewHolder {

        public ViewHolder(View convertView) {
            houseIV = (ImageView) convertView.findViewById(R.id.houseIV);
            houseActivityIV = (ImageView) convertView.findViewById(R.id.houseActivityIV);
            AnalystName = (TextView) convertView.findViewById(R.id.AnalystName);
            estateName = (TextView) convertView.findViewById(R.id.estateName);
            EstateArea = (TextView) convertView.findViewById(R.id.EstateArea);
            tagNames = (TextView) convertView.findViewById(R.id.tagNames);
            houseStatus = (TextView) convertView.findViewById(R.id.houseStatus);
            AveragePrice = (TextView) convertView.findViewById(R.id.AveragePrice);
            favoritedLayout = (RelativeLayout) convertView.findViewById(R.id.favorited_layout);
            houseListItemLine = convertView.findViewById(R.id.house_list_item_line);
        };

        public ImageView houseIV;
        public ImageView houseActivityIV;
        public TextView AnalystName;
        public TextView estateName;
        public TextView EstateArea;
        public TextView tagNames;
        public TextView houseStatus;
        public TextView  AveragePrice;
        public View houseListItemLine;
        public RelativeLayout favoritedLayout;
    }

    private void onBindViewHolder(ViewHolder holder, final int position) {

        EstateModel item = (EstateModel) getItem(position);
        holder.estateName.setText(item.getEstateName());
        holder.EstateArea.setText(item.getEstateArea());
        holder.tagNames.setText(item.getTags());
        holder.houseStatus.setText(item.getRoomAndSaleStatus());
        // getPriceInfo is dereferenced directly, so every item needs a non-null price info.
        holder.AveragePrice.setText(item.getPriceInfo().getPriceComplete(mContext));

        // INVISIBLE hides these views but keeps their space in the row layout.
        holder.AnalystName.setVisibility(View.INVISIBLE);
        holder.houseListItemLine.setVisibility(View.INVISIBLE);

        if (item.isHasActivity()){
            holder.houseActivityIV.setVisibility(View.VISIBLE);
        } else {
            holder.houseActivityIV.setVisibility(View.INVISIBLE);
        }

        // Both branches set visibility, since a recycled row still carries the previous item's
        // state.
        if (item.isFavorited()){
            holder.favoritedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.favoritedLayout.setVisibility(View.INVISIBLE);
        }

        //加载图片
        ImageLoaderUtil.load(mContext, item.getDefaultImageUrl(), 112, 84, holder.houseIV);
    }

    /**
     * Call after changing the shared list so the ListView re-reads the count and rows.
     */
    public void updateView() {
        this.notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place and then refreshes, leaving an empty ListView.
     */
    public void removeAllItems() {
        items.clear();
        this.notifyDataSetChanged();
    }
}
