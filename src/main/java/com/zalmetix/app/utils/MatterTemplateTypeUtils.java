/*
 * Binds message feed items into recycled row views. A shared instance keeps screen-derived image
 * sizes, the display mode and the current Context, and getTemplate/getTemplateType pick a binder
 * from the item's template code. Each binder takes its payload from the item or, when rendering a
 * forwarded original, from the item's root. It then calls viewVisibleOrGone to switch between the
 * item's own area and the root area, fills a shared or newly inflated cell, and attaches it with
 * addMessageView. Text goes through SpanStringUtils-based helpers whose click callbacks open user,
 * topic or news screens, images go through setImages, and follow buttons call postFollowData. init
 * must run before any binding, because the grid layout params and image options are created only
 * there.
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
import com.zalmetix.lib.util.ImageUrlFormatter;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wefika.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Not stateless: the instance from getInstance holds the Context of the latest bind, the display
 * mode and the line limits. Every click listener created here reads those fields when it fires,
 * not when it was created.
 */
public class MatterTemplateTypeUtils {

    /**
     * Template codes compared with getTemplateType() of an item, or of its root in
     * getRootTemplate. A code outside 0 to 12 makes both dispatchers do nothing, so the row's
     * views are left untouched.
     */
    public static final int NORMAL_MSG_TEMPLATE_TYPE = 0;
    public static final int COUPONS_MSG_TEMPLATE_TYPE = 1;
    public static final int CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE = 2;
    public static final int EVALUATE_SEND_MSG_TEMPLATE_TYPE = 3;
    public static final int EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE = 4;
    public static final int EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE = 5;
    public static final int DELEGATE_SEND_MSG_TEMPLATE_TYPE = 6;
    public static final int DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE = 7;
    public static final int ESTATE_SEEK_TEMPLATE_TYPE = 8;
    public static final int FOLLOW_ESTATE_MSG_TEMPLATE_TYPE = 9;
    public static final int USER_RELATED_MSG_TEMPLATE_TYPE = 10;
    public static final int LIVE_MSG_TEMPLATE_TYPE = 11;
    public static final int BATCH_FOLLOW_MSG_TEMPLATE_TYPE = 12;
    /**
     * Square cell size used for every grid image when a message has more than one picture; built
     * once in init.
     */
    private FlowLayout.LayoutParams layoutParams;
    /**
     * Used for a lone image: width 0 and height firstItemHeights, a starting size that
     * setImageView replaces with real dimensions once the bitmap loads, fails or is cancelled.
     */
    private FlowLayout.LayoutParams firstFayoutParams;


    /**
     * Overwritten by every getTemplateType call. Listeners, getMessage and postFollowData read
     * this field, so a click uses the Context of the most recent bind.
     */
    private Context mContext;
    /**
     * Pixel width of a grid cell, a third of the usable width. itemHeights equals it, so cells are
     * square.
     */
    private int itemWidths;
    private int itemHeights;
    /**
     * The Dp copies are what ImageLoaderUtil receives as request sizes, while the pixel values
     * size the layouts.
     */
    private int itemWidthsDp;
    private int itemHeightsDp;
    /**
     * Pixel bounds for a lone or sized image: the usable width minus 4, and a fixed height of 240
     * used both as the single-image row height and as the divisor when scaling loaded bitmaps.
     */
    private int firstItemWidths;
    private int firstItemHeights;
    private int firstItemWidthsDp;
    private int firstItemHeightsDp;


    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static MatterTemplateTypeUtils instance;

    /**
     * Limits for content and title lines. They start at 3 and 1, but each getTemplate overload
     * overwrites them (7 and 1 in the feed, unlimited in detail mode), so the starting values
     * matter only if getTemplateType is called directly.
     */
    private int MAX_LINES = 3;
    private int TITLE_MAX_LINES = 1;

    /**
     * Computes every size and option the binders rely on. layoutParams, firstFayoutParams and
     * options stay null until this runs, so it must be called before the first getTemplate.
     */
    public void init(Context context) {
        int row = 3;
        int gap = ScreenUtil.getPxByDp(14, context);
        // Usable width is the screen width minus the gap. Example: sScreenWidth 1080 and a gap of
        // 42 give 1038. Each of the three grid cells is then 1038 / 3 = 346 px square (integer
        // division drops any remainder), and a lone image may be up to 1034 px wide.
        int width = ScreenUtil.sScreenWidth - gap;
        itemWidths = width / row;
        itemHeights = itemWidths;
        firstItemWidths = width - 4;
        // A fixed 240 px, not scaled here. setImageView uses it as the lone-image height and as
        // the divisor when it rescales a bitmap.
        firstItemHeights = 240;
        layoutParams = new FlowLayout.LayoutParams(itemWidths, itemHeights);
        firstFayoutParams = new FlowLayout.LayoutParams(0, firstItemHeights);
        itemWidthsDp = ScreenUtil.getDpByPx(itemWidths, context);
        itemHeightsDp = ScreenUtil.getDpByPx(itemHeights, context);
        firstItemWidthsDp = ScreenUtil.getDpByPx(firstItemWidths, context);
        firstItemHeightsDp = ScreenUtil.getDpByPx(firstItemHeights, context);

        // Universal Image Loader options for the single-image path in setImageView. Images are
        // scaled exactly to the target, decoded as RGB_565 (two bytes per pixel instead of four)
        // and cached in memory and on disk. Resource 0 means no placeholder while loading, on
        // failure or for an empty URI.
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
     * Detail-mode entry. It lifts both line limits so the full text shows, and stores isMoreMsg,
     * which turns on long-press text selection and makes setImages prefer size-aware images. The
     * item's external URL becomes the shortURL for more-detail links.
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity itemListEntity, Context mContext, boolean isMoreMsg) {
        MAX_LINES = Integer.MAX_VALUE;
        TITLE_MAX_LINES = Integer.MAX_VALUE;
        this.isMoreMsg = isMoreMsg;
        getTemplateType(holder, itemListEntity, mContext, itemListEntity.getExternalUrl());
    }

    /**
     * Feed-mode entry: content is capped at 7 lines, titles at one, and isMoreMsg is cleared.
     * Because the instance is shared, this reset stops an earlier detail-mode bind from carrying
     * over into feed rows.
     */
    public void getTemplate(BaseViewHolder holder, ItemListEntity itemListEntity, Context mContext) {
        MAX_LINES = 7;
        TITLE_MAX_LINES = 1;
        isMoreMsg = false;
        getTemplateType(holder, itemListEntity, mContext, itemListEntity.getExternalUrl());
    }

    /**
     * Dispatches on the item's own template code with isRoot false. A null holder or item returns
     * before mContext is updated. Only normalMsg goes on to render a forwarded root through
     * getRootTemplate; the other binders show the item alone.
     */
    public void getTemplateType(BaseViewHolder holder, ItemListEntity itemListEntity, Context mContext, String shortURL) {
        if (holder == null || itemListEntity == null) {
            return;
        }
        // Stored before dispatch because every binder inflates views and builds intents from this
        // field.
        this.mContext = mContext;
        switch (itemListEntity.getTemplateType()) {
            case NORMAL_MSG_TEMPLATE_TYPE:
                normalMsg(holder, itemListEntity, false, shortURL);
                break;
            case COUPONS_MSG_TEMPLATE_TYPE:
                couponsMsg(holder, itemListEntity, false, shortURL);
                break;
            case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:
                carSubscribeMsg(holder, itemListEntity, false, shortURL);
                break;
            case EVALUATE_SEND_MSG_TEMPLATE_TYPE:
                evaluateSendMsg(holder, itemListEntity, false, shortURL);
                break;
            case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:
                evaluateReceiveMsg(holder, itemListEntity, false, shortURL);
                break;
            case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:
                evaluateReceiveAnalystMsg(holder, itemListEntity, false, shortURL);
                break;
            case DELEGATE_SEND_MSG_TEMPLATE_TYPE:
                delegateSendMsg(holder, itemListEntity, false, shortURL);
                break;
            case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:
                delegateReceiveMsg(holder, itemListEntity, false, shortURL);
                break;
            case ESTATE_SEEK_TEMPLATE_TYPE:
                estateSeek(holder, itemListEntity, false, shortURL);
                break;
            case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:
                followEstateMsg(holder, itemListEntity, false, shortURL);
                break;
            case USER_RELATED_MSG_TEMPLATE_TYPE:
                userRelatedMsg(holder, itemListEntity, false, shortURL);
                break;
            case LIVE_MSG_TEMPLATE_TYPE:
                liveMsg(holder, itemListEntity, false, shortURL);
                break;
            case BATCH_FOLLOW_MSG_TEMPLATE_TYPE:
                batchFollowMsg(holder, itemListEntity, false, shortURL);
                break;
        }
    }

    /**
     * Binds a batch-follow message: the title, the content with each listed user's name turned
     * into a link, and one follow card per listed entry whose user type is 4. When the payload is
     * null, only viewVisibleOrGone runs.
     */
    private void batchFollowMsg(BaseViewHolder holder, ItemListEntity itemListEntity, boolean isRoot, String shortURL) {
        BatchFollowMsgEntity batchFollowMsg = itemListEntity.getBatchFollowMsg();
        ItemListEntity itemRoot = itemListEntity.getRootMsg();

        // For the forwarded original the payload comes from the root, and the title checks below
        // also switch to the root's title.
        if (isRoot) {
            batchFollowMsg = itemRoot.getBatchFollowMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemRoot, itemListEntity, shortURL);
        if (batchFollowMsg != null) {
            // Both containers are emptied first because the same cell view may still be attached
            // to either of them from an earlier bind. addView throws if the view already has a
            // parent.
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            // A holder without a prebuilt cell gets a fresh inflation. It is not attached
            // (attachToRoot false), so addMessageView can choose the parent.
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }
            ViewHolder mViewHolder = null;
            // The ViewHolder is cached in the view's tag, so the lookups run once per cell and a
            // reused cell returns its cached views.
            if (matterCommonCellView.getTag() == null) {
                mViewHolder = new ViewHolder(matterCommonCellView);
                matterCommonCellView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) matterCommonCellView.getTag();
            }
            mViewHolder.matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);

            // Car time, image grid and live time belong to other templates. They are hidden
            // because the shared cell may still show them from a previous bind.
            mViewHolder.carTimeLayout.setVisibility(View.GONE);
            mViewHolder.matterFlowLayout.setVisibility(View.GONE);
            mViewHolder.liveTime.setVisibility(View.GONE);
            // The address always comes from the item passed in, not from the root, even when
            // isRoot is true; the other binders do the same.
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                mViewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                mViewHolder.locationAddress.setVisibility(View.VISIBLE);
                mViewHolder.locationAddress.setText(itemListEntity.getShortAddress());
            }

            if (!StringUtil.isEmpty((isRoot ? itemRoot.getTitle() : itemListEntity.getTitle()))) {
                mViewHolder.title.setVisibility(View.VISIBLE);
                // The title goes through getClickableSpan with no more-detail suffix and no
                // getMessage call.
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.title, isRoot ? itemRoot.getTitle() : itemListEntity.getTitle(), shortURL);
                mViewHolder.title.setText(spannableStr);
            } else {
                mViewHolder.title.setVisibility(View.GONE);
            }

            final ViewHolder viewHolder = mViewHolder;
            // A long press opens the text selection popup only in detail mode. Returning false
            // leaves the event unconsumed.
            mViewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    }
                    return false;
                }
            });
            mViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    }
                    return false;
                }
            });
            setTitleTextViewLines(mViewHolder.title);
            mViewHolder.content.setMaxLines(MAX_LINES);
            // The same user list feeds both the name links in the content and the cards below.
            List<EstatesEntity> userList = batchFollowMsg.getUserList();
            if (!StringUtil.isEmpty(batchFollowMsg.getContent())) {
                mViewHolder.content.setVisibility(View.VISIBLE);
                // getUserInfo links names in the raw content, so this content gets no more-detail
                // suffix even when shortURL is set.
                mViewHolder.content.setText(getUserInfo(mContext, mViewHolder.content, batchFollowMsg.getContent(), userList));
            } else {
                mViewHolder.content.setVisibility(View.GONE);
            }
            if (userList != null && userList.size() > 0) {
                // Old cards are removed before new ones are added, so a recycled row does not pile
                // up entries.
                mViewHolder.matterEstateItemLayout.removeAllViews();
                for (final EstatesEntity estateEntity : userList) {
                    // Only entries with user type 4 get a card; setUserType gives that same code
                    // the estate badge. Other entries can still be linked by name in the content.
                    if (estateEntity.getUserType() == 4) {
                        View estateView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_house_item, mViewHolder.matterEstateItemLayout, false);
                        TextView areaView = (TextView) estateView.findViewById(R.id.estate_area);
                        TextView averagePriceView = (TextView) estateView.findViewById(R.id.average_price);
                        TextView estateNameView = (TextView) estateView.findViewById(R.id.estate_name);
                        View dividerView = estateView.findViewById(R.id.view_matter_house_item_divider);
                        final TextView focusBtn = (TextView) estateView.findViewById(R.id.focus_btn);
                        ImageView coverImageNameView = (ImageView) estateView.findViewById(R.id.cover_image_name);
                        RelativeLayout attentionLayout = (RelativeLayout) estateView.findViewById(R.id.attentionLayout);
                        mViewHolder.content.setMaxLines(MAX_LINES);
                        // The button's tag holds the flag the next click will send: 0 when already
                        // followed (the button offers cancel), 1 when not (it offers follow).
                        // postFollowData switches text, style and tag after a reply.
                        if (estateEntity.isFollow()) {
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
                        // A temporary follow entity carries the user ID and, as its name, the
                        // entry's user name. postFollowData reads these and records the new follow
                        // state on this object, not on the EstatesEntity.
                        final FollowEstateMsgEntity followEstateMsg = new FollowEstateMsgEntity();
                        followEstateMsg.setUserID(estateEntity.getUserID());
                        followEstateMsg.setEstateName(estateEntity.getUserName());
                        focusBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read from the tag at click time, so a second click after a reply
                                // sends the opposite flag.
                                int followFlag = Integer.valueOf(focusBtn.getTag().toString());
                                postFollowData(followFlag, focusBtn, followEstateMsg);
                            }
                        });
                        areaView.setText(estateEntity.getArea());
                        averagePriceView.setText(estateEntity.getAveragePrice());
                        estateNameView.setText(estateEntity.getEstateName());
                        // Cover image requested at 60 by 60.
                        ImageLoaderUtil.load(mContext, estateEntity.getCoverImageName(), 60, 60, coverImageNameView, true);
                        // Tapping the card body opens that user's personal page by ID.
                        attentionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                                intent.putExtra("PARAM_USER_ID", estateEntity.getUserID());
                                mContext.startActivity(intent);
                            }
                        });
                        mViewHolder.matterEstateItemLayout.addView(estateView);
                    }
                }
            }
            // Attached to the root container when isRoot, otherwise to the item's own container.
            addMessageView(holder, isRoot, matterCommonCellView, itemRoot);
        }

    }

    /**
     * Binds a plain message: title, content with an optional more-detail suffix, images and
     * address. Unlike the other binders, it clears the containers and attaches the cell even when
     * the normal payload is null; then only the title is filled. It is also the only binder that
     * continues into getRootTemplate when the item has a root.
     */
    private void normalMsg(BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        NormalMsgEntity normalMsgEntity = itemListEntity.getNormalMsg();
        ItemListEntity itemRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            normalMsgEntity = itemRoot.getNormalMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemRoot, itemListEntity, shortURL);
        // Cleared without a payload check, because the cell is attached below in every case.
        holder.matterMessContentLayout.removeAllViews();
        if (holder.matterRootMessContentLayout != null) {
            holder.matterRootMessContentLayout.removeAllViews();
        }
        View matterCommonCellView = holder.matterCommonCellView;
        if (matterCommonCellView == null) {
            matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
        }
        ViewHolder mViewHolder = null;
        if (matterCommonCellView.getTag() == null) {
            mViewHolder = new ViewHolder(matterCommonCellView);
            matterCommonCellView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) matterCommonCellView.getTag();
        }
        mViewHolder.matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);

        // getMessage returns the text unchanged. It is called for its side effect of showing or
        // hiding the repost author line.
        if (!StringUtil.isEmpty(isRoot ? itemRoot.getTitle() : itemListEntity.getTitle())) {
            String msg = getMessage(isRoot, itemRoot, isRoot ? itemRoot.getTitle() : itemListEntity.getTitle(), holder);
            mViewHolder.title.setVisibility(View.VISIBLE);
            SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.title, msg, shortURL);
            mViewHolder.title.setText(spannableStr);
        } else {
            mViewHolder.title.setVisibility(View.GONE);
        }
        setTitleTextViewLines(mViewHolder.title);
        if (normalMsgEntity != null) {

            // The sized list is passed along so that detail mode can lay images out by their real
            // widths.
            setImages(mViewHolder.matterFlowLayout, normalMsgEntity.getImgs(), mViewHolder.imagesLayout, normalMsgEntity.getImgsWithSize());

            // MAX_LINES was set by the getTemplate overload that started this bind.
            mViewHolder.content.setMaxLines(MAX_LINES);
            mViewHolder.carTimeLayout.setVisibility(View.GONE);
            mViewHolder.liveTime.setVisibility(View.GONE);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                mViewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                mViewHolder.locationAddress.setVisibility(View.VISIBLE);
                mViewHolder.locationAddress.setText(itemListEntity.getShortAddress());
            }

            final ViewHolder viewHolder = mViewHolder;
            mViewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    }
                    return false;
                }
            });

            mViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    }
                    return false;
                }
            });
            if (!StringUtil.isEmpty(normalMsgEntity.getContent())) {
                mViewHolder.content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemRoot, normalMsgEntity.getContent(), holder);
                // A non-empty shortURL appends the more_detail string. When SpanStringUtils
                // reports a click on text equal to that string, getClickableSpan opens the news
                // page for shortURL.
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.content, msg, shortURL);
                mViewHolder.content.setText(spannableStr);
            } else {
                mViewHolder.content.setVisibility(View.GONE);
            }
        }
        addMessageView(holder, isRoot, matterCommonCellView, itemRoot);
        // After the item's own view is attached, a forwarded original is rendered with isRoot
        // true. That pass hides the item's container and, when the root payload exists, empties
        // it, leaving the forward title and the root's content.
        if (itemRoot != null && !isRoot) {
            getRootTemplate(holder, itemListEntity, shortURL);
        }
    }

    /**
     * Binds a coupon message: one optional image, title and content. Both the title and the
     * content get the more-detail suffix when shortURL is set.
     */
    private void couponsMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        CouponsMsgEntity couponsMsgEntity = itemListEntity.getCouponsMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            couponsMsgEntity = itemListEntityRoot.getCouponsMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (couponsMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }
            ViewHolder mViewHolder = null;
            if (matterCommonCellView.getTag() == null) {
                mViewHolder = new ViewHolder(matterCommonCellView);
                matterCommonCellView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) matterCommonCellView.getTag();
            }
            mViewHolder.matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);



            mViewHolder.carTimeLayout.setVisibility(View.GONE);
            mViewHolder.liveTime.setVisibility(View.GONE);
            // Content lines are capped before any text is set, so the limit applies to what is set
            // below.
            mViewHolder.content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                mViewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                mViewHolder.locationAddress.setVisibility(View.VISIBLE);
                mViewHolder.locationAddress.setText(itemListEntity.getShortAddress());
            }

            // A single image name is wrapped in a list for setImages. With no sized list,
            // setImages takes its grid path, where one image gets the lone-image layout.
            String img = couponsMsgEntity.getImg();
            if (!StringUtil.isEmpty(img)) {
                List<String> imgs = new ArrayList<String>();
                imgs.add(img);
                setImages(mViewHolder.matterFlowLayout, imgs, mViewHolder.imagesLayout, null);
            } else {
                // With no image, the grid from a previous bind is hidden directly.
                mViewHolder.matterFlowLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty((isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()))) {
                String title = isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle();
                // Here the suffix goes on the title as well as the content, so either one can open
                // the news page.
                if (!StringUtil.isEmpty(shortURL)) {
                    title = title + mContext.getString(R.string.more_detail);
                }
                String msg = getMessage(isRoot, itemListEntityRoot, title, holder);
                mViewHolder.title.setVisibility(View.VISIBLE);
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.title, msg, shortURL);
                mViewHolder.title.setText(spannableStr);
            } else {
                mViewHolder.title.setVisibility(View.GONE);
            }

            setTitleTextViewLines(mViewHolder.title);

            if (!StringUtil.isEmpty(couponsMsgEntity.getContent())) {
                mViewHolder.content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, couponsMsgEntity.getContent(), holder);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.content, msg, shortURL);
                mViewHolder.content.setText(spannableStr);
            } else {
                mViewHolder.content.setVisibility(View.GONE);
            }

            final ViewHolder viewHolder = mViewHolder;
            mViewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    }
                    return false;
                }
            });
            mViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    }
                    return false;
                }
            });

            addMessageView(holder, isRoot, matterCommonCellView, itemListEntityRoot);
        }
    }

    /**
     * Binds a car booking message: title, content whose linked name is the payload's estate name,
     * and a formatted booking time.
     */
    private void carSubscribeMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        CarSubscribeMsgEntity carSubscribeMsgEntity = itemListEntity.getCarSubscribeMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            carSubscribeMsgEntity = itemListEntityRoot.getCarSubscribeMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (carSubscribeMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }
            ViewHolder mViewHolder = null;
            if (matterCommonCellView.getTag() == null) {
                mViewHolder = new ViewHolder(matterCommonCellView);
                matterCommonCellView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) matterCommonCellView.getTag();
            }
            mViewHolder.matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);


            mViewHolder.liveTime.setVisibility(View.GONE);
            // No images belong to this template, so the shared grid is always hidden.
            mViewHolder.matterFlowLayout.setVisibility(View.GONE);
            mViewHolder.content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                mViewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                mViewHolder.locationAddress.setVisibility(View.VISIBLE);
                mViewHolder.locationAddress.setText(itemListEntity.getShortAddress());
            }

            if (!StringUtil.isEmpty((isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()))) {
                String msg = getMessage(isRoot, itemListEntityRoot, (isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()), holder);
                mViewHolder.title.setVisibility(View.VISIBLE);
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.title, msg, shortURL);
                mViewHolder.title.setText(spannableStr);
            } else {
                mViewHolder.title.setVisibility(View.GONE);
            }
            setTitleTextViewLines(mViewHolder.title);
            if (!StringUtil.isEmpty(carSubscribeMsgEntity.getContent())) {
                mViewHolder.content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, carSubscribeMsgEntity.getContent(), holder);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                // getSpannable links the given name. Any click other than the suffix opens that
                // name's personal page with the payload's user ID, whichever text was tapped.
                SpannableString spannableStr = getSpannable(mContext, mViewHolder.content, msg, carSubscribeMsgEntity.getEstateName(), carSubscribeMsgEntity.getUserID(), shortURL);
                mViewHolder.content.setText(spannableStr);
            } else {
                mViewHolder.content.setVisibility(View.GONE);
            }

            final ViewHolder viewHolder = mViewHolder;
            mViewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    }
                    return false;
                }
            });
            mViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    }
                    return false;
                }
            });
            // The booking time row shows only when the payload has a time. DateUtil reformats the
            // time to year-month-day hours:minutes.
            if (!StringUtil.isEmpty(carSubscribeMsgEntity.getSubscribeTime())) {
                String subscribeTimeStr = com.zalmetix.lib.util.DateUtil.formatStandardDateStr(carSubscribeMsgEntity.getSubscribeTime(), "yyyy-MM-dd HH:mm");
                mViewHolder.carTime.setText(subscribeTimeStr);
                mViewHolder.carTimeLayout.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.carTimeLayout.setVisibility(View.GONE);
            }
            addMessageView(holder, isRoot, matterCommonCellView, itemListEntityRoot);
        }
    }

    /**
     * Binds a sent evaluation request into the common cell using direct lookups instead of the
     * cached ViewHolder. The content links the payload's estate name.
     */
    private void evaluateSendMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        EvaluateSendMsgEntity evaluateSendMsgEntity = itemListEntity.getEvaluateSendMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            evaluateSendMsgEntity = itemListEntityRoot.getEvaluateSendMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (evaluateSendMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }
            // Looked up on every bind; this binder does not use or create the tag-cached
            // ViewHolder.
            TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
            TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
            TextView locationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
            LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
            TextView carTime = (TextView) matterCommonCellView.findViewById(R.id.car_time);
            TextView liveTime = (TextView) matterCommonCellView.findViewById(R.id.live_time);
            FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);


            // Rows that belong to other templates are hidden because the cell is shared.
            carTimeLayout.setVisibility(View.GONE);
            carTime.setVisibility(View.GONE);
            liveTime.setVisibility(View.GONE);
            matterFlowLayout.setVisibility(View.GONE);
            content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }


            if (!StringUtil.isEmpty((isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()))) {
                title.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, (isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()), holder);
                SpannableString spannableStr = getClickableSpan(mContext, title, msg, shortURL);
                title.setText(spannableStr);
            } else {
                title.setVisibility(View.GONE);
            }
            setTitleTextViewLines(title);

            if (!StringUtil.isEmpty(evaluateSendMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, evaluateSendMsgEntity.getContent(), holder);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getSpannable(mContext, content, msg, evaluateSendMsgEntity.getEstateName(), evaluateSendMsgEntity.getUserID(), shortURL);
                content.setText(spannableStr);
            } else {
                content.setVisibility(View.GONE);
            }
            title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, title, false);
                    }
                    return false;
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });
            addMessageView(holder, isRoot, matterCommonCellView, itemListEntityRoot);
        }
    }

    /**
     * Binds a received evaluation into the evaluation cell: score, tag, subject, prices, images
     * and content. The more-detail link is a separate view here, not appended text, so the content
     * has no suffix.
     */
    private void evaluateReceiveMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        EvaluateReceiveMsgEntity evaluateReceiveMsgEntity = itemListEntity.getEvaluateReceiveMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();

        if (isRoot) {
            evaluateReceiveMsgEntity = itemListEntityRoot.getEvaluateReceiveMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (evaluateReceiveMsgEntity != null) {

            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonEstateEvaluationCellView = holder.matterCommonEstateEvaluationCellView;
            if (matterCommonEstateEvaluationCellView == null) {
                matterCommonEstateEvaluationCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_evaluation_cell, holder.matterMessContentLayout, false);
            }

            final TextViewFixTouch content = (TextViewFixTouch) matterCommonEstateEvaluationCellView.findViewById(R.id.content);
            TextView subject = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.subject);
            TextView totalReviewScore = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.total_review_score);
            TextView scorePriceView = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.total_review_score_view);
            TextView averagePrice = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.average_price);
            TextView evaluationPrice = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.evaluation_price);
            FlowLayout matterFlowLayout = (FlowLayout) matterCommonEstateEvaluationCellView.findViewById(R.id.matter_flow_layout);
            TextView locationAddress = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.matter_location_address);
            TextView moreDetailView = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.view_estate_evaluation_more_detail);
            LinearLayout imagesLayout = (LinearLayout) matterCommonEstateEvaluationCellView.findViewById(R.id.images_layout);
            // With a null sized list, this call takes the grid path when there are image names and
            // hides the grid when there are none.
            setImages(matterFlowLayout, evaluateReceiveMsgEntity.getImgs(), imagesLayout, null);
            // The more-detail view shows only when there is a shortURL, and it opens the news page
            // for that URL.
            if (!StringUtil.isEmpty(shortURL)) {
                moreDetailView.setVisibility(View.VISIBLE);
                moreDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", shortURL);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                moreDetailView.setVisibility(View.GONE);
            }

            // The content limit is applied before the text is set.
            content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }

            if (!StringUtil.isEmpty(evaluateReceiveMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, evaluateReceiveMsgEntity.getContent(), holder);
                SpannableString spannableStr = getSpannable(mContext, content, msg, evaluateReceiveMsgEntity.getEstateName(), evaluateReceiveMsgEntity.getUserID(), shortURL);
                content.setText(spannableStr);
            } else {
                content.setVisibility(View.GONE);
            }

            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });

            // The tag name goes into the score view, next to the numeric score set below.
            scorePriceView.setText(evaluateReceiveMsgEntity.getTagName());
            subject.setText(evaluateReceiveMsgEntity.getSubject());
            // Concatenating an empty string turns the score into text. TextView.setText(int) would
            // otherwise treat an int as a string resource ID.
            totalReviewScore.setText(evaluateReceiveMsgEntity.getTotalReviewScore() + "");
            averagePrice.setText(evaluateReceiveMsgEntity.getAveragePrice());
            // The price is followed by the localized unit string.
            evaluationPrice.setText(evaluateReceiveMsgEntity.getEvaluationPrice() + mContext.getString(R.string.price_per_size_complete));

            addMessageView(holder, isRoot, matterCommonEstateEvaluationCellView, itemListEntityRoot);
        }
    }

    /**
     * Binds a sent delegation request: content and disabled tag chips. The title is filled and
     * then hidden, so this template never shows it.
     */
    private void delegateSendMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        DelegateSendMsgEntity delegateSendMsgEntity = itemListEntity.getDelegateSendMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            delegateSendMsgEntity = itemListEntityRoot.getDelegateSendMsg();
        }

        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (delegateSendMsgEntity != null) {

            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }

            TextViewFixTouch title = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
            TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
            LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
            TextView carTime = (TextView) matterCommonCellView.findViewById(R.id.car_time);
            TextView liveTime = (TextView) matterCommonCellView.findViewById(R.id.live_time);
            FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);
            TextView locationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);

            carTimeLayout.setVisibility(View.GONE);
            carTime.setVisibility(View.GONE);
            liveTime.setVisibility(View.GONE);
            // The content limit is applied before the text is set.
            content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }

            if (!StringUtil.isEmpty((isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()))) {
                String msg = getMessage(isRoot, itemListEntityRoot, (isRoot ? itemListEntityRoot.getTitle() : itemListEntity.getTitle()), holder);
                title.setVisibility(View.VISIBLE);
                SpannableString spannableStr = getClickableSpan(mContext, title, msg, shortURL);
                title.setText(spannableStr);
            } else {
                title.setVisibility(View.GONE);
            }
            title.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(delegateSendMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, delegateSendMsgEntity.getContent(), holder);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getClickableSpan(mContext, content, msg, shortURL);
                content.setText(spannableStr);
            } else {
                content.setVisibility(View.GONE);
            }

            // The result is not used. The call makes sure the repost author line is updated even
            // when the content is empty and the getMessage call above was skipped.
            getMessage(isRoot, itemListEntityRoot, "", holder);

            // Tags are inflated as disabled radio buttons, so they appear as chips that ignore
            // taps. Old chips are removed first.
            List<String> tags = delegateSendMsgEntity.getTags();
            if (tags != null && tags.size() > 0) {
                matterFlowLayout.setVisibility(View.VISIBLE);
                matterFlowLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    RadioButton button = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button, matterFlowLayout, false);
                    button.setText(tags.get(i));
                    button.setEnabled(false);
                    matterFlowLayout.addView(button);
                }
            } else {
                matterFlowLayout.setVisibility(View.GONE);
            }

            addMessageView(holder, isRoot, matterCommonCellView, itemListEntityRoot);
        }

    }

    /**
     * Binds a delegation reply: content linking the analyser's name, a more-detail view, and a
     * list of recommended estates that each open their detail page.
     */
    private void delegateReceiveMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        DelegateReceiveMsgEntity delegateReceiveMsgEntity = itemListEntity.getDelegateReceiveMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            delegateReceiveMsgEntity = itemListEntityRoot.getDelegateReceiveMsg();
        }


        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (delegateReceiveMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            // Uses the holder's prebuilt delegate-receive cell when there is one, otherwise
            // inflates a new one.
            View matterCommonEstateEvaluationCellView = holder.matterCommonDelegateReceiveCellView;
            if (matterCommonEstateEvaluationCellView == null) {
                matterCommonEstateEvaluationCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_delegate_receive_cell, holder.matterMessContentLayout, false);
            }

            final TextViewFixTouch content = (TextViewFixTouch) matterCommonEstateEvaluationCellView.findViewById(R.id.content);
            LinearLayout delegateReceiveLayout = (LinearLayout) matterCommonEstateEvaluationCellView.findViewById(R.id.delegate_receive_layout);
            TextView locationAddress = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.matter_location_address);
            TextView moreDetailView = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.view_delegate_receive_more_detail);

            if (!StringUtil.isEmpty(shortURL)) {
                moreDetailView.setVisibility(View.VISIBLE);
                moreDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", shortURL);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                moreDetailView.setVisibility(View.GONE);
            }

            content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }

            if (!StringUtil.isEmpty(delegateReceiveMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, delegateReceiveMsgEntity.getContent(), holder);
                SpannableString spannableStr = getSpannable(mContext, content, msg, delegateReceiveMsgEntity.getAnalyserName(), delegateReceiveMsgEntity.getUserID(), shortURL);
                content.setText(spannableStr);
            } else {
                content.setVisibility(View.GONE);
            }
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });

            // As in delegateSendMsg, this updates the repost author line even when the content was
            // empty.
            getMessage(isRoot, itemListEntityRoot, "", holder);

            final List<RecommendEstateEntity> recommendEstate = delegateReceiveMsgEntity.getRecommendEstate();
            if (recommendEstate != null && recommendEstate.size() > 0) {
                delegateReceiveLayout.setVisibility(View.VISIBLE);
                delegateReceiveLayout.removeAllViews();
                // One row per recommendation. Each click listener captures that row's estate ID
                // and property type ID.
                for (int i = 0; i < recommendEstate.size(); i++) {
                    final RecommendEstateEntity recommend = recommendEstate.get(i);

                    View estateView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_estate_seek_cell, delegateReceiveLayout, false);

                    ImageView coverImageName = (ImageView) estateView.findViewById(R.id.cover_image_name);
                    TextView estateNameTextView = (TextView) estateView.findViewById(R.id.estate_name);
                    // Cover requested at 80 by 80.
                    ImageLoaderUtil.load(mContext, recommend.getCoverImageName(), 80, 80, coverImageName, true);
                    estateNameTextView.setText(recommend.getEstateName());

                    estateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HousesDetailActivity.class);
                            intent.putExtra("PARAM_ESTATE_ID", recommend.getEstateID());
                            intent.putExtra("PARAM_PROPERTY_TYPE_ID", recommend.getPropertyTypeID());
                            mContext.startActivity(intent);
                        }
                    });
                    delegateReceiveLayout.addView(estateView);
                }
            } else {
                delegateReceiveLayout.setVisibility(View.GONE);
            }

            addMessageView(holder, isRoot, matterCommonEstateEvaluationCellView, itemListEntityRoot);
        }

    }

    /**
     * Binds a follow suggestion for one estate account: content, plus a card with area, price,
     * cover image and a follow button. The address line and divider are always hidden here.
     */
    private void followEstateMsg(final BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        FollowEstateMsgEntity followEstateMsgEntity = itemListEntity.getFollowEstateMsg();

        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();

        if (isRoot) {
            followEstateMsgEntity = itemListEntityRoot.getFollowEstateMsg();
        }

        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (followEstateMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View followEstateView = holder.matterCommonFocusCell;
            if (followEstateView == null) {
                followEstateView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_focus_cell, holder.matterMessContentLayout, false);
            }


            // Final so that the long-press listener below can use it.
            final TextViewFixTouch content = (TextViewFixTouch) followEstateView.findViewById(R.id.content);
            TextView areaTextView = (TextView) followEstateView.findViewById(R.id.estate_area);
            TextView averagePriceTextView = (TextView) followEstateView.findViewById(R.id.average_price);
            TextView estateNameTextView = (TextView) followEstateView.findViewById(R.id.estate_name);
            View dividerView = followEstateView.findViewById(R.id.view_matter_house_item_divider);
            ImageView coverImageNameView = (ImageView) followEstateView.findViewById(R.id.cover_image_name);
            RelativeLayout attentionLayout = (RelativeLayout) followEstateView.findViewById(R.id.attentionLayout);
            TextView locationAddress = (TextView) followEstateView.findViewById(R.id.matter_location_address);
            final TextView focusBtn = (TextView) followEstateView.findViewById(R.id.focus_btn);


            // Address and divider are hidden unconditionally in this template.
            content.setMaxLines(MAX_LINES);
            locationAddress.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(followEstateMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, followEstateMsgEntity.getContent(), holder);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getSpannable(mContext, content, msg, followEstateMsgEntity.getEstateName(), followEstateMsgEntity.getUserID(), shortURL);
                content.setText(spannableStr);
            } else {
                content.setVisibility(View.GONE);
            }
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });
            // Same tag rule as in batchFollowMsg: 0 means followed and the next click unfollows, 1
            // means the next click follows.
            if (followEstateMsgEntity.isFollow()) {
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

            // A final reference for the listener. postFollowData writes the new follow state onto
            // this payload object.
            final FollowEstateMsgEntity followEntity = followEstateMsgEntity;
            focusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int followFlag = Integer.valueOf(focusBtn.getTag().toString());
                    postFollowData(followFlag, focusBtn, followEntity);
                }
            });

            // Card fields come straight from the payload; the name shown is the estate name.
            areaTextView.setText(followEstateMsgEntity.getArea());
            averagePriceTextView.setText(followEstateMsgEntity.getAveragePrice());
            estateNameTextView.setText(followEstateMsgEntity.getEstateName());
            // Cover requested at 60 by 60.
            ImageLoaderUtil.load(mContext, followEstateMsgEntity.getCoverImageName(), 60, 60, coverImageNameView, true);
            attentionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            addMessageView(holder, isRoot, followEstateView, itemListEntityRoot);
        }

    }

    /**
     * Binds a user-related notice: only the content, linking the payload's user name. Title, grid
     * and time rows are hidden.
     */
    private void userRelatedMsg(BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, String shortURL) {
        UserRelatedMsgEntity userRelatedMsgEntity = itemListEntity.getUserRelatedMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            userRelatedMsgEntity = itemListEntityRoot.getUserRelatedMsg();
        }

        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (userRelatedMsgEntity != null) {

            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }

            final TextViewFixTouch titleTextView = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.title);
            final TextViewFixTouch content = (TextViewFixTouch) matterCommonCellView.findViewById(R.id.content);
            TextView locationAddress = (TextView) matterCommonCellView.findViewById(R.id.matter_location_address);
            LinearLayout carTimeLayout = (LinearLayout) matterCommonCellView.findViewById(R.id.car_time_layout);
            TextView carTime = (TextView) matterCommonCellView.findViewById(R.id.car_time);
            TextView liveTime = (TextView) matterCommonCellView.findViewById(R.id.live_time);
            FlowLayout matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);

            carTimeLayout.setVisibility(View.GONE);
            carTime.setVisibility(View.GONE);
            liveTime.setVisibility(View.GONE);
            matterFlowLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            content.setMaxLines(MAX_LINES);
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }


            if (!StringUtil.isEmpty(userRelatedMsgEntity.getContent())) {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, userRelatedMsgEntity.getContent(), holder);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getSpannable(mContext, content, msg, userRelatedMsgEntity.getUserName(), userRelatedMsgEntity.getUserID(), shortURL);
                content.setText(spannableStr);
            } else {
                content.setVisibility(View.GONE);
            }

            titleTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, titleTextView, false);
                    }
                    return false;
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });

            addMessageView(holder, isRoot, matterCommonCellView, itemListEntityRoot);
        }

    }

    /**
     * Binds a live event: title, content, images, the item's date text, and a begin-to-end time
     * range.
     */
    private void liveMsg(BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, String shortURL) {
        LiveMsgEntity liveMsgEntity = itemListEntity.getLiveMsg();
        ItemListEntity itemRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            liveMsgEntity = itemRoot.getLiveMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemRoot, itemListEntity, shortURL);
        if (liveMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonCellView = holder.matterCommonCellView;
            if (matterCommonCellView == null) {
                matterCommonCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell, holder.matterMessContentLayout, false);
            }
            ViewHolder mViewHolder = null;
            if (matterCommonCellView.getTag() == null) {
                mViewHolder = new ViewHolder(matterCommonCellView);
                matterCommonCellView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) matterCommonCellView.getTag();
            }
            // Looked up again on every bind.
            mViewHolder.matterFlowLayout = (FlowLayout) matterCommonCellView.findViewById(R.id.matter_flow_layout);

            mViewHolder.carTimeLayout.setVisibility(View.GONE);
            mViewHolder.carTime.setVisibility(View.GONE);
            mViewHolder.content.setMaxLines(MAX_LINES);
            // The sized list goes along so detail mode can stack images at their real widths.
            setImages(mViewHolder.matterFlowLayout, liveMsgEntity.getImgs(), mViewHolder.imagesLayout, liveMsgEntity.getImgsWithSize());
            // The in-date view may be missing from the layout, in which case the cached lookup is
            // null.
            if (mViewHolder.inDate != null) {
                mViewHolder.inDate.setText(itemListEntity.getInDateDesc());
            }
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                mViewHolder.locationAddress.setVisibility(View.GONE);
            } else {
                mViewHolder.locationAddress.setVisibility(View.VISIBLE);
                mViewHolder.locationAddress.setText(itemListEntity.getShortAddress());
            }

            if (!StringUtil.isEmpty(isRoot ? itemRoot.getTitle() : itemListEntity.getTitle())) {
                String msg = getMessage(isRoot, itemRoot, isRoot ? itemRoot.getTitle() : itemListEntity.getTitle(), holder);
                mViewHolder.title.setVisibility(View.VISIBLE);
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.title, msg, shortURL);
                mViewHolder.title.setText(spannableStr);
            } else {
                mViewHolder.title.setVisibility(View.GONE);
            }
            setTitleTextViewLines(mViewHolder.title);
            if (!StringUtil.isEmpty(liveMsgEntity.getContent())) {
                String msg = getMessage(isRoot, itemRoot, liveMsgEntity.getContent(), holder);
                mViewHolder.content.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(shortURL)) {
                    msg = msg + mContext.getString(R.string.more_detail);
                }
                SpannableString spannableStr = getClickableSpan(mContext, mViewHolder.content, msg, shortURL);
                mViewHolder.content.setText(spannableStr);
            } else {
                mViewHolder.content.setVisibility(View.GONE);
            }

            final ViewHolder viewHolder = mViewHolder;
            mViewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.title, false);
                    }
                    return false;
                }
            });
            mViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, viewHolder.content, false);
                    }
                    return false;
                }
            });

            String beginTimeStr = liveMsgEntity.getBeginTime();
            String endTimeStr = liveMsgEntity.getEndTime();
            // Both times are needed; if either is missing the range row is hidden. Each time is
            // reformatted and then placed into the localized range format string.
            if (!StringUtil.isEmpty(beginTimeStr) && !StringUtil.isEmpty(endTimeStr)) {
                beginTimeStr = com.zalmetix.lib.util.DateUtil.formatStandardDateStr(beginTimeStr, "yyyy-MM-dd HH:mm");
                endTimeStr = com.zalmetix.lib.util.DateUtil.formatStandardDateStr(endTimeStr, "yyyy-MM-dd HH:mm");

                mViewHolder.liveTime.setVisibility(View.VISIBLE);
                mViewHolder.liveTime.setText(String.format(mContext.getString(R.string.issue_matter_live_time_string),beginTimeStr,endTimeStr));
            } else {
                mViewHolder.liveTime.setVisibility(View.GONE);
            }

            addMessageView(holder, isRoot, matterCommonCellView, itemRoot);
        }
    }

    /**
     * Binds a published delegation message into the estate-seek cell: content, the delegating
     * user's name, recommended estates and tag chips.
     */
    private void estateSeek(BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        DelegatePublishMsgEntity delegatePublishMsgEntity = itemListEntity.getDelegatePublishMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            delegatePublishMsgEntity = itemListEntityRoot.getDelegatePublishMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (delegatePublishMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonEstateSeekCellView = holder.matterCommonEstateSeekCellView;
            if (matterCommonEstateSeekCellView == null) {
                matterCommonEstateSeekCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_seek_cell, holder.matterMessContentLayout, false);
            }
            TextViewFixTouch content = (TextViewFixTouch) matterCommonEstateSeekCellView.findViewById(R.id.content);
            TextView locationAddress = (TextView) matterCommonEstateSeekCellView.findViewById(R.id.matter_location_address);
            TextView delegateUserNameView = (TextView) matterCommonEstateSeekCellView.findViewById(R.id.delegate_user_name);
            LinearLayout matterCommonCellEstateSeekView = (LinearLayout) matterCommonEstateSeekCellView.findViewById(R.id.matter_common_cell_estate_seek);
            FlowLayout tags = (FlowLayout) matterCommonEstateSeekCellView.findViewById(R.id.tags);
            TextView moreDetailView = (TextView) matterCommonEstateSeekCellView.findViewById(R.id.view_delegate_receive_more_detail);

            if (!StringUtil.isEmpty(shortURL)) {
                moreDetailView.setVisibility(View.VISIBLE);
                moreDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", shortURL);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                moreDetailView.setVisibility(View.GONE);
            }

            // The content limit is applied before the text is set.
            content.setMaxLines(MAX_LINES);

            if (StringUtil.isEmpty(delegatePublishMsgEntity.getContent())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                String msg = getMessage(isRoot, itemListEntityRoot, delegatePublishMsgEntity.getContent(), holder);
                SpannableString spannableStr = getSpannable(mContext, content, msg, delegatePublishMsgEntity.getAnalyserName(), delegatePublishMsgEntity.getUserID(), shortURL);
                content.setText(spannableStr);
            }

            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });
            // Updates the repost author line even when the content was empty.
            getMessage(isRoot, itemListEntityRoot, "", holder);

            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }

            // The delegating user's name is shown as plain text with a click listener, not as a
            // span.
            delegateUserNameView.setText(delegatePublishMsgEntity.getDelegateUserName());

            final DelegatePublishMsgEntity publishEntity = delegatePublishMsgEntity;
            // Opens the delegating user's page by name only; no user ID is passed.
            delegateUserNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", publishEntity.getDelegateUserName());
                    mContext.startActivity(intent);
                }
            });

            final List<RecommendEstateEntity> recommendEstate = delegatePublishMsgEntity.getRecommendEstate();
            if (recommendEstate != null && recommendEstate.size() > 0) {
                // Cleared before refilling, so a recycled cell lists only the current
                // recommendations.
                matterCommonCellEstateSeekView.removeAllViews();
                matterCommonCellEstateSeekView.setVisibility(View.VISIBLE);
                for (int i = 0; i < recommendEstate.size(); i++) {
                    final RecommendEstateEntity recommend = recommendEstate.get(i);

                    View estateView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_estate_seek_cell, matterCommonCellEstateSeekView, false);

                    ImageView coverImageName = (ImageView) estateView.findViewById(R.id.cover_image_name);
                    TextView estateNameTextView = (TextView) estateView.findViewById(R.id.estate_name);
                    estateNameTextView.setText(recommend.getEstateName());
                    ImageLoaderUtil.load(mContext, recommend.getCoverImageName(), 80, 80, coverImageName, true);

                    estateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HousesDetailActivity.class);
                            intent.putExtra("PARAM_ESTATE_ID", recommend.getEstateID());
                            intent.putExtra("PARAM_PROPERTY_TYPE_ID", recommend.getPropertyTypeID());
                            mContext.startActivity(intent);
                        }
                    });
                    matterCommonCellEstateSeekView.addView(estateView);
                }
            } else {
                matterCommonCellEstateSeekView.setVisibility(View.GONE);
            }

            // Tags become disabled chips, as in delegateSendMsg.
            List<String> tagList = delegatePublishMsgEntity.getTags();
            if (tagList != null && tagList.size() > 0) {
                tags.setVisibility(View.VISIBLE);
                tags.removeAllViews();
                for (int i = 0; i < tagList.size(); i++) {
                    RadioButton buttonView = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button, tags, false);
                    buttonView.setText(tagList.get(i));
                    buttonView.setEnabled(false);
                    tags.addView(buttonView);
                }
            } else {
                tags.setVisibility(View.GONE);
            }

            addMessageView(holder, isRoot, matterCommonEstateSeekCellView, itemListEntityRoot);
        }

    }



    /**
     * Binds a published evaluation into the evaluation cell without content. The content text and
     * divider are always hidden; only subject, score, tag, prices and images show.
     */
    private void evaluateReceiveAnalystMsg(BaseViewHolder holder, final ItemListEntity itemListEntity, boolean isRoot, final String shortURL) {
        EvaluatePublishMsgEntity evaluatePublishMsgEntity = itemListEntity.getEvaluatePublishMsg();
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();
        if (isRoot) {
            evaluatePublishMsgEntity = itemListEntityRoot.getEvaluatePublishMsg();
        }
        viewVisibleOrGone(isRoot, holder, itemListEntityRoot, itemListEntity, shortURL);
        if (evaluatePublishMsgEntity != null) {
            holder.matterMessContentLayout.removeAllViews();
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.removeAllViews();
            }
            View matterCommonEstateEvaluationCellView = holder.matterCommonEstateEvaluationCellView;
            if (matterCommonEstateEvaluationCellView == null) {
                matterCommonEstateEvaluationCellView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_estate_evaluation_cell, holder.matterMessContentLayout, false);
            }

            final TextView content = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.content);
            TextView subject = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.subject);
            TextView totalReviewScore = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.total_review_score);
            TextView scorePriceView = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.total_review_score_view);
            TextView averagePrice = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.average_price);
            TextView evaluationPrice = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.evaluation_price);
            FlowLayout matterFlowLayout = (FlowLayout) matterCommonEstateEvaluationCellView.findViewById(R.id.matter_flow_layout);
            LinearLayout imagesLayout = (LinearLayout) matterCommonEstateEvaluationCellView.findViewById(R.id.images_layout);
            View estateEvalDividView = matterCommonEstateEvaluationCellView.findViewById(R.id.estate_eval_divider);
            TextView locationAddress = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.matter_location_address);
            TextView moreDetailView = (TextView) matterCommonEstateEvaluationCellView.findViewById(R.id.view_estate_evaluation_more_detail);

            if (!StringUtil.isEmpty(shortURL)) {
                moreDetailView.setVisibility(View.VISIBLE);
                moreDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", shortURL);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                moreDetailView.setVisibility(View.GONE);
            }

            content.setMaxLines(MAX_LINES);
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg) {
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, content, false);
                    }
                    return false;
                }
            });
            if (StringUtil.isEmpty(itemListEntity.getShortAddress())) {
                locationAddress.setVisibility(View.GONE);
            } else {
                locationAddress.setVisibility(View.VISIBLE);
                locationAddress.setText(itemListEntity.getShortAddress());
            }

            // Content and divider are hidden on every bind of this template.
            content.setVisibility(View.GONE);
            estateEvalDividView.setVisibility(View.GONE);

            getMessage(isRoot, itemListEntityRoot, "", holder);


            subject.setText(evaluatePublishMsgEntity.getSubject());
            totalReviewScore.setText(evaluatePublishMsgEntity.getTotalReviewScore() + "");
            scorePriceView.setText(evaluatePublishMsgEntity.getTagName());
            averagePrice.setText(evaluatePublishMsgEntity.getAveragePrice());
            evaluationPrice.setText(evaluatePublishMsgEntity.getEvaluationPrice() + (mContext.getString(R.string.price_per_size_complete)));

            // With a null sized list, images use the grid path even in detail mode.
            setImages(matterFlowLayout, evaluatePublishMsgEntity.getImgs(), imagesLayout, null);

            addMessageView(holder, isRoot, matterCommonEstateEvaluationCellView, itemListEntityRoot);
        }

    }

    /**
     * Detail-mode flag set by getTemplate. It enables long-press selection and changes how
     * setImages and setImageView lay out images.
     */
    private boolean isMoreMsg = false;

    /**
     * Built in init and used only by the single-image load in setImageView.
     */
    DisplayImageOptions options;

    /**
     * Chooses between two image layouts. The plain name list is used when it is non-empty, unless
     * detail mode also has a non-empty sized list. Otherwise the sized list is used, and with
     * neither list the grid is hidden.
     */
    private void setImages(FlowLayout matterFlowLayout, final List<String> images, LinearLayout imagesLayout, final List<ImgsWithSizeEntity> imgsWithSize) {

        if (images != null && images.size() > 0 && !(isMoreMsg && imgsWithSize != null && imgsWithSize.size() != 0)) {
            matterFlowLayout.setVisibility(View.VISIBLE);
            // Cleared first because the grid belongs to a recycled cell.
            matterFlowLayout.removeAllViews();
            try {
                int size = images.size();
                // four images get an empty placeholder in the third slot so they lay out two per row
                if (size == 4) {
                    size++;
                }
                for (int i = 0; i < size; i++) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, matterFlowLayout, false);

                    if (linearLayout != null) {
                        RoundedImageView imageView = (RoundedImageView) linearLayout.findViewById(R.id.imageview);

                        // One image gets the lone-image params and is sized later by setImageView.
                        // Any other count uses the square grid cell; with four images size is
                        // already 5 here, so they use grid cells.
                        linearLayout.setLayoutParams(size == 1 ? firstFayoutParams : layoutParams);

                        // Maps each slot to an image index around the placeholder: with four
                        // images, slots 0, 1, 3 and 4 show images 0, 1, 2 and 3. For any other
                        // count the slot number is the index.
                        final int finalInteger = (images.size() == 4 && i > 2) ? i - 1 : i;

                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The placeholder slot ignores taps. Other slots open the viewer
                                // on the full list at their mapped index.
                                if (images.size() == 4 && finalI == 2) {
                                    return;
                                }
                                Intent intent = new Intent(mContext, ImageViewActivity.class);
                                intent.putExtra("PARAM_IMAGES", (Serializable) images);
                                intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", finalInteger);
                                mContext.startActivity(intent);
                            }
                        });
                        // A single image takes the bitmap-sized path. All others load into fixed
                        // square cells at the grid dp size.
                        if (size == 1) {
                            setImageView(linearLayout, imageView, images.get(finalInteger), null);
                        } else {
                            // The placeholder slot is cleared and given a load request with a
                            // fixed name and resource 0, not an entry from images.
                            if (images.size() == 4 && i == 2) {
                                imageView.setImageResource(0);
                                ImageLoaderUtil.load(mContext, "0", itemWidthsDp, itemHeightsDp, imageView, 0, true);
                            } else {
                                ImageLoaderUtil.load(mContext, images.get(finalInteger), itemWidthsDp, itemHeightsDp, imageView, false);
                            }
                        }
                        matterFlowLayout.addView(linearLayout);
                    }
                }

            } catch (Exception e) {
                // Any exception ends the loop. Views added before it stay in the grid, and the
                // error is only printed.
                e.printStackTrace();
            }
        } else {
            // Also reached in feed mode when the name list is empty but sized images exist.
            if (imgsWithSize != null && imgsWithSize.size() > 0) {
                matterFlowLayout.setVisibility(View.VISIBLE);
                matterFlowLayout.removeAllViews();
                // The vertical layout is cleared too, since detail mode may fill it below.
                if (imagesLayout != null) {
                    imagesLayout.removeAllViews();
                }
                try {
                    int size = imgsWithSize.size();
                    for (int i = 0; i < size; i++) {
                        final ImgsWithSizeEntity itemImg = imgsWithSize.get(i);
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_matter_common_cell_imageview, matterFlowLayout, false);
                        if (linearLayout != null) {
                            RoundedImageView imageView = (RoundedImageView) linearLayout.findViewById(R.id.imageview);

                            if (isMoreMsg) {
                                // Detail mode: images wider than firstItemWidths are clamped to
                                // it, and narrower ones wrap their content.
                                int width = itemImg.getWidth() > firstItemWidths ? firstItemWidths : FlowLayout.LayoutParams.WRAP_CONTENT;
                                linearLayout.setLayoutParams(new FlowLayout.LayoutParams(width, FlowLayout.LayoutParams.WRAP_CONTENT));
                            } else {
                                linearLayout.setLayoutParams(size == 1 ? firstFayoutParams : layoutParams);
                            }

                            final int finalI = i;
                            // The viewer receives the `images` list, or the sized image names
                            // when that list is empty, with this position in imgsWithSize as the
                            // start index.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<String> viewerImages = images;
                                    if (viewerImages == null || viewerImages.isEmpty()) {
                                        viewerImages = new ArrayList<String>();
                                        for (ImgsWithSizeEntity sized : imgsWithSize) {
                                            viewerImages.add(sized.getName());
                                        }
                                    }
                                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                                    intent.putExtra("PARAM_IMAGES", (Serializable) viewerImages);
                                    intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", finalI);
                                    mContext.startActivity(intent);
                                }
                            });

                            // Requested width in dp: the lone-image maximum for wide images,
                            // otherwise the image's own width converted. Example: with
                            // firstItemWidths 1034, a 2000 px wide image asks for
                            // firstItemWidthsDp, and a 600 px one asks for getDpByPx(600).
                            int width = itemImg.getWidth() > firstItemWidths ? firstItemWidthsDp : ScreenUtil.getDpByPx(itemImg.getWidth(), mContext);
                            ImageLoaderUtil.load(mContext, itemImg.getName(), width, imageView);
                            // In detail mode with an images layout, sized images stack there and
                            // the grid is hidden. Otherwise they go into the grid, and any images
                            // layout is hidden.
                            if (isMoreMsg && imagesLayout != null) {
                                matterFlowLayout.setVisibility(View.GONE);
                                imagesLayout.setVisibility(View.VISIBLE);
                                imagesLayout.addView(linearLayout);
                            } else {
                                matterFlowLayout.addView(linearLayout);
                                matterFlowLayout.setVisibility(View.VISIBLE);
                                if (imagesLayout != null) {
                                    imagesLayout.setVisibility(View.GONE);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No names and no sized images, so the grid is hidden.
                matterFlowLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Loads a lone image and sizes its container to match the bitmap. With a null sized entry the
     * request width is firstItemWidthsDp, and the image comes through Universal Image Loader with
     * the options from init.
     */
    private void setImageView(final LinearLayout finalLinearLayout, final ImageView imageView, String image, ImgsWithSizeEntity itemImg) {
        if (isMoreMsg && itemImg != null) {
            int width = itemImg.getWidth() > firstItemWidths ? firstItemWidths : FlowLayout.LayoutParams.WRAP_CONTENT;
            finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams(width, FlowLayout.LayoutParams.WRAP_CONTENT));

            int w = itemImg.getWidth() > firstItemWidths ? firstItemWidthsDp : ScreenUtil.getDpByPx(itemImg.getWidth(), mContext);
            ImageLoaderUtil.load(mContext, itemImg.getName(), w, imageView);
        } else {
            // A sized entry narrower than firstItemWidths requests its own width in dp. A null
            // entry or a wider one requests the lone-image width.
            int w = (itemImg != null && itemImg.getWidth() < firstItemWidths) ? ScreenUtil.getDpByPx(itemImg.getWidth(), mContext) : firstItemWidthsDp;
            // ImageUrlFormatter builds the request URL from the name and width.
            String imageUrl = ImageUrlFormatter.format(image, w, 0, 0, null, true);

            // The bitmap is loaded through a listener rather than straight into the view, so the
            // container can be resized to the bitmap's shape before it is shown.
            ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Clears any bitmap left from a previous bind while the new one loads.
                    imageView.setImageResource(0);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the container falls back to the full lone-image box and shows the
                    // default picture.
                    finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights));
                    imageView.setImageResource(R.drawable.default_image);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Float division: the bitmap height is divided by firstItemHeights (240), so
                    // the ratio keeps its fraction. For a 900x600 bitmap, 600 / 240 gives 2.5 and
                    // the width becomes 360. A bitmap of zero height gives 0 and keeps its native
                    // width.
                    float heightHad = (float) loadedImage.getHeight() / firstItemHeights;
                    float width;
                    if (heightHad == 0) {
                        width = loadedImage.getWidth();
                    } else {
                        // Scales the width by the same ratio that was applied to the height,
                        // then caps it at the single-image width. For example, 2000x500 gives
                        // ratio about 2.08, width 960, which is then capped at firstItemWidths if
                        // that is smaller.
                        width = loadedImage.getWidth() / heightHad;
                        if (width > firstItemWidths) {
                            width = firstItemWidths;
                        }
                    }
                    // Narrow results are widened to at least 180 px. Example: a 200x600 bitmap
                    // gives ratio 2.5 and width 80, which becomes 180. The int cast then drops any
                    // fraction, so 359.9 becomes 359.
                    width = width < 180 ? 180 : width;
                    finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams((int) width, firstItemHeights));
                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // A cancelled load gets the same box and default picture as a failed one.
                    finalLinearLayout.setLayoutParams(new FlowLayout.LayoutParams(firstItemWidths, firstItemHeights));
                    imageView.setImageResource(R.drawable.default_image);
                }
            });
        }


    }


    /**
     * Builds display text through SpanStringUtils with a click handler. Text equal to the
     * more_detail string opens the news page for shortURL. Any other clicked text is treated as a
     * user name and opens that user's page, and a topic click opens the topic page with the topic
     * text.
     */
    private SpannableString getClickableSpan(final Context context, TextView textView, String content, final String shortURL) {

        return SpanStringUtils.getSpannableStr(context, textView, content, new SpanStringUtils.ClickableListener() {
            @Override
            public void onClick(String content) {
                // The comparison is exact, so only text equal to the whole more_detail string is
                // treated as the suffix.
                if (content.equals(context.getString(R.string.more_detail))) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", shortURL);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("PARAM_USER_NAME", content);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onTopicClick(String content) {
                // The tapped topic text is passed on unchanged.
                Intent intent = new Intent(context, TopicHomeActivity.class);
                intent.putExtra("PARAM_TOPIC_STR", content);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Links each user name from the list to its personal page within the content. Only the first
     * occurrence of each name is linked, because indexOf finds the first match. Example: content
     * "userA followed userB" with names userA and userB links ranges 0 to 5 and 15 to 20.
     */
    private SpannableString getUserInfo(final Context context, TextView textView, String content, final List<EstatesEntity> estates) {
        if (textView != null) {
            // The movement method lets taps reach the ClickableSpans; without one, a TextView does
            // not dispatch span clicks.
            textView.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());
        }

        SpannableString spannableString = new SpannableString(content);
        if (StringUtil.isEmpty(content)) {
            return spannableString;
        }

        if (estates != null && estates.size() > 0) {
            for (final EstatesEntity estate : estates) {
                String userName = estate.getUserName();
                if (!StringUtil.isEmpty(userName)) {
                    // A name that does not occur gives start -1. setSpan then rejects the range,
                    // and the catch below skips that name.
                    int start = content.indexOf(userName);
                    int end = start + userName.length();
                    try {
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                                intent.putExtra("PARAM_USER_NAME", estate.getUserName());
                                intent.putExtra("PARAM_USER_ID", estate.getUserID());
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Linked names are drawn in blue_light with no underline.
                                ds.setColor(context.getResources().getColor(R.color.blue_light));
                                ds.setUnderlineText(false);
                            }

                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return spannableString;

    }

    /**
     * Like getClickableSpan, but with one fixed target. conStr is passed to
     * SpanStringUtils.getSpannable, and any click other than the more-detail suffix opens conStr's
     * personal page with uId, whichever text was tapped. Topic clicks do nothing.
     */
    private SpannableString getSpannable(final Context context, TextView textView, String content, final String conStr, final int uId, final String shortURL) {
        return SpanStringUtils.getSpannable(context, textView, content, conStr,
                new SpanStringUtils.ClickableListener() {
                    @Override
                    public void onClick(String content) {

                        if (content.equals(context.getString(R.string.more_detail))) {
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("PARAM_NEWS_URL", shortURL);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_NAME", conStr);
                            intent.putExtra("PARAM_USER_ID", uId);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onTopicClick(String content) {

                    }
                });
    }

    /**
     * Renders the forwarded original by dispatching on the root's template code with isRoot true;
     * each binder then reads its payload from the root. The item itself is still passed so
     * viewVisibleOrGone can show its text as the forward title. A null holder or item returns at
     * once, and a missing root returns after the background is set.
     */
    public void getRootTemplate(BaseViewHolder holder, ItemListEntity itemListEntity, String externalUrl) {
        if (holder == null || itemListEntity == null) {
            return;
        }

        // Set before the root check. viewVisibleOrGone resets it to transparent on non-root binds.
        holder.matterMessContentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ItemListEntity itemListEntityRoot = itemListEntity.getRootMsg();

        if (itemListEntityRoot == null) {
            return;
        }

        // The code comes from the root, not from the item, so a forward can wrap any template
        // type.
        switch (itemListEntityRoot.getTemplateType()) {
            case NORMAL_MSG_TEMPLATE_TYPE:
                normalMsg(holder, itemListEntity, true, externalUrl);
                break;
            case COUPONS_MSG_TEMPLATE_TYPE:
                couponsMsg(holder, itemListEntity, true, externalUrl);
                break;
            case CAR_SUBSCRIBE_MSG_TEMPLATE_TYPE:
                carSubscribeMsg(holder, itemListEntity, true, externalUrl);
                break;
            case EVALUATE_SEND_MSG_TEMPLATE_TYPE:
                evaluateSendMsg(holder, itemListEntity, true, externalUrl);
                break;
            case EVALUATE_RECEIVE_MSG_TEMPLATE_TYPE:
                evaluateReceiveMsg(holder, itemListEntity, true, externalUrl);
                break;
            case EVALUATE_RECEIVE_ANALYST_TEMPLATE_TYPE:
                evaluateReceiveAnalystMsg(holder, itemListEntity, true, externalUrl);
                break;
            case DELEGATE_SEND_MSG_TEMPLATE_TYPE:
                delegateSendMsg(holder, itemListEntity, true, externalUrl);
                break;
            case DELEGATE_RECEIVE_MSG_TEMPLATE_TYPE:
                delegateReceiveMsg(holder, itemListEntity, true, externalUrl);
                break;
            case ESTATE_SEEK_TEMPLATE_TYPE:
                estateSeek(holder, itemListEntity, true, externalUrl);
                break;
            case FOLLOW_ESTATE_MSG_TEMPLATE_TYPE:
                followEstateMsg(holder, itemListEntity, true, externalUrl);
                break;
            case USER_RELATED_MSG_TEMPLATE_TYPE:
                userRelatedMsg(holder, itemListEntity, true, externalUrl);
                break;
            case LIVE_MSG_TEMPLATE_TYPE:
                liveMsg(holder,itemListEntity,true,externalUrl);
                break;
            case BATCH_FOLLOW_MSG_TEMPLATE_TYPE:
                batchFollowMsg(holder, itemListEntity, true, externalUrl);
                break;
        }
    }



    /**
     * Fills a row's author header from the item's user: name, avatar, badge, user title, content
     * type with source, and date text. Anonymous items show the anonymous label, drop the avatar
     * and name click listeners, and hide the badge and title. isRoot selects the long date text.
     */
    public void getHeader(final Context context, View view, ItemListEntity itemListEntity, boolean isRoot) {
        if (view == null || itemListEntity == null) {
            return;
        }
        HeadViewHolder holder = null;

        // The header's lookups are cached in the view tag, as with the cells.
        if (view.getTag() == null) {
            holder = new HeadViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeadViewHolder) view.getTag();
        }

        final WBUserEntity wbUser = itemListEntity.getWBUser();
        if (wbUser != null) {
            holder.matterUserName.setText(wbUser.getUserName());
            // Avatar requested at 40 by 40, with default_header as its fallback resource.
            ImageLoaderUtil.load(context, wbUser.getAvatar(), 40, 40, holder.matterUserAvatar, R.drawable.default_header, true);

            final int userType = wbUser.getUserType();
            if (itemListEntity.isAnonymous()) {
                holder.matterAnonymous.setVisibility(View.VISIBLE);
                // Listeners are set to null so a recycled header no longer opens the page of a
                // user bound earlier.
                holder.matterUserAvatar.setOnClickListener(null);
                holder.matterUserName.setOnClickListener(null);
                holder.matterUserType.setVisibility(View.GONE);
                holder.matterUserTitle.setVisibility(View.GONE);
            } else {
                setUserType(holder.matterUserType, userType);
                holder.matterAnonymous.setVisibility(View.GONE);
                holder.matterUserTitle.setVisibility(View.VISIBLE);
                holder.matterUserTitle.setText(wbUser.getUserTitle());
                holder.matterUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a named event, then opens the user's page with both ID and name.
                        UmengUtils.event(mContext, "weibo_home_click_avatar");
                        Intent intent = new Intent(context, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", wbUser.getUserID());
                        intent.putExtra("PARAM_USER_NAME", wbUser.getUserName());
                        context.startActivity(intent);
                    }
                });
                holder.matterUserName.setOnClickListener(new View.OnClickListener() {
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
        // Content type and source are joined with one space; these lines run even when the user is
        // null.
        holder.matterContentType.setText(itemListEntity.getContentType() + " " + itemListEntity.getSource());
        holder.matterInDate.setText(isRoot ? itemListEntity.getLongInDateDesc() : itemListEntity.getInDateDesc());
    }

    /**
     * Maps a user type code to a badge: 2, 3 and 4 show the orange, pink and estate icons; 0, 1
     * and any other code hide the badge. The initial VISIBLE is overridden in every case.
     */
    public void setUserType(ImageView matterUserType, int userType) {
        matterUserType.setVisibility(View.VISIBLE);
        switch (userType) {
            case 0:
                matterUserType.setVisibility(View.GONE);
                break;
            case 1:
                matterUserType.setVisibility(View.GONE);
                break;
            case 2:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                matterUserType.setVisibility(View.VISIBLE);
                matterUserType.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                matterUserType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Lazily creates the shared instance on first call. All callers then share its fields, so init
     * needs to run only once, while getTemplate resets the mode state on every bind.
     */
    public static MatterTemplateTypeUtils getInstance() {
        if (instance == null) {
            instance = new MatterTemplateTypeUtils();
        }
        return instance;
    }

    /**
     * Sends a follow (flag 1) or unfollow (flag 0) request for the entity's user, only after
     * isLogin passes. On a reply, the entity's follow state becomes flag == 1, the button switches
     * to the opposite action, an event is recorded and the server message is shown as a toast. A
     * network error only shows its message.
     */
    public void postFollowData(final int followFlag, final TextView focusBtn, final FollowEstateMsgEntity followEstateMsgEntity) {
        if (!isLogin()) {
            return;
        }
        // The request carries the flag, the user ID and the entity's estate name as the user name.
        WBMsgRequest wbMsgRequest = new WBMsgRequest();
        wbMsgRequest.setFollowFlag(followFlag);
        wbMsgRequest.setFollowUserID(followEstateMsgEntity.getUserID());
        wbMsgRequest.setFollowUserName(followEstateMsgEntity.getEstateName());

        // WrappedRequest sends the request info to the follow endpoint from HttpConfig and parses
        // the reply with fastjson into BaseModel<Object> through the TypeReference.
        new WrappedRequest.Builder<>(mContext,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.WEIBO_USER_FOLLOW)
                .setRequestInfo(wbMsgRequest)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Example: flag 1 sets follow to true, so the tag becomes 0 and the button
                        // offers cancel; the next click then sends 0.
                        followEstateMsgEntity.setFollow(followFlag == 1);
                        if (focusBtn != null) {
                            if (followEstateMsgEntity.isFollow()) {
                                if (mContext != null) {
                                    UmengUtils.event(mContext, "weibo_home_recommend_follow");
                                }
                                focusBtn.setTag(0);
                                focusBtn.setText(mContext.getString(R.string.ma_item_cancel_focus));
                                focusBtn.setBackgroundResource(R.drawable.light_button);
                                focusBtn.setTextColor(mContext.getResources().getColor(R.color.gray_light_mid_text));
                            } else {
                                if (mContext != null) {
                                    UmengUtils.event(mContext, "weibo_home_recommend_unfollow");
                                }
                                focusBtn.setTag(1);
                                focusBtn.setText(mContext.getString(R.string.ma_item_add_focus));
                                focusBtn.setBackgroundResource(R.drawable.selector_orange_button);
                                focusBtn.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                            }
                        }
                        // The server's message is shown as it is.
                        ToastUtil.show(mContext, response.getMessage());

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast: the button and the entity keep their previous state.
                ToastUtil.show(mContext, error.getMessage());
            }
        }).execute();
    }

    /**
     * With no stored user, the login screen opens; a user without a nick name gets the
     * name-setting dialog. Both cases return false, so no follow request is sent and the button
     * stays unchanged.
     */
    private boolean isLogin() {
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);

            return false;
        } else if (StringUtil.isEmpty(user.getNickName())) {
            DialogHelper.showSettingUserNameDialog(mContext, "");

            return false;
        }

        return true;
    }

    private String getMessage(boolean isRoot, ItemListEntity root, String msg, BaseViewHolder holder) {
        if (isRoot) {
            // For a root, the holder must provide repostUserName, because this branch does not
            // check it for null.
            if (root.getWBUser() != null && !StringUtil.isEmpty(root.getWBUser().getUserName())) {
                String after = " ";
                // An anonymous root adds the localized anonymous label after the name.
                if (root.isAnonymous()) {
                    after = mContext.getString(R.string.ma_anonymous) + " ";
                }
                String message = "@" + root.getWBUser().getUserName() + after;
                // With an empty shortURL, this span has no more-detail target.
                SpannableString spannableStr = getClickableSpan(mContext, holder.repostUserName, message, "");
                holder.repostUserName.setText(spannableStr);
                holder.repostUserName.setVisibility(View.VISIBLE);
            } else {
                holder.repostUserName.setVisibility(View.GONE);
            }
            return msg;
        } else {
            if (holder.repostUserName != null) {
                holder.repostUserName.setVisibility(View.GONE);
            }
        }
        return msg;
    }

    /**
     * Single-line mode applies only when the limit is 1 (the feed); detail mode's MAX_VALUE allows
     * wrapping. With ellipsize null, overflowing text is cut with no ellipsis.
     */
    private void setTitleTextViewLines(TextViewFixTouch title) {
        title.setSingleLine(TITLE_MAX_LINES == 1);
        title.setMaxLines(TITLE_MAX_LINES);
        title.setEllipsize(null);
    }

    /**
     * Attaches the bound cell. For a root, the cell goes into the root container, and tapping the
     * root area opens the root: live messages open the live page by live ID, others the message
     * detail page by message ID. Inactive roots ignore taps. Root mode needs
     * matterRootMessContentLayout and matterRootLayout in the holder.
     */
    public void addMessageView(BaseViewHolder holder, boolean isRoot, View view, final ItemListEntity rootMsg) {
        if (isRoot) {
            holder.matterRootMessContentLayout.addView(view);
            holder.matterRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The active check runs at tap time, on the root object captured for this
                    // bind.
                    if (rootMsg.isActive()) {
                        if(rootMsg.getTemplateType() == MatterTemplateTypeUtils.LIVE_MSG_TEMPLATE_TYPE){
                            LiveMsgEntity mLiveMsgEntity = rootMsg.getLiveMsg();
                            // A live root without a live payload ignores the tap.
                            if(mLiveMsgEntity != null){
                                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                                intent.putExtra("PARAM_LIVE_MSG_ID", mLiveMsgEntity.getLiveID());
                                mContext.startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(mContext, MatterDetailsActivity.class);
                            intent.putExtra("MESSAGE_ID_KEY", rootMsg.getMsgID());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            holder.matterMessContentLayout.addView(view);
        }
    }

    /**
     * Sets which container is visible before a binder fills it. For a root, it shows the
     * forwarding item's text as the forward title, the root's comment count and the root
     * container, and hides the item's own container. Otherwise it hides the root-only views and
     * shows the item's container with a transparent background.
     */
    public void viewVisibleOrGone(boolean isRoot, BaseViewHolder holder, ItemListEntity itemListEntityRoot, ItemListEntity itemListEntity, final String shortURL) {
        // Estate cards that batchFollowMsg left in the shared common cell are removed first, so
        // other templates reusing the cell do not show them.
        LinearLayout estateItemLayout = holder.matterCommonCellView == null ? null : (LinearLayout) holder.matterCommonCellView.findViewById(R.id.matter_estate_item_layout);
        if (estateItemLayout != null) {
            estateItemLayout.removeAllViews();
        }
        if (isRoot) {
            NormalMsgEntity normalMsgEntity = itemListEntity.getNormalMsg();
            // The forward title comes from the forwarding item's normal payload content when there
            // is one, otherwise from the item's own content field.
            if (normalMsgEntity!=null){
                SpannableString spannableStr = getClickableSpan(mContext, holder.matterForwardTitle, normalMsgEntity.getContent(), shortURL);
                holder.matterForwardTitle.setText(spannableStr);
            }else{
                SpannableString spannableStr = getClickableSpan(mContext, holder.matterForwardTitle, itemListEntity.getContent() , shortURL);
                holder.matterForwardTitle.setText(spannableStr);
            }
            final BaseViewHolder finalHolder = holder;
            holder.matterForwardTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isMoreMsg){
                        TextSelectableUtils.getInstance().getSelectablePop(mContext, finalHolder.matterForwardTitle, false);
                    }
                    return false;
                }
            });
            if (holder.matterCommentCount != null) {
                // The count row shows only when the root has comments, but its text is set in both
                // cases from the ma_comment_count format.
                if (itemListEntityRoot.getCommentCount()>0){
                    holder.matterCommentCount.setVisibility(View.VISIBLE);
                }else{
                    holder.matterCommentCount.setVisibility(View.GONE);
                }
                holder.matterCommentCount.setText(String.format(mContext.getString(R.string.ma_comment_count), itemListEntityRoot.getCommentCount()));
            }


            // The item's own container is hidden, so whatever it holds stays out of sight while
            // the root is shown.
            holder.matterRootMessContentLayout.setVisibility(View.VISIBLE);
            holder.matterMessContentLayout.setVisibility(View.GONE);
            holder.matterForwardTitle.setVisibility(View.VISIBLE);
        } else {
            // Root-only views may be missing from a non-forward layout, hence the null checks here
            // that the root branch does not make.
            if (holder.matterCommentCount != null) {
                holder.matterCommentCount.setVisibility(View.GONE);
            }
            if (holder.matterForwardTitle != null) {
                holder.matterForwardTitle.setVisibility(View.GONE);
            }
            if (holder.matterRootMessContentLayout != null) {
                holder.matterRootMessContentLayout.setVisibility(View.GONE);
            }
            holder.matterMessContentLayout.setVisibility(View.VISIBLE);
            // Undoes the white background that getRootTemplate puts on this container, since the
            // holder may be recycled from a forwarded row.
            holder.matterMessContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Cached lookups into the common cell, stored in the cell's tag by the binders. A field is
     * null when the inflated layout lacks that ID; liveMsg checks inDate for this.
     */
    public class ViewHolder {
        TextViewFixTouch title;
        TextViewFixTouch content;
        FlowLayout matterFlowLayout;
        TextView locationAddress;
        LinearLayout carTimeLayout;
        TextView liveTime;
        LinearLayout matterEstateItemLayout;
        TextView carTime, inDate;
        LinearLayout imagesLayout;

        public ViewHolder(View view) {
            title = (TextViewFixTouch) view.findViewById(R.id.title);
            content = (TextViewFixTouch) view.findViewById(R.id.content);
            matterFlowLayout = (FlowLayout) view.findViewById(R.id.matter_flow_layout);
            locationAddress = (TextView) view.findViewById(R.id.matter_location_address);
            carTimeLayout = (LinearLayout) view.findViewById(R.id.car_time_layout);
            liveTime = (TextView) view.findViewById(R.id.live_time);
            matterEstateItemLayout = (LinearLayout) view.findViewById(R.id.matter_estate_item_layout);
            carTime = (TextView) view.findViewById(R.id.car_time);
            inDate = (TextView) view.findViewById(R.id.in_date);
            imagesLayout = (LinearLayout) view.findViewById(R.id.images_layout);

        }
    }

    /**
     * Cached header lookups, stored in the header view's tag by getHeader.
     */
    public class HeadViewHolder {
        ImageView matterUserAvatar;
        ImageView matterUserType;
        TextView matterUserName;
        TextView matterUserTitle;
        TextView matterContentType;
        TextView matterInDate;
        TextView matterAnonymous;


        public HeadViewHolder(View view) {
            matterUserAvatar = (ImageView) view.findViewById(R.id.matter_user_avatar);
            matterUserType = (ImageView) view.findViewById(R.id.matter_user_type);
            matterUserName = (TextView) view.findViewById(R.id.matter_user_name);
            matterUserTitle = (TextView) view.findViewById(R.id.matter_user_title);
            matterContentType = (TextView) view.findViewById(R.id.matter_content_type);
            matterInDate = (TextView) view.findViewById(R.id.matter_in_date);
            matterAnonymous = (TextView) view.findViewById(R.id.matter_anonymous);
        }
    }

}
