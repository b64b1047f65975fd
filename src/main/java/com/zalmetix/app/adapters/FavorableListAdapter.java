/*
 * Lists discount campaigns, one row per campaign, showing its estate details, a signup count, an
 * image and a countdown to the campaign's end. Clicking a row opens the campaign detail. While
 * time remains, the row's button opens the coupon screen with a CouponBasicInfo built from the
 * campaign. When the remaining time is zero, or the countdown finishes on screen, the row switches
 * to the ended state and the button loses its listener. Every holder created is collected in
 * holders.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.FavorableDetailActivity;
import com.zalmetix.app.activities.ObtainFavorableActivity;
import com.zalmetix.app.model.CouponBasicInfo;
import com.zalmetix.app.model.FavorableModel;
import com.zalmetix.app.views.CountDownTimerListener;
import com.zalmetix.app.views.CountDownTimerView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavorableListAdapter extends PagingBaseAdapter<FavorableModel.ActivityModel>{

	private LayoutInflater inflater;

	private Context mContext;

	/**
	 * Holds each bound holder once. A recycled view reuses its holder, so the list grows only
	 * when a new row view is created.
	 */
	public List<ViewHolder> holders = new ArrayList<ViewHolder>();

	public FavorableListAdapter(List<FavorableModel.ActivityModel> models,
								Context context) {
		// items belongs to the paging base class, and getCount and getItem read it directly, so it
		// must not be null.
		this.items = models;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null) {
			view = inflater.inflate(R.layout.view_favorable_list_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		onBindViewHolder(holder, position);
		// The row listener is replaced on each bind and reads the item by position when clicked.
		// The new-task flag lets the start succeed from a non-activity context.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FavorableModel.ActivityModel favorableModel = (FavorableModel.ActivityModel)getItem(position);
				Intent intent = new Intent(mContext, FavorableDetailActivity.class);
				intent.putExtra("activity_id_key", favorableModel.getActivityID());
				mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		// ViewHolder does not override equals, so contains compares by identity. Each holder is
		// therefore added once, however often its view is rebound.
		if(!holders.contains(holder)) holders.add(holder);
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

	private void onBindViewHolder(ViewHolder holder, final int position) {

		final FavorableModel.ActivityModel model = (FavorableModel.ActivityModel) getItem(position);

		holder.title.setText(model.getActivityDisplayTitle());
		holder.estateName.setText(model.getEstateName());
		holder.estateArea.setText(model.getEstateAreaName());
		holder.tagNames.setText(getTags(model.getTagNames()));
		// Every campaign is assumed to carry price info here; a null would throw during binding.
		holder.averagePrice.setText(model.getEstatePriceInfo().getPriceComplete(mContext));
		holder.roomAndSaleStatus.setText(model.getRoomAndSaleStatus());
		holder.applyQuantity.setText(model.getApplyQuantity() + "人已经报名");

		ImageLoaderUtil.load(mContext, model.getActivityImageUrl(),
				118, 84, holder.houseIV,true);
		// Only an exact zero counts as ended; any other value takes the running branch.
		if(model.getLeftMilliSeconds() == 0){
			holder.favorableCountDown.setVisibility(View.GONE);
			holder.favorableOver.setVisibility(View.VISIBLE);
			holder.favorableBtn.setBackgroundResource(R.drawable.disabled_button);
			holder.favorableBtn.setOnClickListener(null);
		} else {
			holder.favorableCountDown.setVisibility(View.VISIBLE);
			holder.favorableOver.setVisibility(View.GONE);

			// The timer is given whole seconds. If the value is an integer type, 90500 ms left
			// becomes 90 seconds and the remainder is dropped.
			holder.favorableCountDown.setTimer(model.getLeftMilliSeconds()/1000, new CountDownTimerListener() {
				@Override
				public void onFinish() {
					// When the countdown reaches zero the row changes to the ended state and the
					// button's click listener set below is removed.
					holder.favorableOver.setVisibility(View.VISIBLE);
					holder.favorableCountDown.setVisibility(View.GONE);
					holder.favorableBtn.setBackgroundResource(R.drawable.disabled_button);
					holder.favorableBtn.setOnClickListener(null);
					super.onFinish();
				}
			});

			holder.favorableBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, ObtainFavorableActivity.class);
					CouponBasicInfo info = new CouponBasicInfo();
					info.setReduceRate(model.getReduceRate());
					info.setCouponsTitle(model.getActivityDisplayTitle());
					// The activity ID is parsed as an integer only when the button is tapped. A
					// non-numeric ID throws NumberFormatException at that point.
					info.setActivityID(Integer.parseInt(model.getActivityID()));
					info.setEstateID(model.getEstateId());
					info.setEstateName(model.getEstateName());
					info.setOrderAmount(model.getSalesAmount());
					info.setReduceAmount(model.getReduceAmount());

					intent.putExtra("PARAM_COUPON_BASIC_INFO", info);
					mContext.startActivity(intent);
				}
			});
			// The dark background is restored on every running bind, because a recycled row may
			// still carry the disabled background from an ended campaign.
			holder.favorableBtn.setBackgroundResource(R.drawable.dark_button);
		}

	}
	
	/**
	 * Joins the tags, each followed by three spaces, so [A, B] gives "A   B   " with trailing
	 * spaces. An empty list gives an empty string, and a null list throws.
	 */
	private String getTags(List<String> tags){
		String tag = "";
		if(!tags.isEmpty() && tags.size() > 0){
			for(int i = 0; i < tags.size(); i++){
				tag += tags.get(i) + "   ";
			}
		}
		return tag;
	}
	
	public class ViewHolder {

		public TextView title;
		public TextView estateName;
		public TextView estateArea;
		public TextView tagNames;
		public TextView applyQuantity;
		public TextView averagePrice;
		public TextView roomAndSaleStatus;
		public TextView favorableOver;

		public ImageView houseIV;

		public TextView favorableBtn;
		public CountDownTimerView favorableCountDown;

		public ViewHolder(View view){
			title = (TextView)view.findViewById(R.id.title);
			estateName = (TextView)view.findViewById(R.id.estateName);
			estateArea = (TextView)view.findViewById(R.id.estateArea);
			tagNames = (TextView)view.findViewById(R.id.tagNames);
			applyQuantity = (TextView)view.findViewById(R.id.applyQuantity);
			averagePrice = (TextView)view.findViewById(R.id.averagePrice);
			roomAndSaleStatus = (TextView)view.findViewById(R.id.roomAndSaleStatus);
			favorableOver = (TextView) view.findViewById(R.id.favorable_over);

			houseIV = (ImageView) view.findViewById(R.id.houseIV);

			favorableBtn = (TextView) view.findViewById(R.id.favorable_button);
			favorableCountDown = (CountDownTimerView)view.findViewById(R.id.favorableCountDown);
		}
	}
}
