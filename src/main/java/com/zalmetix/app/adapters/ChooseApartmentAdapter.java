/*
 * Lays out a building's flats floor by floor in a ListView. Each list entry is one floor's
 * products, drawn as a horizontal row of a floor label cell followed by room cells. The
 * constructor sizes the cells from the screen width. getView inflates a row and its cells once and
 * caches them in a ViewHolder, and bindData detaches, fills and re-adds those cells for the floor
 * at that position. Tapping a room cell opens ApartmentDetailActivity with that product and the
 * shared house info.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.ApartmentDetailActivity;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.Product;
import com.zalmetix.lib.util.ScreenUtil;

import java.util.List;

public class ChooseApartmentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * One inner list per row. The first product of each fills the floor label cell and the rest
     * fill room cells.
     */
    private List<List<Product>> mApatments;
    private HouseDetailCommonInfo mCommonInfo;
    private int ROW_NUM;//一行的单元个数
    private int ITEM_WIDTH;
    private int ITEM_HEIGHT;

    public ChooseApartmentAdapter(Context context, List<List<Product>> apartments, HouseDetailCommonInfo commonInfo) {
        this.mContext = context;
        this.mApatments = apartments;
        this.mCommonInfo = commonInfo;
        // Usable width is the screen width less 55dp. The number of 80dp cells that fit in it sets
        // the cells per row, and the width is then split evenly so the cells fill the row. For
        // example, on a 1080 px screen where 55dp is 165 px and 80dp is 240 px, this gives 915 px,
        // 3 cells per row, each 305 px wide.
        int SCREEN_WIDTH = ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(55, context);
        ROW_NUM = SCREEN_WIDTH/ScreenUtil.getPxByDp(80, context);
        ITEM_WIDTH= SCREEN_WIDTH / ROW_NUM;
        // Cells are square.
        ITEM_HEIGHT=ITEM_WIDTH ;
    }

    @Override
    public int getCount() {
        return mApatments.size();
    }

    @Override
    public List<Product> getItem(int position) {
        return mApatments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A view without a holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_cell, parent, false);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ca_item);

            // There is one label cell plus ROW_NUM room cells, inflated once per row and reused. A
            // longer floor list gets extra room cells when it is bound.
            holder .itemView = new View[ROW_NUM +1];
            for (int i = 0; i < holder .itemView.length; i++) {
                if(i==0) {
                    // Index 0 holds the floor label cell, which uses a different layout from the
                    // room cells.
                    holder.itemView[i] = LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_detail_unit_cell, holder.itemLayout, false );
                }else{
                    holder.itemView[i] = LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_detail_cell, holder.itemLayout, false );
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }

   public void bindData(ViewHolder holder, int position) {

        List<Product> gridAparts = mApatments.get(position);
        // The cached cells are re-added on every bind. They must be detached first, because
        // adding a view that already has a parent throws IllegalStateException. A null or empty
        // floor list leaves the row empty.
        holder.itemLayout.removeAllViews();
        if (gridAparts != null && gridAparts.size() > 0) {
            // A floor with more entries than cached cells gets extra room cells.
            if (gridAparts.size() > holder.itemView.length) {
                View[] cells = new View[gridAparts.size()];
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = i < holder.itemView.length ? holder.itemView[i]
                            : LayoutInflater.from(mContext).inflate(R.layout.view_choose_apartment_detail_cell, holder.itemLayout, false);
                }
                holder.itemView = cells;
            }
            for (int i = 0; i < gridAparts.size(); i++) {
                final Product product = gridAparts.get(i);
                // A null product stops the bind, so neither it nor any later product on that floor
                // gets a cell in the row.
                if (product == null) {
                    return;
                }
                View mView = holder.itemView[i];
                LinearLayout.LayoutParams p = null;

                // The label cell is 50dp wide and as tall as a room cell, and it shows the floor
                // from the first product.
                if (i == 0) {
                    p = new LinearLayout.LayoutParams(ScreenUtil.getPxByDp(50, mContext), ITEM_HEIGHT);
                    ((TextView) mView.findViewById(R.id.cp_detail_cell_apartment_num)).setText(product.getFloor());
                } else{
                    p = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
                    View item = mView.findViewById(R.id.cp_detail_cell_layout);
                    TextView apartmentNum = (TextView) mView.findViewById(R.id.cp_detail_cell_apartment_num);
                    TextView apartmentPrice = (TextView) mView.findViewById(R.id.cp_detail_cell_apartment_price);

                    TextView apartmentInfo = (TextView) mView.findViewById(R.id.cp_detail_cell_apartment_info);

                    // The background resource is chosen from the product's status.
                    item.setBackgroundResource(product.getBackgroundResIDByStatus());

                    // The price is shown in units of ten thousand with the 万 suffix.
                    apartmentPrice.setText(product.getListingPriceForTenThousand() + "万");

                    StringBuilder sbInfo = new StringBuilder("");
                    // With a bedroom count, the info reads count, 居-, area, 平, for example 2居-89平
                    // for two bedrooms and an area of 89. With no bedrooms it falls back to the
                    // house type description.
                    if (product.getBedRoomQuantity() > 0) {
                        sbInfo.append(product.getBedRoomQuantity());
                        sbInfo.append("居-");
                        sbInfo.append(product.getBuildArea());
                        sbInfo.append("平");
                    } else {
                        sbInfo.append(product.getHouseTypeDescription());
                    }

                    apartmentInfo.setText(sbInfo.toString());
                    apartmentNum.setText(product.getRoomNo());
                    // The listener is set again on each bind, so a recycled cell opens the product
                    // it shows now.
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ApartmentDetailActivity.class);
                            intent.putExtra("PARAM_PRODUCT_INFO", product);
                            intent.putExtra("PARAM_HOUSE_COMMON_INFO", mCommonInfo);
                            mContext.startActivity(intent);
                        }
                    });
                }
                mView.setLayoutParams(p);
                holder.itemLayout.addView(mView);
            }
        }
    }


    /**
     * Caches the row container and the cell views inflated for it. bindData may replace itemView
     * with a longer array.
     */
    private static class ViewHolder {
        public LinearLayout itemLayout;
        public View[] itemView;
    }
}
