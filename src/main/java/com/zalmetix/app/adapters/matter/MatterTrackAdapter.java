/*
 * Shows a pinned-header list of followed items: row 0 holds wrapped, clickable topic chips, and
 * every later row shows one user with avatar, name and message badges. `getView` recycles rows
 * through `ViewHolder`, and `onBindData` switches each row between the topic layout and the user
 * layout. A `GroupingSectionIndexer` supplies the group titles shown on rows 0 and 1, and it
 * drives `getPinnedHeaderState`. `onScroll` pushes the first visible position to a
 * `PinnedHeaderListView`, and `configurePinnedHeader` hands the header view to
 * `PinHeaderListener`. `updateView` swaps the list and the indexer together and then redraws.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.model.matter.EstateUsersEntity;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

@SuppressWarnings("deprecation")
public class MatterTrackAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener{

	/**
	 * Maps list positions to sections. `onBindData` reads its section titles by row index for rows
	 * 0 and 1, and `getPinnedHeaderState` uses its lookups to find where each section ends.
	 */
	private GroupingSectionIndexer mIndexer;
	/**
	 * One entity per row: row 0 uses only its topic list, and rows from 1 on use the user fields.
	 * A null list gives a count of 0.
	 */
	List<EstateUsersEntity> mEstateUsersEntities;
	private LayoutInflater mInflater;
	private PinHeaderListener mListener;
	private Context mContext;
	
    /**
     * Renders the pinned header for a given position; the adapter itself writes no header content.
     */
    public interface PinHeaderListener {
    	public void onSetPinHeader(View view,int section);
    }

	public MatterTrackAdapter(Context context,List<EstateUsersEntity> estate_users, GroupingSectionIndexer pIndexer, PinHeaderListener pListener) {
		mEstateUsersEntities = estate_users;
		mListener = pListener;
		mIndexer = pIndexer;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mEstateUsersEntities != null ? mEstateUsersEntities.size() : 0;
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
		ViewHolder viewHolder = null;
		// A recycled view that carries no holder tag is inflated again instead of being cast.
		if (convertView == null || convertView.getTag() == null) {//第一次使用这个convertView
			convertView = mInflater.inflate(R.layout.view_track_info_cell, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();//使用缓存
		}
		//绑定数据显示界面
		onBindData(viewHolder,position);
		return convertView;
	}
	
	//显示界面
	private void onBindData(ViewHolder viewHolder,int position) {
		final EstateUsersEntity EstateUsers = mEstateUsersEntities.get(position);
		// Rows 0 and 1 each start a group, so they show the title block with the section title at
		// the same index: sections[0] over the topic row and sections[1] over the first user row.
		// All other rows hide the block, because a recycled view keeps its last visibility.
		if(position == 0 || position == 1){
			viewHolder.groupTitle.setText((String)mIndexer.getSections()[position]);
			viewHolder.attentionTopLly.setVisibility(View.VISIBLE);
		}else{
			viewHolder.attentionTopLly.setVisibility(View.GONE);
		}
		/************************* 主题头 *********************************/
		if (position == 0) {
			List<String> topicStr = EstateUsers.getTopics();
			if (topicStr != null && topicStr.size() > 0) {
				viewHolder.flowLayout.setVisibility(View.VISIBLE);
				// The chips are rebuilt on every bind, so a recycled row never keeps topics from
				// an earlier binding.
				viewHolder.flowLayout.removeAllViews();
				for (int j = 0; j < topicStr.size(); j++) {
					final String name = topicStr.get(j);
					RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button, viewHolder.flowLayout, false);
					radioButton.setTextColor(mContext.getResources().getColor(R.color.blue_light));
					radioButton.setText(String.format(mContext.getString(R.string.ma_topic_name),name));
					// 主题的点击事件
					radioButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UmengUtils.event(mContext, "weibo_footprint_subject");
							Intent intent = new Intent(mContext,TopicHomeActivity.class);
							// The tapped topic name reaches `TopicHomeActivity` as
							// `PARAM_TOPIC_STR`.
							intent.putExtra("PARAM_TOPIC_STR", name);
							mContext.startActivity(intent);
						}
					});
					viewHolder.flowLayout.addView(radioButton);
				}
			} else {
				viewHolder.flowLayout.setVisibility(View.GONE);
			}
			// The user parts are hidden because this view may have last shown a user row. The
			// expand button is made visible here, and `setExpandAnimation` may hide it again.
			viewHolder.estateUserLayout.setVisibility(View.GONE);
			viewHolder.estateUserInfoLayout.setVisibility(View.GONE);
			viewHolder.trackNewActivityCount.setVisibility(View.GONE);
			viewHolder.expandBtn.setVisibility(View.VISIBLE);
			setExpandAnimation(viewHolder);
		} 
		/************************* 楼盘头 *********************************/
		else {
			// Each user row undoes every visibility change the topic branch makes, because the
			// view may have been recycled from row 0.
			viewHolder.estateUserLayout.setVisibility(View.VISIBLE);
			viewHolder.estateUserInfoLayout.setVisibility(View.VISIBLE);
			viewHolder.flowLayout.setVisibility(View.GONE);
			viewHolder.expandBtn.setVisibility(View.GONE);

			// A message count of 0 hides the badge, but the formatted text is still set.
			viewHolder.messageCount.setVisibility(EstateUsers.getMsgCount() == 0 ? View.GONE : View.VISIBLE);
			viewHolder.messageCount.setText(String.format(mContext.getString(R.string.ma_track_new_message_count), EstateUsers.getMsgCount()));

			viewHolder.estateName.setText(EstateUsers.getUserName());
			// Loads the avatar at 50x50 into the header image.
			ImageLoaderUtil.load(mContext, EstateUsers.getAvatar(), 50, 50, viewHolder.estateHeader, true);
			viewHolder.estateUserLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtils.event(mContext, "weibo_footprint_estate");
					// 楼盘的点击事件
					Intent intent = new Intent(mContext,PersonalHomeActivity.class);
					// The click opens `PersonalHomeActivity` with the user name captured in this
					// binding.
					intent.putExtra("PARAM_USER_NAME", EstateUsers.getUserName());
					mContext.startActivity(intent);
				}
			});
			// Becomes visible, with empty text, only when the new-message count is nonzero.
			viewHolder.trackNewActivityCount.setVisibility(EstateUsers.getNewMsgCount() == 0 ? View.GONE : View.VISIBLE);
			viewHolder.trackNewActivityCount.setText("");
		}
	}

	@Override	
	public int getPinnedHeaderState(int position) {		
		// Returns 0 for a negative position. Returns 2 when the position is the last row before
		// the next section starts, so the next header pushes the pinned one up. Otherwise returns
		// 1. For example, if section 1 starts at position 5, position 4 gives 2 and position 3
		// gives 1; a -1 from `getPositionForSection` (no next section) also gives 1.
		if (position >= 0 && (mLocationPosition == -1 || mLocationPosition != position)) {
			mLocationPosition = -1;		
			int realPosition = mIndexer.getSectionForPosition(position);		
			int nextSectionPosition = mIndexer.getPositionForSection(realPosition + 1) ;		
			// last item before the next section: header gets pushed up
			if (nextSectionPosition != -1&& position == nextSectionPosition - 1) {			
				return 2;		
			}		
			return 1;
		}
		return 0;	
	}
	/**
	 * Compared with the position in `getPinnedHeaderState`, and reset to -1 whenever that method
	 * passes its guard.
	 */
	private int mLocationPosition = -1;	
	@Override	
	public void configurePinnedHeader(View v, int position, int alpha) {		
		// The alpha argument is ignored; the listener gets the header view and the position.
		if(mListener != null){
			mListener.onSetPinHeader(v, position);
		}	
	}
	@Override	
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {		
		// Forwards the first visible position so the list recomputes its pinned header on every
		// scroll. This only happens if the adapter is registered as that list's scroll listener.
		if (view instanceof PinnedHeaderListView) {			
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);		
		}	
	}
	@Override	
	public void onScrollStateChanged(AbsListView view, int scrollState) {	}
	
	/**
	 * 重新绘制
	 * 
	 * @param mIndexer
	 * @param mEstateUsersEntities
	 */
	public void updateView(GroupingSectionIndexer mIndexer, List<EstateUsersEntity> mEstateUsersEntities) {
		// The indexer and the list are replaced together, because binding and the pinned header
		// both reach into the list through the indexer.
		this.mIndexer = mIndexer;
		this.mEstateUsersEntities = mEstateUsersEntities;
		this.notifyDataSetChanged();
	}
	
	// collapses the topic list to 140dp and lets the expand button toggle its height
	private void setExpandAnimation(final ViewHolder holder) {
		// Measures at exactly the screen width with unbounded height, which yields the natural
		// height of all the chips.
		holder.flowLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// If the chips fit within 140dp, no collapsing is needed: the button is hidden and the
		// height wraps the content.
		if (holder.flowLayout.getMeasuredHeight() <= ScreenUtil.getPxByDp(140,mContext)) {
			holder.expandBtn.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.flowLayout.setLayoutParams(lp);
			return;
		}
		// Clips the chips to a fixed 140dp and shows the down arrow, marking the collapsed state.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.getPxByDp(140,mContext));
		holder.flowLayout.setLayoutParams(lp);
		((ImageView) holder.expandBtn.findViewById(R.id.hd_expand_image_view)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_down_arrow));
		holder.expandBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int start;
				int end;
				int buttonDrawableId;
				// The measured height left by the last layout pass reflects the current height,
				// about 140dp when collapsed or the full height when expanded. Anything above
				// 150dp counts as expanded. For example, with a natural height of 300dp, the first
				// tap sees about 140dp and animates from 140 to 300 with the up arrow; the next
				// tap sees 300 and animates from 300 back to 140 with the down arrow.
				if (holder.flowLayout.getMeasuredHeight() > ScreenUtil.getPxByDp(150,mContext)) {
					// Measures again with unbounded height so the natural height is available as
					// an animation endpoint.
					holder.flowLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					start = holder.flowLayout.getMeasuredHeight();
					end = ScreenUtil.getPxByDp(140,mContext);
					buttonDrawableId = R.drawable.icon_down_arrow;
				} else {
					holder.flowLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					start = ScreenUtil.getPxByDp(140,mContext);
					end = holder.flowLayout.getMeasuredHeight();
					buttonDrawableId = R.drawable.icon_up_arrow;
				}
				ValueAnimator animator = ValueAnimator.ofInt(start, end);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						// Each frame writes the animated int as the height and sets the params
						// again, which requests a new layout.
						int value = (Integer) valueAnimator.getAnimatedValue();
						ViewGroup.LayoutParams layoutParams = holder.flowLayout.getLayoutParams();
						layoutParams.height = value;
						holder.flowLayout.setLayoutParams(layoutParams);
					}
				});
				final int finalButtonDrawadleId = buttonDrawableId;
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {	}
					@Override
					public void onAnimationEnd(Animator animator) {
						// The arrow is swapped only when the animation ends, not when it starts.
						ImageView image = (ImageView) holder.expandBtn.findViewById(R.id.hd_expand_image_view);
						image.setImageDrawable(mContext.getResources().getDrawable(finalButtonDrawadleId));
					}
					@Override
					public void onAnimationCancel(Animator animator) {	}
					@Override
					public void onAnimationRepeat(Animator animator) {	}
				});
				animator.setDuration(200);
				animator.start();
			}
		});
	}

	/**
	 * Looks up each child view once per inflated row, so rebinding does no repeated `findViewById`
	 * calls.
	 */
	public class ViewHolder{
		public FlowLayout flowLayout;
		public View expandBtn;
		public ImageView estateHeader;
		public TextView estateName;
		public TextView messageCount;
		public LinearLayout estateUserInfoLayout;
		public RelativeLayout estateUserLayout;
		public LinearLayout attentionTopLly;
		public TextView groupTitle; 
		public TextView trackNewActivityCount; 
		public ViewHolder(View convertView){
			flowLayout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
			estateUserLayout = (RelativeLayout) convertView.findViewById(R.id.estate_user_layout);
			estateUserInfoLayout = (LinearLayout) convertView.findViewById(R.id.estate_user_info_layout);
			estateHeader = (ImageView)convertView.findViewById(R.id.estate_header);
			estateName = (TextView)convertView.findViewById(R.id.estate_name);
			messageCount = (TextView)convertView.findViewById(R.id.new_message_count);
			groupTitle = (TextView)convertView.findViewById(R.id.group_title);
			attentionTopLly = (LinearLayout)convertView.findViewById(R.id.attention_top_lly);
			trackNewActivityCount = (TextView)convertView.findViewById(R.id.track_new_activity_count);
			expandBtn = convertView.findViewById(R.id.hd_expand_button);
		}
	}
	
}
