/*
 * Turns the EstateModel items kept by the paging base adapter into list rows, all built from the
 * house search item layout. getView reuses the recycled row when there is one, finding its child
 * views through the ViewHolder stored as the row's tag, and onBindViewHolder then fills that
 * holder with name, area, price, property type and thumbnail from the item at the given position.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

public class HouseSearchListAdapter extends PagingBaseAdapter<EstateModel> {

    private Context mContext;

    private LayoutInflater inflater;

    public HouseSearchListAdapter(Context c) {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.view_house_search_list_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        onBindViewHolder(holder, position);

        return convertView;
    }

    @Override
    public int getCount() {
        // The count and getItem both read the inherited items list, so valid positions run from 0
        // to size minus one.
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }



    private class ViewHolder {
        public ImageView houseIV;

        public TextView houseActivityIV;

        public TextView estateName;

        public TextView EstateArea;

        public TextView AveragePrice;

        public ViewHolder(View view) {

            houseIV = (ImageView) view.findViewById(R.id.houseIV);
            houseActivityIV = (TextView) view.findViewById(R.id.houseActivityIV);
            estateName = (TextView) view.findViewById(R.id.estateName);
            EstateArea = (TextView) view.findViewById(R.id.EstateArea);
            AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
            houseActivityIV = (TextView) view.findViewById(R.id.houseActivityIV);
        }
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        // getItem returns Object, so the item is cast back to EstateModel.
        EstateModel estateModel = (EstateModel) getItem(position);
        holder.estateName.setText(estateModel.getEstateName());
        holder.EstateArea.setText(estateModel.getEstateArea());
        holder.AveragePrice.setText(estateModel.getPriceInfo().getPriceComplete(mContext));
        holder.houseActivityIV.setText(estateModel.getPropertyTypeName());

        // The image loader receives the default image URL with 118 and 84 as its size arguments,
        // drawing into the thumbnail view.
        ImageLoaderUtil.load(mContext, estateModel.getDefaultImageUrl(), 118, 84, holder.houseIV, true);

    }

}
