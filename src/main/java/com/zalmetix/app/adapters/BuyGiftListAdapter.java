/*
 * Lists gift groups, one row per BuyGiftModel.RedBagItems showing its start day and a nested
 * LinearLayout. onBindHolder empties that layout and inflates one cell per RedBagItem with title,
 * estate name, amount and an apply button. The button's look and state depend on whether the item
 * has a user ID. Tapping a cell, or the enabled button, starts RedBagDetailActivity with that
 * RedBagItem as an extra. updateView swaps in a new list and refreshes the rows.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.RedBagDetailActivity;
import com.zalmetix.app.model.BuyGiftModel;
import com.zalmetix.app.model.RedBagItem;
import com.zalmetix.app.model.RequestList;

import java.util.ArrayList;
import java.util.List;

public class BuyGiftListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Public and holding the caller's list reference, so changes made to that list elsewhere show
     * up on the next refresh.
     */
    public List<BuyGiftModel.RedBagItems> arrays;

    public BuyGiftListAdapter(Context context, List<BuyGiftModel.RedBagItems> datas) {
        mContext = context;
        arrays = datas;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single type 0 is reported.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view with no tag is treated like a new view and inflated again, so a ViewHolder is
        // never read from a view that lacks one.
        if (convertView == null || convertView.getTag() == null) {
            convertView =
                    LayoutInflater.from(this.mContext).inflate(R.layout.view_buy_gift_info_cell_info, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindHolder(holder, position, parent);
        // Clears any click listener on the row view itself, so taps are handled only by the nested
        // cells.
        convertView.setOnClickListener(null);
        return convertView;
    }

    public void onBindHolder(ViewHolder holder, int position, ViewGroup parent) {
        final BuyGiftModel.RedBagItems redBagModelGroup = (BuyGiftModel.RedBagItems) getItem(position);
        holder.regBagDate.setText(redBagModelGroup.getStartDay());

        final List<RedBagItem> redBagItemList = redBagModelGroup.getRedBagItems();

        // When the group has items, the nested layout is emptied before cells are added, so cells
        // from an earlier bind of this view do not pile up.
        if (redBagItemList != null && redBagItemList.size() > 0) {

            holder.bugGiftInfoCellLayout.removeAllViews();

            for (final RedBagItem item : redBagItemList) {

                // Inflated with the parent for layout parameters but not attached; the cell is
                // added to the nested layout at the end of the loop.
                View cell =
                        LayoutInflater.from(mContext).inflate(R.layout.view_buy_gift_info_cell_item_cell, parent,
                                false);
                cell.setBackgroundResource(R.drawable.selector_common_background_transparent);

                TextView titleTV = (TextView) cell.findViewById(R.id.title);
                TextView estateNameTV = (TextView) cell.findViewById(R.id.estate_name);
                TextView priceTV = (TextView) cell.findViewById(R.id.bf_price);
                TextView applyButton = (TextView) cell.findViewById(R.id.apply_button);

                titleTV.setText(item.getTitle());
                estateNameTV.setText(item.getEstateName());
                // The amount is shown after a yen sign, e.g. an amount of 50 gives "¥50".
                priceTV.setText("¥" + item.getAmount());

                // An empty or null user ID means the gift has not been applied for: the button is
                // enabled with the apply text. Otherwise it is disabled and shows the applied
                // text.
                if (TextUtils.isEmpty(item.getUserID())) {
                    applyButton.setBackgroundResource(R.drawable.dark_button);
                    applyButton.setEnabled(true);
                    applyButton.setText(R.string.bf_applicate);
                    applyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent goRegGift = new Intent(mContext, RedBagDetailActivity.class);
                            goRegGift.putExtra(RedBagDetailActivity.PARAM_RED_BAG_ITEM, item);
                            mContext.startActivity(goRegGift);
                        }
                    });

                } else {
                    applyButton.setBackgroundResource(R.drawable.disabled_button);
                    applyButton.setText(R.string.bf_applicated);
                    applyButton.setEnabled(false);
                }

                // The whole cell opens the same detail screen as the apply button, whether or not
                // the gift has been applied for.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goRegGift = new Intent(mContext, RedBagDetailActivity.class);
                        goRegGift.putExtra(RedBagDetailActivity.PARAM_RED_BAG_ITEM, item);
                        mContext.startActivity(goRegGift);
                    }
                });

                // 添加到表格中
                holder.bugGiftInfoCellLayout.addView(cell);
            }
        }
    }

    /**
     * Replaces the list reference and asks the list view to rebind every row.
     */
    public void updateView(List<BuyGiftModel.RedBagItems> datas) {
        arrays = datas;
        notifyDataSetChanged();
    }

    private List<RequestList.TagGroup.Tag> getTagList() {
        List<RequestList.TagGroup.Tag> tags = new ArrayList<RequestList.TagGroup.Tag>();

        return tags;
    }

    /**
     * Holds the date view and the container that receives the per-item cells.
     */
    private static class ViewHolder {
        TextView regBagDate;
        LinearLayout bugGiftInfoCellLayout;

        public ViewHolder(View view) {
            regBagDate = (TextView) view.findViewById(R.id.reg_bag_date);
            bugGiftInfoCellLayout = (LinearLayout) view.findViewById(R.id.bug_gift_info_cell_layout);
        }
    }
}
