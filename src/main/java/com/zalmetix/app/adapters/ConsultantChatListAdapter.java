/*
 * Lists chat conversations, each tied to a consultant or a broker, with name, avatar, unread count
 * and the last message's summary and date. onBindViewHolder prefers the consultant when both are
 * present, binds name and avatar through bindData and sets a tap handler that opens the matching
 * chat screen with the model as an extra. bindData shows an image avatar when a URL exists, and
 * otherwise, or when loading fails, a CircleView drawn from the name. updateView replaces the list
 * and refreshes the view.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.ConsultantChatActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.model.BrokerModel;
import com.zalmetix.app.model.ConsultantChatModel;
import com.zalmetix.app.model.ConsultantItemModel;
import com.zalmetix.app.model.LastMessageItemModel;
import com.zalmetix.app.views.CircleView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ConsultantChatListAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	private List<ConsultantChatModel> arrays = null;

	public ConsultantChatListAdapter(List<ConsultantChatModel> arrays,
                                     Context mContext) {
		this.arrays = arrays;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_consultant_chat_list_item,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(holder,position);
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
		// Every row reports id 0, so rows are not told apart by id.
		return 0;
	}
	private void onBindViewHolder(final ViewHolder holder, int position) {
		final ConsultantChatModel chatModel = (ConsultantChatModel) getItem(position);
		final ConsultantItemModel consultantItemModel = chatModel.getConsultant();
		final BrokerModel brokerModel = chatModel.getBroker();
		if(consultantItemModel != null){
			// A consultant with an empty name is shown by phone number instead, and that same
			// string feeds the placeholder avatar.
			bindData(holder,StringUtil.isEmpty(consultantItemModel.getName()) ? consultantItemModel.getPhone():consultantItemModel.getName(),consultantItemModel.getAvator());
			holder.chatLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ConsultantChatActivity.class);
					intent.putExtra("PARAM_CONSULTANT",consultantItemModel);
					mContext.startActivity(intent);
				}
			});
		}else if (brokerModel != null){
			// Broker rows use the same name fallback but take the head portrait URL as avatar and
			// open BrokerChatActivity with the broker as extra.
			bindData(holder,StringUtil.isEmpty(brokerModel.getName()) ? brokerModel.getPhone():brokerModel.getName(),brokerModel.getHeadPortraitUrl());
			holder.chatLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BrokerChatActivity.class);
					intent.putExtra("PARAM_BROKER",brokerModel);
					mContext.startActivity(intent);
				}
			});
		}
		// The unread badge is hidden at zero; its text is still set, so a count of 3 shows "3".
		holder.NewMessageCount.setVisibility(chatModel.getNewMessageCount() == 0 ? View.GONE : View.VISIBLE);
		holder.NewMessageCount.setText(chatModel.getNewMessageCount() + "");
		LastMessageItemModel itemModel = chatModel.getLastMessageItem();
		// Rows with no last message get empty text, so a recycled view does not keep another
		// conversation's summary or date.
		if(itemModel != null){
			holder.messageContent.setText(itemModel.getSummary());
			holder.messageDate.setText(itemModel.getLastEditDateDesc());
		}else{
			holder.messageContent.setText("");
			holder.messageDate.setText("");
		}
	}

	private void bindData(final ViewHolder holder, final String name, String avator) {
		holder.analyserName.setText(name);
		// An empty avatar URL shows the name-based CircleView and hides the image view.
		if(StringUtil.isEmpty(avator)){
			//占位头像
			holder.headCircleView.setVisibility(View.VISIBLE);
			holder.headImage.setVisibility(View.GONE);
			holder.headCircleView.setText(name);
		}else{
			holder.headImage.setVisibility(View.VISIBLE);
			holder.headCircleView.setVisibility(View.GONE);
			// The listener closes over this holder and name; only a failed load changes views,
			// swapping the image for the name placeholder, while the other callbacks do nothing.
			ImageLoaderUtil.load(mContext, avator,holder.headImage,R.drawable.keeper_analyst_icon,
					new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					//占位头像
					holder.headCircleView.setVisibility(View.VISIBLE);
					holder.headImage.setVisibility(View.GONE);
					holder.headCircleView.setText(name);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	public void updateView(List<ConsultantChatModel> arrays){
		this.arrays = arrays;
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's subviews, found once per inflated view and reused through the view tag.
	 */
	private class ViewHolder {
		public View chatLayout;
		public TextView NewMessageCount;
		public TextView analyserName;
		public TextView messageContent;
		public CircleImageView headImage;
		public TextView messageDate;
		public CircleView headCircleView;

		public ViewHolder(View view) {
			chatLayout = view.findViewById(R.id.chatLayout);
			analyserName = (TextView) view.findViewById(R.id.analyserName);
			NewMessageCount = (TextView) view.findViewById(R.id.NewMessageCount);
			messageContent = (TextView) view.findViewById(R.id.message_content);
			headImage = (CircleImageView) view.findViewById(R.id.headImage);
			messageDate = (TextView) view.findViewById(R.id.message_date);
			headCircleView = (CircleView) view.findViewById(R.id.head_circle_view);
		}
	}
}
