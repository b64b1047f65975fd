/*
 * Feeds a PinnedHeaderListView with a sectioned list of users, using a GroupingSectionIndexer to
 * decide where section titles appear. getView draws each row's title, remind text, avatar, fan
 * count and add state. It forwards add clicks to OnImageClickListener by position and wires the
 * section "complete" button to gather the ids of every user flagged as added. addUser posts those
 * ids together with the module, relation and topic ids held statically on AddAppointUserActivity,
 * then sets RESULT_OK and finishes that activity. onScroll keeps the pinned header text in step
 * with the first visible row.
 */
package com.zalmetix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class AddPointUserAdapter extends BaseAdapter implements
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private int mLocationPosition = -1;
    private List<AddPointUserModel> mList;
    /**
     * Maps list positions to sections, so it must describe the same order and size as mList.
     * updateData replaces it.
     */
    private GroupingSectionIndexer mIndexer;
    private LayoutInflater mInflater;
    private OnImageClickListener mListener;
    private Context context;
    private AddAppointUserActivity mActivity;


    public AddPointUserAdapter(List<AddPointUserModel> list, GroupingSectionIndexer indexer, Context context, AddAppointUserActivity activity, OnImageClickListener mListener) {
        this.context = context;
        this.mList = list;
        this.mIndexer = indexer;
        this.mListener = mListener;
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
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
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_appoint_user, null);
            viewholder = new ViewHolder();
            viewholder.group_title = (TextView) convertView.findViewById(R.id.group_title);
            viewholder.attention_name = (TextView) convertView.findViewById(R.id.attention_name);
            viewholder.attention_head = (ImageView) convertView.findViewById(R.id.attention_head);
            viewholder.attention_tag = (TextView) convertView.findViewById(R.id.attention_tag);
            viewholder.attention_add = (TextView) convertView.findViewById(R.id.attention_add);
            viewholder.attention_fans = (TextView) convertView.findViewById(R.id.attention_fans);
            viewholder.complete = (TextView) convertView.findViewById(R.id.complete);
            viewholder.fans = (TextView) convertView.findViewById(R.id.fans);
            viewholder.gray_dividera = convertView.findViewById(R.id.gray_dividera);
            viewholder.gray_dividerb = convertView.findViewById(R.id.gray_dividerb);
            viewholder.gray_dividerc = convertView.findViewById(R.id.gray_dividerc);
            viewholder.remind = (TextView) convertView.findViewById(R.id.remind);
            viewholder.contentlay = (LinearLayout) convertView.findViewById(R.id.content_lay);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // A row heads its section when the section's first position equals this position. For
        // example, with sections starting at positions 0 and 3, row 3 shows the second title and
        // row 4 hides it.
        int section = mIndexer.getSectionForPosition(position);


        if (mIndexer.getPositionForSection(section) == position) {
            viewholder.group_title.setVisibility(View.VISIBLE);
            // The complete button appears on every section head except the one for section 0.
            if (section == 0) {
                viewholder.complete.setVisibility(View.GONE);
            } else {
                viewholder.complete.setVisibility(View.VISIBLE);
            }
            String title = (String) mIndexer.getSections()[section];
            viewholder.group_title.setText(title);
        } else {
            viewholder.group_title.setVisibility(View.GONE);
            viewholder.complete.setVisibility(View.GONE);
        }


        // Remind rows replace the whole content block with the no-user message.
        if (mList.get(position).isRemind()) {
            viewholder.remind.setText(context.getResources().getString(R.string.au_basic_no_adduser));
            viewholder.remind.setVisibility(View.VISIBLE);
            viewholder.contentlay.setVisibility(View.GONE);
        } else {
            viewholder.remind.setVisibility(View.GONE);
            viewholder.contentlay.setVisibility(View.VISIBLE);
        }


        // Rows without attention hide the fans, add button and avatar. They also hide the section
        // title, even if the block above just showed it.
        if (mList.get(position).isHaveAttention()) {

            viewholder.fans.setVisibility(View.VISIBLE);
            viewholder.attention_add.setVisibility(View.VISIBLE);
            viewholder.attention_head.setVisibility(View.VISIBLE);
            viewholder.attention_fans.setVisibility(View.VISIBLE);
        } else {
            viewholder.fans.setVisibility(View.GONE);
            viewholder.attention_add.setVisibility(View.GONE);
            viewholder.attention_head.setVisibility(View.GONE);
            viewholder.attention_fans.setVisibility(View.GONE);
            viewholder.group_title.setVisibility(View.GONE);
        }

        viewholder.attention_name.setText(mList.get(position).getUserName());
        viewholder.attention_tag.setText(mList.get(position).getUserTitle());
        viewholder.attention_fans.setText(mList.get(position).getFansCount() + "");

        viewholder.attention_head.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.load(context, mList.get(position).getAvatar(), 50,
                viewholder.attention_head, R.drawable.icon_default_avatar_round);

        // There are three add states. An added user shows the remove label and icon in orange.
        // Otherwise, a clicked user shows the orange add icon and an unclicked one the gray icon,
        // both with the add label.
        if (mList.get(position).isAdd()) {
            viewholder.attention_add.setText(context.getResources().getString(R.string.au_my_attention_out));
            Drawable image = context.getResources().getDrawable(R.drawable.out);
            viewholder.attention_add.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
            viewholder.attention_add.setTextColor(context.getResources().getColor(R.color.orange_text));
        } else {
            if (mList.get(position).isClick()) {
                viewholder.attention_add.setTextColor(context.getResources().getColor(R.color.orange_text));
                Drawable image = context.getResources().getDrawable(R.drawable.add);
                viewholder.attention_add.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
            } else {
                viewholder.attention_add.setTextColor(context.getResources().getColor(R.color.gray_light_text));
                Drawable image = context.getResources().getDrawable(R.drawable.add_no);
                viewholder.attention_add.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
            }
            viewholder.attention_add.setText(context.getResources().getString(R.string.au_my_attention_add));
        }

        // The listener is replaced on each bind, so a recycled row reports its current position.
        viewholder.attention_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(position);
            }
        });
        // A new list is made on each bind and captured by the click handler. The handler clears it
        // before refilling, so repeated clicks do not pile up ids.
        List<Integer> count = new ArrayList<Integer>();
        viewholder.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count.clear();
                // Scans the whole list, not just this section. For example, users flagged as added
                // at positions 1 and 4 give an array of those two ids in that order.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isAdd()) {
                        count.add(mList.get(i).getUserID());
                    }
                }

                // Unboxes the collected ids into the int array the post model takes.
                int[] array = new int[count.size()];

                for (int i = 0; i < count.size(); i++) {
                    array[i] = count.get(i);
                }
                addUser(array);
            }
        });

        return convertView;
    }

    /**
     * Sends the chosen user ids to the topic URL built from AddAppointUserActivity.mTopicID,
     * together with that activity's static module and relation ids.
     */
    private void addUser(int[] users) {
        AddUserPostModel addUserPostModel = new AddUserPostModel();
        addUserPostModel.setUsers(users);
        addUserPostModel.setModuleID(AddAppointUserActivity.mModuleID);
        addUserPostModel.setRelationID(AddAppointUserActivity.mRelationID);
        new WrappedRequest.Builder<AddUserResult>(
                context, new TypeReference<BaseModel<AddUserResult>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.TOPIC_ADD_POINT_USER, AddAppointUserActivity.mTopicID + ""))
                .setMethod(Request.Method.POST)
                .setRequestInfo(addUserPostModel)
                .setListener(new WrappedRequest.Listener<AddUserResult>() {// 返回数据
                    @Override
                    public void onResponse(BaseModel<AddUserResult> intModel) {
                        // Success only decides whether the toast shows. The activity is given
                        // RESULT_OK and finished for every response delivered to this listener.
                        if (intModel.getData().isSuccess()) {
                            Toast.makeText(context, "处理成功", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent();
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }

                }).setErrorListener(new Response.ErrorListener() {
                    // Errors are ignored here, so the activity stays open.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }).execute();
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns the same state, 0, for every position.
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Looks up the section of the given position and writes its title into the header's
        // group_title view.
        int section = mIndexer.getSectionForPosition(position);
        String title = (String) mIndexer.getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only a PinnedHeaderListView gets its header reconfigured for the first visible row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    public void setListener(OnImageClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Only the indexer is replaced: mList stays as given to the constructor, and no redraw is
     * requested here.
     */
    public void updateData(GroupingSectionIndexer indexer) {
        this.mIndexer = indexer;
    }

    public interface OnImageClickListener {
        public void onClick(int pos);
    }

    /**
     * Caches the row's child views in the row tag so that a recycled row skips findViewById.
     */
    public class ViewHolder {
        private TextView group_title;
        private ImageView attention_head;
        private TextView attention_name;
        private TextView fans;
        private TextView attention_tag;
        private TextView attention_fans;
        private TextView attention_add;
        private TextView complete;
        private View gray_dividera;
        private View gray_dividerb;
        private View gray_dividerc;
        private TextView remind;
        private LinearLayout contentlay;
    }

}
