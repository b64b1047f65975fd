/*
 * Shows users that can be added, highlights the search text in their names and marks each user's
 * add state on a button. Taps on that button are handed to OnImageClickListener with the row
 * position, and the adapter itself does not change any flag. The complete button gathers the IDs
 * of every user flagged isAdd and posts them, together with module, relation and topic IDs read
 * from static fields of AddAppointUserActivity, reporting the outcome with a toast.
 * updateView(List) replaces the data and notifies the list; updateView(String) only stores the
 * text to highlight.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.AddAppointUserActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.AddPointUserModel;
import com.zalmetix.app.model.AddUserPostModel;
import com.zalmetix.app.model.AddUserResult;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.TextUtilTools;

import java.util.ArrayList;
import java.util.List;

public class SearchUserListAdapter extends BaseAdapter {
	private Context context;
	private List<AddPointUserModel> mList;
	private LayoutInflater mInflater;
	private OnImageClickListener mListener;
	private String mTopicInput;
	
	public SearchUserListAdapter(List<AddPointUserModel> list,Context context,OnImageClickListener listener) {
		this.context = context;
		mList = list;
		mListener = listener;
		mInflater = LayoutInflater.from(context);
	}
	
	public void updateView(List<AddPointUserModel> list) {
		mList = list;
		notifyDataSetChanged();
	}
	
	public void updateView(String topicInput) {
		mTopicInput = topicInput;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_add_appoint_user, null);
			holder = new ViewHolder();
			holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			holder.attention_name = (TextView) convertView.findViewById(R.id.attention_name);
			holder.attention_head = (ImageView) convertView.findViewById(R.id.attention_head);
			holder.attention_tag = (TextView) convertView.findViewById(R.id.attention_tag);
			holder.attention_add = (TextView) convertView.findViewById(R.id.attention_add);
			holder.attention_fans = (TextView) convertView.findViewById(R.id.attention_fans);
			holder.complete = (TextView) convertView.findViewById(R.id.complete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The complete button is hidden on every bound row.
		holder.complete.setVisibility(View.GONE);
		String name = mList.get(position).getUserName();

		// Empty or null input is checked first, so contains is never called with null and an empty
		// input shows the plain name.
		if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mTopicInput) && name.contains(mTopicInput)) {
			holder.attention_name.setText(TextUtilTools.highLight(name,mTopicInput));
		} else {
			holder.attention_name.setText(name);
		}

		holder.attention_tag.setText(mList.get(position).getUserTitle());
		holder.attention_fans.setText(mList.get(position).getFansCount() + "");
		
		holder.attention_head.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoaderUtil.load(context,mList.get(position).getAvatar(),holder.attention_head,R.drawable.icon_default_avatar_round);
		
		// Three looks: isAdd shows the remove label with the out icon in orange; otherwise isClick
		// picks the orange add icon and its absence the gray add_no icon, both with the add label.
		if (mList.get(position).isAdd()) {
			holder.attention_add.setText(context.getResources().getString(R.string.au_my_attention_out));
			holder.attention_add.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.out), null, null);
			holder.attention_add.setTextColor(context.getResources().getColor(R.color.orange_text));
		} else {
			if(mList.get(position).isClick()) {
				holder.attention_add.setTextColor(context.getResources().getColor(R.color.orange_text));
				holder.attention_add.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.add), null, null);
			} else {
				holder.attention_add.setTextColor(context.getResources().getColor(R.color.gray_light_text));
				holder.attention_add.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.add_no), null, null);
			}
			holder.attention_add.setText(context.getResources().getString(R.string.au_my_attention_add));
		}
		
		
		holder.attention_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The final position is captured, so the callback gets this row's index; mListener
				// is not checked here, so the constructor or setListener must supply a non-null
				// one.
				mListener.onClick(position);
			}
		});
		// Built once per bind and captured by the click listener below, which fills it when the
		// button is tapped.
		final List<Integer> userIds = new ArrayList<>();
		holder.complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects the IDs of flagged users in list order: users 7 (added), 9 (not added)
				// and 12 (added) give [7, 12], which is then copied into an int array for the
				// request model.
				for(int i = 0; i < mList.size(); i++) {
					if(mList.get(i).isAdd()) {
						userIds.add(mList.get(i).getUserID());
					}
				}
				int users[] = new int[userIds.size()];
				for(int i = 0; i < userIds.size(); i++) {
					users[i] = userIds.get(i);
				}

				addUser(users);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView attention_name,attention_tag,attention_add,attention_fans,complete;
		private TextView group_title;
		private ImageView attention_head;
	}
	
	public void setListener(OnImageClickListener listener) {
		this.mListener = listener;
	}
	
	public interface OnImageClickListener {
		public void onClick(int position);
	}
	
	/**
	 * Builds the POST body from the user IDs and the static module and relation IDs, formats the
	 * endpoint URL with the topic ID, and sends the request through WrappedRequest.
	 */
	private void addUser(int users[]) {
		AddUserPostModel postModel = new AddUserPostModel();
		postModel.setUsers(users);
		postModel.setModuleID(AddAppointUserActivity.mModuleID);
		postModel.setRelationID(AddAppointUserActivity.mRelationID);
		TypeReference<BaseModel<AddUserResult>> reference = new TypeReference<BaseModel<AddUserResult>>() {
		};
		String urlFormat = HttpConfig.getFormatUrl(HttpConfig.TOPIC_ADD_POINT_USER, AddAppointUserActivity.mTopicID + "");
		new WrappedRequest.Builder<>(context,
				reference, urlFormat).setMethod(Request.Method.POST).setRequestInfo(postModel)
				.setListener(new WrappedRequest.Listener<AddUserResult>() {

					@Override
					public void onResponse(BaseModel<AddUserResult> response) {
						// A success toast appears only when the returned data reports success; any
						// other normal response shows nothing.
						if (response.getData().isSuccess()) {
							Toast.makeText(context, "处理成功",
								Toast.LENGTH_SHORT).show();
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error, such as a network failure or an error status, shows
						// the failure toast.
						Toast.makeText(context, "处理失败",
							Toast.LENGTH_SHORT).show();
					}
				}).execute();
	}
}
