/*
 * Lists HouseTypeDetail entries, each row showing an image, name, description and build area taken
 * from the list at the row's position. getView reuses a recycled row only when it carries a holder
 * tag, otherwise it inflates the house type item layout and looks up the four child views once;
 * onBindViewHolder then fills them.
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
import com.zalmetix.app.model.HouseTypeDetail;
import com.zalmetix.lib.image.ImageLoaderUtil;

import java.util.List;

public class HouseTypeListAdapter extends BaseAdapter {
    private List<HouseTypeDetail> types = null;
    private final Context context;
    private LayoutInflater inflater;

    public HouseTypeListAdapter(List<HouseTypeDetail> types, Context context) {
        this.types = types;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the types list, so this returning null and getItemId
        // returning 0 do not affect what is drawn.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView desc;
        public TextView area;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseTypeListAdapter.ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new HouseTypeListAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.view_house_type_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.house_type_cell_image);
            holder.name = (TextView) convertView.findViewById(R.id.house_type_cell_name);
            holder.desc = (TextView) convertView.findViewById(R.id.house_type_cell_desc);
            holder.area = (TextView) convertView.findViewById(R.id.house_type_cell_area);

            convertView.setTag(holder);

        } else {
            holder = (HouseTypeListAdapter.ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    private void onBindViewHolder(ViewHolder holder, int position) {
        HouseTypeDetail houseTypeDetail = types.get(position);
        // The single size argument 85 is handed to the image loader along with the image
        // reference.
        ImageLoaderUtil.load(context, houseTypeDetail.getHouseTypeImage(), 85, holder.image);
        holder.desc.setText(houseTypeDetail.getHouseTypeDescription());
        // The area is shown with two decimals followed by the unit string, so 89.5 becomes "89.50"
        // plus the unit; String.format uses the default locale, which can change the decimal
        // separator.
        holder.area.setText(String.format("%.2f", houseTypeDetail.getBuildArea()) + context.getString(R.string.size_unit));
        holder.name.setText(houseTypeDetail.getHouseTypeName());
    }
}
