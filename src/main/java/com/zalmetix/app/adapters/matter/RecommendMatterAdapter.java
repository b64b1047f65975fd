/*
 * Binds a list of RecommendCard entries into recommend_list_item rows, reusing each row's child
 * views through a Holder stored as the view's tag. getView fills the name, bracketed title, latest
 * message and avatar, then hands the signature area to setUserSignature and the badge image to
 * setUserType, both keyed on the card's user type. Because rows are recycled, every branch must
 * leave each view in a known state, which is why setUserSignature first restores the text-visible,
 * chips-hidden layout before switching on the type.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.RecommendCard;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

public class RecommendMatterAdapter extends BaseAdapter {
	private List<RecommendCard> mList;
	private Context mContext;
	private LayoutInflater inflater;
	public RecommendMatterAdapter(Context pContext, List<RecommendCard> list) {
		mContext = pContext;
		mList = list;
		inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView, which index mList directly, are
		// only reached when the list is non-null.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A fresh row is inflated only when there is no recycled view; otherwise the Holder saved
		// in the tag supplies the views without repeating findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater
					.inflate(R.layout.recommend_list_item, parent, false);
			holder.recommend_pic = (ImageView) convertView
					.findViewById(R.id.recommend_pic);
			holder.recommend_pic_vip = (ImageView) convertView
					.findViewById(R.id.recommend_pic_vip);

			holder.flow = (FlowLayout) convertView.findViewById(R.id.flow);
			holder.recommend_name = (TextView) convertView
					.findViewById(R.id.recommend_name);
			holder.recommend_tag = (TextView) convertView
					.findViewById(R.id.recommend_tag);
			holder.recommend_signature = (TextView) convertView
					.findViewById(R.id.recommend_signature);
			holder.recommend_description = (TextViewFixTouch) convertView
					.findViewById(R.id.recommend_description);
			holder.flow = (FlowLayout) convertView.findViewById(R.id.flow);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final RecommendCard entity = mList.get(position);
		holder.recommend_name.setText(entity.getUserName());
		if (entity.getUserTitle() != null  && !entity.getUserTitle().equals("")) {
			// The title is wrapped in parentheses, so "Editor" shows as "(Editor)". Empty or null
			// titles clear the tag text.
			holder.recommend_tag.setText("(" + entity.getUserTitle() + ")");
		} else {
			holder.recommend_tag.setText("");
		}
		// The self instruction is written first as the default signature; setUserSignature runs
		// afterwards and may replace it (types 2 and 3) or hide it (type 4), so this order must be
		// kept.
		holder.recommend_signature.setText(entity.getSelfInstruction());
		// A card with no latest message gets an empty description, so a recycled row never keeps
		// the previous card's message.
		if (entity.getLatestMsg() != null) {
			holder.recommend_description.setText(entity.getLatestMsg().getContent());
		} else {
			holder.recommend_description.setText("");
		}
		setUserSignature(entity, holder.recommend_signature,holder.flow);
		setUserType(holder.recommend_pic_vip, entity.getUserType());
		
		ImageLoaderUtil.load(mContext, entity.getAvatar(), 120, 120, holder.recommend_pic,false);
		return convertView;
	}

	/**
	 * Caches the child views of one row; one instance lives in each inflated row's tag.
	 */
	public class Holder {
		private ImageView recommend_pic;

		private TextView recommend_name;

		private TextView recommend_tag;

		private TextView recommend_signature;

		private ImageView recommend_pic_vip;
		private TextViewFixTouch recommend_description;
		private FlowLayout flow;

	}
	
	/**
	 * Chooses what fills the signature area by user type. Type 2 shows the auth description. Type
	 * 3 prefers the self instruction and falls back to the auth description only when it is null.
	 * Type 4 hides the text and shows the tags as chips. Other types show only the text.
	 */
	public void setUserSignature(RecommendCard entity, TextView text,FlowLayout flowLayout) {
		int userType = entity.getUserType();
		List<String> tags = entity.getTags();
		// Reset both views first, because a recycled row may have been bound to a type 4 card that
		// hid the text and showed the chips.
		text.setVisibility(View.VISIBLE);
		flowLayout.setVisibility(View.GONE);
		switch (userType) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			text.setText(entity.getAuthDescription());
			break;
		case 3:
			if (entity.getSelfInstruction() != null) {
				text.setText(entity.getSelfInstruction());
			}else{
				text.setText(entity.getAuthDescription());
			}
			break;
		case 4:
			flowLayout.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
			// Old chips are removed before adding new ones; without this a recycled row would
			// stack the tags of every card it has shown.
			flowLayout.removeAllViews();
			if (tags != null && tags.size() > 0) {
				for (int i = 0; i < tags.size(); i++) {
					// One CheckBox is inflated per tag, with flowLayout passed only for layout
					// params and attached explicitly below; for tags ["news", "sports"] the row
					// ends with exactly two chips in that order.
					CheckBox mAuditFailTime = (CheckBox) LayoutInflater.from(mContext)
							.inflate(R.layout.view_more_button, flowLayout,false);
					
					mAuditFailTime.setText(tags.get(i));
					// Chips are made non-clickable so they act as labels and do not toggle.
					mAuditFailTime.setClickable(false);
					flowLayout.addView(mAuditFailTime);
				}
			} 
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a badge only for type 2 (the big VIP drawable) and type 3 (the picture VIP drawable);
	 * every other value, including 0, 1, 4 and any unknown type, hides the image so a recycled row
	 * drops its old badge.
	 */
	private void setUserType(ImageView imageview, int user_type) {
		switch (user_type) {
		case 0:
			imageview.setVisibility(View.GONE);
			break;
		case 1:
			imageview.setVisibility(View.GONE);
			break;
		case 2:
			imageview.setVisibility(View.VISIBLE);
			imageview.setImageResource(R.drawable.recommend_big_vip);
			break;
		case 3:
			imageview.setVisibility(View.VISIBLE);
			imageview.setImageResource(R.drawable.recommend_pic_vip);
			break;
		case 4:
			imageview.setVisibility(View.GONE);
			// 什么都不画
			break;
		default:
			imageview.setVisibility(View.GONE);
			break;
		}
	}

}
