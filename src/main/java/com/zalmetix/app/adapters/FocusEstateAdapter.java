/*
 * Adapts followed estates to list cells showing an image, name, area, property type and price.
 * getView reuses a tagged cell or inflates a new one, then onBindViewHolder fills the cached
 * ViewHolder from the EstateModel at that position. removeItem takes the first estate with a given
 * id out of the list passed to the constructor, which the adapter holds directly, and then
 * notifies the list view.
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

public class FocusEstateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<EstateModel> mEstates;

    public FocusEstateAdapter(Context context, List<EstateModel> estates) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mEstates = estates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.view_focus_estate_list_cell, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        onBindViewHolder(holder, position);

        return convertView;
    }

    @Override
    public int getCount() {
        return mEstates.size();
    }

    @Override
    public EstateModel getItem(int position) {
        return mEstates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        EstateModel item = getItem(position);

        // The default image is requested at 112 by 84 into the cell's image view.
        ImageLoaderUtil.load(mContext, item.getDefaultImageUrl(), 112, 84, holder.image, true);
        holder.title.setText(item.getEstateName());
        // A null area shows as empty text, so a reused cell does not keep the previous estate's
        // area.
        holder.area.setText(item.getEstateArea() == null ? "" : item.getEstateArea());
        holder.propertyType.setText(item.getPropertyTypeName());

        // The price view is cleared when price info is missing.
        if (item.getPriceInfo() != null) {
            // The full price string is built by the price info object, which needs the context to
            // look up resources.
            holder.price.setText(item.getPriceInfo().getPriceComplete(mContext));
        } else {
            holder.price.setText("");
        }

        // Marks the title as needing layout again on the next pass, so its new text is measured
        // afresh in a reused cell.
        holder.title.forceLayout();
    }

    /**
     * Removes at most one estate. Breaking right after the removal keeps the iterator from
     * advancing over the changed list, and a missing id leaves the list as it was without a
     * refresh.
     */
    public void removeItem(int estateId) {
        for (EstateModel e : mEstates) {
            if (e.getEstateID() == estateId) {
                mEstates.remove(e);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Caches the cell's five views so each bind skips the findViewById lookups.
     */
    private class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView area;
        public TextView price;
        public TextView propertyType;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.focus_esate_list_image);
            title = (TextView) convertView.findViewById(R.id.focus_esate_list_name);
            area = (TextView) convertView.findViewById(R.id.focus_esate_list_area);
            price = (TextView) convertView.findViewById(R.id.focus_esate_list_price);
            propertyType = (TextView) convertView.findViewById(R.id.focus_esate_property_type);
        }
    }
}
