/*
 * Lays out a sales table where each list row is one floor: rowGroup.get(position) holds that
 * floor's products, with element 0 feeding a narrow floor-label cell and elements 1 onward feeding
 * fixed-size room cells. Each recycled row keeps its own pre-inflated cell views in a ViewHolder,
 * and bindData detaches and re-adds them on every bind. Tapping a room fills the row's shared
 * detail panel and records the tapped row and cell in cellSelectedIndex and itemSelectedIndex. It
 * then calls notifyDataSetChanged, so the rebind shows the panel only under the selected row. The
 * block and unit names from the setters go into the panel title, so they should be set before a
 * room is tapped.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.SalesControlTableActivity;
import com.zalmetix.app.fragments.SalesControlFragment;
import com.zalmetix.app.model.ControlTableUnitGroupProduct;
import com.zalmetix.app.model.ExternalProduct;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

public class SalesControlTableAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Cell width and height both come from the single itemSize constructor argument.
	 */
	private int MITEM_WIDTH;
	private int MITEM_HIEGHT;
	/**
	 * Largest number of room cells a floor may hold; the holder array is sized one larger to leave
	 * room for the floor label.
	 */
	private int ROW_NUM;
	private String externalBlockName;
	private String externalUnitName;

	private List<List<ExternalProduct>> rowGroup;
    /**
     * Row (list position) of the selected room, or -1 when nothing is selected.
     */
    private int cellSelectedIndex = -1;
    /**
     * Index of the selected room inside its row's product list, or -1; it only counts together
     * with cellSelectedIndex.
     */
    private int itemSelectedIndex = -1;

	public SalesControlTableAdapter(Context context, int rowNum, int itemSize, List<List<ExternalProduct>> rowGroup) {
		this.ROW_NUM = rowNum;
		this.mContext = context;
		this.MITEM_WIDTH = itemSize;
		this.MITEM_HIEGHT = itemSize;
		this.rowGroup = rowGroup;
	}

	@Override
	public int getCount() {
		return rowGroup.size();
	}

	@Override
	public List<ControlTableUnitGroupProduct> getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is treated like a fresh one and rebuilt.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_sales_control_table_cell, parent, false);
			holder.houseCellLayout = (LinearLayout) view.findViewById(R.id.house_cell_layout);
			holder.houseCellInfoLayout = (LinearLayout) view.findViewById(R.id.house_cell_info_layout);
			holder.closeHouseCellInfoLayout = (ImageView) view.findViewById(R.id.close_house_cell_info_layout);
			holder.RoomNo = (TextView) view.findViewById(R.id.RoomNo);
			holder.BuildArea = (TextView) view.findViewById(R.id.BuildArea);
			holder.HouseType = (TextView) view.findViewById(R.id.HouseType);
			holder.FitmentPrice = (TextView) view.findViewById(R.id.FitmentPrice);
			holder.SaleStatus = (TextView) view.findViewById(R.id.SaleStatus);
			holder.ListPrice = (TextView) view.findViewById(R.id.ListPrice);
			holder.PropertyTypeName = (TextView) view.findViewById(R.id.PropertyTypeName);

			// Index 0 is the floor-label cell and 1..ROW_NUM are room cells, so a row with more
			// than ROW_NUM + 1 products would run past this array in bindData.
			holder.itemView = new View[ROW_NUM + 1];
			for (int i = 0; i < ROW_NUM + 1; i++) {
				if (i == 0) {
					holder.itemView[i] = LayoutInflater.from(mContext).inflate(R.layout.view_sales_control_table_detail_unit_cell, holder.houseCellLayout, false);
				} else {
                    holder.itemView[i] = LayoutInflater.from(mContext).inflate(R.layout.view_sales_control_table_detail_cell, holder.houseCellLayout, false);
				}
			}
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindData(holder, position);
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout houseCellLayout;
		LinearLayout houseCellInfoLayout;
		ImageView closeHouseCellInfoLayout;

		TextView RoomNo;
		TextView BuildArea;
		TextView HouseType;
		TextView FitmentPrice;
		TextView ListPrice;
		TextView SaleStatus;
		TextView PropertyTypeName;

		View[] itemView;
	}


	/**
	 * Hides the detail panel first, so only the row whose position matches cellSelectedIndex shows
	 * it again after a rebind.
	 */
	public void bindData(final ViewHolder holder, final int position) {
		holder.houseCellInfoLayout.setVisibility(View.GONE);
		List<ExternalProduct> row = rowGroup.get(position);

		if (row != null && row.size() > 0) {
			// The cached cell views are re-added below, and a view that still has a parent cannot
			// be added again, so they must be detached first.
			holder.houseCellLayout.removeAllViews();
			for (int i = 0; i < row.size(); i++) {
				final ExternalProduct model = row.get(i);
				final View view = holder.itemView[i];
				LinearLayout.LayoutParams lp;
				if (i == 0) {
					// The floor label gets a fixed 50dp width, while room cells use MITEM_WIDTH.
					lp = new LinearLayout.LayoutParams(ScreenUtil.getPxByDp(50, mContext), MITEM_HIEGHT);
					TextView UnitName = (TextView) view.findViewById(R.id.cp_detail_cell_apartment_num);
					UnitName.setText(StringUtil.isEmpty(model.getFloorNo()) ? "" : model.getFloorNo() + "层");
				} else {
                    final int modelIndex = i;
					TextView roomNo = (TextView) view.findViewById(R.id.cp_detail_cell_apartment_num);
					TextView info = (TextView) view.findViewById(R.id.cp_detail_cell_apartment_price);
					TextView details = (TextView) view.findViewById(R.id.cp_detail_cell_apartment_info);
					TextView salesLabel = (TextView) view.findViewById(R.id.sales_label);
					RelativeLayout houseItemInfoLayout = (RelativeLayout) view.findViewById(R.id.house_item_info_layout);
					final ImageView downArrow = (ImageView)view.findViewById(R.id.down_arrow);
					downArrow.setVisibility(View.GONE);
					roomNo.setText(model.getRoomNo());
					info.setText(model.getListPrice());
					// Shows the furnishing text and the build area joined with no separator.
					details.setText(model.getHouseTypeFurnishings() + model.getBuildArea());
                    lp = new LinearLayout.LayoutParams(MITEM_WIDTH, MITEM_HIEGHT);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            holder.RoomNo.setText(externalBlockName + externalUnitName + model.getFloorNo() + "层" + model.getRoomNo() + "号");
							holder.BuildArea.setText(StringUtil.isEmpty(model.getBuildArea()) ? "--" : model.getBuildArea());
							holder.HouseType.setText(StringUtil.isEmpty(model.getHouseType()) ? "--" : model.getHouseType());
							holder.FitmentPrice.setText(TextUtils.isEmpty(model.getFitmentPrice()) ? "--" : model.getFitmentPrice());
							holder.ListPrice.setText(TextUtils.isEmpty(model.getListPrice()) ? "--" : model.getListPrice());
							holder.SaleStatus.setText(StringUtil.isEmpty(model.getSaleStatus()) ? "--" : model.getSaleStatus());
							holder.PropertyTypeName.setText(StringUtil.isEmpty(model.getPropertyTypeName()) ? "--" : model.getPropertyTypeName());

                            // Tapping the same room again while its panel is open clears both
                            // indices to -1, so the rebind leaves the panel hidden. Any other tap
                            // moves the selection to this row and cell; for example, row 3 cell 2
                            // sets cellSelectedIndex 3 and itemSelectedIndex 2.
                            if (cellSelectedIndex == position && itemSelectedIndex == modelIndex && holder.houseCellInfoLayout.getVisibility() == View.VISIBLE) {
                                cellSelectedIndex = -1;
                                itemSelectedIndex = -1;
                            } else {
                                cellSelectedIndex = position;
                                itemSelectedIndex = modelIndex;
                            }

                            notifyDataSetChanged();
						}
					});

					// 设置标签
					if (model.isMortgage()) {
						salesLabel.setVisibility(View.VISIBLE);
						salesLabel.setText("抵");
						salesLabel.setBackgroundResource(R.drawable.selector_red_light_background_button);
					} else if (model.isSearUp()) {
						salesLabel.setVisibility(View.VISIBLE);
						salesLabel.setText("查");
						salesLabel.setBackgroundResource(R.drawable.selector_red_mid_light_background_button);
					} else {
						salesLabel.setVisibility(View.GONE);
					}

					// Any other status key leaves the background as it was.
					if (model.getSaleStatusKey().equals("onSale")) {
						houseItemInfoLayout.setBackgroundResource(R.drawable.selector_green_background);
					} else if (model.getSaleStatusKey().equals("locked")) {
						houseItemInfoLayout.setBackgroundResource(R.drawable.selector_blue_background);
					} else if (model.getSaleStatusKey().equals("contract")) {
						houseItemInfoLayout.setBackgroundResource(R.drawable.selector_orange_background_button);
					} else if (model.getSaleStatusKey().equals("sold")) {
						houseItemInfoLayout.setBackgroundResource(R.drawable.selector_red_background_button);
					} else if (model.getSaleStatusKey().equals("freeze")) {
						houseItemInfoLayout.setBackgroundResource(R.drawable.selector_gray_background_button);
					}

                    // Only the cell whose row and index both match the stored selection expands
                    // the panel and shows its arrow.
                    if (itemSelectedIndex == i && cellSelectedIndex == position) {
                        if (holder.houseCellInfoLayout.getVisibility() == View.VISIBLE) {
                            holder.houseCellInfoLayout.setVisibility(View.GONE);
                        } else {
                            // 点击保证完全可见
                            if (cellSelectedIndex + 1 == rowGroup.size()) { // 点击到到最后一行
                                final SalesControlFragment controlFragment = ((SalesControlTableActivity) mContext).getCurrentFragment();
                                controlFragment.mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        controlFragment.mListView.setSelection(getCount() - 1);
                                    }
                                });
                            }

                            holder.houseCellInfoLayout.setVisibility(View.VISIBLE);
                        }

                        // The arrow was hidden earlier in this bind, so this shows it on the
                        // selected cell.
                        if (downArrow.getVisibility() == View.VISIBLE) {
                            downArrow.setVisibility(View.GONE);
                        } else {
                            downArrow.setVisibility(View.VISIBLE);
                        }
                    }
				}
				view.setLayoutParams(lp);
				holder.houseCellLayout.addView(view);
			}
		}

		// The close button clears the selection, so the rebind keeps every panel closed.
		holder.closeHouseCellInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				holder.houseCellInfoLayout.setVisibility(View.GONE);
				cellSelectedIndex = -1;
				itemSelectedIndex = -1;
				notifyDataSetChanged();
			}
		});
	}

	public void setExternalBlockName(String externalBlockName) {
		this.externalBlockName = externalBlockName;
	}

	public void setExternalUnitName(String externalUnitName) {
		this.externalUnitName = externalUnitName;
	}
}
