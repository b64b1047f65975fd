/*
 * Shows one of four recommendation lists (analysts, V users, estates or hot topics) in a list
 * view, and lets the user follow or unfollow an entry or open its page. The request type given at
 * construction fixes one row kind for every position, while getCount takes its size from the first
 * non-null list. getView inflates that kind's layout and caches its views in a ViewHolder, and
 * onBindData fills the row and sets its click listeners. A follow click goes through
 * postFollowData, which needs a logged-in user. It posts the request and, on success, updates the
 * entity, the button tag and the whole list.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.AnalysersEntity;
import com.zalmetix.app.model.matter.EstatesEntity;
import com.zalmetix.app.model.matter.HotTopicEntity;
import com.zalmetix.app.model.matter.VUsersEntity;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.util.List;

public class MatterFocusMoreAdapter extends BaseAdapter {

    private List<VUsersEntity> mVUsersEntities;
    private List<EstatesEntity> mEstatesEntities;
    private List<AnalysersEntity> mAnalysersEntities;
    private List<HotTopicEntity> mHotTopicEntities;
    private Context mContext;

    /**
     * This is set only in the constructor, so every row of one adapter has the same view type.
     * That is why getView can reuse any tagged row without checking which layout it came from.
     */
    private int mRequestType;

    /**
     * These are row kinds returned by getItemViewType, not the request codes themselves. For
     * example, request code 3 maps to RECOMMEND_ANALYST, which is 0.
     */
    private static final int RECOMMEND_ANALYST = 0;
    private static final int RECOMMEND_V_USER = 1;
    private static final int RECOMMEND_ESTATE = 2;
    private static final int HOT_TOPIC = 3;


    /**
     * Any of the lists may be null. The references are stored as given, and updateView replaces
     * all four later.
     */
    public MatterFocusMoreAdapter(List<AnalysersEntity> analysersEntities,
                                  List<VUsersEntity> vUsersEntities,
                                  List<EstatesEntity> estatesEntities,
                                  List<HotTopicEntity> hotTopicEntities,
                                  Context context, int requestType) {
        mContext = context;
        mRequestType = requestType;
        mVUsersEntities = vUsersEntities;
        mEstatesEntities = estatesEntities;
        mAnalysersEntities = analysersEntities;
        mHotTopicEntities = hotTopicEntities;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // The lists are checked in the order analysts, V users, estates, topics, and the first
        // non-null one gives the size. With analysts null and a V-user list of 4, the count is 4.
        // With all four null, it is 0 and no rows are drawn.
        int count = 0;
        if (mAnalysersEntities != null) {
            count = mAnalysersEntities.size();
        } else if (mVUsersEntities != null) {
            count = mVUsersEntities.size();
        } else if (mEstatesEntities != null) {
            count = mEstatesEntities.size();
        } else if (mHotTopicEntities != null) {
            count = mHotTopicEntities.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // No row object is exposed here; onBindData reads the bound data straight from the lists.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // The type depends only on mRequestType, so it is the same for every position.
        int type = getItemViewType(i);
        // A tagged view was built by this adapter for the same single row kind, so its holder
        // fields already point at the right children.
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // The holder gets only the fields of the chosen layout and the rest stay null.
            // onBindData touches only the fields for the same kind.
            viewHolder = new ViewHolder();
            switch (type) {
                case RECOMMEND_ANALYST:
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_analyst_item, parent, false);
                    viewHolder.avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
                    viewHolder.focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                    viewHolder.userType = (ImageView) view.findViewById(R.id.user_type);
                    viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
                    viewHolder.userTitle = (TextView) view.findViewById(R.id.user_title);
                    viewHolder.selfInstruction = (TextView) view.findViewById(R.id.self_instruction);
                    viewHolder.attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);
                    break;
                case RECOMMEND_V_USER:
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_analyst_item, parent, false);
                    viewHolder.avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
                    viewHolder.focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                    viewHolder.userType = (ImageView) view.findViewById(R.id.user_type);
                    viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
                    viewHolder.userTitle = (TextView) view.findViewById(R.id.user_title);
                    viewHolder.selfInstruction = (TextView) view.findViewById(R.id.self_instruction);
                    viewHolder.attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);
                    break;
                case RECOMMEND_ESTATE:
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_house_item, parent, false);
                    viewHolder.coverImageName = (ImageView) view.findViewById(R.id.cover_image_name);
                    viewHolder.averagePrice = (TextView) view.findViewById(R.id.average_price);
                    viewHolder.estateArea = (TextView) view.findViewById(R.id.estate_area);
                    viewHolder.estateName = (TextView) view.findViewById(R.id.estate_name);
                    viewHolder.focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                    viewHolder.attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);
                    break;
                case HOT_TOPIC:
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_matter_hot_topic_item, parent, false);
                    // The topic layout's attentionLayout is a LinearLayout, so it goes into a
                    // separate field from the RelativeLayout that the other layouts use.
                    viewHolder.hotTopicAttentionLayout = (LinearLayout) view.findViewById(R.id.attentionLayout);
                    viewHolder.topicName = (RadioButton) view.findViewById(R.id.topic_name);
                    viewHolder.topicMsgCount = (TextView) view.findViewById(R.id.hot_topic_msg_count);
                    viewHolder.topicCommentCount = (TextView) view.findViewById(R.id.hot_topic_comment_count);
                    break;
            }
            // Tagging the row lets a later getView call for this recycled view skip inflation and
            // the view lookups.
            view.setTag(viewHolder);
        }
        //设置数据
        onBindData(viewHolder, i);
        return view;
    }

    private void onBindData(final ViewHolder holder, final int i) {
        // Each case returns without binding when its list is null.
        int type = getItemViewType(i);
        switch (type) {
            case RECOMMEND_ANALYST:
                if (mAnalysersEntities == null) {
                    return;
                }
                AnalysersEntity analysersEntity = mAnalysersEntities.get(i);
                holder.userName.setText(analysersEntity.getUserName());
                holder.userTitle.setText(analysersEntity.getUserTitle());
                holder.selfInstruction.setText(analysersEntity.getSelfInstruction());
                setUserType(holder.userType, analysersEntity.getUserType());
                ImageLoaderUtil.load(mContext, analysersEntity.getAvatar(), 60, 60, holder.avatarImage, R.drawable.default_header, true);
                // The button's tag records the action a click will send. 0 means the entry is
                // followed and a click unfollows; 1 means it is not followed and a click follows.
                // The text, the background (light or orange) and the text colour switch together
                // with the tag.
                if (analysersEntity.isFollow()) {
                    holder.focusBtn.setTag(0);
                    holder.focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    holder.focusBtn.setBackgroundResource(R.drawable.light_button);
                    holder.focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    holder.focusBtn.setTag(1);
                    holder.focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                    holder.focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                    holder.focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }
                final AnalysersEntity finalAnalysersEntity = analysersEntity;
                holder.focusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read from the tag at click time rather than captured at bind
                        // time. So it reflects the flip done in postFollowData's success handler
                        // even before the list is rebound.
                        int flag = Integer.valueOf(holder.focusBtn.getTag().toString());
                        postFollowData(flag, finalAnalysersEntity.getUserID(), finalAnalysersEntity.getUserName(), holder.focusBtn, finalAnalysersEntity, null, null);
                    }
                });
                // Tapping the rest of the row opens the person's home page, looked up by user
                // name.
                holder.attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent personalIntent = new Intent(mContext, PersonalHomeActivity.class);
                        personalIntent.putExtra("PARAM_USER_NAME", finalAnalysersEntity.getUserName());
                        mContext.startActivity(personalIntent);
                    }
                });
                break;
            case RECOMMEND_V_USER:
                if (mVUsersEntities == null) {
                    return;
                }
                // V-user rows use the analyst layout and the same follow logic. The third text
                // line shows the auth description instead of a self instruction.
                final VUsersEntity vUsersEntity = mVUsersEntities.get(i);
                holder.userName.setText(vUsersEntity.getUserName());
                holder.userTitle.setText(vUsersEntity.getUserTitle());
                holder.selfInstruction.setText(vUsersEntity.getAuthDescription());
                setUserType(holder.userType, vUsersEntity.getUserType());
                ImageLoaderUtil.load(mContext, vUsersEntity.getAvatar(), 60, 60, holder.avatarImage, R.drawable.default_header, true);
                if (vUsersEntity.isFollow()) {
                    holder.focusBtn.setTag(0);
                    holder.focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    holder.focusBtn.setBackgroundResource(R.drawable.light_button);
                    holder.focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    holder.focusBtn.setTag(1);
                    holder.focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                    holder.focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                    holder.focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }
                holder.focusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int flag = Integer.valueOf(holder.focusBtn.getTag().toString());
                        postFollowData(flag, vUsersEntity.getUserID(), vUsersEntity.getUserName(), holder.focusBtn, null, vUsersEntity, null);
                    }
                });
                holder.attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent personalIntent = new Intent(mContext, PersonalHomeActivity.class);
                        personalIntent.putExtra("PARAM_USER_NAME", vUsersEntity.getUserName());
                        mContext.startActivity(personalIntent);
                    }
                });
                break;
            case RECOMMEND_ESTATE:
                if (mEstatesEntities == null) {
                    return;
                }
                final EstatesEntity estatesEntity = mEstatesEntities.get(i);
                // The price text comes from the price info object when there is one, otherwise
                // from the entity's own estate price method.
                if (estatesEntity.getPriceInfo() != null) {
                    holder.averagePrice.setText(estatesEntity.getPriceInfo().getPriceComplete(mContext));
                } else {
                    holder.averagePrice.setText(estatesEntity.getEstatePrice(mContext));
                }
                holder.estateArea.setText(estatesEntity.getArea());
                // The name line shows getUserName, while the follow request below passes
                // getEstateName as the followed name.
                holder.estateName.setText(estatesEntity.getUserName());
                // This load call passes no fallback drawable, unlike the avatar loads for the user
                // rows.
                ImageLoaderUtil.load(mContext, estatesEntity.getAvatar(), 60, 60, holder.coverImageName, true);
                if (estatesEntity.isFollow()) {
                    holder.focusBtn.setTag(0);
                    holder.focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    holder.focusBtn.setBackgroundResource(R.drawable.light_button);
                    holder.focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    holder.focusBtn.setTag(1);
                    holder.focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                    holder.focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                    holder.focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }
                holder.focusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int flag = Integer.valueOf(holder.focusBtn.getTag().toString());
                        postFollowData(flag, estatesEntity.getUserID(), estatesEntity.getEstateName(), holder.focusBtn, null, null, estatesEntity);
                    }
                });
                holder.attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent personalIntent = new Intent(mContext, PersonalHomeActivity.class);
                        // Estate rows open the home page by user id rather than by user name.
                        personalIntent.putExtra("PARAM_USER_ID", estatesEntity.getUserID());
                        mContext.startActivity(personalIntent);
                    }
                });
                break;
            case HOT_TOPIC:
                if (mHotTopicEntities == null) {
                    return;
                }
                final HotTopicEntity entity = mHotTopicEntities.get(i);
                // The name and both counts are formatted through string resources that take the
                // value as an argument.
                holder.topicName.setText(mContext.getString(R.string.ma_topic_name, entity.getName()));
                holder.topicMsgCount.setText(mContext.getString(R.string.ma_topic_msg_count, entity.getMsgCount()));
                holder.topicCommentCount.setText(mContext.getString(R.string.ma_topic_comment_count, entity.getCommentCount()));
                holder.hotTopicAttentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TopicHomeActivity.class);
                        intent.putExtra("PARAM_TOPIC_STR", entity.getName());
                        mContext.startActivity(intent);
                    }
                });
                // The topic name is a RadioButton, which handles its own clicks. It needs its own
                // listener so that tapping it opens the same topic page as tapping the row.
                holder.topicName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TopicHomeActivity.class);
                        intent.putExtra("PARAM_TOPIC_STR", entity.getName());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Maps request codes to row kinds: 3 gives analysts, 2 gives V users, 5 gives hot topics.
        // Any other value, such as 4 or 0, falls through to estates.
        if (mRequestType == 3) {
            return RECOMMEND_ANALYST;
        } else if (mRequestType == 2) {
            return RECOMMEND_V_USER;
        } else if (mRequestType == 5) {
            return HOT_TOPIC;
        } else {
            return RECOMMEND_ESTATE;
        }
    }

    /**
     * Codes 2, 3 and 4 show an orange, pink or estate badge. Codes 0 and 1, and any other code,
     * hide the badge with GONE, so it takes no layout space.
     */
    private void setUserType(ImageView imageView, int type) {
        switch (type) {
            case 0:
                imageView.setVisibility(View.GONE);
                break;
            case 1:
                imageView.setVisibility(View.GONE);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 关注/取消关注接口
     */
    public void postFollowData(final int flag, int userId, String userName, final TextView textView, final AnalysersEntity analysersEntity, final VUsersEntity vUsersEntity, final EstatesEntity estatesEntity) {
        // Without a logged-in user, isLogin opens the login screen and nothing is sent.
        if (!isLogin()) return;
        WBMsgRequest wbMsgRequest = new WBMsgRequest();
        // Flag 1 asks to follow and 0 to unfollow, matching the button tags set in onBindData.
        wbMsgRequest.setFollowFlag(flag);
        wbMsgRequest.setFollowUserID(userId);
        wbMsgRequest.setFollowUserName(userName);
        // The response is parsed as a BaseModel with an untyped payload, and only its message is
        // used below.
        new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_USER_FOLLOW).setRequestInfo(wbMsgRequest).setListener(new WrappedRequest.Listener<Object>() {

            @Override
            public void onResponse(BaseModel<Object> baseModel) {
                // The click handlers each pass exactly one non-null entity, so only that entity's
                // follow state changes. Local state changes only after the server answers with
                // success.
                if (analysersEntity != null) {
                    analysersEntity.setFollow(flag == 1);
                }

                if (vUsersEntity != null) {
                    vUsersEntity.setFollow(flag == 1);
                }

                if (estatesEntity != null) {
                    estatesEntity.setFollow(flag == 1);
                }
                // Records an analytics event whose name depends on whether this was a follow or an
                // unfollow.
                if (mContext != null) {
                    if (flag == 1) {
                        UmengUtils.event(mContext, "weibo_home_recommend_follow");
                    } else {
                        UmengUtils.event(mContext, "weibo_home_recommend_unfollow");
                    }
                }
                // Rebinding redraws every row from the entities, so each button's text, colours
                // and tag follow the new follow state.
                MatterFocusMoreAdapter.this.notifyDataSetChanged();
                if (textView != null) {
                    // The tag is also flipped directly, so the next click on this button sends the
                    // opposite action. After a follow (flag 1) the tag becomes 0.
                    textView.setTag(flag == 1 ? 0 : 1);
                }
                ToastUtil.show(mContext, baseModel.getMessage());
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure no entity or tag changes, and the error's message is shown as a
                // toast.
                ToastUtil.show(mContext, volleyError.getMessage());
            }
        }).execute();
    }

    private boolean isLogin() {
        // A null user from DataUtil is treated as logged out.
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Replaces all four lists together, so a kind passed as null is dropped, then redraws the
     * list. The count again comes from the first non-null list, as in getCount.
     */
    public void updateView(List<AnalysersEntity> analysersEntities, List<VUsersEntity> vUsersEntities, List<EstatesEntity> estatesEntities, List<HotTopicEntity> postListEntities) {
        mVUsersEntities = vUsersEntities;
        mEstatesEntities = estatesEntities;
        mAnalysersEntities = analysersEntities;
        mHotTopicEntities = postListEntities;
        notifyDataSetChanged();
    }

    /**
     * One holder type serves all four layouts, and each row fills only the fields its layout has.
     */
    public class ViewHolder {
        RadioButton topicName;
        TextView topicMsgCount, topicCommentCount;
        LinearLayout hotTopicAttentionLayout;

        public ImageView avatarImage;
        public TextView focusBtn;
        public ImageView userType;
        public TextView userName;
        public TextView averagePrice;
        public TextView estateName;
        public TextView estateArea;
        public TextView selfInstruction;
        public TextView userTitle;
        public ImageView coverImageName;
        public RelativeLayout attentionLayout;
    }
}
