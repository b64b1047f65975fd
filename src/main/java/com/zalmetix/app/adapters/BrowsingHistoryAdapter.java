/*
 * Shows a list of EstateModel entries as rows with an image, name, area, property type and price.
 * getView reuses the ViewHolder from a recycled row's tag or builds a new one. onBindViewHolder
 * then copies the item at that position into it.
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

public class BrowsingHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater ;
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<EstateModel> arrays = null;
    private Context mContext = null;

    private class ViewHolder {
        public ImageView estateImage;
        public TextView estateName;
        public TextView estateArea;
        public TextView propertyType;
        public TextView averagePrice;
        /**
         * Looks up each child once when the row is inflated, so recycled rows skip the lookups.
         */
        public ViewHolder(View view){
            estateImage = (ImageView) view.findViewById(R.id.estateImage);
            estateName = (TextView) view.findViewById(R.id.estateName);
            propertyType = (TextView) view.findViewById(R.id.propertyType);
            estateArea = (TextView) view.findViewById(R.id.estateArea);
            averagePrice = (TextView) view.findViewById(R.id.averagePrice);
        }
    }


    public BrowsingHistoryAdapter(List<EstateModel> arrays, Context context) {
        this.arrays = arrays;
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.view_browsing_list_item, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        onBindViewHolder(viewHolder, position);
        return convertView;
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
        // Every row reports id 0.
        return 0;
    }


    private void onBindViewHolder(ViewHolder holder, final int position) {
        EstateModel estateModel = (EstateModel) getItem(position);
        // The price text is built by the item's price info using the context, so getPriceInfo must
        // not return null.
        holder.averagePrice.setText(estateModel.getPriceInfo().getPriceComplete(mContext));
        holder.estateName.setText(estateModel.getEstateName());
        holder.estateArea.setText(estateModel.getEstateArea());
        // Loads the default image url into the row's image view with a size argument of 160, so a
        // recycled row gets the new url on each bind.
        ImageLoaderUtil.load(mContext, estateModel.getDefaultImageUrl(), 160, holder.estateImage, true);
        holder.propertyType.setText(estateModel.getPropertyTypeName());
    }
}
