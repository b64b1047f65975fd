/*
 * Lists EssenceEntity cards, each with a cover image, title and summary, from a list handed in at
 * construction. getView reuses tagged views, and onBindData fills them by position; a null list
 * yields no rows.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.EssenceEntity;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ScreenUtil;

import java.util.List;

public class MatterEssenceAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<EssenceEntity> mEssenceEntityList;
	private Context mContext;

	public MatterEssenceAdapter(Context context, List<EssenceEntity> entityList) {
		// The list reference is kept as given, so changes the caller makes show up once the
		// adapter is notified.
		this.mEssenceEntityList = entityList;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (mEssenceEntityList != null) {
			return mEssenceEntityList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// An untagged view gets a fresh layout and a holder; a tagged one is reused as is.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.view_essence_info_cell, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		onBindData(holder, position);
		return convertView;
	}

	private void onBindData(ViewHolder holder, int position) {
		EssenceEntity essenceEntity = mEssenceEntityList.get(position);

		// The loader gets the screen width converted from pixels to dp, plus a fixed 220, as its
		// size arguments.
		ImageLoaderUtil.load(mContext, essenceEntity.getCoverImage(),
				ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth, mContext), 220, holder.iv_show, false);

		holder.tv_title.setText(essenceEntity.getTitle());
		holder.tv_content.setText(essenceEntity.getSummary());

	}

	/**
	 * Looks up the three card views once per inflated view, so rebinding only sets the image and
	 * text.
	 */
	public class ViewHolder {
		public ImageView iv_show;
		public TextView tv_title;
		public TextView tv_content;

		public ViewHolder(View view) {
			iv_show = (ImageView) view.findViewById(R.id.iv_show);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}

}
