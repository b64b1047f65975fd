/*
 * Shows estate entries from the paging base adapter's items list as rows with name, area, price
 * text, tags, an activity badge and a cover image. getView inflates a row when none is recycled
 * and keeps a holder in its tag. onBindViewHolder then fills that holder from the entry at the
 * row's position.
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

/**
 * Desc: 新房数据适配器
 */
public class NewHouseListAdapter extends PagingBaseAdapter<EstateModel> {


    private Context mContext;

    private LayoutInflater inflater;


    /**
     * The views are looked up once per inflated row and stored in the row's tag.
     */
    private class ViewHolder {
        public TextView estateName;
        public TextView EstateArea;
        public TextView AveragePrice;
        public ImageView houseIV;
        public ImageView houseActivityIV;
        public TextView tagName;

        public ViewHolder(View view) {
            houseIV = (ImageView) view.findViewById(R.id.houseIV);
            houseActivityIV = (ImageView) view.findViewById(R.id.houseActivityIV);
            estateName = (TextView) view.findViewById(R.id.estateName);
            EstateArea = (TextView) view.findViewById(R.id.EstateArea);
            AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
            tagName = (TextView) view.findViewById(R.id.tagNames);
        }
    }

    public NewHouseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Any recycled view is assumed to carry the ViewHolder tag that is set on this path.
        if (view == null) {
            view = inflater.inflate(R.layout.view_new_house_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        onBindViewHolder(holder, i);
        return view;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void onBindViewHolder(ViewHolder holder, int i) {

        EstateModel temp = (EstateModel) getItem(i);
        // A null entry skips binding entirely and leaves the row's views as they are.
        if (temp != null) {
            holder.estateName.setText(temp.getEstateName());
            holder.EstateArea.setText(temp.getEstateArea());
            // The estate's price info builds the price text with the context, so every estate
            // needs a non-null price info.
            holder.AveragePrice.setText(temp.getPriceInfo().getPriceComplete(mContext));
            holder.tagName.setText(temp.getTags());
            // Both branches set the badge, so a recycled row never keeps the previous estate's
            // badge state.
            if (temp.isHasActivity()) {
                holder.houseActivityIV.setVisibility(View.VISIBLE);
            } else {
                holder.houseActivityIV.setVisibility(View.GONE);
            }
            ImageLoaderUtil.load(mContext, temp.getDefaultImageUrl(), 118, 84, holder.houseIV, true);
        }
    }

}
