/*
 * Adapts favourited house listings to list cells showing a cover image, project name, house title,
 * and area and price text that depend on the house type. getView reuses a tagged cell or inflates
 * a new one, then onBindViewHolder fills its ViewHolder from the FavoriteModel at that position.
 * The adapter holds the list passed to its constructor, not a copy, so removeItem deletes from the
 * caller's list and then asks the list view to redraw.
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
import com.zalmetix.app.model.FavoriteModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.PriceUtil;

import java.util.List;

public class FavoriteEstateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FavoriteModel> mFavorite;

    public FavoriteEstateAdapter(Context context, List<FavoriteModel> favorites) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFavorite = favorites;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.view_favorite_estate_list_cell, parent, false);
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
        return mFavorite.size();
    }

    @Override
    public FavoriteModel getItem(int position) {
        return mFavorite.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        FavoriteModel item = getItem(position);

        // The cover image is requested at 112 by 84 into the cell's image view.
        ImageLoaderUtil.load(mContext, item.getHouseCoverImage(), 112, 84, holder.image, true);

        holder.title.setText(item.getProjectName());
        // A null house title shows as empty text instead of the string "null".
        holder.focus_esate_list_title.setText(item.getHouseTitle() == null ? "" : item.getHouseTitle());

        // House type picks the layout: case 0 hides the property-type view and shows room type and
        // rent price, and case 1 shows property type, region and sale price. Any other value
        // leaves area, price and property type as the reused cell last had them.
        switch (item.getHouseType()) {
            case 0:// 租房
                holder.propertyType.setVisibility(View.GONE);
                holder.area.setText(item.getRoomTypeDesc() == null ? "" : item.getRoomTypeDesc());
                String unitDesc = item.getRentPriceUnitDesc();
                int price = item.getRentPrice();
                // A rent price of 0 stands for no price and shows a placeholder string. A price of
                // 3000 shows as "3000" followed by the rent unit description.
                if (price != 0) {
                    holder.price.setText(price + unitDesc);
                } else {
                    holder.price.setText(mContext
                            .getString(R.string.favorite_estate_price_tag));
                }
                break;
            case 1:// 二手房
                holder.propertyType.setVisibility(View.VISIBLE);
                holder.propertyType.setText(item.getPropertyTypeName());
                holder.area.setText(item.getRegionName() == null ? "" : item.getRegionName());
                String price_ercent = PriceUtil.priceFormatString(item.getSalePrice());
                // When PriceUtil formats the sale price as "0", the not-provided string is shown.
                // Otherwise the formatted value gets the price_w_unit suffix.
                if(!price_ercent.equals("0")) {
                    holder.price.setText(price_ercent + mContext.getString(R.string.price_w_unit));
                } else {
                    holder.price.setText(mContext.getString(R.string.price_not_provide));
                }
                break;
        }
    }

    /**
     * Removes only the first favourite with a matching id. The loop breaks right after the
     * removal, so the iterator never advances over the changed list. If nothing matches, no
     * refresh is triggered.
     */
    public void removeItem(int favoriteId) {
        for (FavoriteModel e : mFavorite) {
            if (e.getFavoriteID() == favoriteId) {
                mFavorite.remove(e);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holds the cell's six views, looked up once when the cell is inflated.
     */
    private class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView area;
        public TextView price;
        public TextView propertyType;
        public TextView focus_esate_list_title;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.focus_esate_list_image);
            title = (TextView) convertView.findViewById(R.id.focus_esate_list_name);
            area = (TextView) convertView.findViewById(R.id.focus_esate_list_area);
            price = (TextView) convertView.findViewById(R.id.focus_esate_list_price);
            propertyType = (TextView) convertView.findViewById(R.id.focus_esate_property_type);
            focus_esate_list_title = (TextView) convertView.findViewById(R.id.focus_esate_list_title);
        }
    }
}
