/*
 * Binds a broker chat conversation to list rows, with each row showing either a broker message on
 * the left side or the signed-in user's message on the right side, selected by the message's
 * issuing user type. getView recycles one inflated row layout per position and hands it to
 * onBindHolder, which switches on send status, side and conversation type (text, news, image,
 * location, business card) to decide which sub-layouts are visible and what they show. updateView
 * replaces the backing list and blanks repeated minute-level timestamps so that only the first of
 * a run is displayed, remembering state across calls in mLastDate and mFirstDate. Image taps use
 * getImages and getSelectedId to open a gallery, business cards open a detail page through
 * startDetail, and the retry control calls back into the owning BrokerChatActivity through
 * sendMsg.
 */
package com.zalmetix.app.adapters.used;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.NearByActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.model.BrokerModel;
import com.zalmetix.app.model.ChatInfo;
import com.zalmetix.app.model.MessageItem;
import com.zalmetix.app.model.used.TradingAreaModel;
import com.zalmetix.app.model.used.UsedFindHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedSaleHouseInfoModel;
import com.zalmetix.app.model.used.UsedSeeHouseInfoModel;
import com.zalmetix.app.views.CircleView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are never selectable as list items; every tap is handled by listeners set on child views
 * during binding, and because rows are recycled each branch has to reset any view state that an
 * earlier binding may have changed.
 */
public class BrokerChatAdapter extends BaseAdapter {
    public static final int CHART_FROM_USER = 1;
    public static final int CHART_TO_ANALYSER = 2;
    private List<ChatInfo> mList;
    private Context mContext;

    /**
     * Timestamps are formatted at minute precision, so updateView treats two messages within the
     * same minute as having the same time and hides the second one.
     */
    private static final String DATE_FORMAT_STR = "MM-dd HH:mm";
    private LayoutInflater mInflater;
    /**
     * Last formatted timestamp seen by updateView; it is kept across calls, so a new batch whose
     * first message falls in the same minute as the previous batch's last one has its timestamp
     * blanked.
     */
    private String mLastDate;
    /**
     * Timestamp of the first row as recorded by the first non-empty updateView call; later calls
     * put it back on the first row if deduplication blanked it.
     */
    private String mFirstDate;
    /**
     * Same object as mContext, held under the activity type so the retry path can call the
     * activity's send and upload methods.
     */
    private BrokerChatActivity mActivity;

    public BrokerChatAdapter(Context pContext, List<ChatInfo> pList) {
        this.mList = pList;
        this.mContext = pContext;
        mInflater = LayoutInflater.from(pContext);
        // The cast means this adapter can only be built with a BrokerChatActivity as its context;
        // any other Context throws ClassCastException here.
        this.mActivity = (BrokerChatActivity) pContext;
    }

    /**
     * Returning false here and in isEnabled keeps the ListView from drawing selection or
     * dispatching item clicks, leaving interaction to the bubbles' own listeners.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when messages are inserted ahead
        // of existing ones.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null convertView means the list has no recycled row to offer; the new row keeps its
        // ViewHolder in its tag so later rebinding can skip the findViewById lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.view_broker_chat_item, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        onBindHolder(vh, i);
        return view;
    }

    /**
     * Fills one row from the ChatInfo at position in three passes: the send-status indicators,
     * then the side-specific content (issue user type 2 for the broker side, 1 for the user side),
     * then the shared timestamp; an issue user type other than 1 or 2 only gets the status and
     * time passes.
     */
    void onBindHolder(ViewHolder holder, int position) {
        String contentPart = "";
        final ChatInfo model = (ChatInfo) getItem(position);
        // Status 1 hides both indicators, 2 shows the error marker with a retry listener, 3 shows
        // the progress bar; any other value leaves the two indicators as the recycled row had
        // them.
        if (model.getMsgStatus() == 1) {
            //发送成功
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendError.setVisibility(View.GONE);
        } else if (model.getMsgStatus() == 2) {
            //发送失败
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendError.setVisibility(View.VISIBLE);
            // The listener captures this row's model, so tapping the error marker resends exactly
            // this message through sendMsg even if the row is later rebound.
            holder.sendError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMsg(model);
                }
            });
        } else if (model.getMsgStatus() == 3) {
            //正在发送 显示进度条
            holder.sendProgressBar.setVisibility(View.VISIBLE);
            holder.sendError.setVisibility(View.GONE);
        }
        // Broker side: the left container is shown and the right one and both news containers are
        // hidden first, so each conversation type below only has to switch the pieces inside the
        // left bubble.
        if (model.getIssueUserType() == 2) {
            holder.fromContainer.setVisibility(View.VISIBLE);
            holder.toContainer.setVisibility(View.GONE);
            holder.houseContainer.setVisibility(View.GONE);
            holder.houseContainers.setVisibility(View.GONE);
            switch (model.getConversationType()) {
                case 0: //文本
                    holder.toContainer.setVisibility(View.GONE);
                    holder.fromContainer.setVisibility(View.VISIBLE);
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                    holder.fromContent.setVisibility(View.VISIBLE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    holder.fromMessageLayout.setVisibility(View.GONE);
                    // Text messages carry their body in the first item's summary; a null or empty
                    // item list shows an empty string instead of throwing.
                    contentPart = model.getItems() == null || model.getItems().size() <= 0 ? "" : model.getItems().get(0).getSummary();
                    holder.fromContent.setText(contentPart);

                    break;
                case 2: //图片
                    // Image message: FIT_XY stretches the bitmap to exactly the size computed
                    // below, so the computed box keeps the aspect ratio and the image is not
                    // distorted.
                    holder.fromImageMessage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.fromMessageLayout.setVisibility(View.GONE);
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.VISIBLE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem fromMessageItem = model.getItems().get(0);
                        // Both limits are 120 dp converted to pixels, so the bubble is bounded by
                        // a square whose pixel size depends on screen density.
                        int maxHeight = ScreenUtil.getPxByDp(120, mContext);
                        int maxWidth = ScreenUtil.getPxByDp(120, mContext);
                        //显示发送图片大小
                        int imageWidth = 0;
                        int imageHeight = 0;
                        // Scales to fit the square while keeping the ratio. With a 240 px limit,
                        // 800x400 becomes 240x120 through the wide branch, 300x600 becomes 120x240
                        // through the tall branch, and 100x80 is kept as is; a square image over
                        // the limit goes to the tall branch and becomes 240x240. The tall branch
                        // divides by the height only when the height is at least the width and one
                        // side exceeds the limit, so that divisor is never zero, and a zero width
                        // or height is then replaced by the full square below.
                        if (maxWidth < fromMessageItem.getImageWidth() || maxHeight < fromMessageItem.getImageHeight()) {
                            if (fromMessageItem.getImageWidth() > fromMessageItem.getImageHeight()) {
                                imageWidth = maxWidth;
                                imageHeight = maxWidth * fromMessageItem.getImageHeight() / fromMessageItem.getImageWidth();
                            } else {
                                imageWidth = fromMessageItem.getImageWidth() * maxHeight / fromMessageItem.getImageHeight();
                                imageHeight = maxHeight;
                            }
                        } else {
                            imageWidth = fromMessageItem.getImageWidth();
                            imageHeight = fromMessageItem.getImageHeight();
                        }

                        //宽高未知时使用最大尺寸
                        if (fromMessageItem.getImageWidth() == 0
                                || fromMessageItem.getImageHeight() == 0) {
                            imageWidth = maxWidth;
                            imageHeight = maxHeight;
                        }
                        // LinearLayout params are created fresh on every bind, so a recycled row
                        // never keeps the previous image's size.
                        holder.fromImageMessage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                        // The pixel box is turned back into dp before it is passed as the target
                        // size for loading a remote image.
                        int wapWidth = ScreenUtil.getDpByPx(imageWidth, mContext);
                        int wapHeight = ScreenUtil.getDpByPx(imageHeight, mContext);
                        //如果图片URL 为空 取本地地址
                        if (StringUtil.isEmpty(fromMessageItem.getImageUrlPath())) {
                            // Falls back to the locally stored path when the message has no remote
                            // URL, and that local path is loaded without an explicit target size.
                            String locImagePath = String.valueOf(Uri.parse(fromMessageItem.getLocImagePath()));
                            ImageLoaderUtil.load(mContext, locImagePath, holder.fromImageMessage, R.drawable.default_image);
                        } else {
                            ImageLoaderUtil.load(mContext, fromMessageItem.getImageUrlPath(), wapWidth, wapHeight, holder.fromImageMessage, R.drawable.default_image, false);
                        }

                        // Tapping builds the list of every image in the conversation, finds this
                        // image's index in it, and opens the full-screen viewer at that index; the
                        // same URL-or-local choice as above is used, so the string matches the
                        // entry getImages produced.
                        holder.fromImageMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String currentMess = StringUtil.isEmpty(fromMessageItem.getImageUrlPath()) ? String.valueOf(Uri.parse(fromMessageItem.getLocImagePath())) : fromMessageItem.getImageUrlPath();
                                List<String> data = getImages();
                                getSelectedId(data, currentMess);
                                Intent intent = new Intent(mContext, ImageViewActivity.class);
                                intent.putExtra("PARAM_IMAGES", (Serializable) data);
                                intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", selected);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    break;
                case 3: //位置
                    // Location card on the broker side: the listener is cleared, so a recycled row
                    // cannot keep a tap action from a business card, and this variant stays
                    // without one.
                    holder.fromMessageLayout.setVisibility(View.VISIBLE);
                    holder.fromMessageLayout.setOnClickListener(null);
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem messageItem = model.getItems().get(0);
                        holder.brokerFromTitle.setText(messageItem.getSubject());
                        holder.brokerFromContent.setText(messageItem.getSummary());
                        holder.brokerFromContentMsg.setVisibility(View.GONE);
                        // An empty URL is passed together with the map drawable as the image's
                        // fallback resource, so the card icon comes from that resource.
                        ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.broker_chat_map, false);
                    }
                    break;
                case 4: //业务消息
                    holder.fromMessageLayout.setVisibility(View.VISIBLE);
                    holder.fromMessageLayout.setOnClickListener(null);
                    // The title is cleared up front because the null-model branches below do not
                    // touch it, and an unmatched business type would otherwise keep a recycled
                    // title.
                    holder.brokerFromTitle.setText("");
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem messagefromBiz = model.getItems().get(0);
                        // Business type picks the payload: 1 house listing, 2 viewing appointment,
                        // 3 find-house request, 4 sale, 5 rent; each branch reads a different
                        // model from the same item and other values leave the card cleared.
                        int bizType = messagefromBiz.getBusinessType();
                        if (bizType == 1) {
                            final UsedHouseInfoModel houseInfoModel = messagefromBiz.getHouseInfo();

                            if (houseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, houseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                                holder.brokerFromTitle.setText(houseInfoModel.getHouseTitle());
                                // Area and room type are joined with two spaces; unlike the
                                // user-side version, no empty checks are made here.
                                String descHint = houseInfoModel.getBulidAreaDesc() + "  " + houseInfoModel.getRoomTypeDesc();
                                holder.brokerFromContent.setText(descHint);
                                holder.brokerFromContentMsg.setText(houseInfoModel.getPriceDesc());
                                // Tapping opens the listing's WAP page through startDetail, which
                                // ignores an empty URL.
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(houseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                // With no model the texts are cleared and the icon reset, while
                                // the title stays empty from the earlier reset.
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (bizType == 2) {
                            final UsedSeeHouseInfoModel seeHouseInfoModel = messagefromBiz.getSeeHouseInfo();
                            if (seeHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, seeHouseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                                String seeHouseStr = mContext.getString(R.string.bc_see_house);
                                holder.brokerFromTitle.setText(seeHouseStr);
                                // Shows the reservation date reformatted as yyyy-MM-dd, followed
                                // directly by the time range string with no separator.
                                String time = "时间：" + DateUtil.formatStandardDateStr(seeHouseInfoModel.getReservationTime(), "yyyy-MM-dd") + seeHouseInfoModel.getReservationRange();
                                holder.brokerFromContent.setText(time);
                                String connectWith = "联系人：" + seeHouseInfoModel.getCustomerName();
                                holder.brokerFromContentMsg.setText(connectWith);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(seeHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (bizType == 3) {
                            final UsedFindHouseInfoModel findHouseInfoModel = messagefromBiz.getFindHouseInfo();
                            if (findHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.GONE);
                                holder.brokerFromTitle.setText(mContext.getString(R.string.bc_find_house));
                                // Builds the request summary: trading area names each followed by
                                // a comma, then the house types, then tags, budget and remark each
                                // prefixed by a comma only when not empty. Areas [A, B], types "3
                                // rooms", budget "2M" give "A,B,3 rooms,2M".
                                String tradeArea = getTradingAreaStr(findHouseInfoModel.getTradingAreaList());

                                tradeArea += findHouseInfoModel.getHouseTypeList();
                                String interestLabel = StringUtil.isEmpty(findHouseInfoModel.getInterntionTagList()) ? "" : "," + findHouseInfoModel.getInterntionTagList();
                                tradeArea += interestLabel;

                                String buget = StringUtil.isEmpty(findHouseInfoModel.getBudgetRange()) ? "" : "," + findHouseInfoModel.getBudgetRange();
                                tradeArea += buget;
                                String remart = StringUtil.isEmpty(findHouseInfoModel.getInterntionRemark()) ? "" : "," + findHouseInfoModel.getInterntionRemark();
                                tradeArea += remart;
                                holder.brokerFromContent.setText(tradeArea);
                                // The find-house card hides the secondary line and loads its icon
                                // at 160 instead of the 60 used for the cover images.
                                ImageLoaderUtil.load(mContext, "", 160, 160, holder.brokerFromImageView, R.drawable.broker_chat_find_house, false);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(findHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (bizType == 4) {
                            final UsedSaleHouseInfoModel saleHouseInfoModel = messagefromBiz.getSaleHouseInfo();
                            if (saleHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                String saleHouse = mContext.getString(R.string.bc_sale_house);
                                holder.brokerFromTitle.setText(saleHouse);
                                // Builds "model| area平米| price" for the secondary line, while the
                                // main line shows the project name.
                                String contentSaleHouse = saleHouseInfoModel.getHouseModel() + "| " + saleHouseInfoModel.getAcreage() + "平米| " + saleHouseInfoModel.getExpectedPriceDesc();
                                holder.brokerFromContent.setText(saleHouseInfoModel.getProjectName());
                                holder.brokerFromContentMsg.setText(contentSaleHouse);
                                ImageLoaderUtil.load(mContext, "", 160, 160, holder.brokerFromImageView, R.drawable.broker_chat_sell, false);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(saleHouseInfoModel.getWapUrl());
                                    }
                                });

                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }

                        } else if (bizType == 5) {
                            final UsedSaleHouseInfoModel rentHouseInfoModel = messagefromBiz.getRentHouseInfo();
                            if (rentHouseInfoModel != null) {
                                // Rent cards reuse the sale model type and the same layout as sale
                                // cards, differing only in the title string and icon drawable.
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                String rentHouse = mContext.getString(R.string.bc_rent_house);
                                holder.brokerFromTitle.setText(rentHouse);
                                String contentRentHouse = rentHouseInfoModel.getHouseModel() + "| " + rentHouseInfoModel.getAcreage() + "平米| " + rentHouseInfoModel.getExpectedPriceDesc();
                                holder.brokerFromContent.setText(rentHouseInfoModel.getProjectName());
                                holder.brokerFromContentMsg.setText(contentRentHouse);
                                ImageLoaderUtil.load(mContext, "", 160, 160, holder.brokerFromImageView, R.drawable.broker_chat_rent, false);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(rentHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        }
                    }
                    break;
                case 1: //资讯
                    // News message: all three bubble variants are hidden, because news is shown in
                    // its own containers, one layout for a single article and another for several.
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    holder.fromMessageLayout.setVisibility(View.GONE);
                    final List<MessageItem> messageItems = model.getItems();
                    // Exactly one item fills the single-article card, whose tap opens the news
                    // detail page only when the item has a non-empty link.
                    if (messageItems != null && messageItems.size() == 1) {
                        final MessageItem item = messageItems.get(0);
                        holder.houseContainer.setVisibility(View.VISIBLE);
                        holder.subject.setText(item.getSubject());
                        holder.summary.setText(item.getSummary());
                        ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, holder.chatImage);
                        holder.chatInfoCellCheckDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getLinkPath() != null && !TextUtils.isEmpty(item.getLinkPath())) {
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                    intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    } else if (messageItems != null && messageItems.size() > 1) {
                        // Two or more items use the multi-article card; the extra article rows are
                        // dynamic children, so they are removed first or a recycled row would show
                        // the previous message's articles too.
                        holder.houseContainer.setVisibility(View.GONE);
                        holder.houseContainers.setVisibility(View.VISIBLE);
                        holder.chatMessageCall.removeAllViews();
                        for (int i = 0; i < messageItems.size(); i++) {
                            final MessageItem item = messageItems.get(i);
                            // The first article goes into the fixed header views, and every later
                            // one gets its own inflated row appended in order.
                            if (i == 0) {
                                holder.subjectFirst.setText(item.getSubject());
                                ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, holder.messageImageFirst);
                                holder.chatFirstItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (item.getLinkPath() != null && !TextUtils.isEmpty(item.getLinkPath())) {
                                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                            intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                            intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                // Each extra row is inflated without a parent and added to the
                                // container below; its views are local, so its listener captures
                                // that article alone.
                                View view = mInflater.inflate(R.layout.view_chat_message_call, null, false);
                                ImageView messageImage = (ImageView) view.findViewById(R.id.message_image);
                                TextView messageSub = (TextView) view.findViewById(R.id.message);
                                RelativeLayout messageItem = (RelativeLayout) view.findViewById(R.id.message_item);
                                ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, messageImage);
                                messageSub.setText(item.getSubject());
                                messageItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (item.getLinkPath() != null && !TextUtils.isEmpty(item.getLinkPath())) {
                                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                            intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                            intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                                holder.chatMessageCall.addView(view);
                            }
                        }
                    }
                    // The container visibility is set again after the news handling, so this case
                    // always ends with the left side visible and the right side hidden.
                    holder.toContainer.setVisibility(View.GONE);
                    holder.fromContainer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Broker avatar: with no image URL the broker's name is drawn in a circle view; with a
            // URL the image is loaded, and the name circle is used on load failure. A null broker
            // leaves both avatar views as the recycled row had them.
            final BrokerModel broker = model.getBroker();
            if (broker != null) {
                if (StringUtil.isEmpty(broker.getHeadPortraitUrl())) {
                    holder.fromHeadCircleView.setVisibility(View.VISIBLE);
                    holder.fromIcon.setVisibility(View.GONE);
                    holder.fromHeadCircleView.setText(broker.getName());
                } else {
                    holder.fromIcon.setVisibility(View.VISIBLE);
                    holder.fromHeadCircleView.setVisibility(View.GONE);
                    final ViewHolder finalHolder = holder;
                    // Only the failure callback matters here; it swaps the image view for the name
                    // circle, so a broken URL still shows an identifiable avatar.
                    ImageLoaderUtil.load(mContext, broker.getHeadPortraitUrl(), holder.fromIcon, R.drawable.keeper_analyst_icon, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            finalHolder.fromHeadCircleView.setVisibility(View.VISIBLE);
                            finalHolder.fromIcon.setVisibility(View.GONE);
                            finalHolder.fromHeadCircleView.setText(broker.getName());
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }


            }

        } else if (model.getIssueUserType() == 1) {
            // User side: the mirror of the broker side, with the right container shown and the
            // left container and news containers hidden before the per-type switch.
            holder.toContainer.setVisibility(View.VISIBLE);
            holder.fromContainer.setVisibility(View.GONE);
            holder.houseContainer.setVisibility(View.GONE);
            holder.houseContainers.setVisibility(View.GONE);
            switch (model.getConversationType()) {
                case 0: //文本
                    // Same first-item summary rule as broker text messages, with an empty string
                    // for a missing or empty item list.
                    contentPart = model.getItems() == null || model.getItems().size() <= 0 ? "" : model.getItems().get(0).getSummary();
                    holder.toContent.setText(contentPart);
                    holder.toMessageLayout.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.GONE);
                    holder.toContent.setVisibility(View.VISIBLE);
                    break;
                case 2: //图片
                    holder.toImageMessage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.toMessageLayout.setVisibility(View.GONE);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.VISIBLE);

                    // Image messages use the same fit-to-square sizing as the broker side; with a
                    // 240 px limit, 1000x500 becomes 240x120.
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem messageItems = model.getItems().get(0);
                        int maxHeight = ScreenUtil.getPxByDp(120, mContext);
                        int maxWidth = ScreenUtil.getPxByDp(120, mContext);
                        //显示发送图片大小
                        int imageWidth = 0;
                        int imageHeight = 0;
                        if (maxWidth < messageItems.getImageWidth() || maxHeight < messageItems.getImageHeight()) {
                            if (messageItems.getImageWidth() > messageItems.getImageHeight()) {
                                imageWidth = maxWidth;
                                imageHeight = maxWidth * messageItems.getImageHeight() / messageItems.getImageWidth();
                            } else {
                                imageWidth = messageItems.getImageWidth() * maxHeight / messageItems.getImageHeight();
                                imageHeight = maxHeight;
                            }
                        } else {
                            imageWidth = messageItems.getImageWidth();
                            imageHeight = messageItems.getImageHeight();
                        }
                        //宽高未知时使用最大尺寸
                        if (messageItems.getImageWidth() == 0
                                || messageItems.getImageHeight() == 0) {
                            imageWidth = maxWidth;
                            imageHeight = maxHeight;
                        }
                        // The user image takes FrameLayout params, while the broker image takes
                        // LinearLayout params.
                        holder.toImageMessage.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
                        int wapWidth = ScreenUtil.getDpByPx(imageWidth, mContext);
                        int wapHeight = ScreenUtil.getDpByPx(imageHeight, mContext);
                        //如果图片URL 为空 取本地地址
                        if (StringUtil.isEmpty(messageItems.getImageUrlPath())) {
                            String locImagePath = String.valueOf(Uri.parse(messageItems.getLocImagePath()));
                            // Local images here are loaded through an overload that takes an
                            // explicit null listener and a false flag.
                            ImageLoaderUtil.load(mContext, locImagePath, holder.toImageMessage, R.drawable.default_image, null, false);
                        } else {
                            ImageLoaderUtil.load(mContext, messageItems.getImageUrlPath(), wapWidth, wapHeight, holder.toImageMessage, R.drawable.default_image, false);
                        }

                        // Same gallery launch as the broker image: the tapped image's URL, or its
                        // local path, is looked up in getImages' list to pick the start index.
                        holder.toImageMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String currentMess = StringUtil.isEmpty(messageItems.getImageUrlPath()) ? String.valueOf(Uri.parse(messageItems.getLocImagePath())) : messageItems.getImageUrlPath();
                                List<String> data = getImages();
                                getSelectedId(data, currentMess);
                                Intent intent = new Intent(mContext, ImageViewActivity.class);
                                intent.putExtra("PARAM_IMAGES", (Serializable) data);
                                intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", selected);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 3: //位置
                    holder.toMessageLayout.setVisibility(View.VISIBLE);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.GONE);
                    // The content line's max lines and ellipsize are reset on each bind, because
                    // the business branches change them on this same recycled view (1 to 3 lines).
                    holder.brokerToContent.setMaxLines(3);
                    holder.brokerToContent.setEllipsize(null);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem messageItems = model.getItems().get(0);
                        holder.brokerToTitle.setText(messageItems.getSubject());
                        holder.brokerToContent.setText(messageItems.getSummary());
                        ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_map, false);
                        // Only the user-side location card is tappable; it opens the nearby map at
                        // the message's coordinates with the broker flag set.
                        holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, NearByActivity.class);
                                intent.putExtra("PARAM_LAT", messageItems.getLatitude());
                                intent.putExtra("PARAM_LON", messageItems.getLongitude());
                                intent.putExtra("PARAM_IS_BROKER", true);
                                mContext.startActivity(intent);
                            }
                        });
                        holder.brokerToContentMsg.setVisibility(View.GONE);
                    }
                    break;
                case 1: //资讯
                    holder.toMessageLayout.setVisibility(View.GONE);
                    holder.toContent.setVisibility(View.GONE);
                    // User-sent news hides the whole right container, so such a row shows only its
                    // timestamp.
                    holder.toContainer.setVisibility(View.GONE);
                    break;
                case 4: //业务消息
                    holder.toMessageLayout.setVisibility(View.VISIBLE);
                    // The listener is cleared first, so a card whose model is null does not open
                    // the page of a message this row showed before.
                    holder.toMessageLayout.setOnClickListener(null);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.GONE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem messagefromBiz = model.getItems().get(0);
                        int bizType = messagefromBiz.getBusinessType();
                        if (bizType == 1) {
                            // House listing cards allow two lines of content; the other business
                            // types set their own line limits.
                            holder.brokerToContent.setMaxLines(2);
                            holder.brokerToContent.setEllipsize(null);
                            final UsedHouseInfoModel houseInfoModel = messagefromBiz.getHouseInfo();

                            if (houseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, houseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                                holder.brokerToTitle.setText(houseInfoModel.getHouseTitle());
                                // The description is empty when the area is empty; otherwise it is
                                // the area, two spaces, then the room type or nothing. Area "89㎡"
                                // with no room type gives "89㎡  ".
                                String descHint = StringUtil.isEmpty(houseInfoModel.getBulidAreaDesc()) ?  "":(houseInfoModel.getBulidAreaDesc() + "  " + (StringUtil.isEmpty(houseInfoModel.getRoomTypeDesc()) ?  "":houseInfoModel.getRoomTypeDesc()));
                                holder.brokerToContent.setText(descHint);
                                holder.brokerToContentMsg.setText(houseInfoModel.getPriceDesc());
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(houseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                            }
                        } else if (bizType == 2) {
                            holder.brokerToContent.setMaxLines(1);
                            holder.brokerToContent.setEllipsize(null);
                            final UsedSeeHouseInfoModel seeHouseInfoModel = messagefromBiz.getSeeHouseInfo();
                            if (seeHouseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, seeHouseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                                String seeHouse = mContext.getString(R.string.bc_see_house);
                                holder.brokerToTitle.setText(seeHouse);
                                String time = "时间：" + DateUtil.formatStandardDateStr(seeHouseInfoModel.getReservationTime(), "yyyy-MM-dd") + seeHouseInfoModel.getReservationRange();
                                holder.brokerToContent.setText(time);
                                String connectWith = "联系人：" + seeHouseInfoModel.getCustomerName();
                                holder.brokerToContentMsg.setText(connectWith);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(seeHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                            }
                        } else if (bizType == 3) {
                            holder.brokerToContent.setMaxLines(3);
                            holder.brokerToContent.setEllipsize(null);
                            final UsedFindHouseInfoModel findHouseInfoModel = messagefromBiz.getFindHouseInfo();
                            if (findHouseInfoModel != null) {
                                // Same composition as the broker find-house card: comma-terminated
                                // area names, then house types, then the optional comma-prefixed
                                // tag, budget and remark.
                                String tradeArea = getTradingAreaStr(findHouseInfoModel.getTradingAreaList());

                                tradeArea += findHouseInfoModel.getHouseTypeList();
                                String interestLabel = StringUtil.isEmpty(findHouseInfoModel.getInterntionTagList()) ? "" : "," + findHouseInfoModel.getInterntionTagList();
                                tradeArea += interestLabel;

                                String buget = StringUtil.isEmpty(findHouseInfoModel.getBudgetRange()) ? "" : "," + findHouseInfoModel.getBudgetRange();
                                tradeArea += buget;
                                String remart = StringUtil.isEmpty(findHouseInfoModel.getInterntionRemark()) ? "" : "," + findHouseInfoModel.getInterntionRemark();
                                tradeArea += remart;
                                holder.brokerToContent.setText(tradeArea);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(findHouseInfoModel.getWapUrl());
                                    }
                                });
                                // For find-house cards the title, icon and hidden secondary line
                                // are set only when the model exists; the null branch clears the
                                // texts and leaves the icon as it was.
                                holder.brokerToContentMsg.setVisibility(View.GONE);
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_find_house, false);
                                String findHouse = mContext.getString(R.string.bc_find_house);
                                holder.brokerToTitle.setText(findHouse);
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                        } else if (bizType == 4) {
                            holder.brokerToContent.setMaxLines(1);
                            holder.brokerToContent.setEllipsize(null);
                            final UsedSaleHouseInfoModel saleHouseInfoModel = messagefromBiz.getSaleHouseInfo();
                            if (saleHouseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                // Unlike the broker side, the user-side sale line ends at the area
                                // with the 平 unit and leaves out the price.
                                String contentSaleHouse = saleHouseInfoModel.getHouseModel() + "| " + saleHouseInfoModel.getAcreage() + "平";
                                holder.brokerToContent.setText(saleHouseInfoModel.getProjectName());
                                holder.brokerToContentMsg.setText(contentSaleHouse);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(saleHouseInfoModel.getWapUrl());
                                    }
                                });

                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                            // The icon and title are set after the null check, so a sale card
                            // keeps its icon and title even when its model is missing, overwriting
                            // the title the null branch cleared.
                            ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_sell, false);
                            String sale = mContext.getString(R.string.bc_sale_house);
                            holder.brokerToTitle.setText(sale);
                        } else if (bizType == 5) {
                            final UsedSaleHouseInfoModel rentHouseInfoModel = messagefromBiz.getRentHouseInfo();
                            holder.brokerToContent.setMaxLines(1);
                            holder.brokerToContent.setEllipsize(null);
                            if (rentHouseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                String contentRentHouse = rentHouseInfoModel.getHouseModel() + "| " + rentHouseInfoModel.getAcreage() + "平";
                                holder.brokerToContent.setText(rentHouseInfoModel.getProjectName());
                                holder.brokerToContentMsg.setText(contentRentHouse);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDetail(rentHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                            // As with sale cards, the rent title and icon are applied whatever the
                            // model, and the model's presence decides only the two content lines
                            // and the tap action.
                            String rentHouse = mContext.getString(R.string.bc_rent_house);
                            holder.brokerToTitle.setText(rentHouse);
                            ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_rent, false);
                        }
                    }
                    break;
                default:
                    break;
            }


            // The time is set here for user rows and again by the shared block after the switch,
            // which also sets its visibility.
            if (!StringUtil.isEmpty(model.getLastEditDate())) {
                holder.time.setText(DateUtil.formatStandardDateStr(model.getLastEditDate(), DATE_FORMAT_STR));
            }

            //加载头像
            String picUrl = DataUtil.getUser() != null ? DataUtil.getUser().getAvatarImageUrl() : "";
            ImageLoaderUtil.load(mContext, picUrl, 160, 160, holder.toIcon, R.drawable.default_header, false);
        }
        // The timestamp is shown only for rows whose date survived deduplication in updateView,
        // where an empty date marks a time already shown above.
        if (StringUtil.isEmpty(model.getLastEditDate())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtil.formatStandardDateStr(model.getLastEditDate(), DATE_FORMAT_STR));
        }

    }


    /**
     * Replaces the backing list and blanks repeated timestamps on the passed messages themselves.
     * Minutes 10:15, 10:15, 10:16 keep the first, clear the second and keep the third; mLastDate
     * carries over to the next call, so the first message of a later batch can be cleared too.
     */
    public void updateView(List<ChatInfo> data) {
        if (data != null && data.size() > 0) {
            for (ChatInfo chat : data) {
                if (!StringUtil.isEmpty(chat.getLastEditDate())) {
                    String strTime = DateUtil.formatStandardDateStr(chat.getLastEditDate(), DATE_FORMAT_STR);
                    // The first dated message ever seen only seeds mLastDate and keeps its date.
                    if (StringUtil.isEmpty(mLastDate)) {
                        mLastDate = strTime;
                        continue;
                    }
                    // Equal minute strings blank the message's date; a new minute becomes the
                    // value compared against next, so only runs of consecutive equal minutes are
                    // collapsed.
                    if (mLastDate.equals(strTime)) {
                        chat.setLastEditDate("");
                    } else {
                        mLastDate = strTime;
                    }
                }
            }
        }
        // The field takes the argument as it is, including a null or empty list, and both branches
        // below refresh the list.
        mList = data;
        if (mList != null && mList.size() > 0) {
            ChatInfo chat = mList.get(0);
            // If deduplication blanked the top message's date, the remembered first date is
            // restored so the top of the conversation always shows a time.
            if (!StringUtil.isEmpty(mFirstDate) && chat != null && TextUtils.isEmpty(chat.getLastEditDate())) {
                chat.setLastEditDate(mFirstDate);
            }
            notifyDataSetChanged();
            // The first date is recorded only once, from the first non-empty call that has no
            // earlier record.
            if (StringUtil.isEmpty(mFirstDate) && chat != null) {
                mFirstDate = chat.getLastEditDate();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取图片大图列表
     */
    public List<String> getImages() {
        // Collects one display string per image message in list order, the remote URL or else the
        // local path, matching the strings the image tap listeners build so that getSelectedId can
        // match them.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            ChatInfo item = (ChatInfo) getItem(i);
            // Only conversation type 2 counts, so the viewer pages through images only, skipping
            // text, news, location and business messages.
            if (item.getConversationType() == 2 && item.getItems().get(0) != null) {
                MessageItem messageItem = item.getItems().get(0);
                if (messageItem != null) {
                    if (StringUtil.isEmpty(messageItem.getImageUrlPath())) {
                        data.add(String.valueOf(Uri.parse(messageItem.getLocImagePath())));
                    } else {
                        data.add(messageItem.getImageUrlPath());
                    }
                }
            }
        }
        return data;
    }

    /**
     * 当前选中图片在列表中的位置
     */
    private int selected;

    /**
     * Stores in the selected field the index of the entry equal to selectedUrl. The loop does not
     * stop at a match, so with duplicates the last equal index wins, and with no match or an empty
     * list selected keeps its previous value.
     */
    public void getSelectedId(List<String> data, String selectedUrl) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).equals(selectedUrl)) {
                    selected = i;
                }
            }
        }
    }

    /**
     * Opens the house detail screen for a WAP URL; an empty or missing URL does nothing, so
     * tapping a card with no link is harmless.
     */
    public void startDetail(String href) {
        if (StringUtil.isEmpty(href)) {
            return;
        }
        Intent intent = new Intent(mContext, UsedAndRentHouseDetailActivity.class);
        intent.putExtra("PARAM_NEWS_URL", href);
        // Each card passes its URL under the key PARAM_NEWS_URL together with the fixed request
        // type 5.
        intent.putExtra("PARAM_REQUEST_TYPE", 5);
        mContext.startActivity(intent);
    }

    //失败重发
    private void sendMsg(ChatInfo chat) {

        // Resends a failed message by conversation type through the owning activity, passing the
        // message's local id where the activity method takes one so the pending row can be
        // matched; news (type 1) and unknown types are ignored.
        if (chat != null) {
            switch (chat.getConversationType()) {
                case 0:
                    MessageItem item = chat.getItems().get(0);
                    if (item != null) {
                        // Text is resent from the first item's summary.
                        mActivity.sendTextMsg(item.getSummary(), chat.getLocMessageID());
                    }
                    break;
                case 2:
                    if (chat.getItems() != null && chat.getItems().get(0) != null) {
                        MessageItem messageItem = chat.getItems().get(0);
                        // Images are resent by uploading the item's stored photo again with the
                        // argument 3, and no local message id is passed.
                        mActivity.uploadImage(messageItem.getPhoto(), 3);
                    }
                    break;
                case 3:
                    if (chat.getItems() != null && chat.getItems().get(0) != null) {
                        MessageItem messageItem = chat.getItems().get(0);
                        // Location is resent with its name, address text and coordinates taken
                        // from the first item.
                        mActivity.sendLocationMsg(messageItem.getSubject(), messageItem.getSummary(), messageItem.getLatitude(), messageItem.getLongitude(), chat.getLocMessageID());
                    }
                    break;
                case 4:
                    if (chat.getItems() != null && chat.getItems().get(0) != null) {
                        MessageItem messageItem = chat.getItems().get(0);
                        int bizType = messageItem.getBusinessType();
                        if (bizType == 1) {
                            UsedHouseInfoModel info = messageItem.getHouseInfo();
                            if (info != null) {
                                // The house listing's business type is held as a string and parsed
                                // here, so a non-numeric value throws NumberFormatException, while
                                // the other business models supply it directly.
                                int houseType = Integer.valueOf(info.getBusinessType());
                                mActivity.sendBusinessMsg(houseType, info.getHouseId(), chat.getLocMessageID());
                            }
                        } else if (bizType == 2) {
                            UsedSeeHouseInfoModel info = messageItem.getSeeHouseInfo();
                            if (info != null) {
                                mActivity.sendBusinessMsg(info.getBusinessType(), info.getSeeHouseID(), chat.getLocMessageID());
                            }
                        } else if (bizType == 3) {
                            UsedFindHouseInfoModel info = messageItem.getFindHouseInfo();
                            if (info != null) {
                                mActivity.sendBusinessMsg(info.getBusinessType(), info.getBuyHouseId(), chat.getLocMessageID());
                            }
                        } else if (bizType == 4) {
                            UsedSaleHouseInfoModel info = messageItem.getSaleHouseInfo();
                            if (info != null) {
                                mActivity.sendBusinessMsg(info.getBusinessType(), info.getSaleHouseId(), chat.getLocMessageID());
                            }
                        } else if (bizType == 5) {
                            UsedSaleHouseInfoModel info = messageItem.getRentHouseInfo();
                            if (info != null) {
                                // Rent cards are resent with the sale-house id field, because they
                                // use the same model type as sale cards.
                                mActivity.sendBusinessMsg(info.getBusinessType(), info.getSaleHouseId(), chat.getLocMessageID());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Joins trading area names, each followed by a comma, so ["A", "B"] gives "A,B,"; a null or
     * empty list gives "", and callers append further fields straight after the trailing comma.
     */
    public String getTradingAreaStr(List<TradingAreaModel> tradingAreaList) {
        String tradingAreaListStr = "";
        if (tradingAreaList != null && tradingAreaList.size() > 0) {
            for (TradingAreaModel tra : tradingAreaList) {
                tradingAreaListStr += tra.getTradingName() + ",";
            }
        }
        return tradingAreaListStr;
    }


    /**
     * Caches every sub-view of the row layout, both the broker-side and user-side bubbles and the
     * news containers, so one layout serves all message kinds and binding only toggles visibility.
     */
    class ViewHolder {
        ViewGroup fromContainer;
        ViewGroup toContainer;
        ViewGroup houseContainer;
        TextView fromContent;
        TextView toContent;
        TextView time;
        ImageView fromIcon;
        CircleView fromHeadCircleView;
        ImageView toIcon;
        TextView subject;
        TextView summary;
        ImageView chatImage;
        RelativeLayout chatInfoCellCheckDetail;
        ViewGroup houseContainers;
        ImageView messageImageFirst;
        TextView subjectFirst;
        LinearLayout chatMessageCall;
        RelativeLayout chatFirstItem;
        TextView brokerFromTitle;
        TextView brokerFromContent;
        ImageView brokerFromImageView;
        LinearLayout fromMessageLayout;
        LinearLayout fromImageMessageLayout;
        RoundedImageView fromImageMessage;
        TextView brokerToTitle;
        TextView brokerToContent;
        TextView brokerToContentMsg;
        TextView brokerFromContentMsg;
        ImageView brokerToImageView;
        LinearLayout toMessageLayout;
        LinearLayout toImageMessageLayout;
        RoundedImageView toImageMessage;
        ProgressBar sendProgressBar;
        TextView sendError;

        /**
         * Runs once per inflated row; the looked-up views are reused for every message the row is
         * later rebound to.
         */
        public ViewHolder(View v) {
            fromContainer = (ViewGroup) v.findViewById(R.id.chart_from_container);
            toContainer = (ViewGroup) v.findViewById(R.id.chart_to_container);
            houseContainer = (ViewGroup) v.findViewById(R.id.house_container);
            fromContent = (TextView) v.findViewById(R.id.chatfrom_content);
            toContent = (TextView) v.findViewById(R.id.chatto_content);
            time = (TextView) v.findViewById(R.id.chat_time);
            fromIcon = (ImageView) v.findViewById(R.id.chatfrom_icon);
            fromHeadCircleView = (CircleView) v.findViewById(R.id.from_head_circle_view);
            toIcon = (ImageView) v.findViewById(R.id.chatto_icon);
            subject = (TextView) v.findViewById(R.id.subject);
            summary = (TextView) v.findViewById(R.id.summary);
            chatImage = (ImageView) v.findViewById(R.id.chat_image);
            chatInfoCellCheckDetail = (RelativeLayout) v.findViewById(R.id.chat_info_cell_check_detail);
            houseContainers = (ViewGroup) v.findViewById(R.id.house_containers);
            messageImageFirst = (ImageView) v.findViewById(R.id.message_image_first);
            subjectFirst = (TextView) v.findViewById(R.id.subject_first);
            // Container for the dynamically inflated extra article rows of a multi-article news
            // message, emptied on each bind of that message type.
            chatMessageCall = (LinearLayout) v.findViewById(R.id.view_chat_message_call);
            chatFirstItem = (RelativeLayout) v.findViewById(R.id.chat_first_item);
            brokerFromTitle = (TextView) v.findViewById(R.id.broker_from_title);
            brokerFromContent = (TextView) v.findViewById(R.id.broker_from_content);
            brokerFromImageView = (ImageView) v.findViewById(R.id.broker_from_image_view);
            fromMessageLayout = (LinearLayout) v.findViewById(R.id.broker_from_message_layout);
            fromImageMessageLayout = (LinearLayout) v.findViewById(R.id.broker_from_image_message_layout);
            fromImageMessage = (RoundedImageView) v.findViewById(R.id.from_image_message);
            brokerToTitle = (TextView) v.findViewById(R.id.broker_to_title);
            brokerToContent = (TextView) v.findViewById(R.id.broker_to_content);
            brokerToContentMsg = (TextView) v.findViewById(R.id.broker_to_content_msg);
            brokerFromContentMsg = (TextView) v.findViewById(R.id.broker_from_content_msg);
            brokerToImageView = (ImageView) v.findViewById(R.id.broker_to_image_view);
            toMessageLayout = (LinearLayout) v.findViewById(R.id.broker_to_message_layout);
            toImageMessageLayout = (LinearLayout) v.findViewById(R.id.broker_to_image_message_layout);
            toImageMessage = (RoundedImageView) v.findViewById(R.id.to_image_message);
            // The progress bar and error marker are shared by both sides and set by the status
            // pass at the start of each bind.
            sendProgressBar = (ProgressBar) v.findViewById(R.id.send_msg_progress_bar);
            sendError = (TextView) v.findViewById(R.id.send_msg_error);
        }
    }
}
