/*
 * Turns a list of ItemListEntity feed entries into ListView rows. Each entry becomes either a
 * recommendation row (analysts or V users, estates, or hot topics) or a message row whose layout
 * follows the entry's template type. getView inflates a row once per view type and caches its
 * child views in a ViewHolder stored as the tag. onBindCommonData then sets the header, counters,
 * action buttons and visibility by mRequestType, and onBindData fills the type-specific content.
 * Actions that need a logged-in user first store their arguments in fields, and the receiver
 * registered in the constructor replays them when an "ACTION_REQUEST_TYPE" broadcast names that
 * action. Network callbacks edit mItems in place and refresh through notifyWithListener.
 */
package com.zalmetix.app.adapters.matter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.MatterFocusMoreActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseViewHolder;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.model.matter.AnalysersEntity;
import com.zalmetix.app.model.matter.EstatesEntity;
import com.zalmetix.app.model.matter.HotTopicEntity;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.LiveMsgEntity;
import com.zalmetix.app.model.matter.VUsersEntity;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.model.matter.WBUserEntity;
import com.zalmetix.app.utils.MatterTemplateTypeUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.actionsheet.ActionSheet;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DrawableCenterTextView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Rows are keyed by position into mItems, so any removal or insertion must be followed by a notify
 * call, or ListView will bind stale positions.
 */
public class MatterCommonAdapter extends PagingBaseAdapter<ItemListEntity> {
    /**
     * Recommendation view types are returned by getItemViewType ahead of any template type. They
     * lie above the template types 0 to 12 that cacheView prepares and below the 16 declared by
     * getViewTypeCount.
     */
    public final static int RECOMMEND_ANALYST = 13;
    public final static int RECOMMEND_ESTATE = 14;
    public final static int RECOMMEND_HOT_TOPIC = 15;
    /**
     * Praise-button icons are loaded once in the constructor. drawablePraise marks a praised
     * message and drawable an unpraised one; onBindCommonData and postPraiseData swap between
     * them.
     */
    Drawable drawable = null;
    Drawable drawablePraise = null;
    /**
     * Action codes are sent to LoginActivity as REQUEST_TYPE, and the receiver compares them with
     * RESULT_TYPE to choose which deferred action to run after login. isLogin also uses them to
     * decide when a missing nickname blocks the action.
     */
    public static final int ISSUE_TYPE_COMMENT = 1;
    public static final int ISSUE_TYPE_REPOST = 2;
    public static final int TYPE_PRAISE = 3;
    public static final int TYPE_FOLLOW = 4;
    /**
     * Holds the same object as mActivity. The constructor casts it to BaseActivity, so the adapter
     * can only be built from such an activity.
     */
    private Context mContext;
    private List<ItemListEntity> mItems;
    /**
     * Selects which list this adapter serves. onBindCommonData checks the values 0 to 5 to set the
     * more button, the rank badge, the divider and avatar clicks. postFollowData checks 4 to only
     * show a toast.
     */
    private int mRequestType;
    /**
     * The last intent built by a comment or repost click. It is kept so the receiver can start it
     * once login succeeds, and it is overwritten by each new comment or repost click.
     */
    private Intent intent = null;
    /**
     * Optional. When present, notifyWithListener hands the refresh to it instead of calling
     * notifyDataSetChanged itself.
     */
    private UpdateAdapterListener mUpdateListener;

    /**
     * Callers pass this to refresh the list their own way, for example by reloading a wrapping
     * adapter, whenever the adapter's data changes.
     */
    public interface UpdateAdapterListener {
        public void needNotify();
    }

    /**
     * Scratch holder that onBindData rebuilds for every message row. It only carries the cached
     * views into MatterTemplateTypeUtils.getTemplate.
     */
    private BaseViewHolder baseHolder;
    private BaseActivity mActivity;

    /**
     * The template helper singleton is initialised before any row is bound, and the broadcast
     * receiver is registered right away. The owner therefore has to call
     * unRegisterBroadcastReceiver when it is done with the adapter.
     */
    public MatterCommonAdapter(Context context, int requestType, UpdateAdapterListener listener) {
        mUpdateListener = listener;
        mContext = context;
        mItems = items;
        mRequestType = requestType;
        // Throws ClassCastException at construction if the context is not a BaseActivity. The
        // action sheets later need its fragment manager.
        mActivity = (BaseActivity) context;
        drawablePraise = mContext.getResources().getDrawable(
                R.drawable.matter_approval_praise_icon);
        drawable = mContext.getResources().getDrawable(R.drawable.matter_approval_icon);
        MatterTemplateTypeUtils.getInstance().init(mContext);
        registerBroadcastReceiver();
    }

    /**
     * With a null listener, every notifyWithListener call falls back to
     * super.notifyDataSetChanged.
     */
    public MatterCommonAdapter(Context context, int requestType) {
        this(context, requestType, null);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie in 0 to 15. The highest constant
        // here is RECOMMEND_HOT_TOPIC at 15.
        return 16;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A negative position yields null instead of an index error. Recommendation rows also
        // yield null, so callers of getItem only get message entries back.
        if (position < 0) {
            return null;
        }
        ItemListEntity item = mItems.get(position);
        // Checks the lists in the same order as getItemViewType, so a row that is a recommendation
        // there also returns null here.
        if (item.getAnalysers() != null || item.getVUsers() != null) {
            return null;
        } else if (item.getEstates() != null) {
            return null;
        } else if (item.getHotTopics() != null) {
            return null;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position. After an insert at the top, every row below gets a new
        // id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end reports type 0, the plain message type, instead of reading past
        // mItems.
        if (position >= mItems.size()) {
            return 0;
        }
        // An entry is classed by the first non-null list in this order: analysts or V users, then
        // estates, then hot topics. For example, an entry with both estates and hot topics becomes
        // RECOMMEND_ESTATE. A non-null but empty list still counts and makes the entry a
        // recommendation row.
        ItemListEntity item = mItems.get(position);
        // 分析师列表
        if (item.getAnalysers() != null || item.getVUsers() != null) {
            return RECOMMEND_ANALYST;
        } else if (item.getEstates() != null) {
            return RECOMMEND_ESTATE;
        } else if (item.getHotTopics() != null) {

            return RECOMMEND_HOT_TOPIC;
        } else {
            // Message rows use the entry's own template type. cacheView pre-inflates content only
            // for the values 0 to 12.
            return item.getTemplateType();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type and entity are read again at bind time by onBindCommonData. Here they only
        // choose and size the layout for a newly created row.
        final int itemViewType = getItemViewType(position);
        final ItemListEntity entity = mItems.get(position);
        ViewHolder viewHolder = null;
        // A holder is built only for a new or untagged row. A recycled row keeps its holder and
        // the child views it pre-inflated, since ListView recycles a view only within its own
        // type.
        if (convertView == null || convertView.getTag() == null) {

            viewHolder = new ViewHolder();
            switch (itemViewType) {
                case RECOMMEND_ANALYST:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_matter_common_recommend_analyst_cell, parent, false);
                    viewHolder.matterAnalystLayout = (LinearLayout) convertView
                            .findViewById(R.id.matter_analyst_item_layout);
                    viewHolder.focusMore = (TextView) convertView.findViewById(R.id.focus_more);
                    // The number of analyst child views is fixed here at creation, at most two. A
                    // later entry with more analysts still shows at most as many as were inflated.
                    List<AnalysersEntity> analysers = entity.getAnalysers();
                    if (analysers != null && analysers.size() > 0) {
                        int length = analysers.size();
                        if (length > 2) {
                            length = 2;
                        }
                        viewHolder.view = new View[length];
                        for (int i = 0; i < length; i++) {
                            viewHolder.view[i] = LayoutInflater.from(mContext).inflate(
                                    R.layout.view_matter_analyst_item, viewHolder.matterAnalystLayout, false);
                        }
                    }

                    // If the entry also has V users, this replaces the analyst array, so the size
                    // follows the V users. For example, three analysts and one V user give an
                    // array of length 1.
                    List<VUsersEntity> VUsers = entity.getVUsers();
                    if (VUsers != null && VUsers.size() > 0) {
                        int length = VUsers.size();
                        if (length > 2) {
                            length = 2;
                        }
                        viewHolder.view = new View[length];
                        for (int i = 0; i < length; i++) {
                            viewHolder.view[i] = LayoutInflater.from(mContext).inflate(
                                    R.layout.view_matter_analyst_item, viewHolder.matterAnalystLayout, false);
                        }
                    }
                    break;
                case RECOMMEND_ESTATE:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_matter_common_recommend_estate_cell, parent, false);
                    viewHolder.matterEstateLayout = (LinearLayout) convertView
                            .findViewById(R.id.matter_estate_item_layout);
                    viewHolder.focusMore = (TextView) convertView.findViewById(R.id.focus_more);
                    List<EstatesEntity> estates = entity.getEstates();
                    if (estates != null && estates.size() > 0) {
                        int length = estates.size();
                        if (length > 2) {
                            length = 2;
                        }
                        viewHolder.view = new View[length];
                        for (int i = 0; i < length; i++) {
                            viewHolder.view[i] = LayoutInflater.from(mContext).inflate(
                                    R.layout.view_matter_house_item, viewHolder.matterEstateLayout, false);
                        }
                    }
                    break;
                case RECOMMEND_HOT_TOPIC:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_matter_common_recommend_hot_topic_cell, parent, false);
                    viewHolder.matterHotTopicLayout = (LinearLayout) convertView
                            .findViewById(R.id.matter_hot_topic_item_layout);
                    List<HotTopicEntity> hotTopics = entity.getHotTopics();
                    if (hotTopics != null && hotTopics.size() > 0) {
                        // Hot topics are not capped: one child view is inflated per topic in the
                        // entry that first creates this row.
                        viewHolder.view = new View[hotTopics.size()];
                        for (int i = 0; i < hotTopics.size(); i++) {
                            viewHolder.view[i] = LayoutInflater.from(mContext).inflate(
                                    R.layout.view_matter_hot_topic_item, viewHolder.matterHotTopicLayout, false);
                        }
                    }
                    // Here convertView means the hot topic container, not the row. onBindData
                    // hides it when the bound entry has no topics.
                    viewHolder.convertView = convertView.findViewById(R.id.hot_topic_layout);
                    viewHolder.focusMore = (TextView) convertView.findViewById(R.id.focus_more);
                    break;
                default:
                    // Message rows share one layout. All common views are looked up here, and
                    // cacheView then adds the content view for the template type.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_list_cell,
                            parent, false);

                    viewHolder.matterUserAvatar = (ImageView) convertView.findViewById(R.id.matter_user_avatar);
                    viewHolder.matterUserType = (ImageView) convertView.findViewById(R.id.matter_user_type);
                    viewHolder.matterMoreImage = (RelativeLayout) convertView.findViewById(R.id.matter_more_image);

                    viewHolder.matterUserName = (TextView) convertView.findViewById(R.id.matter_user_name);
                    viewHolder.matterUserTitle = (TextView) convertView.findViewById(R.id.matter_user_title);
                    viewHolder.matterContentType = (TextView) convertView.findViewById(R.id.matter_content_type);
                    viewHolder.matterInDate = (TextView) convertView.findViewById(R.id.matter_in_date);
                    viewHolder.matterCommonCellDivider = convertView.findViewById(R.id.matter_common_cell_divider);
                    viewHolder.matterReposteBtn = (DrawableCenterTextView) convertView
                            .findViewById(R.id.matter_reposte_btn);
                    viewHolder.matterCommentBtn = (DrawableCenterTextView) convertView
                            .findViewById(R.id.matter_comment_btn);
                    viewHolder.matterPraiseBtn = (DrawableCenterTextView) convertView
                            .findViewById(R.id.matter_praise_btn);
                    viewHolder.matterMessContentLayout = (LinearLayout) convertView
                            .findViewById(R.id.matter_mess_content_layout);
                    viewHolder.matterRootMessContentLayout = (LinearLayout) convertView
                            .findViewById(R.id.matter_root_mess_content_layout);
                    viewHolder.matterRootLayout = (LinearLayout) convertView.findViewById(R.id.matter_root_layout);
                    viewHolder.matterForwardTitle = (TextViewFixTouch) convertView
                            .findViewById(R.id.matter_forward_title);
                    viewHolder.matterRankBg = (TextView) convertView.findViewById(R.id.matter_rank_bg);
                    viewHolder.matterContentLayout = (LinearLayout) convertView.findViewById(R.id.matter_content_layout);
                    viewHolder.matterCommonCellTop = (LinearLayout) convertView
                            .findViewById(R.id.view_matter_common_cell_top);
                    viewHolder.matterCommonCellBottom = (LinearLayout) convertView
                            .findViewById(R.id.view_matter_common_cell_bottom);
                    viewHolder.matterCommentCount = (TextView) convertView.findViewById(R.id.matter_comment_count);
                    viewHolder.matterAnonymous = (TextView) convertView.findViewById(R.id.matter_anonymous);
                    viewHolder.repostUserName = (TextView) convertView.findViewById(R.id.repost_user_name);
                    // Must run after matterMessContentLayout is found above, because cacheView
                    // inflates the content views against that parent.
                    cacheView(viewHolder, itemViewType);
                    break;
            }
            // The holder is stored as the tag for every type, which later marks the row as
            // reusable.
            convertView.setTag(viewHolder);
        }

        // Reads the holder from the tag so that new and recycled rows take the same binding path.
        onBindCommonData((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Extends BaseViewHolder. Fields used later, such as images, matterCommonCellView,
     * matterForwardTitle and repostUserName, come from that base class. Each row fills only the
     * fields for its own type, so the others stay null.
     */
    private class ViewHolder extends BaseViewHolder {
        /**
         * Pre-inflated recommendation child views. The bind methods re-add the same View objects
         * to their container on every bind.
         */
        View[] view;
        LinearLayout matterAnalystLayout;
        LinearLayout matterCommonCellTop;
        ImageView matterUserAvatar;
        ImageView matterUserType;
        TextView matterUserName;
        RelativeLayout matterMoreImage;
        TextView matterUserTitle;
        TextView matterContentType;
        TextView matterInDate;
        View matterCommonCellDivider;

        DrawableCenterTextView matterReposteBtn;
        DrawableCenterTextView matterCommentBtn;
        DrawableCenterTextView matterPraiseBtn;
        TextView matterRankBg;
        LinearLayout matterContentLayout;
        LinearLayout matterCommonCellBottom;
        LinearLayout matterEstateLayout;
        LinearLayout matterHotTopicLayout;

        TextView focusMore;
        /**
         * For hot topic rows only, this is the block shown or hidden by whether the entry has
         * topics.
         */
        View convertView;
        TextView matterAnonymous;
    }

    /**
     * For message rows, this binds the header, counters, action listeners and the visibility
     * rules. It then calls onBindData for every row type.
     */
    private void onBindCommonData(ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        final ItemListEntity entity = mItems.get(position);
        // Recommendation rows skip all of this because their holders do not have the message
        // views.
        if (itemViewType != RECOMMEND_ANALYST
                && itemViewType != RECOMMEND_ESTATE
                && itemViewType != RECOMMEND_HOT_TOPIC) {
            MatterTemplateTypeUtils.getInstance().getHeader(mContext, holder.matterCommonCellTop, entity, false);
            // Runs after getHeader, so for request types 0 and 1 any click listener on the avatar
            // and user name is removed.
            if (mRequestType == 1 || mRequestType == 0) {
                holder.matterUserAvatar.setOnClickListener(null);
                holder.matterUserName.setOnClickListener(null);
            }

            // A zero count shows the button's label instead of a number. For example, 0 comments
            // shows the ma_comment string and 5 shows "5". The repost and praise buttons follow
            // the same rule.
            holder.matterCommentBtn.setText(entity.getCommentCount() == 0 ?
                    mContext.getString(R.string.ma_comment) : "" + entity.getCommentCount());
            holder.matterReposteBtn.setText(entity.getRepostCount() == 0 ?
                    mContext.getString(R.string.ma_reposte) : "" + entity.getRepostCount());
            holder.matterPraiseBtn.setText(entity.getPraiseCount() == 0 ?
                    mContext.getString(R.string.ma_praise) : "" + entity.getPraiseCount());
            // With comments present, a live entry (template 11) opens the live detail screen and
            // any other entry opens the message detail, both scrolled to the comments. With no
            // comments, the tap opens the compose screen instead.
            holder.matterCommentBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UmengUtils.event(mContext, "weibo_home_comment");
                    // A live entry without a live message still opens LiveDetailActivity, just
                    // without a PARAM_LIVE_MSG_ID extra.
                    if (entity.getTemplateType() == 11 && entity.getCommentCount() > 0) {
                        intent = new Intent(mContext,
                                LiveDetailActivity.class);
                        intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", true);
                        LiveMsgEntity livemsg = entity.getLiveMsg();
                        if (livemsg != null) {
                            intent.putExtra("PARAM_LIVE_MSG_ID", livemsg.getLiveID());
                        }
                        mContext.startActivity(intent);
                    } else if (entity.getCommentCount() > 0) {
                        intent = new Intent(mContext,
                                MatterDetailsActivity.class);
                        intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", true);
                        intent.putExtra("MESSAGE_ID_KEY", entity.getMsgID());
                        mContext.startActivity(intent);
                    } else {
                        intent = new Intent(mContext,
                                IssueMatterActivity.class);
                        // The issue type tells IssueMatterActivity to compose a comment (22 here)
                        // and not a repost (21 in the repost listener). The whole entity goes in
                        // as an extra.
                        intent.putExtra("PARAM_ISSUE_TYPE", 22);
                        intent.putExtra("PARAM_COMMENT_MSG", entity);
                        // The intent field is set before the login check. So when login is needed,
                        // the receiver can start this same intent after an ISSUE_TYPE_COMMENT
                        // result.
                        if (isLogin(MatterCommonAdapter.ISSUE_TYPE_COMMENT)) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            // A repost always goes to the compose screen. Like a comment, it is stored in the
            // intent field so it can be replayed after login.
            holder.matterReposteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UmengUtils.event(mContext, "weibo_home_repost");
                    intent = new Intent(mContext,
                            IssueMatterActivity.class);
                    intent.putExtra("PARAM_ISSUE_TYPE", 21);
                    intent.putExtra("PARAM_REPOST_MSG", entity);
                    if (isLogin(MatterCommonAdapter.ISSUE_TYPE_REPOST)) {
                        mContext.startActivity(intent);
                    }
                }
            });
            // The button tag records the praise state: 1 means praised and 2 means not praised.
            // postPraiseData reads this tag, not the entity, to decide which way to toggle.
            if (entity.isPraise()) {
                holder.matterPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(
                        drawablePraise, null, null, null);
                holder.matterPraiseBtn.setTag(1);
            } else {
                holder.matterPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(
                        drawable, null, null, null);
                holder.matterPraiseBtn.setTag(2);
            }
            // The message id, position and button are stored in fields before the login check, so
            // the receiver can replay the praise after login.
            holder.matterPraiseBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendBroadcast();
                    UmengUtils.event(mContext, "weibo_home_like");
                    mMsgId = entity.getMsgID();
                    mPosition = position;
                    mMatterPraiseBtn = holder.matterPraiseBtn;
                    if (isLogin(MatterCommonAdapter.TYPE_PRAISE)) {
                        // The button is disabled until postPraiseData gets a response or an error,
                        // so repeated taps cannot send a second toggle meanwhile.
                        holder.matterPraiseBtn.setEnabled(false);
                        postPraiseData(entity.getMsgID(), position, holder.matterPraiseBtn);
                    }
                }
            });
            // Captured at bind time for the more-button listener below. The more button is made
            // visible only for request types 1, 4 and 5 with a logged-in user.
            final LoginUser loginUser = DataUtil.getUser();

            holder.matterMoreImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    sendBroadcast();
                    // The theme is set on the context before an action sheet is built, so the
                    // sheet picks up ActionSheetStyleIOS7.
                    mContext.setTheme(R.style.ActionSheetStyleIOS7);
                    // 他人的非匿名动态且已关注时，可取消关注
                    if (entity.getWBUser().getUserID() != loginUser.getUserID()
                            && !entity.isAnonymous()
                            && entity.getWBUser().isFollow()) {
                        // The three-button sheet adds unfollow. Every other case, including the
                        // user's own or anonymous posts, gets the two-button sheet.
                        showActionSheet(entity, position);
                    } else {
                        showActionFlowSheet(entity, position);
                    }
                }
            });
            // These blocks run in order and later ones override earlier ones. For any request type
            // except 5, the more button is first hidden here.
            if (mRequestType == 5 && loginUser != null) {
                holder.matterMoreImage.setVisibility(View.VISIBLE);
                holder.matterRankBg.setVisibility(View.GONE);
            } else {
                holder.matterMoreImage.setVisibility(View.GONE);
            }
            // For request type 4 with a logged-in user, this turns the more button back on after
            // the line above hid it.
            if (mRequestType == 4 && loginUser != null) {
                holder.matterMoreImage.setVisibility(View.VISIBLE);
            }
            // A ranking list (type 2) shows no more button. It shows the server's rank number on
            // the badge.
            if (mRequestType == 2) {
                holder.matterMoreImage.setVisibility(View.GONE);
                // Only positions 0, 1 and 2 get a visible badge. For example, row 3 hides it even
                // if its rank number is set.
                if (position < 3) {
                    holder.matterRankBg.setVisibility(View.VISIBLE);
                    holder.matterRankBg.setText("" + entity.getRankNumber());
                } else {
                    holder.matterRankBg.setVisibility(View.GONE);
                }
            }
            if (mRequestType == 3) {
                holder.matterMoreImage.setVisibility(View.GONE);
                holder.matterRankBg.setVisibility(View.GONE);
            }
            // DataUtil.getUser() is read again here instead of using loginUser. If no user is
            // logged in, the more button stays hidden as set above.
            if (mRequestType == 1) {
                if (DataUtil.getUser() != null) {
                    holder.matterMoreImage.setVisibility(View.VISIBLE);
                }
                holder.matterRankBg.setVisibility(View.GONE);
                // The divider is hidden on the first row only, so the list does not start with a
                // line.
                if (position != 0) {
                    holder.matterCommonCellDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.matterCommonCellDivider.setVisibility(View.GONE);
                }
            }
            if (mRequestType == 0) {
                holder.matterMoreImage.setVisibility(View.GONE);
                holder.matterRankBg.setVisibility(View.GONE);
                if (position != 0) {
                    holder.matterCommonCellDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.matterCommonCellDivider.setVisibility(View.GONE);
                }
            }
        }
        // Runs for every row type, after the shared binding above.
        onBindData(holder, entity, position, itemViewType);
    }

    /**
     * Pending praise arguments, filled on a praise tap and used by the receiver's TYPE_PRAISE
     * case. mPosition is also overwritten by postFollowData.
     */
    private int mPosition;
    private int mMsgId;
    private DrawableCenterTextView mMatterPraiseBtn;

    /**
     * Button indices follow the order passed to setOtherButtonTitles: 0 toggles favorite, 1
     * deletes (own post) or blocks (others), and 2 unfollows. The cancel button does not reach
     * onOtherButtonClick.
     */
    public void showActionSheet(final ItemListEntity entity, final int position) {
        String deleteOrShield;
        if (DataUtil.getUser().getUserID() == entity.getWBUser().getUserID()) {
            deleteOrShield = mContext.getString(R.string.dialog_delete);
        } else {
            deleteOrShield = mContext.getString(R.string.dialog_shielding);
        }
        String addFavoritesOrDel = entity.isFavorite()
                ? mContext.getString(R.string.ma_cancel_favorite)
                : mContext.getString(R.string.ma_add_favorite);

        // Needs mActivity's fragment manager, which is one reason the constructor requires a
        // BaseActivity.
        ActionSheet.createBuilder(mContext, mActivity.getSupportFragmentManager())
                .setCancelButtonTitle(mContext.getString(R.string.dialog_cancel))
                .setOtherButtonTitles(addFavoritesOrDel, deleteOrShield,
                        mContext.getString(R.string.dialog_cancel_focus))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        if (entity.isFavorite()) {
                            UmengUtils.event(mContext, "weibo_home_unfavorite");
                        }
                        // The URL is picked from the current favorite flag. postFavoriteData flips
                        // that flag only after the server succeeds, so the next sheet shows the
                        // other label.
                        String url = entity.isFavorite()
                                ? HttpConfig.WEIBO_FAVORITE_DELETE
                                : HttpConfig.WEIBO_FAVORITE;
                        postFavoriteData(entity.getMsgID(), url, position);
                        break;
                    case 1:
                        if (DataUtil.getUser().getUserID() == entity.getWBUser().getUserID()) {
                            postData(entity.getMsgID(), HttpConfig.WEIBO_MSG_DELETE, position);
                            UmengUtils.event(mContext, "weibo_home_delete");
                        } else {
                            postData(entity.getMsgID(), HttpConfig.WEIBO_MSG_BLOCK, position);
                            UmengUtils.event(mContext, "weibo_home_block");
                        }
                        break;
                    case 2:
                        UmengUtils.event(mContext, "weibo_home_unfollow");
                        WBUserEntity user = entity.getWBUser();
                        // A follow flag of 0 means unfollow. The null TextView sends
                        // postFollowData down the branch that removes every row by this author,
                        // instead of updating recommendation buttons.
                        postFollowData(0, user.getUserID(), user.getUserName(), null, position);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * The same sheet without the unfollow button and without analytics events. Its indices 0 and 1
     * map exactly as in showActionSheet.
     */
    public void showActionFlowSheet(final ItemListEntity entity, final int position) {
        String deleteOrShield;
        if (DataUtil.getUser().getUserID() == entity.getWBUser().getUserID()) {
            deleteOrShield = mContext.getString(R.string.dialog_delete);
        } else {
            deleteOrShield = mContext.getString(R.string.dialog_shielding);
        }
        String addFavoritesOrDel = entity.isFavorite()
                ? mContext.getString(R.string.ma_cancel_favorite)
                : mContext.getString(R.string.ma_add_favorite);

        // Only two other buttons are set here, so index 2 can never arrive, and anything else
        // falls to default.
        ActionSheet.createBuilder(mContext, mActivity.getSupportFragmentManager())
                .setCancelButtonTitle(mContext.getString(R.string.dialog_cancel))
                .setOtherButtonTitles(addFavoritesOrDel, deleteOrShield)
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        String url = entity.isFavorite()
                                ? HttpConfig.WEIBO_FAVORITE_DELETE
                                : HttpConfig.WEIBO_FAVORITE;
                        postFavoriteData(entity.getMsgID(), url, position);
                        break;
                    case 1:
                        if (DataUtil.getUser().getUserID() == entity.getWBUser().getUserID()) {
                            postData(entity.getMsgID(), HttpConfig.WEIBO_MSG_DELETE, position);
                        } else {
                            postData(entity.getMsgID(), HttpConfig.WEIBO_MSG_BLOCK, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 登陆判断
     *
     * @param requestType
     */
    private boolean isLogin(int requestType) {
        // With no logged-in user, this opens LoginActivity, passes the action code and returns
        // false, so the caller does not act now. The receiver later replays the action.
        LoginUser user = DataUtil.getUser();
        // Every action here requires a logged-in user, whatever its code.
        if (user == null) {
            Intent intent = new Intent(mContext,
                    LoginActivity.class);
            intent.putExtra("REQUEST_TYPE", requestType);
            mContext.startActivity(intent);
            return false;
        } else if (StringUtil.isEmpty(user.getNickName())
                && (requestType == MatterCommonAdapter.TYPE_FOLLOW
                || requestType == MatterCommonAdapter.TYPE_PRAISE)) {
            // A user with an empty nickname is stopped only for follow and praise and is asked to
            // set a name. Comment and repost go through.
            DialogHelper.showSettingUserNameDialog(mContext, "");
            return false;
        }
        return true;
    }

    /**
     * 按条目类型绑定数据
     */
    public void onBindData(ViewHolder holder, final ItemListEntity entity, int position, int itemViewType) {
        // The analyst branch binds analysts and then V users. Each method clears the same
        // container, so if both lists are present, the V users are what remain shown.
        if (itemViewType == RECOMMEND_ANALYST) {
            List<AnalysersEntity> analysers = entity.getAnalysers();
            if (analysers != null && analysers.size() > 0) {
                recommendAnalyst(holder, analysers, position);
            }
            List<VUsersEntity> VUsers = entity.getVUsers();
            if (VUsers != null && VUsers.size() > 0) {
                vUsers(holder, VUsers, position);
            }
        } else if (itemViewType == RECOMMEND_ESTATE) {
            List<EstatesEntity> estates = entity.getEstates();
            if (estates != null && estates.size() > 0) {
                recommendEstate(holder, estates, position);
            }
        } else if (itemViewType == RECOMMEND_HOT_TOPIC) {
            List<HotTopicEntity> hotTopics = entity.getHotTopics();
            if (hotTopics != null && hotTopics.size() > 0) {
                recommendHotTopic(holder, hotTopics);
                holder.convertView.setVisibility(View.VISIBLE);
            } else {
                holder.convertView.setVisibility(View.GONE);
            }
        } else {
            // A fresh BaseViewHolder is built on every bind and handed only the views cacheView
            // prepared. Fields not prepared for this template stay null.
            baseHolder = new BaseViewHolder();
            baseHolder.matterCommonCellView = holder.matterCommonCellView;
            baseHolder.matterCommonDelegateReceiveCellView = holder.matterCommonDelegateReceiveCellView;
            baseHolder.matterCommonEstateEvaluationCellView = holder.matterCommonEstateEvaluationCellView;
            baseHolder.matterCommonEstateSeekCellView = holder.matterCommonEstateSeekCellView;
            baseHolder.matterCommonFocusCell = holder.matterCommonFocusCell;
            baseHolder.matterForwardTitle = holder.matterForwardTitle;
            baseHolder.matterMessContentLayout = holder.matterMessContentLayout;
            baseHolder.images = holder.images;
            baseHolder.matterCommentCount = holder.matterCommentCount;
            baseHolder.matterRootMessContentLayout = holder.matterRootMessContentLayout;
            baseHolder.matterRootLayout = holder.matterRootLayout;
            baseHolder.repostUserName = holder.repostUserName;
            // The template helper fills the message body from the entity into the copied views.
            MatterTemplateTypeUtils.getInstance().getTemplate(baseHolder, entity, mContext);

            // Tapping the content of a live entry (template 11) opens the live detail only if it
            // has a live message. Any other template opens the message detail by message id.
            holder.matterContentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (entity.getTemplateType() == 11) {
                        LiveMsgEntity livemsg = entity.getLiveMsg();
                        if (livemsg != null) {
                            Intent intent = new Intent(mContext,
                                    LiveDetailActivity.class);
                            intent.putExtra("PARAM_LIVE_MSG_ID", livemsg.getLiveID());
                            mContext.startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(mContext,
                                MatterDetailsActivity.class);
                        intent.putExtra("MESSAGE_ID_KEY", entity.getMsgID());
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * The "more" link passes the full analyst list, not just the two shown. The cast to
     * Serializable throws ClassCastException if the list's class does not implement it.
     */
    public void recommendAnalyst(ViewHolder holder, final List<AnalysersEntity> entity, final int position) {
        holder.focusMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, MatterFocusMoreActivity.class);
                intent.putExtra("RECOMMEND_ANALYST_DATA",
                        (Serializable) entity);
                intent.putExtra("RECOMMEND_REQUEST_TYPE", 3);
                intent.putExtra("PAGE_TITLE", "您可能感兴趣的分析师");
                mContext.startActivity(intent);
            }
        });

        // The container is cleared first because the cached child views are re-added each time.
        // Adding a view that still has a parent throws IllegalStateException.
        if (entity != null && entity.size() > 0) {
            holder.matterAnalystLayout.removeAllViews();
            // Stops at the smallest of the list size, two, and the number of cached views. For
            // example, five analysts with a cached array of length 1 show only the first.
            for (int i = 0; i < entity.size() && i <= 1 && i < holder.view.length; i++) {
                final AnalysersEntity item = entity.get(i);
                View view = holder.view[i];
                final ImageView imageView = (ImageView) view.findViewById(R.id.avatar_image);
                final TextView focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                final ImageView userType = (ImageView) view.findViewById(R.id.user_type);
                final TextView userName = (TextView) view.findViewById(R.id.user_name);
                final TextView userTitle = (TextView) view.findViewById(R.id.user_title);
                final TextView selfTitle = (TextView) view.findViewById(R.id.self_instruction);
                RelativeLayout attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);

                ImageLoaderUtil.load(mContext, item.getAvatar(), 60, 60, imageView, R.drawable.default_header, true);
                userName.setText(item.getUserName());
                userTitle.setText(item.getUserTitle());
                selfTitle.setText(item.getSelfInstruction());

                MatterTemplateTypeUtils.getInstance().setUserType(userType, item.getUserType());
                // The tag holds the follow flag for the next tap: 0 when already followed, so the
                // tap unfollows, and 1 otherwise. postFollowData reverses the tag after success.
                if (item.isFollow()) {
                    focusBtn.setTag(0);
                    focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    focusBtn.setBackgroundResource(R.drawable.light_button);
                    focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    focusBtn.setTag(1);
                    focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                    focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                    focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }

                focusBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendBroadcast();
                        // The tag is read at click time, not captured at bind time, so a success
                        // that flipped the tag is reflected on the next tap.
                        postFollowData(Integer.valueOf(focusBtn.getTag().toString()),
                                item.getUserID(), item.getUserName(), focusBtn, position);
                    }
                });
                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent userHome = new Intent(mContext,
                                PersonalHomeActivity.class);
                        userHome.putExtra("PARAM_USER_NAME", item.getUserName());
                        userHome.putExtra("PARAM_USER_ID", item.getUserID());
                        mContext.startActivity(userHome);
                    }
                });
                holder.matterAnalystLayout.addView(view);
            }
        }
    }

    /**
     * Same flow as recommendAnalyst, but for V users. It shows the auth description and uses
     * request type 2 for the "more" screen.
     */
    public void vUsers(ViewHolder holder, final List<VUsersEntity> entity, final int position) {
        holder.focusMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, MatterFocusMoreActivity.class);
                intent.putExtra("RECOMMEND_V_USER_DATA",
                        (Serializable) entity);
                intent.putExtra("RECOMMEND_REQUEST_TYPE", 2);
                intent.putExtra("PAGE_TITLE", "您可能感兴趣的用户");
                mContext.startActivity(intent);
            }
        });

        // The same clear-then-re-add cycle and the same two-item limit as recommendAnalyst.
        if (entity != null && entity.size() > 0) {
            holder.matterAnalystLayout.removeAllViews();
            for (int i = 0; i < entity.size() && i <= 1 && i < holder.view.length; i++) {
                final VUsersEntity item = entity.get(i);
                View view = holder.view[i];
                final ImageView imageView = (ImageView) view.findViewById(R.id.avatar_image);
                final TextView focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                final ImageView userType = (ImageView) view.findViewById(R.id.user_type);
                final TextView userName = (TextView) view.findViewById(R.id.user_name);
                final TextView userTitle = (TextView) view.findViewById(R.id.user_title);
                final TextView authDescription = (TextView) view.findViewById(R.id.self_instruction);
                RelativeLayout attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);

                userName.setText(item.getUserName());
                userTitle.setText(item.getUserTitle());
                authDescription.setText(item.getAuthDescription());

                MatterTemplateTypeUtils.getInstance().setUserType(userType, item.getUserType());
                ImageLoaderUtil.load(mContext, item.getAvatar(), 60, 60, imageView, R.drawable.default_header, true);
                if (item.isFollow()) {
                    focusBtn.setTag(0);
                    focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    focusBtn.setBackgroundResource(R.drawable.light_button);
                    focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    focusBtn.setTag(1);
                    focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                    focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                    focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }
                focusBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendBroadcast();
                        postFollowData(Integer.valueOf(focusBtn.getTag().toString()),
                                item.getUserID(), item.getUserName(), focusBtn, position);
                    }
                });
                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent userHome = new Intent(mContext,
                                PersonalHomeActivity.class);
                        userHome.putExtra("PARAM_USER_NAME", item.getUserName());
                        userHome.putExtra("PARAM_USER_ID", item.getUserID());
                        mContext.startActivity(userHome);
                    }
                });
                holder.matterAnalystLayout.addView(view);
            }
        }
    }

    /**
     * Estate rows show a price, area and name, and follow the estate by its user id under the
     * estate name. Tapping a row opens the personal home page with only the user id.
     */
    public void recommendEstate(ViewHolder holder, final List<EstatesEntity> entity, final int position) {
        holder.focusMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, MatterFocusMoreActivity.class);
                intent.putExtra("RECOMMEND_ESTATE_DATA",
                        (Serializable) entity);
                intent.putExtra("RECOMMEND_REQUEST_TYPE", 4);
                intent.putExtra("PAGE_TITLE", "您可能感兴趣的楼盘");
                mContext.startActivity(intent);
            }
        });
        if (entity != null && entity.size() > 0) {
            holder.matterEstateLayout.removeAllViews();
            // The null check covers rows whose estate list was empty when the row was created, so
            // no views were cached.
            for (int i = 0; holder.view != null && i < entity.size() && i < holder.view.length; i++) {
                // Exits the method once index 2 is reached, so at most two estates are added, even
                // when more views are cached.
                if (i > 1) {
                    return;
                }
                final EstatesEntity item = entity.get(i);
                View view = holder.view[i];
                final ImageView imageView = (ImageView) view.findViewById(R.id.cover_image_name);
                final TextView focusBtn = (TextView) view.findViewById(R.id.focus_btn);
                TextView averagePrice = (TextView) view.findViewById(R.id.average_price);
                TextView estateArea = (TextView) view.findViewById(R.id.estate_area);
                TextView estateName = (TextView) view.findViewById(R.id.estate_name);
                RelativeLayout attentionLayout = (RelativeLayout) view.findViewById(R.id.attentionLayout);
                // The full price text from priceInfo is preferred, and the entity's own price
                // string is the fallback.
                if (item.getPriceInfo() != null) {
                    averagePrice.setText(item.getPriceInfo().getPriceComplete(mContext));
                } else {
                    averagePrice.setText(item.getEstatePrice(mContext));
                }
                estateArea.setText(item.getArea());
                estateName.setText(item.getUserName());
                ImageLoaderUtil.load(mContext, item.getCoverImageName(), 60, 60, imageView, true);

                if (item.isFollow()) {
                    focusBtn.setTag(0);
                    focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    focusBtn.setBackgroundResource(R.drawable.light_button);
                    focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    focusBtn.setTag(1);
                    focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                    focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                    focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }
                focusBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendBroadcast();
                        postFollowData(Integer.valueOf(focusBtn.getTag().toString()),
                                item.getUserID(), item.getEstateName(), focusBtn, position);
                    }
                });
                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent userHome = new Intent(mContext,
                                PersonalHomeActivity.class);
                        userHome.putExtra("PARAM_USER_ID", item.getUserID());
                        mContext.startActivity(userHome);
                    }
                });
                holder.matterEstateLayout.addView(view);
            }
        }
    }

    /**
     * Hot topics are limited only by the number of cached views. For example, a row created with
     * three topics later bound to five shows three.
     */
    public void recommendHotTopic(ViewHolder holder, final List<HotTopicEntity> entity) {
        holder.focusMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, MatterFocusMoreActivity.class);
                intent.putExtra("RECOMMEND_ESTATE_DATA",
                        (Serializable) entity);
                intent.putExtra("RECOMMEND_REQUEST_TYPE", 5);
                intent.putExtra("PAGE_TITLE", mContext.getString(R.string.ma_hot_topic));
                mContext.startActivity(intent);
            }
        });

        if (entity != null && entity.size() > 0) {
            // Returns before clearing the container when the row was created without topics, so
            // nothing is shown for it.
            if (holder.view == null) {
                return;
            }
            holder.matterHotTopicLayout.removeAllViews();
            // No two-item cap here, unlike the other recommendation types.
            for (int i = 0; i < entity.size() && i < holder.view.length; i++) {
                final HotTopicEntity item = entity.get(i);
                View view = holder.view[i];
                final RadioButton topicName = (RadioButton) view.findViewById(R.id.topic_name);
                final TextView hotTopicMsgCount = (TextView) view.findViewById(R.id.hot_topic_msg_count);
                final TextView hotTopicCommentCount = (TextView) view.findViewById(R.id.hot_topic_comment_count);
                LinearLayout hotTopicLayout = (LinearLayout) view.findViewById(R.id.attentionLayout);
                topicName.setText(mContext.getString(
                        R.string.ma_topic_name, item.getName()));
                hotTopicMsgCount.setText(mContext.getString(
                        R.string.ma_topic_msg_count, item.getMsgCount()));
                hotTopicCommentCount.setText(mContext.getString(
                        R.string.ma_topic_comment_count, item.getCommentCount()));
                // The whole item and the topic name both open the topic home page for the topic's
                // name.
                hotTopicLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent topicIntent = new Intent(mContext,
                                TopicHomeActivity.class);
                        topicIntent.putExtra("PARAM_TOPIC_STR", item.getName());
                        mContext.startActivity(topicIntent);
                    }
                });
                topicName.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent topicIntent = new Intent(mContext,
                                TopicHomeActivity.class);
                        topicIntent.putExtra("PARAM_TOPIC_STR", item.getName());
                        mContext.startActivity(topicIntent);
                    }
                });
                holder.matterHotTopicLayout.addView(view);
            }
        }
    }

    /**
     * Replaces the list reference, not its contents. It calls notifyDataSetChanged even when a
     * listener handled the refresh, so the adapter itself is always told.
     */
    public void updateView(List<ItemListEntity> items) {
        mItems = items;
        notifyWithListener();
        // Runs after notifyWithListener, so with a listener set both the listener and the
        // adapter's observers are notified.
        this.notifyDataSetChanged();
    }

    /**
     * Deletes or blocks one message by id at the given URL. On success it removes the row at the
     * position captured when the sheet opened.
     */
    public void postData(int id, String url, final int position) {
        WBMsgRequest request = new WBMsgRequest();
        request.setMsgID(id);
        new WrappedRequest.Builder<Object>(mContext,
                new TypeReference<BaseModel<Object>>() {
                }, url)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> b) {
                        UmengUtils.event(mContext, "weibo_home_delete");
                        ToastUtil.show(mContext, b.getMessage());
                        // Removes by position, so the list must not have shifted between opening
                        // the sheet and the response.
                        mItems.remove(position);
                        notifyWithListener();
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mContext, error.getMessage());
                    }
                }).execute();
    }

    /**
     * Pending follow arguments, stored by postFollowData before its login check so the receiver
     * can replay the same follow.
     */
    private int mFollowFlag;
    private int mFollowUserID;
    private TextView mTextView;
    private String mFollowUserName;

    /**
     * A followFlag of 1 follows and 0 unfollows. The textView says whether the call came from a
     * recommendation button (non-null) or from the unfollow menu (null), and that picks the
     * success branch.
     */
    public void postFollowData(int followFlag, final int followUserID, String followUserName,
            final TextView textView, final int position) {
        // Stored even when the login check below fails, because the receiver's TYPE_FOLLOW case
        // reads exactly these fields.
        mFollowFlag = followFlag;
        mFollowUserID = followUserID;
        mFollowUserName = followUserName;
        mTextView = textView;
        mPosition = position;
        // Returns before any request when login or a nickname is still needed. The action is then
        // only replayed through the receiver.
        if (!isLogin(MatterCommonAdapter.TYPE_FOLLOW)) {
            return;
        }
        WBMsgRequest request = new WBMsgRequest();
        request.setFollowFlag(followFlag);
        request.setFollowUserID(followUserID);
        request.setFollowUserName(followUserName);
        new WrappedRequest.Builder<Object>(mContext,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.WEIBO_USER_FOLLOW)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> b) {
                        // The list with request type 4 only shows the server message and changes
                        // no local state.
                        if (mRequestType == 4) {
                            ToastUtil.show(mContext, b.getMessage());
                        } else {
                            ItemListEntity entity = mItems.get(position);
                            // Every V user, estate and analyst in the row at this position whose
                            // user id matches gets the new follow state. For example, a follow
                            // with flag 1 sets isFollow true on each match.
                            if (textView != null) {
                                List<VUsersEntity> VUsers = entity.getVUsers();
                                List<EstatesEntity> estates = entity.getEstates();
                                List<AnalysersEntity> analysers = entity.getAnalysers();
                                if (VUsers != null && VUsers.size() > 0) {
                                    for (VUsersEntity vUsers : VUsers) {
                                        if (vUsers.getUserID() == followUserID) {
                                            vUsers.setFollow(followFlag == 1 ? true : false);
                                        }
                                    }
                                }
                                if (estates != null && estates.size() > 0) {
                                    for (EstatesEntity estatesEntity : estates) {
                                        if (estatesEntity.getUserID() == followUserID) {
                                            estatesEntity.setFollow(followFlag == 1 ? true : false);
                                        }
                                    }
                                }
                                if (analysers != null && analysers.size() > 0) {
                                    for (AnalysersEntity analys : analysers) {
                                        if (analys.getUserID() == followUserID) {
                                            analys.setFollow(followFlag == 1 ? true : false);
                                        }
                                    }
                                }
                                // A follow (flag 1) sets the tag to 0, so the next tap unfollows,
                                // and an unfollow sets it to 1. The refresh then redraws the
                                // button from isFollow.
                                textView.setTag(followFlag == 1 ? 0 : 1);
                                notifyWithListener();
                            } else {
                                // Removes every row whose author has the same user id as the row
                                // at this position, for example all posts of the user just
                                // unfollowed.
                                for (int i = 0; i < mItems.size(); i++) {
                                    ItemListEntity items = mItems.get(i);
                                    if (items != null && entity != null && items.getWBUser() != null
                                            && entity.getWBUser() != null
                                            && items.getWBUser().getUserID() == (entity.getWBUser()
                                            .getUserID())) {
                                        MatterCommonAdapter.this.mItems.remove(i);
                                        // Steps back after a removal so the element that shifted
                                        // into index i is checked too, and consecutive posts by
                                        // the same author are not skipped.
                                        i--;
                                        notifyWithListener();
                                    }
                                }
                            }
                            ToastUtil.show(mContext, b.getMessage());
                        }
                    }

                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mContext, error.getMessage());
                    }
                }).execute();
    }

    /**
     * Toggles praise on one message. The new state is taken from the button tag, not from the
     * server response, and the button is enabled again whatever the outcome.
     */
    public void postPraiseData(final int id, final int position, final DrawableCenterTextView praiseButton) {

        WBMsgRequest request = new WBMsgRequest();
        request.setMsgID(id);
        new WrappedRequest.Builder<Object>(mContext,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.WEIBO_MSG_PRAISE)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> b) {

                        ItemListEntity entity = mItems.get(position);
                        // Tag 1 means the message was praised, so this request removed the praise.
                        // For example, a count of 3 with tag 1 becomes tag 2, a count of 2 and the
                        // plain icon.
                        int isPraise = Integer.valueOf(
                                praiseButton.getTag().toString());
                        // Count and flag are changed on the entity in mItems, so the next bind of
                        // this row shows the same state.
                        if (isPraise == 1) {
                            praiseButton.setTag(2);
                            entity.setPraiseCount(entity.getPraiseCount() - 1);
                            entity.setPraise(false);
                        } else {
                            praiseButton.setTag(1);
                            entity.setPraiseCount(entity.getPraiseCount() + 1);
                            entity.setPraise(true);
                        }
                        if (entity.isPraise()) {
                            praiseButton
                                    .setCompoundDrawablesWithIntrinsicBounds(drawablePraise, null, null, null);
                        } else {
                            praiseButton
                                    .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }
                        praiseButton.setText("" + entity.getPraiseCount());
                        // This second setText decides the final text: a count of 0 shows the
                        // praise label instead of "0".
                        praiseButton.setText(entity.getPraiseCount() == 0 ?
                                mContext.getString(R.string.ma_praise) : "" + entity.getPraiseCount());
                        // Re-enabled here and in the error listener, matching the disable done in
                        // the praise click.
                        praiseButton.setEnabled(true);
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the tag, count and icon are left unchanged, and only the
                        // button is released.
                        praiseButton.setEnabled(true);
                        ToastUtil.show(mContext, error.getMessage());
                    }
                })
                .execute("postPraiseData");
    }

    /**
     * Adds or removes a favorite depending on the URL given, then flips the entity's flag on
     * success. The sheet labels are computed when the sheet opens, so no rebind is needed.
     */
    public void postFavoriteData(int id, String url, final int position) {
        WBMsgRequest request = new WBMsgRequest();
        request.setMsgID(id);
        new WrappedRequest.Builder<Object>(mContext,
                new TypeReference<BaseModel<Object>>() {
                }, url)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> b) {
                        UmengUtils.event(mContext, "weibo_home_add_to_favor");
                        ToastUtil.show(mContext, b.getMessage());
                        ItemListEntity entity = mItems.get(position);
                        // Flips the flag instead of setting it from the URL, so it assumes the
                        // request matched the flag the sheet read.
                        entity.setFavorite(!entity.isFavorite());
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mContext, error.getMessage());
                    }
                })
                .execute("postFavoriteData");
    }

    /**
     * Pre-inflates the content view for a message template type once per row, against
     * matterMessContentLayout. Types 0, 4, 5 and 11 also get nine image containers, and type 1
     * gets one.
     */
    private void cacheView(ViewHolder holder, int type) {
        if (holder == null) {
            return;
        }
        // Types outside 0 to 12 get no content view, so the matching BaseViewHolder fields stay
        // null when getTemplate runs.
        switch (type) {
            case 0:
                // 普通消息
                cacheImageView(holder, 9);
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
                break;
            case 1:
                // 评论
                cacheImageView(holder, 1);
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            case 2:
                // 转发
            case 3:
                // 职员
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
                break;
            case 4:
                // 关注用户
                holder.matterCommonEstateEvaluationCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_estate_evaluation_cell, holder.matterMessContentLayout, false);
                cacheImageView(holder, 9);
                break;
            case 5:
                // 楼盘
                holder.matterCommonEstateEvaluationCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_estate_evaluation_cell, holder.matterMessContentLayout, false);
                cacheImageView(holder, 9);
                break;
            case 6:
                // 投票
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
                break;
            case 7:
                // 委托
                holder.matterCommonDelegateReceiveCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_delegate_receive_cell,
                        holder.matterMessContentLayout, false);
                break;
            case 8:
                // 找房
                holder.matterCommonEstateSeekCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_estate_seek_cell,
                        holder.matterMessContentLayout, false);
                break;
            case 9:
                // 关注用户楼盘
                holder.matterCommonFocusCell = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_focus_cell,
                        holder.matterMessContentLayout, false);
                break;
            case 10:
                // 视频
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
                break;
            case 11:
                // 直播
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
                cacheImageView(holder, 9);
                break;
            case 12:
                // 房答
                holder.matterCommonCellView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates size image containers with no parent. Index i - 1 maps 1 to size onto 0 to size -
     * 1, and any earlier images array on the holder is replaced.
     */
    public void cacheImageView(ViewHolder holder, int size) {
        holder.images = new LinearLayout[size];
        // For example, a size of 9 fills images[0] through images[8].
        for (int i = 1; i <= size; i++) {
            holder.images[i - 1] = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.view_matter_common_cell_imageview, null, false);
        }
    }

    /**
     * Listens only for "ACTION_REQUEST_TYPE", which the receiver below handles.
     */
    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REQUEST_TYPE");
        // Android 13 and later accept the receiver flag, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Must be called once by the owner. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, for example when it is called twice.
     */
    public void unRegisterBroadcastReceiver() {
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Replays the action that was waiting for login, using the fields saved when it was first
     * tried. The field initialiser runs before the constructor body, so the receiver exists when
     * it is registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_REQUEST_TYPE")) {
                // A missing RESULT_TYPE gives 0, which matches no case, so nothing is replayed.
                int resultType = intent.getIntExtra("RESULT_TYPE", 0);
                switch (resultType) {
                    case MatterCommonAdapter.ISSUE_TYPE_COMMENT:
                    case MatterCommonAdapter.ISSUE_TYPE_REPOST:
                        // Comment and repost share the stored intent, so only the most recent
                        // comment or repost tap is replayed.
                        if (MatterCommonAdapter.this.intent != null) {
                            mContext.startActivity(MatterCommonAdapter.this.intent);
                        }
                        break;
                    case MatterCommonAdapter.TYPE_PRAISE:
                        // Uses the message id, position and button saved by the last praise tap.
                        // That button is never disabled on this path.
                        postPraiseData(mMsgId, mPosition, mMatterPraiseBtn);
                        break;
                    case MatterCommonAdapter.TYPE_FOLLOW:
                        postFollowData(mFollowFlag, mFollowUserID, mFollowUserName, mTextView, mPosition);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 在列表顶部插入一条消息
     * 
     * @param item
     */
    public void updateView(ItemListEntity item) {
        // A null item inserts nothing, but notifyDataSetChanged still runs.
        if (item != null) {
            mItems.add(0, item);
            notifyWithListener();
        }
        // Called even after notifyWithListener, so the adapter's own observers are notified in
        // every case.
        notifyDataSetChanged();
    }

    /**
     * 发送关注的广播
     */
    private void sendBroadcast() {
        // The action string differs from the one this adapter's receiver listens for, so the
        // broadcast does not trigger a replay here. It runs before praise, follow and more-button
        // taps.
        Intent intent = new Intent("ACTION_MATTER_NAME");
        intent.putExtra("RESULT_TYPE", TYPE_FOLLOW);
        mContext.sendBroadcast(intent);
    }

    /**
     * 有监听时交由监听刷新，否则直接刷新
     */
    private void notifyWithListener() {
        // When a listener is set, the adapter does not notify its own observers here. Callers that
        // need that, such as the updateView methods, call notifyDataSetChanged themselves.
        if (mUpdateListener != null) {
            mUpdateListener.needNotify();
        } else {
            super.notifyDataSetChanged();
        }
    }
}
