/*
 * Renders feed messages into recycled list rows. One of thirteen template renderers fills a shared
 * cell layout from the message's payload, then attaches it either to the row's main content area
 * or, for a forwarded message, to the nested area that holds the original. getTemplate sets the
 * text line limits and dispatches on the item's template type; among the renderers, only normalMsg
 * then calls getRootTemplate, which reruns a renderer in forward mode for the root message. The
 * class is used as one shared instance, so line limits, cell sizes, image options and the last
 * context given to getTemplateType are seen by every caller. It also binds row headers and sends
 * follow or unfollow requests after a login check.
 */
package com.zalmetix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.base.BaseViewHolder;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.model.matter.BatchFollowMsgEntity;
import com.zalmetix.app.model.matter.CarSubscribeMsgEntity;
import com.zalmetix.app.model.matter.CouponsMsgEntity;
import com.zalmetix.app.model.matter.DelegatePublishMsgEntity;
import com.zalmetix.app.model.matter.DelegateReceiveMsgEntity;
import com.zalmetix.app.model.matter.DelegateSendMsgEntity;
import com.zalmetix.app.model.matter.EstatesEntity;
import com.zalmetix.app.model.matter.EvaluatePublishMsgEntity;
import com.zalmetix.app.model.matter.EvaluateReceiveMsgEntity;
import com.zalmetix.app.model.matter.EvaluateSendMsgEntity;
import com.zalmetix.app.model.matter.FollowEstateMsgEntity;
import com.zalmetix.app.model.matter.ImgsWithSizeEntity;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.LiveMsgEntity;
import com.zalmetix.app.model.matter.NormalMsgEntity;
import com.zalmetix.app.model.matter.RecommendEstateEntity;
import com.zalmetix.app.model.matter.UserRelatedMsgEntity;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.model.matter.WBUserEntity;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.ImageUrlFormatter;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wefika.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The template type constants below are matched by both getTemplateType and getRootTemplate. A
 * type value that matches none of them falls through both switches, and no cell is built for that
 * row.
 */
public class MatterLivesUtils {

    //                <item id="0">常规消息展示模板</item>
    public final static int NORMAL_MSG_TEMPLATE_TYPE = 0;
    //                <item id="1">优惠卡券消息展示模板</item>
    public final static int COUPONS_MSG_TEMPLATE_TYPE = 1;
    //                <item id="2">选车咨询消息展示模板</item>
    public final static int CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE = 2;
    //                <item id="3">房评消息展示模板-发布房评</item>
    public final static int EVALUATE_SEND_MSG_TEMPLATE_TYPE = 3;
    //                <item id="4">房评消息展示模板-房评回复</item>
    public final static int EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE = 4;
    //                <item id="5">房评消息展示模板-转发的分析师房评</item>
    public final static int EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE = 5;
    //                <item id="6">委托发布消息展示模板</item>
    public final static int DELEGATE_SEND_MSG_TEMPLATE_TYPE = 6;
    //                <item id="7">委托回复消息展示模板</item>
    public final static int DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE = 7;
    //                <item id="8">选房咨询消息展示模板</item>
    public final static int ESTATE_SEEK_TEMPLATE_TYPE = 8;
    //                <item id="9">关注楼盘消息展示模板</item>
    public final static int FOLLOW_ESTATE_MSG_TEMPLATE_TYPE = 9;
    //                <item id="10">关注人消息展示模板</item>
    public final static int USER_RELATED_MSG_TEMPLATE_TYPE = 10;
    //                <item id="11">直播消息展示模板</item>
    public final static int LIVE_MSG_TEMPLATE_TYPE = 11;
    //                <item id="12">批量关注消息展示模板</item>
    public final static int BATCH_FOLLOW_MSG_TEMPLATE_TYPE = 12;
    /**
     * Display options for the single-image loader in setImageView. They are built only in
     * initValue, so setImageView passes whatever this field holds, which is null if initValue has
     * never run on this instance.
     */
    DisplayImageOptions options;

    /**
     * Created on the first getInstance call and never reset, so every caller shares its sizes,
     * limits and context.
     */
    private static MatterLivesUtils instance;

    /**
     * Captured by getTemplateType on each render and then read by every inflater, string lookup,
     * click listener, image load, postFollowData and isLogin. A click handled after a later render
     * starts its activity from whichever context that later render passed in.
     */
    private Context mContext;
    /**
     * Content line limit. The initial 3 is replaced on every getTemplate call, with 7 for the
     * compact overload and Integer.MAX_VALUE for the other. Because the instance is shared, the
     * most recent call decides the limit for the next render.
     */
    private int MAX_LINES = 3;
    /**
     * Title line limit, set together with MAX_LINES. setTitleTextViewLines treats exactly 1 as
     * single-line mode and any other value as wrapping up to this many lines.
     */
    private int TITLE_MAX_LINES = 1;
    /**
     * Params for square grid cells and for a lone image. Both are rebuilt by init or initValue and
     * reused across rows, so one of those methods must run before setImages uses them.
     */
    private FlowLayout.LayoutParams layoutParams,firstFayoutParams;
    /**
     * The pixel sizes feed FlowLayout params and view sizing. The Dp copies are the sizes passed
     * to ImageLoaderUtil and ImageUrlFormatter when requesting bitmaps.
     */
    private int firstItemWidths, firstItemHeights, itemWidths, itemHeights, firstItemWidthsDp, firstItemHeightsDp, itemWidthsDp, itemHeightsDp;


    /**
     * Sizes cells from the screen width minus a 14 dp margin. Grid cells are square thirds of that
     * width, and the single-image cell is 4 px wider with half that height. Example: if
     * sScreenWidth is 1080 and 14 dp converts to 42 px, itemWH is 1038, grid cells are 346 x 346
     * and the single cell is 1042 x 521. Unlike initValue, this method does not build the display
     * options.
     */
    public void init(Context context) {
        int itemWH = ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(14, context);
        itemWidths = itemHeights = itemWH / 3;
        firstItemWidths = itemWH + 4;
        firstItemHeights = firstItemWidths / 2;

        layoutParams = new FlowLayout.LayoutParams(itemWidths, itemHeights);
        firstFayoutParams = new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights);

        itemWidthsDp = ScreenUtil.getDpByPx(itemWidths, context);
        itemHeightsDp = ScreenUtil.getDpByPx(itemHeights, context);

        firstItemWidthsDp = ScreenUtil.getDpByPx(firstItemWidths, context);
        firstItemHeightsDp = ScreenUtil.getDpByPx(firstItemHeights, context);

    }

    /**
     * Sizes cells from a width supplied by the caller instead of the screen. Grid cells are square
     * thirds of width, and the single-image cell is capped at width - 4 and fixed at 240 px tall.
     * Example: a width of 900 gives 300 x 300 grid cells and an 896 px cap. The single-image
     * params start with width 0; setImageView gives the cell new params once its load completes,
     * fails or is cancelled.
     */
    public void initValue(Context context,int width){
        int itemWH = width;
        itemWidths = itemHeights = itemWH / 3;
        firstItemWidths = width- 4;
        firstItemHeights = 240;
        layoutParams = new FlowLayout.LayoutParams(itemWidths, itemHeights);
        firstFayoutParams = new FlowLayout.LayoutParams(0, firstItemHeights);
        itemWidthsDp = ScreenUtil.getDpByPx(itemWidths, context);
        itemHeightsDp = ScreenUtil.getDpByPx(itemHeights, context);

        firstItemWidthsDp = ScreenUtil.getDpByPx(firstItemWidths, context);
        firstItemHeightsDp = ScreenUtil.getDpByPx(firstItemHeights, context);

        // Options for the single-image path: exact scaling to the requested size, RGB_565 bitmaps
        // (2 bytes per pixel instead of 4 for ARGB_8888), and caching in memory and on disk.
        // Resource id 0 is passed for the loading, failure and empty-URI images.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(0)
                .showImageOnFail(0)
                .showImageForEmptyUri(0)
                .build();
    }

    /**
     * Renders with no line limit on either title or content. These limits stay in effect for later
     * renders until another getTemplate call sets them again.
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity itemListEntitiy, Context context,boolean withRoot) {
        MAX_LINES = Integer.MAX_VALUE;
        TITLE_MAX_LINES = Integer.MAX_VALUE;
        getTemplateType(holder, itemListEntitiy, context, itemListEntitiy.getExternalUrl());
    }

    /**
     * Compact variant for list rows: content is capped at 7 lines and the title is single-line.
     * Like the other overload, it passes the item's own external URL as the more-detail target.
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity itemListEntitiy, Context context) {
        MAX_LINES = 7;
        TITLE_MAX_LINES = 1;
        getTemplateType(holder, itemListEntitiy, context, itemListEntitiy.getExternalUrl());
    }

    /**
     * Shared entry point for both overloads. It ignores a null holder or item, records the
     * context, and dispatches on the item's template type with isForward false, so each renderer
     * reads the item's own payload rather than the root's.
     */
    public void getTemplateType(BaseViewHolder holder, ItemListEntity itemListEntitiy, Context context, String externalUrl) {
        if (holder == null || itemListEntitiy == null) return;
        // Must be set before any renderer runs, because the renderers, spans and listeners read
        // mContext rather than the context parameter.
        mContext = context;
        switch (itemListEntitiy.getTemplateType()) {
            case NORMAL_MSG_TEMPLATE_TYPE:
                normalMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case COUPONS_MSG_TEMPLATE_TYPE:
                couponsMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:
                carSubscribeMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case EVALUATE_SEND_MSG_TEMPLATE_TYPE:
                evaluateSendMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:
                evaluateReceiveMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:
                evaluateReceiveAnalystMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case DELEGATE_SEND_MSG_TEMPLATE_TYPE:
                delegateSendMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:
                delegateReceiveMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case ESTATE_SEEK_TEMPLATE_TYPE:
                estateSeek(holder, itemListEntitiy, false, externalUrl);
                break;
            case LIVE_MSG_TEMPLATE_TYPE:
                liveMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:
                followEstateMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case USER_RELATED_MSG_TEMPLATE_TYPE:
                userRelatedMsg(holder, itemListEntitiy, false, externalUrl);
                break;
            case BATCH_FOLLOW_MSG_TEMPLATE_TYPE:
                batchFollowMsg(holder,itemListEntitiy,false,externalUrl);
                break;
        }

    }

    /**
     * Renders a batch-follow message in the common cell. The content text gets a clickable span
     * for each listed user's name. Each listed user whose type is 4 becomes a row with area,
     * average price, name, cover image, a follow toggle and a tap target that opens that user's
     * page. In forward mode the payload comes from the root message, which must then be non-null.
     */
    private void batchFollowMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        BatchFollowMsgEntity batchFollowMsg = itemListEntitiy.getBatchFollowMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        if (isForward) {
            batchFollowMsg = rootMsg.getBatchFollowMsg();
        }
        // Container visibility is switched for forward or normal mode before the null check. A
        // message with no batch payload therefore still gets its containers switched, but nothing
        // new is rendered into them.
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (batchFollowMsg == null) return;
        // Both content areas are emptied first. The holder's cached cell may still be attached
        // from the previous bind, and adding a view that already has a parent throws, so this
        // detach must come before addMessageView.
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        // Prefers the holder's pre-inflated common cell. A fresh cell is inflated, unattached
        // because attachToRoot is false, only when the holder has none.
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        LinearLayout matter_estate_item_layout = (LinearLayout) matterCommonCellView.findViewById(R.id.matter_estate_item_layout);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
        // The common cell serves many templates, so sections this template does not use are hidden
        // explicitly. Otherwise a recycled cell would keep the car time, image grid or live time
        // of its previous message.
        carTimeLayout.setVisibility(View.GONE);
        matterFlowLayout.setVisibility(View.GONE);
        live_time.setVisibility(View.GONE);
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, itemListEntitiy.getTitle(), externalUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        // Long-pressing the title or content opens a text-selection popup. Returning false reports
        // the long press as not consumed.
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });

        // setTitleTextViewLines and setMaxLines read the shared limits left by the last
        // getTemplate call.
        setTitleTextViewLines(title);
        content.setMaxLines(MAX_LINES);

        // The same list is used both to link names in the content text and to build the follow
        // rows below.
        final List<EstatesEntity> userList = batchFollowMsg.getUserList();

        String content1 = batchFollowMsg.getContent();
        if (!StringUtil.isEmpty(content1)) {
            content.setVisibility(View.VISIBLE);
            // getUserInfo links only the names it can find in content1. Names absent from the text
            // stay plain.
            content.setText(getUserInfo(mContext, content, content1, userList));
        } else {
            content.setVisibility(View.GONE);
        }
        if (userList != null && userList.size() > 0) {
            // Old rows are removed before new ones are inflated, so a recycled cell does not stack
            // rows from earlier binds.
            matter_estate_item_layout.removeAllViews();
            for (final EstatesEntity estatesEntity:userList) {
                // Only users with type 4 get a row. In setUserType, the same value gets the
                // estate-approval badge.
                if(estatesEntity.getUserType()!=4)continue;
                View house_item = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_house_item,
                                matter_estate_item_layout, false);
                TextView estate_area = (TextView) house_item.findViewById(R.id.estate_area);
                TextView average_price = (TextView) house_item.findViewById(R.id.average_price);
                TextView estate_name = (TextView) house_item.findViewById(R.id.estate_name);
                house_item.findViewById(R.id.view_matter_house_item_divider);
                final TextView focus_btn = (TextView) house_item.findViewById(R.id.focus_btn);
                ImageView cover_image_name = (ImageView) house_item.findViewById(R.id.cover_image_name);
                RelativeLayout attentionLayout = (RelativeLayout) house_item.findViewById(R.id.attentionLayout);

                content.setMaxLines(MAX_LINES);

                // The tag holds the flag to send on the next tap. A followed user carries 0, so a
                // tap unfollows; an unfollowed user carries 1, so a tap follows. postFollowData
                // rewrites the tag after a successful request, so the following tap sends the
                // opposite flag.
                if (estatesEntity.isFollow()) {
                    focus_btn.setTag(0);
                    focus_btn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                    focus_btn.setBackgroundResource(R.drawable.light_button);
                    focus_btn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    focus_btn.setTag(1);
                    focus_btn.setText(mContext.getString(R.string.ma_item_add_focus));
                    focus_btn.setBackgroundResource(R.drawable.selector_orange_button);
                    focus_btn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                }
                // A new entity is built per row to carry this user's ID, and the user name in the
                // estate-name field, into postFollowData. That method reads those two values for
                // the request and, on success, records the new follow state on this object.
                final FollowEstateMsgEntity followEstateMsgEntity = new FollowEstateMsgEntity();
                followEstateMsgEntity.setUserID(estatesEntity.getUserID());
                followEstateMsgEntity.setEstateName(estatesEntity.getUserName());
                focus_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag was stored as an Integer; its string form is parsed back into
                        // the int flag sent to the server.
                        int followFlag = Integer.valueOf(focus_btn.getTag().toString());
                        postFollowData(followFlag, focus_btn, followEstateMsgEntity);
                    }
                });
                estate_area.setText(estatesEntity.getArea());
                average_price.setText(estatesEntity.getAveragePrice());
                estate_name.setText(estatesEntity.getEstateName());
                // The cover is requested at 60 x 60 through the shared loader.
                ImageLoaderUtil.load(mContext, estatesEntity.getCoverImageName(), 60, 60, cover_image_name, true);

                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user's page is opened by user ID only; no user name extra is passed
                        // from these rows.
                        Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", estatesEntity.getUserID());
                        mContext.startActivity(intent);
                    }
                });
                matter_estate_item_layout.addView(house_item);
            }

        }

        // Puts the finished cell into the root area in forward mode, or into the main area
        // otherwise.
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }

    /**
     * Renders a plain message with text and images. When the payload exists, it fills title,
     * content, in-date, address and images into the common cell. Then, if the message has a root
     * and this is not already the forward pass, it renders the root through getRootTemplate. It
     * does not return early on a missing payload, so a message with no normal payload still gets
     * its root rendered.
     */
    private void normalMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        NormalMsgEntity normalMsgs = itemListEntitiy.getNormalMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        if (isForward) {
            normalMsgs = rootMsg.getNormalMsg();
        }
        // In the forward pass this hides the main area and shows the forwarding message's own text
        // in matterForwardTitle. That is why the root's cell is placed in the root area.
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (normalMsgs != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null)
                holder.matterRootMessContentLayout.removeAllViews();
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_common_cell,
                                holder.matterMessContentLayout, false);
            }
            final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
            final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
            FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
            TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
            LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
            TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
            content.setMaxLines(MAX_LINES);

            carTimeLayout.setVisibility(View.GONE);
            live_time.setVisibility(View.GONE);

            // The null check lets cells whose layout has no in_date view skip this step. When the
            // long date description is empty, the view is hidden.
            TextView inDate = (TextView) matterCommonCellView.findViewById(R.id.in_date);
            if (inDate != null) {
                inDate.setVisibility(StringUtil.isEmpty(itemListEntitiy.getLongInDateDesc()) ? View.GONE : View.VISIBLE);
                inDate.setText(itemListEntitiy.getLongInDateDesc());
            }

            if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
                matterLocationAddress.setVisibility(View.GONE);
            } else {
                matterLocationAddress.setVisibility(View.VISIBLE);
                matterLocationAddress.setText(itemListEntitiy.getShortAddress());
            }
            if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
                // getMessage returns the title unchanged. It is called for its side effect of
                // showing or hiding the repost user name above the root content.
                String title1 = getMessage(isForward, rootMsg, itemListEntitiy.getTitle(), holder);
                title.setVisibility(View.VISIBLE);
                title.setText(getClickableSpan(mContext, title, title1, externalUrl));
            } else {
                title.setVisibility(View.GONE);
            }
            title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                    return false;
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    return false;
                }
            });
            setTitleTextViewLines(title);

            if (!StringUtil.isEmpty(normalMsgs.getContent())) {
                content.setVisibility(View.VISIBLE);
                // Appending the more-detail string lets the listener in getClickableSpan recognise
                // that exact text and open the external URL instead of a user page.
                String content1 = getMessage(isForward, rootMsg, normalMsgs.getContent(), holder);
                if (!StringUtil.isEmpty(externalUrl)) {
                    content1 = content1 + mContext.getString(R.string.more_detail);
                }
                content.setText(getClickableSpan(mContext, content, content1, externalUrl));
            } else {
                content.setVisibility(View.GONE);
            }

            // Inside setImages, the sized image list takes priority whenever it is non-empty, even
            // if the plain list is also filled.
            setImages(matterFlowLayout, normalMsgs.getImgs(), holder, normalMsgs.getImgsWithSize());

            addMessageView(holder, isForward, matterCommonCellView, rootMsg);
        }
        // Runs after the item's own cell is attached. The forward renderer then clears both areas
        // again and re-adds only the root's cell, while viewVisibleOrGone hides the main area.
        // When both passes use the common cell, the cached view is the same object, so the second
        // pass refills it with the root's data.
        if (rootMsg != null && !isForward) {
            getRootTemplate(holder, itemListEntitiy, externalUrl);
        }
    }


    /**
     * Renders a coupon message. It shows an optional title and content, both ending in the
     * more-detail suffix when an external URL is present, and at most one image at the full
     * single-image size. The image cell is the holder's first cached image layout when the holder
     * has an image array, and a freshly inflated one otherwise.
     */
    private void couponsMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        CouponsMsgEntity couponsMsg = itemListEntitiy.getCouponsMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        if (isForward) {
            couponsMsg = rootMsg.getCouponsMsg();
        }
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (couponsMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);

        carTimeLayout.setVisibility(View.GONE);
        live_time.setVisibility(View.GONE);

        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
            String title1 = itemListEntitiy.getTitle();
            // In this template the title also gets the more-detail suffix, so tapping that text in
            // either the title or the content opens the external URL.
            if (!StringUtil.isEmpty(externalUrl)) {
                title1 = title1 + mContext.getString(R.string.more_detail);
            }
            title1 = getMessage(isForward, rootMsg, title1, holder);
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, title1, externalUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);

        if (!StringUtil.isEmpty(couponsMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, couponsMsg.getContent(), holder);
            if (!StringUtil.isEmpty(externalUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getClickableSpan(mContext, content, content1, externalUrl));
        } else {
            content.setVisibility(View.GONE);
        }


        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });

        String images = couponsMsg.getImg();
        if (!StringUtil.isEmpty(images)) {
            matterFlowLayout.setVisibility(View.VISIBLE);
            matterFlowLayout.removeAllViews();
            // This local params object hides the field of the same name. It is sized to the
            // single-image cell computed by init or initValue, which after initValue is width - 4
            // by 240 px.
            final FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights);
            LinearLayout imageview_layout;
            if (holder.images != null) {
                imageview_layout = holder.images[0];
            } else {
                imageview_layout = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_common_cell_imageview,
                                matterFlowLayout, false);
            }
            imageview_layout.setLayoutParams(layoutParams);
            ImageView imageview = (ImageView) imageview_layout.findViewById(R.id.imageview);
            // The single-cell width in dp is passed as both requested dimensions for the coupon
            // image.
            ImageLoaderUtil.load(mContext, images, firstItemWidthsDp, firstItemWidthsDp, imageview, true);
            matterFlowLayout.addView(imageview_layout);
        } else {
            matterFlowLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }

    /**
     * Renders a car-consultation message. It shows a title and content spanned through
     * getSpannable, with the estate name and user ID as link targets, plus the subscription time
     * in its own row when present. The image grid and live time are hidden because this template
     * fills neither.
     */
    private void carSubscribeMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        final CarSubscribeMsgEntity carSubscribeMsgEntity = itemListEntitiy.getCarSubscribeMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        // The payload is chosen up front: the root's in forward mode, the item's own otherwise.
        // rootMsg must be non-null whenever isForward is true.
        CarSubscribeMsgEntity carSubscribeMsg = isForward ? rootMsg.getCarSubscribeMsg() : carSubscribeMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (carSubscribeMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        TextView car_time = (TextView) matterCommonCellView.findViewById(R.id.car_time);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);

        live_time.setVisibility(View.GONE);
        matterFlowLayout.setVisibility(View.GONE);

        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
            String title1 = getMessage(isForward, rootMsg, itemListEntitiy.getTitle(), holder);
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, title1, externalUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);

        if (!StringUtil.isEmpty(carSubscribeMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, carSubscribeMsg.getContent(), holder);
            if (!StringUtil.isEmpty(externalUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, carSubscribeMsg.getEstateName(), carSubscribeMsg.getUserID(), externalUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        String subscribeTime = carSubscribeMsg.getSubscribeTime();
        // The time row is shown only for a non-empty time string, so a recycled cell does not keep
        // an earlier message's time.
        if (!StringUtil.isEmpty(subscribeTime)) {
            carTimeLayout.setVisibility(View.VISIBLE);
            // DateUtil reformats the stored time string to the year-month-day hour:minute pattern
            // given here.
            car_time.setText(DateUtil.formatStandardDateStr(carSubscribeMsg.getSubscribeTime(), "yyyy-MM-dd HH:mm"));
        } else {
            carTimeLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Renders a posted estate review in the common cell, with title and content only; car time,
     * live time and the image grid are all hidden. The content is spanned on the estate name and
     * user ID, so a tap on anything other than the more-detail text opens that user's page.
     */
    private void evaluateSendMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        final EvaluateSendMsgEntity evaluateSendMsgEntity = itemListEntitiy.getEvaluateSendMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        EvaluateSendMsgEntity evaluateSendMsg = isForward ? rootMsg.getEvaluateSendMsg() : evaluateSendMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (evaluateSendMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) {
            holder.matterRootMessContentLayout.removeAllViews();
        }
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        TextView car_time = (TextView) matterCommonCellView.findViewById(R.id.car_time);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);

        carTimeLayout.setVisibility(View.GONE);
        car_time.setVisibility(View.GONE);
        live_time.setVisibility(View.GONE);
        matterFlowLayout.setVisibility(View.GONE);

        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
            title.setVisibility(View.VISIBLE);
            String title1 = getMessage(isForward, rootMsg, itemListEntitiy.getTitle(), holder);
            title.setText(getClickableSpan(mContext, title, title1, externalUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);

        if (!StringUtil.isEmpty(evaluateSendMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, evaluateSendMsg.getContent(), holder);
            if (!StringUtil.isEmpty(externalUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, evaluateSendMsg.getEstateName(), evaluateSendMsg.getUserID(), externalUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Renders a review reply in the estate-evaluation cell. It fills content, subject, score, tag
     * name, average price, evaluated price with a unit suffix from the price_per_size_complete
     * string, and the review images. When an external URL exists, a separate more-detail button
     * opens it, in addition to the suffix appended to the content.
     */
    private void evaluateReceiveMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        final EvaluateReceiveMsgEntity evaluateReceiveMsgEntity = itemListEntitiy.getEvaluateReceiveMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        EvaluateReceiveMsgEntity evaluateReceiveMsg = isForward ? rootMsg.getEvaluateReceiveMsg() : evaluateReceiveMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);

        if (evaluateReceiveMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        // Uses the holder's cached evaluation cell rather than the common cell. The analyst-review
        // renderer fills the same layout.
        View matterCommonCellView = holder.matterCommonEstateEvaluationCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_estate_evaluation_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        TextView subject = (TextView) matterCommonCellView.findViewById(R.id.subject);
        TextView total_review_score = (TextView) matterCommonCellView.findViewById(R.id.total_review_score);
        TextView total_review_score_view = (TextView) matterCommonCellView.findViewById(R.id.total_review_score_view);
        TextView average_price = (TextView) matterCommonCellView.findViewById(R.id.average_price);
        TextView evaluation_price = (TextView) matterCommonCellView.findViewById(R.id.evaluation_price);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        TextView view_estate_evaluation_more_detail = (TextView) matterCommonCellView.findViewById(R.id.view_estate_evaluation_more_detail);
        // The button's visibility and listener are reset on every bind, so a recycled cell never
        // opens the URL of an earlier message.
        if (!StringUtil.isEmpty(externalUrl)) {
            view_estate_evaluation_more_detail.setVisibility(View.VISIBLE);
            view_estate_evaluation_more_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", externalUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            view_estate_evaluation_more_detail.setVisibility(View.GONE);
        }

        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
       
        if (!StringUtil.isEmpty(evaluateReceiveMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, evaluateReceiveMsg.getContent(), holder);
            if (!StringUtil.isEmpty(externalUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, evaluateReceiveMsg.getEstateName(), evaluateReceiveMsg.getUserID(), externalUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        total_review_score_view.setText(evaluateReceiveMsg.getTagName());
        subject.setText(evaluateReceiveMsg.getSubject());
        // Appending an empty string turns the score into a String, so the text overload of setText
        // is the one called.
        total_review_score.setText(evaluateReceiveMsg.getTotalReviewScore() + "");
        average_price.setText(evaluateReceiveMsg.getAveragePrice());
        evaluation_price.setText(evaluateReceiveMsg.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));

        // No sized list is passed, so setImages always takes the plain URL path for review images.
        setImages(matterFlowLayout, evaluateReceiveMsg.getImgs(), holder, null);
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * 委托发布
     */
    private void delegateSendMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {
        // Renders a delegation post in the common cell. The title ends up hidden, the content gets
        // the more-detail suffix when a URL exists, and the tags become disabled radio buttons in
        // the flow layout, used as read-only chips. Car time and live time are hidden.
        final DelegateSendMsgEntity delegateSendMsgEntity = itemListEntitiy.getDelegateSendMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        DelegateSendMsgEntity delegateSendMsg = isForward ? rootMsg.getDelegateSendMsg() : delegateSendMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (delegateSendMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        TextView car_time = (TextView) matterCommonCellView.findViewById(R.id.car_time);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);

        carTimeLayout.setVisibility(View.GONE);
        car_time.setVisibility(View.GONE);
        live_time.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);

        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
            String title1 = getMessage(isForward, rootMsg, itemListEntitiy.getTitle(), holder);
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, title1, externalUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        title.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(delegateSendMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, delegateSendMsg.getContent(), holder);
            if (!StringUtil.isEmpty(externalUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getClickableSpan(mContext, content, content1, externalUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        // Called again with an empty string only to refresh the repost user name, so that header
        // is updated even when the content branch above was skipped; the return value is
        // discarded.
        getMessage(isForward, rootMsg, "", holder);

        List<String> tags = delegateSendMsg.getTags();
        if (tags != null && tags.size() > 0) {
            matterFlowLayout.setVisibility(View.VISIBLE);
            // Old chips are removed before the tags are re-added, so a recycled flow layout does
            // not keep tags from an earlier message.
            matterFlowLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_tags_info_cell_button,
                                matterFlowLayout, false);
                radioButton.setText(tag);
                // Disabled buttons cannot be toggled, so the tags display as static labels.
                radioButton.setEnabled(false);
                matterFlowLayout.addView(radioButton);
            }
        } else {
            matterFlowLayout.setVisibility(View.GONE);
        }
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * 委托回复
     */
    private void delegateReceiveMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String shortUrl) {
        // Renders a reply to a delegation in its own cell. The content is spanned on the analyst
        // name and user ID, a more-detail button appears for the URL, and recommended estates are
        // listed. Each estate row opens that estate's detail page with its estate ID and property
        // type ID.
        final DelegateReceiveMsgEntity delegateReceiveMsgEntity = itemListEntitiy.getDelegateReceiveMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        DelegateReceiveMsgEntity delegateReceiveMsg = isForward ? rootMsg.getDelegateReceiveMsg() : delegateReceiveMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, shortUrl);
        if (delegateReceiveMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonDelegateReceiveCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_delegate_receive_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        LinearLayout delegate_receive_layout = (LinearLayout) matterCommonCellView.findViewById(R.id.delegate_receive_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        TextView view_delegate_receive_more_detail = (TextView) matterCommonCellView.findViewById(R.id.view_delegate_receive_more_detail);

        if (!StringUtil.isEmpty(shortUrl)) {
            view_delegate_receive_more_detail.setVisibility(View.VISIBLE);
            view_delegate_receive_more_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            view_delegate_receive_more_detail.setVisibility(View.GONE);
        }

        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }

        if (!StringUtil.isEmpty(delegateReceiveMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, delegateReceiveMsg.getContent(), holder);
            if (!StringUtil.isEmpty(shortUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, delegateReceiveMsg.getAnalyserName(), delegateReceiveMsg.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });

        // Refreshes the repost user name even when the content is empty; the returned string is
        // not used.
        getMessage(isForward, rootMsg, "", holder);

        final List<RecommendEstateEntity> recommendEstate = delegateReceiveMsg.getRecommendEstate();
        if (recommendEstate != null && recommendEstate.size() > 0) {
            delegate_receive_layout.setVisibility(View.VISIBLE);
            delegate_receive_layout.removeAllViews();
            // Rows are rebuilt after removeAllViews on every bind, one inflated row per
            // recommended estate, each with its own final entity captured by its click listener.
            for (int i = 0; i < recommendEstate.size(); i++) {
                final RecommendEstateEntity recommendEstateEntity = recommendEstate.get(i);
                RelativeLayout estate_seek_layout = (RelativeLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_common_cell_estate_seek_cell,
                                delegate_receive_layout, false);
                ImageView cover_image_name = (ImageView) estate_seek_layout.findViewById(R.id.cover_image_name);
                TextView estate_name = (TextView) estate_seek_layout.findViewById(R.id.estate_name);
                // Estate covers in this list are requested at 80 x 80.
                ImageLoaderUtil.load(mContext, recommendEstateEntity.getCoverImageName(), 80, 80, cover_image_name, true);
                estate_name.setText(recommendEstateEntity.getEstateName());
                estate_seek_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", recommendEstateEntity.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", recommendEstateEntity.getPropertyTypeID());
                        mContext.startActivity(intent);
                    }
                });
                delegate_receive_layout.addView(estate_seek_layout);
            }
        } else {
            delegate_receive_layout.setVisibility(View.GONE);
        }

        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }

    
    /**
     * Renders a followed-estate message in the focus cell. It shows content linked through
     * getSpannable, the estate's area, average price, name and 60 x 60 cover, and a follow toggle.
     * The toggle posts through postFollowData with the payload itself, so a successful request
     * also updates the payload's own follow flag. The address line and item divider are always
     * hidden here.
     */
    private void followEstateMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String shortUrl) {
        final FollowEstateMsgEntity followEstateMsgEntity = itemListEntitiy.getFollowEstateMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        final FollowEstateMsgEntity followEstateMsg = isForward ? rootMsg.getFollowEstateMsg() : followEstateMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, shortUrl);
        if (followEstateMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonFocusCell;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_focus_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        TextView estate_area = (TextView) matterCommonCellView.findViewById(R.id.estate_area);
        TextView average_price = (TextView) matterCommonCellView.findViewById(R.id.average_price);
        TextView estate_name = (TextView) matterCommonCellView.findViewById(R.id.estate_name);
        View view_matter_house_item_divider = matterCommonCellView.findViewById(R.id.view_matter_house_item_divider);
        ImageView cover_image_name = (ImageView) matterCommonCellView.findViewById(R.id.cover_image_name);
        RelativeLayout attentionLayout = (RelativeLayout) matterCommonCellView.findViewById(R.id.attentionLayout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        final TextView focus_btn = (TextView) matterCommonCellView.findViewById(R.id.focus_btn);
        content.setMaxLines(MAX_LINES);
        matterLocationAddress.setVisibility(View.GONE);
        view_matter_house_item_divider.setVisibility(View.GONE);

        if (!StringUtil.isEmpty(followEstateMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, followEstateMsg.getContent(), holder);
            if (!StringUtil.isEmpty(shortUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, followEstateMsg.getEstateName(), followEstateMsg.getUserID(), shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        // Same tag convention as the batch rows: 0 when already followed, so a tap unfollows, and
        // 1 when not, so a tap follows.
        if (followEstateMsg.isFollow()) {
            focus_btn.setTag(0);
            focus_btn.setText(mContext.getString(R.string.ma_item_cancel_focus));
            focus_btn.setBackgroundResource(R.drawable.light_button);
            focus_btn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
        } else {
            focus_btn.setTag(1);
            focus_btn.setText(mContext.getString(R.string.ma_item_add_focus));
            focus_btn.setBackgroundResource(R.drawable.selector_orange_button);
            focus_btn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        }
        focus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int followFlag = Integer.valueOf(focus_btn.getTag().toString());
                postFollowData(followFlag, focus_btn, followEstateMsg);
            }
        });
        estate_area.setText(followEstateMsg.getArea());
        average_price.setText(followEstateMsg.getAveragePrice());
        estate_name.setText(followEstateMsg.getEstateName());
        ImageLoaderUtil.load(mContext, followEstateMsg.getCoverImageName(), 60, 60, cover_image_name, true);
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Renders a user-related message as content only. Title, car time, live time and the image
     * grid are hidden, and the content is spanned on the user name and user ID, so a tap on it
     * opens that user's page.
     */
    private void userRelatedMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isForward, final String externalUrl) {
        final UserRelatedMsgEntity userRelatedMsgEntity = itemListEntity.getUserRelatedMsg();
        final ItemListEntity rootMsg = itemListEntity.getRootMsg();
        UserRelatedMsgEntity userRelatedMsg = isForward ? rootMsg.getUserRelatedMsg() : userRelatedMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntity, externalUrl);
        if (userRelatedMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        TextView car_time = (TextView) matterCommonCellView.findViewById(R.id.car_time);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);

        carTimeLayout.setVisibility(View.GONE);
        car_time.setVisibility(View.GONE);
        live_time.setVisibility(View.GONE);
        matterFlowLayout.setVisibility(View.GONE);
        title.setVisibility(View.GONE);

        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntity.getShortAddress());
        }
        if (!StringUtil.isEmpty(userRelatedMsg.getContent())) {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, userRelatedMsg.getContent(), holder);
            if (!StringUtil.isEmpty(externalUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, userRelatedMsg.getUserName(), userRelatedMsg.getUserID(), externalUrl));
        } else {
            content.setVisibility(View.GONE);
        }
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                return false;
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Renders a live-session message. It shows title, content, in-date, address, a time range and
     * images taken from either the plain or the sized list.
     */
    private void liveMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String shortUrl) {
        LiveMsgEntity liveMsgEntity = itemListEntitiy.getLiveMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        LiveMsgEntity liveMsg = isForward ? rootMsg.getLiveMsg() : liveMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, shortUrl);
        if (liveMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        TextView live_time = (TextView) matterCommonCellView.findViewById(R.id.live_time);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
        TextView car_time = (TextView) matterCommonCellView.findViewById(R.id.car_time);
        carTimeLayout.setVisibility(View.GONE);
        car_time.setVisibility(View.GONE);
        content.setMaxLines(MAX_LINES);

        TextView inDate = (TextView) matterCommonCellView.findViewById(R.id.in_date);
        if (inDate != null) {
            inDate.setVisibility(StringUtil.isEmpty(itemListEntitiy.getLongInDateDesc()) ? View.GONE : View.VISIBLE);
            inDate.setText(itemListEntitiy.getLongInDateDesc());
        }

        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        if (!StringUtil.isEmpty(itemListEntitiy.getTitle())) {
            String title1 = getMessage(isForward, rootMsg, itemListEntitiy.getTitle(), holder);
            title.setVisibility(View.VISIBLE);
            title.setText(getClickableSpan(mContext, title, title1, shortUrl));
        } else {
            title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(title);
        if (!StringUtil.isEmpty(liveMsg.getContent())) {
            String content1 = getMessage(isForward, rootMsg, liveMsg.getContent(), holder);
            content.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shortUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getClickableSpan(mContext, content, content1, shortUrl));
        } else {
            content.setVisibility(View.GONE);
        }

        String beginTime = liveMsg.getBeginTime();
        String endTime = liveMsg.getEndTime();
        // The range row appears only when both begin and end times are present. With either one
        // empty, the whole row is hidden rather than showing half a range.
        if (!StringUtil.isEmpty(beginTime) && !StringUtil.isEmpty(endTime)) {
            beginTime = DateUtil.formatStandardDateStr(beginTime, "yyyy-MM-dd HH:mm");
            endTime = DateUtil.formatStandardDateStr(endTime, "yyyy-MM-dd HH:mm");
            live_time.setVisibility(View.VISIBLE);
            // Both formatted times fill the two placeholders of the live-time string resource,
            // begin first and end second.
            live_time.setText(String.format(mContext.getString(R.string.issue_matter_live_time_string), beginTime, endTime));
        } else {
            live_time.setVisibility(View.GONE);
        }

        setImages(matterFlowLayout, liveMsg.getImgs(), holder, liveMsg.getImgsWithSize());
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Renders a home-seeking consultation from the delegate-publish payload in the estate-seek
     * cell. It shows content spanned on the analyst name and user ID, the delegating user's name
     * as a link to their page, recommended estates as tappable rows and tags as disabled chips. A
     * more-detail button appears when a URL exists.
     */
    private void estateSeek(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String shortUrl) {

        final DelegatePublishMsgEntity delegatePublishMsgEntity = itemListEntitiy.getDelegatePublishMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        final DelegatePublishMsgEntity delegatePublishMsg = isForward ? rootMsg.getDelegatePublishMsg() : delegatePublishMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, shortUrl);
        if (delegatePublishMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();
        // Uses the holder's cached estate-seek cell, inflating that layout only when the holder
        // has none.
        View matterCommonCellView = holder.matterCommonEstateSeekCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_estate_seek_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        TextView delegate_user_name = (TextView) matterCommonCellView.findViewById(R.id.delegate_user_name);
        LinearLayout matter_common_cell_estate_seek = (LinearLayout) matterCommonCellView.findViewById(R.id.matter_common_cell_estate_seek);
        FlowLayout tags = (FlowLayout) matterCommonCellView.findViewById(R.id.tags);
        TextView view_delegate_receive_more_detail = (TextView) matterCommonCellView.findViewById(R.id.view_delegate_receive_more_detail);
        if (!StringUtil.isEmpty(shortUrl)) {
            view_delegate_receive_more_detail.setVisibility(View.VISIBLE);
            view_delegate_receive_more_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            view_delegate_receive_more_detail.setVisibility(View.GONE);
        }
        content.setMaxLines(MAX_LINES);
        if (StringUtil.isEmpty(delegatePublishMsg.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            String content1 = getMessage(isForward, rootMsg, delegatePublishMsg.getContent(), holder);
            if (!StringUtil.isEmpty(shortUrl)) {
                content1 = content1 + mContext.getString(R.string.more_detail);
            }
            content.setText(getSpannable(mContext, content, content1, delegatePublishMsg.getAnalyserName(), delegatePublishMsg.getUserID(), shortUrl));
        }

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });

        // Refreshes the repost user name independently of whether the content above was empty.
        getMessage(isForward, rootMsg, "", holder);

        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }

        delegate_user_name.setText(delegatePublishMsg.getDelegateUserName());

        delegate_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                // This link passes only the user name, unlike the follow rows, which pass only the
                // user ID.
                intent.putExtra("PARAM_USER_NAME", delegatePublishMsg.getDelegateUserName());
                mContext.startActivity(intent);
            }
        });

        List<RecommendEstateEntity> recommendEstate = delegatePublishMsg.getRecommendEstate();
        if (recommendEstate != null && recommendEstate.size() > 0) {
            // The estate list is cleared and rebuilt on each bind. Covers are requested at 80 x
            // 80, and each row opens the estate detail page with estate and property type IDs.
            matter_common_cell_estate_seek.removeAllViews();
            matter_common_cell_estate_seek.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommendEstate.size(); i++) {
                final RecommendEstateEntity estateEntity = recommendEstate.get(i);
                View estate_seek_layout = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_common_cell_estate_seek_cell,
                                matter_common_cell_estate_seek, false);
                ImageView cover_image_name = (ImageView) estate_seek_layout.findViewById(R.id.cover_image_name);
                TextView estate_name = (TextView) estate_seek_layout.findViewById(R.id.estate_name);
                estate_name.setText(estateEntity.getEstateName());
                ImageLoaderUtil.load(mContext, estateEntity.getCoverImageName(), 80, 80, cover_image_name, true);
                estate_seek_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", estateEntity.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", estateEntity.getPropertyTypeID());
                        mContext.startActivity(intent);
                    }
                });
                matter_common_cell_estate_seek.addView(estate_seek_layout);
            }
        } else {
            matter_common_cell_estate_seek.setVisibility(View.GONE);
        }

        List<String> tags1 = delegatePublishMsg.getTags();
        // Tags are drawn as disabled radio buttons in the tags flow layout, cleared first so
        // earlier chips do not remain.
        if (tags1 != null && tags1.size() > 0) {
            tags.setVisibility(View.VISIBLE);
            tags.removeAllViews();
            for (int i = 0; i < tags1.size(); i++) {
                String tag = tags1.get(i);
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext)
                        .inflate(R.layout.view_matter_tags_info_cell_button,
                                tags, false);
                radioButton.setText(tag);
                radioButton.setEnabled(false);
                tags.addView(radioButton);
            }
        } else {
            tags.setVisibility(View.GONE);
        }

        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Renders a forwarded analyst review from the evaluate-publish payload in the
     * estate-evaluation cell. It fills the same subject, score, tag name, price and image fields
     * as evaluateReceiveMsg, but always hides the content text and the evaluation divider.
     */
    private void evaluateReceiveAnalystMsg(BaseViewHolder holder, ItemListEntity itemListEntitiy, boolean isForward, final String externalUrl) {

        final EvaluatePublishMsgEntity evaluatePublishMsgEntity = itemListEntitiy.getEvaluatePublishMsg();
        final ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        EvaluatePublishMsgEntity evaluatePublishMsg = isForward ? rootMsg.getEvaluatePublishMsg() : evaluatePublishMsgEntity;
        viewVisibleOrGone(isForward, holder, rootMsg, itemListEntitiy, externalUrl);
        if (evaluatePublishMsg == null) return;
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null)
            holder.matterRootMessContentLayout.removeAllViews();

        View matterCommonCellView = holder.matterCommonEstateEvaluationCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_matter_common_estate_evaluation_cell,
                            holder.matterMessContentLayout, false);
        }
        final TextView content = (TextView) matterCommonCellView.findViewById(R.id.content);
        TextView subject = (TextView) matterCommonCellView.findViewById(R.id.subject);
        TextView total_review_score = (TextView) matterCommonCellView.findViewById(R.id.total_review_score);
        TextView total_review_score_view = (TextView) matterCommonCellView.findViewById(R.id.total_review_score_view);
        TextView average_price = (TextView) matterCommonCellView.findViewById(R.id.average_price);
        TextView evaluation_price = (TextView) matterCommonCellView.findViewById(R.id.evaluation_price);
        FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
        View view_estate_evaluation = matterCommonCellView.findViewById(R.id.estate_eval_divider);
        TextView matterLocationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
        TextView view_estate_evaluation_more_detail = (TextView) matterCommonCellView.findViewById(R.id.view_estate_evaluation_more_detail);
        if (!StringUtil.isEmpty(externalUrl)) {
            view_estate_evaluation_more_detail.setVisibility(View.VISIBLE);
            view_estate_evaluation_more_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", externalUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            view_estate_evaluation_more_detail.setVisibility(View.GONE);
        }
        content.setMaxLines(MAX_LINES);
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                return false;
            }
        });
        if (StringUtil.isEmpty(itemListEntitiy.getShortAddress())) {
            matterLocationAddress.setVisibility(View.GONE);
        } else {
            matterLocationAddress.setVisibility(View.VISIBLE);
            matterLocationAddress.setText(itemListEntitiy.getShortAddress());
        }
        // In this template the content and divider are hidden whatever the payload holds.
        content.setVisibility(View.GONE);
        view_estate_evaluation.setVisibility(View.GONE);
        // Refreshes the repost user name for forward mode, since no content text is passed through
        // getMessage here.
        getMessage(isForward, rootMsg, "", holder);

        subject.setText(evaluatePublishMsg.getSubject());
        total_review_score.setText(evaluatePublishMsg.getTotalReviewScore() + "");
        total_review_score_view.setText(evaluatePublishMsg.getTagName());
        average_price.setText(evaluatePublishMsg.getAveragePrice());
        // The evaluated price gets the same unit suffix as in evaluateReceiveMsg.
        evaluation_price.setText(evaluatePublishMsg.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));

        setImages(matterFlowLayout, evaluatePublishMsg.getImgs(), holder, null);
        addMessageView(holder, isForward, matterCommonCellView, rootMsg);
    }


    /**
     * Fills the flow layout from one of two sources. The plain URL list is used only when the
     * sized list is null or empty; its cells use the square grid params, or the single-image
     * params with aspect-based resizing when there is exactly one image. Otherwise the sized list
     * is used, with each cell wrapping its image up to the single-image width. With neither list,
     * the layout is hidden. Cached holder image layouts fill the first nine cells.
     */
    private void setImages(final FlowLayout matterFlowLayout, final List<String> images, BaseViewHolder holder, final List<ImgsWithSizeEntity> imgsWithSizeEntities) {
        if (images != null && images.size() > 0 && (imgsWithSizeEntities == null || imgsWithSizeEntities.size() == 0)) {
            matterFlowLayout.setVisibility(View.VISIBLE);
            // Removing old children detaches cached layouts reused from the holder, which addView
            // below would otherwise reject because they already have a parent.
            matterFlowLayout.removeAllViews();
            int imgSize = images.size();
            // four images get a blank cell at index 2 so they lay out as two rows of two
            if(imgSize==4) imgSize = imgSize + 1;
            // A final copy lets the click listeners and the params choice capture the padded
            // count.
            final int imgSize1 = imgSize;
            for (int i = 0; i < imgSize1; i++) {
                LinearLayout imageview_layout;
                // Only indexes below 9 are read from holder.images. From the tenth cell on, fresh
                // layouts are inflated. A null cached entry is skipped by the continue below.
                if (holder.images != null && i < 9) {
                    imageview_layout = holder.images[i];
                } else {
                    imageview_layout = (LinearLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.view_matter_common_cell_imageview,
                                    matterFlowLayout, false);
                }
                if (imageview_layout == null) continue;
                final RoundedImageView imageview = (RoundedImageView) imageview_layout.findViewById(R.id.imageview);
                // A lone image gets the single-image params, which setImageView later replaces.
                // Every other count, including the padded four-image case, gets the square grid
                // params.
                imageview_layout.setLayoutParams(imgSize1 == 1 ? firstFayoutParams : layoutParams);
                final int currentIndex ;
                // currentIndex maps a cell back to its URL. With four images the cells are a, b,
                // blank, c, d, so cell 3 maps to index 2 and cell 4 to index 3, while cells 0 and
                // 1 keep their own index.
                if(images.size()==4 && i>2){
                    currentIndex = i-1;
                }else{
                    currentIndex = i;
                }
                final int finalI = i;
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The blank cell of the four-image layout ignores taps, so the viewer only
                        // opens on real images.
                        if(images.size()==4 && finalI ==2) return;
                        Intent intent = new Intent(mContext, ImageViewActivity.class);
                        // The viewer receives the full URL list and the tapped image's position in
                        // it. The cast selects the Serializable overload of putExtra and fails at
                        // runtime for a list type that does not implement Serializable.
                        intent.putExtra("PARAM_IMAGES", (Serializable) images);
                        intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", currentIndex);
                        mContext.startActivity(intent);
                    }
                });
                if (imgSize1 == 1) {
                    // With imgSize1 equal to 1, i is 0, so this is the only image, loaded with
                    // aspect-based sizing.
                    setImageView(imageview_layout, imageview, images.get(i));
                } else {
                    if(images.size()==4 && i==2){
                        // The blank cell's image is cleared first, so a recycled view does not
                        // keep a bitmap from an earlier row.
                        imageview.setImageResource(0);
                        ImageLoaderUtil.load(mContext, "0", itemWidthsDp, itemHeightsDp, imageview, 0,true);
                    }else {
                        // Grid images are requested at the grid cell size in dp.
                        ImageLoaderUtil.load(mContext, images.get(currentIndex), itemWidthsDp, itemHeightsDp, imageview, false);
                    }
                }

                // If a cached layout still has a different parent, addView throws. The exception
                // is logged and that cell is left out, and the loop continues with the remaining
                // cells.
                try {
                    matterFlowLayout.addView(imageview_layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if(imgsWithSizeEntities !=null && imgsWithSizeEntities .size() > 0){
            matterFlowLayout.setVisibility(View.VISIBLE);
            matterFlowLayout.removeAllViews();
            int imgSize = imgsWithSizeEntities.size();
            // Names are copied into a plain ArrayList, which is Serializable, so the image viewer
            // can receive the whole list.
            final ArrayList<String> sizedImages = new ArrayList<>();
            for (ImgsWithSizeEntity entity : imgsWithSizeEntities) {
                sizedImages.add(entity.getName());
            }
            for (int i = 0; i < imgSize; i++) {
                ImgsWithSizeEntity imgsWithSizeEntity = imgsWithSizeEntities.get(i);
                LinearLayout imageview_layout;
                if (holder.images != null && i < 9) {
                    imageview_layout = holder.images[i];
                } else {
                    imageview_layout = (LinearLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.view_matter_common_cell_imageview,
                                    matterFlowLayout, false);
                }
                if (imageview_layout == null) continue;
                final RoundedImageView imageview = (RoundedImageView) imageview_layout.findViewById(R.id.imageview);
                // Cells wrap their content, except that entries wider than the single-image width
                // are capped to it. Example: with firstItemWidths 896, a 1200 px wide entry gets
                // an 896 px cell, while a 500 px entry wraps to its image.
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(imgsWithSizeEntity.getWidth()> firstItemWidths?firstItemWidths:FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
                imageview_layout.setLayoutParams(layoutParams);
                final int finalI = i;

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImageViewActivity.class);
                        intent.putExtra("PARAM_IMAGES", sizedImages);
                        // The viewer receives the sized list's image names together with this
                        // entry's index.
                        intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", finalI);
                        mContext.startActivity(intent);
                        }
                });
                // The requested width follows the same cap in dp: the single-image dp width for
                // oversize entries, or the entry's own width converted to dp otherwise.
                ImageLoaderUtil.load(mContext, imgsWithSizeEntity.getName(),  imgsWithSizeEntity.getWidth()>firstItemWidths?firstItemWidthsDp:ScreenUtil.getDpByPx(imgsWithSizeEntity.getWidth(),mContext), imageview);

                try {
                    matterFlowLayout.addView(imageview_layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            matterFlowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Loads a lone image and resizes its cell to the bitmap's aspect ratio at the fixed
     * single-image height. The URL is first formatted for the single-image width in dp. A failed
     * or cancelled load falls back to the full single-image box showing the default drawable.
     */
    private void setImageView(final LinearLayout imageview_layout, final ImageView imageView, String imageUrl) {
        String imgUrl = ImageUrlFormatter.format(mContext, imageUrl, ScreenUtil.getDpByPx(firstItemWidths, mContext), 0);
        ImageLoaderUtil.load(mContext, imgUrl, imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String uri, View view) {
                        // Clears any bitmap left in the recycled view while the new one loads.
                        imageView.setImageResource(0);
                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason failReason) {
                        imageview_layout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights));
                        imageView.setImageResource(R.drawable.default_image);

                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                        // The division is done in float, so the ratio keeps its fraction. Example:
                        // with firstItemHeights 240, an 800 x 600 bitmap gives 600 / 240 = 2.5, so
                        // the width becomes 320 px.
                        float temp = (float) loadedImage.getHeight() / firstItemHeights;
                        // Bitmaps 80 px wide or narrower get an 80 px cell. Wider ones are scaled
                        // to firstItemHeights and capped at firstItemWidths. Example: with height
                        // 240 and a cap of 896, a 3000 x 600 bitmap gives temp 2.5 and a width of
                        // 1200, which is capped to 896. temp is 0 only for a zero-height bitmap,
                        // and then the raw width is used without the cap.
                        float wedith = 80;
                        if (loadedImage.getWidth() > 80) {

                            if (temp == 0) {
                                wedith = loadedImage.getWidth();
                            } else {
                                wedith = loadedImage.getWidth() / temp;
                                if (wedith > firstItemWidths) {
                                    wedith = firstItemWidths;
                                }
                            }

                        }
                        // The height is always firstItemHeights, and the float width is truncated
                        // to whole pixels.
                        imageview_layout.setLayoutParams(new FlowLayout.LayoutParams((int) wedith, firstItemHeights));
                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String uri, View view) {
                        // Cancellation gets the same fallback box and default drawable as a
                        // failure.
                        imageview_layout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights));
                        imageView.setImageResource(R.drawable.default_image);
                    }
                }, options
        );
    }


    /**
     * Builds text spans through SpanStringUtils and routes clicks. Clicked text equal to the
     * more-detail string opens the news detail page with externalUrl. Any other clicked text is
     * treated as a user name and opens that user's page. Topic clicks open the topic home with the
     * topic string.
     */
    private SpannableString getClickableSpan(final Context context, final TextView tv, final String content, final String externalUrl) {


        return SpanStringUtils.getSpannableStr(context, tv, content, new SpanStringUtils.ClickableListener() {
            @Override
            public void onClick(final String str) {
                // The comparison is against the resource string, so an appended suffix must come
                // from the same resource for its click to reach the URL.
                if (str.equals(context.getString(R.string.more_detail))) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", externalUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", str);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onTopicClick(String topic) {
                Intent intent = new Intent(context, TopicHomeActivity.class);
                intent.putExtra("PARAM_TOPIC_STR", topic);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Links the first occurrence of each user's name in content to that user's page, coloured
     * blue_light without underline. Example: for "user1 and user2 joined" with users user1 and
     * user2, the spans cover 0 to 5 and 10 to 15. A name missing from the text gives indexOf -1,
     * setSpan throws, and the catch leaves that name plain while later names still get spans.
     */
    private SpannableString getUserInfo(final Context context, TextView tv, String content, final List<EstatesEntity> estatesEntityList) {
        // The link movement method must be installed for taps on a ClickableSpan to reach it. It
        // is set even when the content turns out empty.
        if (tv != null) tv.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(content);
        if(StringUtil.isEmpty(content)) return spannableString;
        if (estatesEntityList != null && estatesEntityList.size() > 0) {
            for (final EstatesEntity entity : estatesEntityList) {
                String estateName = entity.getUserName();
                // Users with an empty name are skipped, since an empty string would match at index
                // 0 and produce an empty span.
                if(StringUtil.isEmpty(estateName))continue;
                int startIndex = content.indexOf(estateName);
                int endIndex = startIndex + estateName.length();
                try {
                    // The span starts the activity from mContext, while the link colour is read
                    // through the context parameter.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_NAME", entity.getUserName());
                            intent.putExtra("PARAM_USER_ID", entity.getUserID());
                            mContext.startActivity(intent);

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.blue_light));
                            ds.setUnderlineText(false);
                        }
                    };
                    spannableString.setSpan(clickableSpan,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        return spannableString;
    }


    /**
     * Works like getClickableSpan, but every click other than on the more-detail text opens the
     * page for the conStr and userId given by the caller, whatever text was tapped. Topic clicks
     * are ignored.
     */
    private SpannableString getSpannable(final Context context, TextView tv, String content, final String conStr, final int userId, final String externalUrl) {
        return SpanStringUtils.getSpannable(context, tv, content, conStr, new SpanStringUtils.ClickableListener() {
            @Override
            public void onClick(String str) {
                if (str.equals(context.getString(R.string.more_detail))) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", externalUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", conStr);
                    intent.putExtra("PARAM_USER_ID", userId);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onTopicClick(String topic) {

            }
        });
    }


    /**
     * Renders the forwarded original. It paints the main area white, returns if the item has no
     * root, and then dispatches on the root's template type with isForward true. The outer item is
     * passed rather than the root because each renderer needs it for the forward title and picks
     * the root's payload itself.
     */
    public void getRootTemplate(BaseViewHolder holder, ItemListEntity itemListEntitiy, String externalUrl) {
        if (holder == null || itemListEntitiy == null) return;
        holder.matterMessContentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ItemListEntity rootMsg = itemListEntitiy.getRootMsg();
        if (rootMsg == null) return;
        switch (rootMsg.getTemplateType()) {
            case NORMAL_MSG_TEMPLATE_TYPE:
                normalMsg(holder, itemListEntitiy, true, externalUrl);
                break;
            case COUPONS_MSG_TEMPLATE_TYPE:
                couponsMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:
                carSubscribeMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case EVALUATE_SEND_MSG_TEMPLATE_TYPE:
                evaluateSendMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:
                evaluateReceiveMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:
                evaluateReceiveAnalystMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case DELEGATE_SEND_MSG_TEMPLATE_TYPE:
                delegateSendMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:
                delegateReceiveMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case ESTATE_SEEK_TEMPLATE_TYPE:
                estateSeek(holder, itemListEntitiy, true, externalUrl);

                break;
            case LIVE_MSG_TEMPLATE_TYPE:
                liveMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:
                followEstateMsg(holder, itemListEntitiy, true, externalUrl);

                break;  

            case USER_RELATED_MSG_TEMPLATE_TYPE:
                userRelatedMsg(holder, itemListEntitiy, true, externalUrl);

                break;
            case BATCH_FOLLOW_MSG_TEMPLATE_TYPE:
                batchFollowMsg(holder, itemListEntitiy, true, externalUrl);

                break;

        }

    }


    /**
     * Binds a row's author header from the item's user: name, avatar, badge, title, and click
     * handlers that log an analytics event and open the author's page. Anonymous items show the
     * default avatar and the anonymous marker, and drop the badge, title and click handlers.
     * Content type with source and the date text are set even when there is no user; isLongDate
     * picks the long or the short date description.
     */
    public void getHeader(final Context context, View view, ItemListEntity itemListEntitiy, boolean isLongDate) {
        if (view == null || itemListEntitiy == null) return;
        ImageView userImage = (ImageView) view.findViewById(R.id.matter_user_avatar);
        ImageView matter_user_type = (ImageView) view.findViewById(R.id.matter_user_type);
        TextView userName = (TextView) view.findViewById(R.id.matter_user_name);
        TextView userTitle = (TextView) view.findViewById(R.id.matter_user_title);
        TextView contentType = (TextView) view.findViewById(R.id.matter_content_type);
        TextView inDate = (TextView) view.findViewById(R.id.matter_in_date);
        TextView matter_anonymous = (TextView) view.findViewById(R.id.matter_anonymous);
        WBUserEntity wbUserEntity = itemListEntitiy.getWBUser();
        if (wbUserEntity != null) {
            userName.setText(wbUserEntity.getUserName());
            final WBUserEntity wbUser = wbUserEntity;
            // The avatar is loaded only for non-anonymous items. For anonymous items, the default
            // header is set below.
            if (!itemListEntitiy.isAnonymous())
                ImageLoaderUtil.load(context, wbUserEntity.getAvatar(), 40, 40, userImage, R.drawable.default_header, true);
            int userType = wbUser.getUserType();
            if (itemListEntitiy.isAnonymous()) {
                matter_anonymous.setVisibility(View.VISIBLE);
                userImage.setImageResource(R.drawable.default_header);
                // Listeners are cleared explicitly because header views are recycled and would
                // otherwise still open the previous author's page.
                userImage.setOnClickListener(null);
                userName.setOnClickListener(null);
                matter_user_type.setVisibility(View.GONE);
                userTitle.setVisibility(View.GONE);
            } else {
                setUserType(matter_user_type, userType);
                matter_anonymous.setVisibility(View.GONE);
                userTitle.setVisibility(View.VISIBLE);
                userTitle.setText(wbUser.getUserTitle());
                userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is logged with mContext, which getTemplateType must already
                        // have set, while navigation uses the context parameter.
                        UmengUtils.event(mContext, "weibo_home_click_avatar");
                        Intent intent = new Intent(context, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", wbUser.getUserID());
                        intent.putExtra("PARAM_USER_NAME", wbUser.getUserName());
                        context.startActivity(intent);
                    }
                });
                userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(mContext, "weibo_home_click_nick_name");
                        Intent intent = new Intent(context, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", wbUser.getUserID());
                        intent.putExtra("PARAM_USER_NAME", wbUser.getUserName());
                        context.startActivity(intent);
                    }
                });
            }
        }

        // The content type and source are joined with a single space.
        contentType.setText(itemListEntitiy.getContentType() + " " + itemListEntitiy.getSource());
        inDate.setText(isLongDate ? itemListEntitiy.getLongInDateDesc() : itemListEntitiy.getInDateDesc());
    }

    /**
     * 0：普通用户
     * 1：管理员
     * 2：黄V
     * 3：粉V
     * 4：楼盘认证
     */
    public void setUserType(ImageView matter_user_type, int userType) {
        // The badge is made visible first and then each case settles it. Types 0 and 1, and any
        // unknown value, hide it; 2, 3 and 4 each show their own approval icon.
        matter_user_type.setVisibility(View.VISIBLE);
        switch (userType) {
            case 0:
                matter_user_type.setVisibility(View.GONE);
                break;
            case 1:
                matter_user_type.setVisibility(View.GONE);
                break;
            case 2:
                matter_user_type.setVisibility(View.VISIBLE);
                matter_user_type.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                matter_user_type.setVisibility(View.VISIBLE);
                matter_user_type.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                matter_user_type.setVisibility(View.VISIBLE);
                matter_user_type.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                matter_user_type.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards. init or
     * initValue must be called on it before images are rendered, because the sizes and params stay
     * unset until then.
     */
    public static MatterLivesUtils getInstance() {

        if (instance == null) instance = new MatterLivesUtils();
        return instance;
    }


    /**
     * Sends a follow change for one user and, on success, records the new state on item and
     * restyles the button for the next tap. followFlag 1 follows and 0 unfollows, matching the tag
     * convention used by the renderers. Nothing is sent when isLogin fails. Success and error both
     * show a toast, with the response message or the error message respectively.
     */
    public void postFollowData(final int followFlag, final TextView focus_btn, final FollowEstateMsgEntity item) {

        if (!isLogin()) {
            return;
        }

        WBMsgRequest wbMsgRequest = new WBMsgRequest();
        wbMsgRequest.setFollowFlag(followFlag);
        wbMsgRequest.setFollowUserID(item.getUserID());
        wbMsgRequest.setFollowUserName(item.getEstateName());
        // The response is typed as BaseModel<Object> because only its message is read.
        TypeReference<BaseModel<Object>> type = new TypeReference<BaseModel<Object>>() { };
        new WrappedRequest.Builder<>(mContext, type, HttpConfig.WEIBO_USER_FOLLOW)
                .setRequestInfo(wbMsgRequest)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Example: a tap on a button tagged 1 sends 1. On success isFollow becomes
                        // true, the tag turns to 0 and the button shows the cancel-follow text, so
                        // the next tap unfollows.
                        item.setFollow(followFlag == 1);
                        if (focus_btn != null) {
                            if (item.isFollow()) {
                                focus_btn.setTag(0);
                                focus_btn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                                focus_btn.setBackgroundResource(R.drawable.light_button);
                                focus_btn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                            } else {
                                focus_btn.setTag(1);
                                focus_btn.setText(mContext.getString(R.string.ma_item_add_focus));
                                focus_btn.setBackgroundResource(R.drawable.selector_orange_button);
                                focus_btn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                            }
                        }
                        ToastUtil.show(mContext,response.getMessage());
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mContext,error.getMessage());
                    }
                })
                .execute();
    }


    /**
     * Requires an account before acting. With no stored user it opens the login screen; with a
     * user who has no nickname it opens the set-name dialog. In both cases it returns false, so
     * the caller stops.
     */
    private boolean isLogin() {
        LoginUser loginUser = DataUtil.getUser();
        if (loginUser == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return false;
        }
        if (StringUtil.isEmpty(loginUser.getNickName())) {
            DialogHelper.showSettingUserNameDialog(mContext, "");
            return false;
        }
        return true;
    }

    private String getMessage(boolean withRoot, ItemListEntity itemListEntitiy, String content, BaseViewHolder holder) {
        if (withRoot) {
            if (!StringUtil.isEmpty(itemListEntitiy.getWBUser().getUserName())) {
                String anonymous = " ";
                boolean isAnonymous = itemListEntitiy.isAnonymous();
                if (isAnonymous)
                    anonymous = mContext.getString(R.string.ma_anonymous) + " ";
                String userName = "@" + itemListEntitiy.getWBUser().getUserName() + anonymous;
                // No external URL is passed because this text carries no more-detail suffix.
                holder.repostUserName.setText(getClickableSpan(mContext, holder.repostUserName, userName, ""));
                holder.repostUserName.setVisibility(View.VISIBLE);

            } else {
                holder.repostUserName.setVisibility(View.GONE);

            }
        } else {
            if (holder.repostUserName != null) holder.repostUserName.setVisibility(View.GONE);
        }
        return content;
    }


    /**
     * Uses single-line mode only when the limit is exactly 1, the compact mode. Otherwise wrapping
     * is allowed up to the limit, which is Integer.MAX_VALUE in the unlimited mode.
     */
    private void setTitleTextViewLines(TextViewFixTouch title) {
        if (TITLE_MAX_LINES == 1) {
            title.setSingleLine(true);
        } else {
            title.setSingleLine(false);
        }
        title.setMaxLines(TITLE_MAX_LINES);
    }

    /**
     * Places the built cell. In forward mode it is added to the root area, and the whole root
     * block is made to open the original message; otherwise it is added to the main area with no
     * listener. The root block does nothing when the original is inactive. A live original opens
     * the live detail page by live ID, and any other template opens the message detail page by
     * message ID.
     */
    public void addMessageView(BaseViewHolder holder, boolean isForward, View convertView, final ItemListEntity rootMsg) {
        if (isForward) {
            holder.matterRootMessContentLayout.addView(convertView);
            holder.matterRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rootMsg.isActive()) {
                        if (rootMsg.getTemplateType() == LIVE_MSG_TEMPLATE_TYPE) {
                            LiveMsgEntity liveMsg = rootMsg.getLiveMsg();
                            if (liveMsg != null) {
                                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                                intent.putExtra("PARAM_LIVE_MSG_ID", liveMsg.getLiveID());
                                mContext.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext, MatterDetailsActivity.class);
                            intent.putExtra("MESSAGE_ID_KEY", rootMsg.getMsgID());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
        } else {
            holder.matterMessContentLayout.addView(convertView);
        }
    }


    /**
     * Switches the row between normal and forward mode before any content is built. Forward mode
     * shows the forwarding item's own text as the forward title, taken from its normal payload or
     * else its plain content. It shows the root's comment count only when above zero, and shows
     * the root area while hiding the main area. Normal mode hides the count, forward title and
     * root area, and shows the main area on a transparent background.
     */
    public void viewVisibleOrGone(boolean isForward, final BaseViewHolder holder, ItemListEntity rootMsg, ItemListEntity itemListEntitiy, String externalUrl) {
        if (isForward) {
            NormalMsgEntity normalMsg = itemListEntitiy.getNormalMsg();
            if (normalMsg != null) {
                holder.matterForwardTitle.setText(getClickableSpan(mContext, holder.matterForwardTitle, normalMsg.getContent(), externalUrl));
            } else {
                holder.matterForwardTitle.setText(getClickableSpan(mContext, holder.matterForwardTitle, itemListEntitiy.getContent(), externalUrl));
            }
            holder.matterForwardTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextSelectableUtils.getInstance().getSelectablePop(mContext, holder.matterForwardTitle, false);
                    return false;
                }
            });
            if (holder.matterCommentCount != null) {
                if (rootMsg.getCommentCount() > 0) {
                    holder.matterCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holder.matterCommentCount.setVisibility(View.GONE);
                }
                // The count text is set in both cases; only the visibility depends on whether the
                // count is above zero.
                holder.matterCommentCount.setText(String.format(mContext.getString(R.string.ma_comment_count), rootMsg.getCommentCount()));
            }
            holder.matterRootMessContentLayout.setVisibility(View.VISIBLE);
            holder.matterMessContentLayout.setVisibility(View.GONE);

            holder.matterForwardTitle.setVisibility(View.VISIBLE);
        } else {
            if (holder.matterCommentCount != null) {
                holder.matterCommentCount.setVisibility(View.GONE);
            }
            // These null checks let holders without forward views use normal mode. Forward mode
            // uses these views directly, so it needs them present.
            if (holder.matterForwardTitle != null) {
                holder.matterForwardTitle.setVisibility(View.GONE);
            }
            if (holder.matterRootMessContentLayout != null)
                holder.matterRootMessContentLayout.setVisibility(View.GONE);

            holder.matterMessContentLayout.setVisibility(View.VISIBLE);
            holder.matterMessContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        }
    }

}
