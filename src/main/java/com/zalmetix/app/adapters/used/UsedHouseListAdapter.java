/*
 * Feeds a list of used-house entries into a list view and binds each row's price, area, rooms,
 * floor, cover image, tax-free icon and tag strip. getView reuses the holder kept in a row's tag,
 * onBindViewHolder fills it, and bindTags rebuilds the tag strip from per-holder pools of
 * pre-inflated tag views. The show type given at construction changes both the row layout and what
 * a tap does: open a web page, return the house to the calling activity as a result, or open the
 * detail screen. After the tag strip lays out, a listener recolors C-level and B-level tags in a
 * repeating three-step cycle.
 */
package com.zalmetix.app.adapters.used;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.model.used.UsedTag;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.EstateCacheUtils;
import com.zalmetix.app.views.TagsView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

/**
 * 二手房列表页适配器
 */
public class UsedHouseListAdapter extends BaseAdapter {
	/**
	 * Belongs to this adapter and is built from its context. ViewHolder inflates its tag pools
	 * with its row view's context.
	 */
	private LayoutInflater inflater;
	/**
	 * Tag levels are matched against UsedTag.getTagLevel(); in bindTags any level other than C or
	 * B falls into the image-only A branch.
	 */
	private static final String USED_TAGS_LEVEL_A = "A";
	private static final String USED_TAGS_LEVEL_B = "B";
	private static final String USED_TAGS_LEVEL_C = "C";

	/**
	 * Held by reference, so removeAllItems empties the same list the caller passed in.
	 */
	private List<UsedHouseItemEntity> items;
	/**
	 * Value 2 swaps the title, area and average price for a single price text; values 5 and 6
	 * change only the click action.
	 */
	private int mShowType;
	private Context mContext;
	private BaseActivity mActivity;
	/**
	 * Used only as the brokerId query parameter in show type 5.
	 */
	private int mErpUserId;
	/**
	 * Number of pre-inflated tag views of each level per holder; tags at position 10 or later are
	 * inflated fresh on every bind.
	 */
	private static final int CACHE_SIZE = 10;

	public UsedHouseListAdapter(Context aContext,
			List<UsedHouseItemEntity> aItems, int aShowType, int aErpUserId) {
		mContext = aContext;
		inflater = LayoutInflater.from(mContext);
		this.items = aItems;
		mShowType = aShowType;
		mErpUserId = aErpUserId;
		// The context must be a BaseActivity, or this cast fails during construction; the activity
		// is needed for startActivityForResult, setResult and finish.
		mActivity = (BaseActivity) mContext;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int aIndex) {
		return items.get(aIndex);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, and hasStableIds returns false, so the list does not depend on
		// ids.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses one view type, so any recycled row can be rebound for any position.
		UsedHouseItemEntity item = (UsedHouseItemEntity) getItem(position);
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view without a tag has no holder to reuse, so a fresh cell is inflated in its
		// place.
		if (null == convertView || null == convertView.getTag()) {
			convertView = inflater.inflate(R.layout.view_used_house_list_cell, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(viewHolder, position);
		return convertView;
	}

	private void onBindViewHolder(final ViewHolder aHolder, final int aPosition) {
		final UsedHouseItemEntity model = (UsedHouseItemEntity) getItem(aPosition);
		String price = "", salePrice = "";
		// A zero sale price leaves the price text empty; otherwise the price is divided by 10000
		// and followed by the price_w_unit string.
		if (0 == model.getSalePrice()) {
			salePrice = "";
		} else {
			salePrice = model.getSalePrice() / 10000
					+ mContext.getString(R.string.price_w_unit);
		}
		// In show type 2 the price appears in its own view; in every other type it goes into
		// AveragePrice.
		if (mShowType == 2) {
			aHolder.houseTitle.setVisibility(View.GONE);
			aHolder.price.setVisibility(View.VISIBLE);
			aHolder.tradingAreaName.setVisibility(View.GONE);
			aHolder.AveragePrice.setVisibility(View.GONE);
			aHolder.projectName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getPxByDp(8, mContext));
			aHolder.price.setText(salePrice);
		} else {
			aHolder.houseTitle.setVisibility(View.VISIBLE);
			aHolder.price.setVisibility(View.GONE);
			aHolder.tradingAreaName.setVisibility(View.VISIBLE);
			aHolder.AveragePrice.setVisibility(View.VISIBLE);
			aHolder.AveragePrice.setText(salePrice);
		}
		aHolder.projectName.setText(model.getProjectName());
		aHolder.tradingAreaName.setText(model.getTradingAreaName());
		// The description line is area, then rooms, then floor, and each part ends with four
		// spaces; a part that is empty or zero is left out.
		if (StringUtil.isEmpty(model.getRoomsDescription())) {
			price = "";
		} else {
			price = model.getRoomsDescription() + "    ";
		}
		String house_size = "";
		if (model.getBulidArea() == 0) {
			house_size = "";
		} else {
			// The area is rounded to a whole number, so 89.6 shows as 90 followed by the size
			// unit.
			house_size = Math.round(model.getBulidArea())
					+ mContext.getString(R.string.uh_house_size_unit) + "    ";
		}
		String shi_ting = "";
		if (StringUtil.isEmpty(model.getFloorDescription())) {
			shi_ting = "";
		} else {
			shi_ting = model.getFloorDescription() + "    ";
		}
		aHolder.roomsDescription.setText(house_size + price + shi_ting);
		ImageLoaderUtil.load(mContext, model.getCoverImageUrl(), 112, 84,
				aHolder.houseIV, true);
		aHolder.houseListItemLine.setVisibility(View.GONE);
		aHolder.tags.setOrder(1);
		aHolder.tags.setWillShiftAndFillGap(true);
		aHolder.taxFree.setVisibility(model.isTaxFree() ? View.VISIBLE
				: View.GONE);
		aHolder.houseTitle.setText(model.getHouseTitle());
		ImageLoaderUtil.load(mContext, model.getTaxFreeTagIconUrl(),
				aHolder.taxFree, 0);
		// A new listener replaces the old one on each bind, so a recycled row always acts on its
		// current model.
		aHolder.usedHouseItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Show type 5 opens a web page built from the config's see-house request plus
				// houseId, houseType and brokerId; if the config or its web page info is null, the
				// tap does nothing.
				if (mShowType == 5) {
					Intent intent = new Intent(mContext,
							NewsDetailActivity.class);
					intent.putExtra("PARAM_NO_SHARE", false);
					ConfigInfo config = AppDataUtil.getConfig();
					if (config != null && config.getWebPageInfo() != null) {
						intent.putExtra(
								"PARAM_NEWS_URL",
								config.getWebPageInfo().getSeeHouseRequest()
										+ "?houseId=" + model.getHouseID()
										+ "&houseType="
										+ model.getHouseType() + "&brokerId="
										+ mErpUserId);
						intent.putExtra("PARAM_REQUEST_TYPE", 1);
						intent.putExtra("PARAM_SHARE_PAGE_TYPE", 3);
						intent.putExtra("PARAM_NO_SHARE", true);
						mActivity.startActivityForResult(intent, 3);
					}
				} else {
					// Show type 6 works as a picker: it packs the house into a serializable
					// UsedHouseInfoModel, sets it as an OK result and finishes the activity.
					if (mShowType == 6) {
						UsedHouseInfoModel houseInfoModel = new UsedHouseInfoModel();
						houseInfoModel.setHouseId(model.getHouseID());
						houseInfoModel.setHouseType(model.getHouseType());
						houseInfoModel.setHouseTitle(model.getHouseTitle());
						houseInfoModel.setRoomTypeDesc(model.getRoomTypeDesc());
						houseInfoModel.setHouseCoverImage(model
								.getCoverImageUrl());
						houseInfoModel.setBulidAreaDesc(model.getBulidArea()
								+ "");
						houseInfoModel.setPriceDesc(model.getSalePrice() + "");
						// 二手房类型
						houseInfoModel.setBusinessType("1");
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"RESULT_HOUSE_MODEL",
								houseInfoModel);
						intent.putExtras(bundle);
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.finish();
					} else {
						// Any other show type caches the model with EstateCacheUtils before it
						// opens the detail screen at the model's detail page URL.
						Intent intent = new Intent(mContext,
								UsedAndRentHouseDetailActivity.class);
						intent.putExtra("PARAM_NO_SHARE", false);
						EstateCacheUtils.putUsedHouse(model, true);
						intent.putExtra("PARAM_NEWS_URL",
								model.getDetailPageUrl());
						intent.putExtra("PARAM_REQUEST_TYPE", 5);
						intent.putExtra("PARAM_SHARE_PAGE_TYPE", 1);
						mContext.startActivity(intent);
					}
				}
			}

		});
		bindTags(aHolder, model.getTags());
	}

	/**
	 * 绑定标签容器
	 */
	private void bindTags(final ViewHolder aHolder, List<UsedTag> aTags) {
		// A null or empty tag list only hides the strip; children from an earlier bind are not
		// removed.
		if (null == aTags || aTags.size() <= 0) {
			aHolder.tags.setVisibility(View.GONE);
		} else {
			aHolder.tags.setVisibility(View.VISIBLE);
			// Pooled tag views are added again on every bind, and a view that already has a parent
			// cannot be added, so the old children must be removed first.
			aHolder.tags.removeAllViews();
			for (int i = 0; i < aTags.size(); i++) {
				UsedTag used = aTags.get(i);
				if (used.getTagLevel().equals(USED_TAGS_LEVEL_C)) {
					final TextView tv;
					// The pool slot is picked by the tag's position in the list, not by a count
					// per level, so each position has one slot for each level.
					if (i < CACHE_SIZE) {
						tv = aHolder.levelC[i];
					} else {
						tv = (TextView) inflater.inflate(
								R.layout.view_used_level_c, aHolder.tags, false);
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						tv.setLayoutParams(p);
					}
					tv.setText(used.getTagName());
					tv.setTag(used);
					aHolder.tags.addView(tv);
				} else if (used.getTagLevel().equals(USED_TAGS_LEVEL_B)) {
					final View view;
					if (i < CACHE_SIZE) {
						view = aHolder.levelB[i];
					} else {
						view = inflater.inflate(R.layout.view_used_level_b,
								aHolder.tags, false);
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						view.setLayoutParams(p);
					}
					// The B-level cell holds an icon on the left and a name on the right, found by
					// id inside the pooled or newly inflated view.
					final ImageView iv = (ImageView) view
							.findViewById(R.id.used_left_image);
					ImageLoaderUtil.load(mContext, used.getTagIconUrl(), iv,
							0,null, false);
					TextView tvRight = (TextView) view
							.findViewById(R.id.used_right_name);
					tvRight.setText(used.getTagName());
					aHolder.tags.addView(view);
				} else {
					final ImageView iv;
					if (i < CACHE_SIZE) {
						iv = aHolder.levelA[i];
					} else {
						iv = (ImageView) inflater.inflate(
								R.layout.view_used_level_a, aHolder.tags, false);
					}
					ImageLoaderUtil.load(mContext, used.getTagIconUrl(), iv,
							0,null, false);
					aHolder.tags.addView(iv);
				}
			}
		}
		// The listener is set even when the strip is hidden, and TagsView calls it with the views
		// it laid out.
		aHolder.tags.setLayoutListener(new TagsView.LayoutListener() {
			@Override
			public void onLayoutFinished(List<View> views) {
				final int[] cbagR = { R.drawable.label_used_level_c_1, R.drawable.label_used_level_c_2,
						R.drawable.label_used_level_c_3 };
				final int[] ctextColorR = { R.color.used_index_c_text, R.color.used_index_c_text,
						R.color.used_index_c_text };
				final int[] bbagR = { R.drawable.label_used_level_b_1, R.drawable.label_used_level_b_2,
						R.drawable.label_used_level_b_3 };
				final int[] bbagBRid = { R.drawable.label_used_level_b_background_1,
						R.drawable.label_used_level_b_background_2, R.drawable.label_used_level_b_background_3 };
				final int[] btextColorR = { R.color.used_index_b_1, R.color.used_index_b_2,
						R.color.used_index_b_3 };
				if (views != null && views.size() > 0) {
					// 背景颜色依次循环
					int n = -1;
					int m = -1;
					for (View view : views) {
						// ImageViews (A tags) match neither check and keep their look.
						if (view instanceof TextView) {
							TextView tv = (TextView) view;
							// 背景颜色依次循环
							n = n == 2 ? 0 : n + 1;
							tv.setBackgroundResource(cbagR[n]);
							tv.setTextColor(mContext.getResources().getColor(
									ctextColorR[n]));
						}
						if (view instanceof LinearLayout) {
							LinearLayout ll = (LinearLayout) view;
							RelativeLayout rl = (RelativeLayout) ll
									.findViewById(R.id.used_left_bg_layout);
							TextView bv = (TextView) ll
									.findViewById(R.id.used_right_name);
							// 背景颜色依次循环
							m = m == 2 ? 0 : m + 1;
							// The outer cell, the icon's background and the name's text color all
							// use the same cycle index m.
							ll.setBackgroundResource(bbagR[m]);
							rl.setBackgroundResource(bbagBRid[m]);
							bv.setTextColor(mContext.getResources().getColor(
									btextColorR[m]));
						}
					}
				}
			}
		});
	}

	/**
	 * Callers use this after they change the shared item list themselves.
	 */
	public void updateView() {
		notifyDataSetChanged();
	}

	public void removeAllItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Holds one row's child views plus three pools of CACHE_SIZE tag views, one pool for each
	 * level, built once when the row is inflated.
	 */
	private static class ViewHolder {
		public ImageView houseIV;
		public ImageView taxFree;
		public TextView projectName;
		public TextView houseTitle;
		public TextView tradingAreaName;
		public TextView roomsDescription;
		public TextView AveragePrice;
		public View houseListItemLine;
		public TagsView tags;
		TextView[] levelC;
		View[] levelB;
		ImageView[] levelA;
		public TextView price;
		public RelativeLayout usedHouseItemLayout;

		public ViewHolder(View aView) {
			houseIV = (ImageView) aView.findViewById(R.id.houseIV);
			taxFree = (ImageView) aView.findViewById(R.id.tax_free);
			projectName = (TextView) aView.findViewById(R.id.project_name);
			houseTitle = (TextView) aView.findViewById(R.id.house_title);
			tradingAreaName = (TextView) aView
					.findViewById(R.id.trading_area_name);
			roomsDescription = (TextView) aView
					.findViewById(R.id.rooms_description);
			AveragePrice = (TextView) aView.findViewById(R.id.AveragePrice);
			houseListItemLine = aView
					.findViewById(R.id.house_list_item_line);
			tags = (TagsView) aView.findViewById(R.id.tags);
			price = (TextView) aView.findViewById(R.id.price);
			usedHouseItemLayout = (RelativeLayout) aView
					.findViewById(R.id.used_house_item_layout);
			// 标签
			levelC = new TextView[CACHE_SIZE];
			levelB = new View[CACHE_SIZE];
			levelA = new ImageView[CACHE_SIZE];
			LayoutInflater inflater = LayoutInflater.from(aView.getContext());
			for (int i = 0; i < CACHE_SIZE; i++) {
				// WRAP_CONTENT lets each C and B tag size to its own text and icon inside the
				// strip.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				levelC[i] = (TextView) inflater.inflate(
						R.layout.view_used_level_c, tags, false);
				levelC[i].setLayoutParams(p);
				levelB[i] = inflater.inflate(R.layout.view_used_level_b, tags,
						false);
				levelB[i].setLayoutParams(p);
				levelA[i] = (ImageView) inflater.inflate(
						R.layout.view_used_level_a, tags, false);
			}
		}

	}
}
