/*
 * Binds a list of ChatInfo messages to chat rows for a ListView. Each message is drawn on the
 * analyser side or the user side, as a text bubble, link cards, an image, a location card or a
 * business card. getView inflates one row layout and caches its views in a ViewHolder.
 * onBindHolder then sets visibility, text, images and click listeners from the message's issue
 * user type, its conversation type and, for cards, its business type. Row taps open other
 * activities, and the retry text calls sendMsg, which hands the message back to the owning
 * AnalyserChatActivity; updateView swaps in a new list and blanks repeated timestamps, keeping
 * mFirstDate and mLastDate between calls.
 */
package com.zalmetix.app.adapters;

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
import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.NearByActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.model.ChatAnalyserModel;
import com.zalmetix.app.model.ChatInfo;
import com.zalmetix.app.model.DelegateInfoModel;
import com.zalmetix.app.model.EstateInfoModel;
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

public class AnalyserChatAdapter extends BaseAdapter {
    /**
     * Rows currently bound. updateView replaces this reference wholesale, and getImages scans it.
     * getCount, getItem and the image list therefore follow the latest list passed in.
     */
    private List<ChatInfo> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Same object as mContext, cast once here so sendMsg can call the activity's send and upload
     * methods. A Context of any other class makes this cast throw ClassCastException while the
     * adapter is being constructed.
     */
    private AnalyserChatActivity mActivity;

    /**
     * Month-day plus hour-minute pattern, so two messages edited within the same minute format to
     * the same string. updateView relies on that equality to hide repeated times, and onBindHolder
     * uses the pattern for the visible time label.
     */
    private final static String DATE_FORMAT_STR = "MM-dd HH:mm";
    /**
     * 消息类型
     */
    public final static int CHART_FROM_USER = 1;
    public final static int CHART_TO_ANALYSER = 2;

    /**
     * Index into the list built by getImages. getSelectedId writes it inside an image click
     * handler, and the handler reads it right after as the viewer's start position. It is one
     * adapter-wide value, not stored per row.
     */
    private int selected;
    /**
     * Raw lastEditDate of the first row of the first non-empty list given to updateView. It is set
     * only while still empty, and later calls use it to refill a first row whose date was blanked.
     */
    private String mFirstDate;
    /**
     * Minute-formatted time of the last dated message seen by updateView. It is kept between calls
     * so the repeat check continues from the end of one list into the start of the next.
     */
    private String mLastDate;

    /**
     * Keeps the given list by reference rather than copying it, so changes made to that list show
     * up after notifyDataSetChanged. The same context builds the inflater and is cast to the
     * activity.
     */
    public AnalyserChatAdapter(Context context, List<ChatInfo> list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mActivity = (AnalyserChatActivity) context;
    }

    /**
     * Returning false here and from isEnabled makes the ListView treat no row as clickable or
     * selectable as a whole. Taps then reach only the listeners that onBindHolder sets on child
     * views inside each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * The position doubles as the id, so a row's id changes whenever rows are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView carries its ViewHolder in the tag, so findViewById runs once per
     * inflated row rather than per bind. Recycled rows still hold the previous message's
     * visibility, text and listeners, so onBindHolder has to set every state it relies on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_broker_chat_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindHolder(holder, position);
        return convertView;
    }

    /**
     * Draws one message into a row in three stages. The first is send status: msgStatus 1 hides
     * both the spinner and the retry text, 2 shows the retry text, and 3 shows the spinner. The
     * second is the side and body, chosen by issueUserType and conversationType. The third is the
     * time label, shown only when lastEditDate is non-empty. Issue user type 2 uses the from
     * container with the analyser's avatar; type 1 uses the to container with the signed-in user's
     * avatar.
     */
    void onBindHolder(final ViewHolder holder, int position) {
        final ChatInfo model = (ChatInfo) getItem(position);
        if (model.getMsgStatus() == 1) {
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendError.setVisibility(View.GONE);
        } else if (model.getMsgStatus() == 2) {
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendError.setVisibility(View.VISIBLE);
            // A new listener is set on every bind and captures this row's model. Tapping retry on
            // a recycled row therefore resends the message now shown, not the one bound to the row
            // before.
            holder.sendError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMsg(model);
                }
            });
        } else if (model.getMsgStatus() == 3) {
            holder.sendProgressBar.setVisibility(View.VISIBLE);
            holder.sendError.setVisibility(View.GONE);
        }
        // The from container is made visible before the switch, but case 1 hides it again. Link
        // cards are drawn in houseContainer or houseContainers instead of the bubble.
        if (model.getIssueUserType() == 2) {
            holder.fromContainer.setVisibility(View.VISIBLE);
            holder.toContainer.setVisibility(View.GONE);
            // conversationType picks the body: 0 a text bubble, 1 link cards, 2 an image, 3 a
            // location card, 4 a business card chosen by businessType.
            switch (model.getConversationType()) {
                case 0:
                    holder.fromContainer.setVisibility(View.VISIBLE);
                    holder.toContainer.setVisibility(View.GONE);
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                    holder.fromContent.setVisibility(View.VISIBLE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    holder.fromMessageLayout.setVisibility(View.GONE);
                    // The text comes from the first item's summary. The empty-string branch clears
                    // text left by a recycled row when the message has no items.
                    if (model.getItems() != null && model.getItems().size() > 0) {
                        holder.fromContent.setText(model.getItems().get(0).getSummary());
                    } else {
                        holder.fromContent.setText("");
                    }
                    break;
                case 1:
                    // Exactly one item draws the single card with subject, summary and thumbnail.
                    // Two or more items draw the first in the row's fixed first-card slot and add
                    // one inflated row per further item to chatMessageCall.
                    List<MessageItem> items = model.getItems();
                    if (items != null && items.size() == 1) {
                        final MessageItem item = items.get(0);
                        holder.houseContainer.setVisibility(View.VISIBLE);
                        holder.houseContainers.setVisibility(View.GONE);
                        holder.subject.setText(item.getSubject());
                        holder.summary.setText(item.getSummary());
                        ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, holder.chatImage);
                        holder.chatInfoCellCheckDetail.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Opens the article screen only when the item carries a link; the
                                // subject becomes the title extra and the link the URL extra.
                                // Tapping a card without a link does nothing.
                                if (item.getLinkPath() != null && !TextUtils.isEmpty(item.getLinkPath())) {
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                    intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    } else if (items != null && items.size() > 1) {
                        holder.houseContainer.setVisibility(View.GONE);
                        holder.houseContainers.setVisibility(View.VISIBLE);
                        // Removes the extra rows added the last time this recycled row showed a
                        // multi-card message. Without this, rows from earlier messages would pile
                        // up above the new ones.
                        holder.chatMessageCall.removeAllViews();
                        for (int i = 0; i < items.size(); i++) {
                            final MessageItem item = items.get(i);
                            // Index 0 reuses the fixed first-card views that are part of the row
                            // layout. Every later item gets a freshly inflated
                            // view_chat_message_call row.
                            if (i == 0) {
                                holder.subjectFirst.setText(item.getSubject());
                                ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, holder.messageImageFirst);
                                holder.chatFirstItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (item.getLinkPath() != null && !TextUtils.isEmpty(item.getLinkPath())) {
                                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                            intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                            intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                View morelineview = mInflater.inflate(R.layout.view_chat_message_call, null, false);
                                ImageView messageImage = (ImageView) morelineview.findViewById(R.id.message_image);
                                TextView message = (TextView) morelineview.findViewById(R.id.message);
                                // Each extra row's listener captures its own item from the loop,
                                // so tapping the third row opens the third item's link, not the
                                // last one's.
                                RelativeLayout relativeLayout = (RelativeLayout) morelineview.findViewById(R.id.message_item);
                                ImageLoaderUtil.load(mContext, item.getImageUrlPath(), 160, messageImage);
                                message.setText(item.getSubject());
                                relativeLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (item.getLinkPath() != null && !TextUtils.isEmpty(item.getLinkPath())) {
                                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                            intent.putExtra("PARAM_NEWS_TITLE", item.getSubject());
                                            intent.putExtra("PARAM_NEWS_URL", item.getLinkPath());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                                // Rows are appended in item order, so item 1 sits directly under
                                // the first card and the last item at the bottom.
                                holder.chatMessageCall.addView(morelineview);
                            }
                        }
                    }
                    // Both bubble containers are hidden for link cards. Only houseContainer or
                    // houseContainers, set above, shows this message.
                    holder.toContainer.setVisibility(View.GONE);
                    holder.fromContainer.setVisibility(View.GONE);
                    break;
                case 2:
                    // FIT_XY stretches the bitmap to exactly the box computed below, so the box,
                    // not the bitmap, decides the shape on screen.
                    holder.fromImageMessage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.fromMessageLayout.setVisibility(View.GONE);
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.VISIBLE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem item = model.getItems().get(0);
                        // Fits the image box inside a square limit of 120 passed through
                        // ScreenUtil.getPxByDp while keeping aspect ratio. Taking that limit as
                        // 360: a 1080×720 image exceeds it and is wider, giving width 360 and
                        // height 720*360/1080 = 240. A 600×900 image gets height 360 and width
                        // 600*360/900 = 240. A 200×100 image fits and keeps 200×100. Integer
                        // division truncates, and the divisor is the larger side, which is above
                        // the limit there and so not zero.
                        int imageMaxWidth = ScreenUtil.getPxByDp(120, mContext);
                        final int imageMaxHeight = ScreenUtil.getPxByDp(120, mContext);
                        int width = imageMaxWidth;
                        int height = imageMaxHeight;
                        //原图小于限定宽高不定宽高
                        if (imageMaxWidth < item.getImageWidth() || imageMaxHeight < item.getImageHeight()) {
                            if (item.getImageWidth() > item.getImageHeight()) {
                                width = imageMaxWidth;
                                height = item.getImageHeight() * imageMaxWidth / item.getImageWidth();
                            } else {
                                height = imageMaxHeight;
                                width = item.getImageWidth() * imageMaxHeight / item.getImageHeight();
                            }
                        } else {
                            width = item.getImageWidth();
                            height = item.getImageHeight();
                        }
                        // Runs after the scaling, so a missing size overrides it. Width 0 with
                        // height 500 first yields 0×360, and height 0 with width 500 yields 360×0.
                        // Both zero skip the scaling and copy 0×0. Each of these ends up as the
                        // full square.
                        if (item.getImageWidth() == 0 || item.getImageHeight() == 0) {
                            width = imageMaxWidth;
                            height = imageMaxHeight;
                        }
                        // The LayoutParams class has to match the type of the image's parent,
                        // which here is a LinearLayout. The user side uses
                        // FrameLayout.LayoutParams for its own parent.
                        holder.fromImageMessage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        // The box is converted through ScreenUtil.getDpByPx before being handed to
                        // the loader as its size arguments. The layout params above keep the
                        // unconverted values.
                        final int viewWidth = ScreenUtil.getDpByPx(width, mContext);
                        final int viewHeight = ScreenUtil.getDpByPx(height, mContext);
                        // With no remote URL the image comes from the local path, run through
                        // Uri.parse and back to a string. That is the same string getImages
                        // builds, so the click handler below can find it in that list.
                        if (StringUtil.isEmpty(item.getImageUrlPath())) {
                            String uri = String.valueOf(Uri.parse(item.getLocImagePath()));
                            ImageLoaderUtil.load(mContext, uri, holder.fromImageMessage, R.drawable.default_image);
                        } else {
                            ImageLoaderUtil.load(mContext, item.getImageUrlPath(), viewWidth, viewHeight, holder.fromImageMessage, R.drawable.default_image, false);
                        }
                        holder.fromImageMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picks the URL by the same rule getImages uses, so equals in
                                // getSelectedId can match it. The list of image messages is
                                // rebuilt at tap time, selected is set from it, and both go to the
                                // viewer as extras.
                                String url = StringUtil.isEmpty(item.getImageUrlPath()) ? String.valueOf(Uri.parse(item.getLocImagePath())) : item.getImageUrlPath();
                                List<String> list = getImages();
                                getSelectedId(list, url);
                                Intent intent = new Intent(mContext, ImageViewActivity.class);
                                intent.putExtra("PARAM_IMAGES", (Serializable) list);
                                intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", selected);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                    break;
                case 3:
                    // Location card: the subject is the title, the summary is the body and a map
                    // drawable is the icon. A tap opens the nearby screen with the item's
                    // latitude, longitude and the broker flag set to true.
                    holder.fromMessageLayout.setVisibility(View.VISIBLE);
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    if (model.getItems() != null && model.getItems().get(0) != null
                            ) {
                        final MessageItem item = model.getItems().get(0);
                        holder.brokerFromTitle.setText(item.getSubject());
                        holder.brokerFromContent.setText(item.getSummary());
                        // The extra line is hidden because a location card uses only title and
                        // body. The business cards in case 4 switch it back on when they need it.
                        holder.brokerFromContentMsg.setVisibility(View.GONE);
                        ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.broker_chat_map, false);
                        holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, NearByActivity.class);
                                intent.putExtra("PARAM_LAT", item.getLatitude());
                                intent.putExtra("PARAM_LON", item.getLongitude());
                                intent.putExtra("PARAM_IS_BROKER", true);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.fromMessageLayout.setVisibility(View.VISIBLE);
                    holder.fromContent.setVisibility(View.GONE);
                    holder.fromImageMessageLayout.setVisibility(View.GONE);
                    if (model.getItems() != null && model.getItems().get(0) != null
                            ) {
                        final MessageItem item = model.getItems().get(0);
                        // businessType picks which nested model holds the card data; this side
                        // handles values 1 to 5. Each handled value has an else branch that
                        // empties both body lines and resets the icon when its nested model is
                        // null.
                        int businessType = item.getBusinessType();
                        if (businessType == 1) {
                            final UsedHouseInfoModel houseInfoModel = item.getHouseInfo();
                            if (houseInfoModel != null) {
                                // Listing card: cover image, listing title, the build-area and
                                // room-type descriptions joined by two spaces, and the price on
                                // the extra line. A tap passes the listing's wap URL to
                                // startDetail.
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, houseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                                holder.brokerFromTitle.setText(houseInfoModel.getHouseTitle());
                                String room = houseInfoModel.getBulidAreaDesc() + "  " + houseInfoModel.getRoomTypeDesc();
                                holder.brokerFromContent.setText(room);
                                holder.brokerFromContentMsg.setText(houseInfoModel.getPriceDesc());
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(houseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 2) {
                            //看房通知
                            final UsedSeeHouseInfoModel seeHouseInfoModel = item.getSeeHouseInfo();
                            // Viewing card: a fixed title from resources, then the body. The body
                            // is the 时间： prefix, the reservation time reformatted to
                            // year-month-day, and the reservation range appended with no
                            // separator. The customer name goes on the extra line after the 联系人：
                            // prefix.
                            if (seeHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, seeHouseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                                holder.brokerFromTitle.setText(mContext.getString(R.string.bc_see_house));
                                String chatTime = "时间：" + DateUtil.formatStandardDateStr(seeHouseInfoModel.getReservationTime(), "yyyy-MM-dd") + seeHouseInfoModel.getReservationRange();
                                holder.brokerFromContent.setText(chatTime);
                                String chatMan = "联系人：" + seeHouseInfoModel.getCustomerName();
                                holder.brokerFromContentMsg.setText(chatMan);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(seeHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 3) {
                            //找房需求
                            final UsedFindHouseInfoModel findHouseInfoModel = item.getFindHouseInfo();
                            // Find-house card: the extra line is hidden and a fixed find-house
                            // drawable replaces any image.
                            if (findHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.GONE);

                                holder.brokerFromTitle.setText(mContext.getString(R.string.chat_find_house));
                                // Each optional part is added with a leading comma only when
                                // non-empty. For trading areas A and B, house types T, budget X
                                // and empty tag and remark, getTradingAreaStr gives "A,B," and the
                                // result is "A,B,T,X".
                                String feet = getTradingAreaStr(findHouseInfoModel.getTradingAreaList())
                                        + findHouseInfoModel.getHouseTypeList()
                                        + (StringUtil.isEmpty(findHouseInfoModel.getInterntionTagList()) ? "" : "," + findHouseInfoModel.getInterntionTagList())
                                        + (StringUtil.isEmpty(findHouseInfoModel.getBudgetRange()) ? "" : "," + findHouseInfoModel.getBudgetRange())
                                        + (StringUtil.isEmpty(findHouseInfoModel.getInterntionRemark()) ? "" : "," + findHouseInfoModel.getInterntionRemark());
                                holder.brokerFromContent.setText(feet);
                                ImageLoaderUtil.load(mContext, "", 160, 160, holder.brokerFromImageView, R.drawable.broker_chat_find_house, false);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(findHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 4) {
                            //卖房需求
                            final UsedSaleHouseInfoModel saleHouseInfoModel = item.getSaleHouseInfo();
                            // Sale card: the project name goes on the body line. The extra line
                            // joins house model, acreage with the 平米 unit and expected price using
                            // | separators; for example, model M, acreage 90 and price P give "M|
                            // 90平米| P".
                            if (saleHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);

                                holder.brokerFromTitle.setText(mContext.getString(R.string.bc_sale_house));
                                String room = saleHouseInfoModel.getHouseModel() + "| "
                                        + saleHouseInfoModel.getAcreage() + "平米| "
                                        + saleHouseInfoModel.getExpectedPriceDesc();
                                holder.brokerFromContent.setText(saleHouseInfoModel.getProjectName());
                                holder.brokerFromContentMsg.setText(room);
                                ImageLoaderUtil.load(mContext, "", 160, 160, holder.brokerFromImageView, R.drawable.broker_chat_sell, false);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(saleHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerFromContent.setText("");
                                holder.brokerFromContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerFromImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 5) {
                            //租房需求
                            final UsedSaleHouseInfoModel rentHouseInfoModel = item.getRentHouseInfo();
                            // Rent data comes from getRentHouseInfo as a UsedSaleHouseInfoModel
                            // and is laid out exactly like the sale card, with the rent title and
                            // rent drawable.
                            if (rentHouseInfoModel != null) {
                                holder.brokerFromContentMsg.setVisibility(View.VISIBLE);
                                holder.brokerFromTitle.setText(mContext.getString(R.string.bc_rent_house));
                                String room = rentHouseInfoModel.getHouseModel() + "| "
                                        + rentHouseInfoModel.getAcreage() + "平米| "
                                        + rentHouseInfoModel.getExpectedPriceDesc();
                                holder.brokerFromContent.setText(rentHouseInfoModel.getProjectName());
                                holder.brokerFromContentMsg.setText(room);
                                ImageLoaderUtil.load(mContext, "", 160, 160, holder.brokerFromImageView, R.drawable.broker_chat_rent, false);
                                holder.fromMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                    holder.houseContainer.setVisibility(View.GONE);
                    holder.houseContainers.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Sets the analyser avatar after the switch for any from-side message that has an
            // analyser. With no avatar URL, the circle view shows the display name. Otherwise the
            // image loads with keeper_analyst_icon as its placeholder, and a failed load swaps
            // back to the circle with the name.
            ChatAnalyserModel analyser = model.getAnalyser();
            if (analyser != null) {
                // Final copies give the anonymous loading listener access to the holder and
                // analyser; that listener runs after this method has returned.
                final ViewHolder tmpHolder = holder;
                final ChatAnalyserModel tmpAnalyser = analyser;
                String avatarImagePath = analyser.getAvatarsUrlPath();
                if (StringUtil.isEmpty(avatarImagePath)) {
                    tmpHolder.fromHeadCircleView.setVisibility(View.VISIBLE);
                    tmpHolder.fromIcon.setVisibility(View.GONE);
                    tmpHolder.fromHeadCircleView.setText(tmpAnalyser.getAnalyserDisplayName());
                } else {
                    holder.fromIcon.setVisibility(View.VISIBLE);
                    holder.fromHeadCircleView.setVisibility(View.GONE);
                    ImageLoaderUtil.load(mContext, analyser.getAvatarsUrlPath(), holder.fromIcon, R.drawable.keeper_analyst_icon,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    tmpHolder.fromHeadCircleView.setVisibility(View.VISIBLE);
                                    tmpHolder.fromIcon.setVisibility(View.GONE);
                                    tmpHolder.fromHeadCircleView.setText(tmpAnalyser.getAnalyserDisplayName());

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                }
                            });
                }
            }
        } else if (model.getIssueUserType() == 1) {
            // User side: both card containers are hidden up front, and case 1 also hides
            // toContainer. A link-card message from the user therefore draws no bubble at all.
            holder.toContainer.setVisibility(View.VISIBLE);
            holder.fromContainer.setVisibility(View.GONE);
            holder.houseContainer.setVisibility(View.GONE);
            holder.houseContainers.setVisibility(View.GONE);
            // Same conversationType meanings as the analyser side. The user side also handles
            // business types 6 and 7 in case 4.
            switch (model.getConversationType()) {
                case 0:
                    if (model.getItems() != null && model.getItems().size() > 0) {
                        holder.toContent.setText(model.getItems().get(0).getSummary());
                    } else {
                        holder.toContent.setText("");
                    }
                    holder.toMessageLayout.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.GONE);
                    holder.toContent.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.toMessageLayout.setVisibility(View.GONE);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toContainer.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.toImageMessage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.toMessageLayout.setVisibility(View.GONE);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.VISIBLE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem item = model.getItems().get(0);
                        // Same sizing rule as the analyser-side image: the box is capped to the
                        // square limit with aspect ratio kept, and a zero width or height falls
                        // back to the full square.
                        int imageMaxWidth = ScreenUtil.getPxByDp(120, mContext);
                        final int imageMaxHeight = ScreenUtil.getPxByDp(120, mContext);
                        int width = imageMaxWidth;
                        int height = imageMaxHeight;
                        //原图小于限定宽高不定宽高
                        if (imageMaxWidth < item.getImageWidth() || imageMaxHeight < item.getImageHeight()) {
                            if (item.getImageWidth() > item.getImageHeight()) {
                                width = imageMaxWidth;
                                height = item.getImageHeight() * imageMaxWidth / item.getImageWidth();
                            } else {
                                height = imageMaxHeight;
                                width = item.getImageWidth() * imageMaxHeight / item.getImageHeight();
                            }
                        } else {
                            width = item.getImageWidth();
                            height = item.getImageHeight();
                        }
                        if (item.getImageWidth() == 0 || item.getImageHeight() == 0) {
                            width = imageMaxWidth;
                            height = imageMaxHeight;
                        }
                        // This image's parent takes FrameLayout.LayoutParams, unlike the
                        // LinearLayout parent on the analyser side.
                        holder.toImageMessage.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        final int viewWidth = ScreenUtil.getDpByPx(width, mContext);
                        final int viewHeight = ScreenUtil.getDpByPx(height, mContext);
                        if (StringUtil.isEmpty(item.getImageUrlPath())) {
                            String uri = String.valueOf(Uri.parse(item.getLocImagePath()));
                            ImageLoaderUtil.load(mContext, uri, holder.toImageMessage, R.drawable.default_image, null, false);
                        } else {
                            ImageLoaderUtil.load(mContext, item.getImageUrlPath(), viewWidth, viewHeight, holder.toImageMessage, R.drawable.default_image, false);
                        }
                        holder.toImageMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same URL rule as getImages and the analyser-side handler, so the
                                // tapped image is found by equals and opened at its index in the
                                // full image list.
                                String url = StringUtil.isEmpty(item.getImageUrlPath()) ? String.valueOf(Uri.parse(item.getLocImagePath())) : item.getImageUrlPath();
                                List<String> list = getImages();
                                getSelectedId(list, url);
                                Intent intent = new Intent(mContext, ImageViewActivity.class);
                                intent.putExtra("PARAM_IMAGES", (Serializable) list);
                                intent.putExtra("PARAM_IMAGES_CURRENT_INDEX", selected);
                                mContext.startActivity(intent);

                            }
                        });
                    }
                    break;
                case 3:
                    holder.toMessageLayout.setVisibility(View.VISIBLE);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.GONE);
                    // maxLines and ellipsize are reset here because the case 4 subtypes set
                    // brokerToContent to 1, 2 or 3 lines, and a recycled TextView would otherwise
                    // keep that limit.
                    holder.brokerToContent.setMaxLines(3);
                    holder.brokerToContent.setEllipsize(null);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem item = model.getItems().get(0);
                        holder.brokerToTitle.setText(item.getSubject());
                        holder.brokerToContent.setText(item.getSummary());
                        ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_map, false);
                        holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, NearByActivity.class);
                                intent.putExtra("PARAM_LAT", item.getLatitude());
                                intent.putExtra("PARAM_LON", item.getLongitude());
                                intent.putExtra("PARAM_IS_BROKER", true);
                                mContext.startActivity(intent);
                            }
                        });
                        // The extra line is hidden because a location card uses only title and
                        // body, and a business card may have left it visible on this recycled row.
                        holder.brokerToContentMsg.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    holder.toMessageLayout.setVisibility(View.VISIBLE);
                    holder.toContent.setVisibility(View.GONE);
                    holder.toImageMessageLayout.setVisibility(View.GONE);
                    if (model.getItems() != null && model.getItems().get(0) != null) {
                        final MessageItem item = model.getItems().get(0);
                        // Each subtype first sets the body's line limit: 2 for listings and
                        // estates, 3 for find-house and delegate requests, and 1 for viewing, sale
                        // and rent cards.
                        int businessType = item.getBusinessType();
                        if (businessType == 1) {
                            holder.brokerToContent.setMaxLines(2);
                            holder.brokerToContent.setEllipsize(null);
                            final UsedHouseInfoModel houseInfoModel = item.getHouseInfo();
                            if (houseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, houseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                                holder.brokerToTitle.setText(houseInfoModel.getHouseTitle());
                                // An empty build-area description gives an empty body even when a
                                // room type exists. Otherwise the body is the area, two spaces and
                                // the room type or nothing: "89m" with "3室" gives "89m  3室", and
                                // "89m" alone gives "89m  ".
                                String room = StringUtil.isEmpty(houseInfoModel.getBulidAreaDesc()) ? "" : (houseInfoModel.getBulidAreaDesc() + "  " + (StringUtil.isEmpty(houseInfoModel.getRoomTypeDesc()) ? "" : houseInfoModel.getRoomTypeDesc()));
                                holder.brokerToContent.setText(room);
                                holder.brokerToContentMsg.setText(houseInfoModel.getPriceDesc());
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(houseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                // Clears title, body and extra line and resets the icon, so a
                                // recycled row keeps nothing from its previous card when the
                                // listing model is null.
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 2) {
                            holder.brokerToContent.setMaxLines(1);
                            holder.brokerToContent.setEllipsize(null);
                            final UsedSeeHouseInfoModel seeHouseInfoModel = item.getSeeHouseInfo();
                            if (seeHouseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, seeHouseInfoModel.getHouseCoverImage(), 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                                holder.brokerToTitle.setText(mContext.getString(R.string.bc_see_house));
                                String chatTime = "时间：" + DateUtil.formatStandardDateStr(seeHouseInfoModel.getReservationTime(), "yyyy-MM-dd") + seeHouseInfoModel.getReservationRange();
                                holder.brokerToContent.setText(chatTime);
                                String chatMan = "联系人：" + seeHouseInfoModel.getCustomerName();
                                holder.brokerToContentMsg.setText(chatMan);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(seeHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 3) {
                            holder.brokerToContent.setMaxLines(3);
                            holder.brokerToContent.setEllipsize(null);
                            //找房需求
                            final UsedFindHouseInfoModel findHouseInfoModel = item.getFindHouseInfo();
                            if (findHouseInfoModel != null) {
                                // Builds the same comma-joined text as the analyser-side
                                // find-house card. Here the extra line, icon and title are set
                                // after the body and the click listener.
                                String feet = getTradingAreaStr(findHouseInfoModel.getTradingAreaList())
                                        + findHouseInfoModel.getHouseTypeList()
                                        + (StringUtil.isEmpty(findHouseInfoModel.getInterntionTagList()) ? "" : "," + findHouseInfoModel.getInterntionTagList())
                                        + (StringUtil.isEmpty(findHouseInfoModel.getBudgetRange()) ? "" : "," + findHouseInfoModel.getBudgetRange())
                                        + (StringUtil.isEmpty(findHouseInfoModel.getInterntionRemark()) ? "" : "," + findHouseInfoModel.getInterntionRemark());
                                holder.brokerToContent.setText(feet);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(findHouseInfoModel.getWapUrl());
                                    }
                                });
                                holder.brokerToContentMsg.setVisibility(View.GONE);
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_find_house, false);
                                holder.brokerToTitle.setText(mContext.getString(R.string.bc_find_house));
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                        } else if (businessType == 4) {
                            holder.brokerToContent.setMaxLines(1);
                            holder.brokerToContent.setEllipsize(null);
                            //卖房需求
                            final UsedSaleHouseInfoModel saleHouseInfoModel = item.getSaleHouseInfo();
                            if (saleHouseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                // Unlike the analyser side, the extra line shows only house model
                                // and acreage with the 平 unit, for example "M| 90平", and no price.
                                String room = saleHouseInfoModel.getHouseModel() + "| "
                                        + saleHouseInfoModel.getAcreage() + "平";
                                holder.brokerToContent.setText(saleHouseInfoModel.getProjectName());
                                holder.brokerToContentMsg.setText(room);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(saleHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                            // The icon and title are set after the if, so they appear even when
                            // the sale model is null and replace the title cleared just above.
                            ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_sell, false);
                            holder.brokerToTitle.setText(mContext.getString(R.string.bc_sale_house));
                        } else if (businessType == 5) {
                            //租房需求
                            final UsedSaleHouseInfoModel rentHouseInfoModel = item.getRentHouseInfo();
                            holder.brokerToContent.setMaxLines(1);
                            holder.brokerToContent.setEllipsize(null);
                            if (rentHouseInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                String room = rentHouseInfoModel.getHouseModel() + "| "
                                        + rentHouseInfoModel.getAcreage() + "平";
                                holder.brokerToContent.setText(rentHouseInfoModel.getProjectName());
                                holder.brokerToContentMsg.setText(room);
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(rentHouseInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                            // As with sale cards, the rent title and icon are set after the if and
                            // appear whether or not the rent model was present.
                            holder.brokerToTitle.setText(mContext.getString(R.string.bc_rent_house));
                            ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_rent, false);
                        } else if (businessType == 7) {
                            holder.brokerToContent.setMaxLines(2);
                            holder.brokerToContent.setEllipsize(null);
                            final EstateInfoModel estateInfoModel = item.getEstateInfo();
                            if (estateInfoModel != null) {
                                holder.brokerToContentMsg.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.load(mContext, estateInfoModel.getDefaultImageUrl(), 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                                holder.brokerToTitle.setText(estateInfoModel.getEstateName());
                                // Estate card: the body is the text from the price info's
                                // getPriceComplete, the extra line is the estate area, and the
                                // estate's default image loads with default_image as placeholder.
                                holder.brokerToContent.setText(estateInfoModel.getPriceInfo().getPriceComplete(mContext));
                                holder.brokerToContentMsg.setText(estateInfoModel.getEstateArea());
                                holder.toMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startDetail(estateInfoModel.getWapUrl());
                                    }
                                });
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.default_image, false);
                            }
                        } else if (businessType == 6) {
                            holder.brokerToContent.setMaxLines(3);
                            holder.brokerToContent.setEllipsize(null);
                            //楼盘找房
                            final DelegateInfoModel delegateInfoModel = item.getDelegateInfo();
                            if (delegateInfoModel != null) {
                                // Delegate request card: the requirement tag is the body, the
                                // extra line is hidden, and the find-house icon and title are
                                // shown. This branch sets no click listener of its own.
                                holder.brokerToContent.setText(delegateInfoModel.getRequirementTag());
                                holder.brokerToContentMsg.setVisibility(View.GONE);
                                ImageLoaderUtil.load(mContext, "", 60, 60, holder.brokerToImageView, R.drawable.broker_chat_find_house, false);
                                holder.brokerToTitle.setText(mContext.getString(R.string.bc_find_house));
                            } else {
                                holder.brokerToContent.setText("");
                                holder.brokerToTitle.setText("");
                                holder.brokerToContentMsg.setText("");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Formats the edit time to minute precision for this side. The block after both side
            // branches then shows or hides the label for either side.
            if (!StringUtil.isEmpty(model.getLastEditDate())) {
                holder.time.setText(DateUtil.formatStandardDateStr(model.getLastEditDate(), DATE_FORMAT_STR));
            }
            // The user side shows the signed-in user's avatar from DataUtil.getUser(), with
            // default_header as placeholder. Without a user, the path passed is empty.
            String avatarImagePath = DataUtil.getUser() != null ? DataUtil.getUser().getAvatarImageUrl() : "";
            ImageLoaderUtil.load(mContext, avatarImagePath, 160, 160, holder.toIcon, R.drawable.default_header, false);
        }
        // Runs for both sides. A blank date, including one cleared by updateView as a repeat,
        // hides the time label, so in a run within the same minute only the first message shows a
        // time.
        if (StringUtil.isEmpty(model.getLastEditDate())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtil.formatStandardDateStr(model.getLastEditDate(), DATE_FORMAT_STR));
        }
    }

    /**
     * Replaces the bound list and refreshes the view. It first walks the new list in order and
     * blanks lastEditDate on any message whose minute-formatted time equals the previous dated
     * one. This changes the caller's ChatInfo objects in place; for example, times 10:01, 10:01
     * and 10:02 keep the first and third dates. mLastDate carries over, so a new list whose first
     * message shares the minute of the previous list's last one loses that date as well.
     */
    public void updateView(List<ChatInfo> list) {
        if (list != null && list.size() > 0) {
            for (ChatInfo model : list) {
                if (!(StringUtil.isEmpty(model.getLastEditDate()))) {
                    String date = DateUtil.formatStandardDateStr(model.getLastEditDate(), DATE_FORMAT_STR);
                    // The first dated message ever seen only seeds the comparison and keeps its
                    // own date.
                    if (StringUtil.isEmpty(mLastDate)) {
                        mLastDate = date;
                    } else if (mLastDate.equals(date)) {
                        // Clearing the date here is what makes onBindHolder hide this row's time
                        // label. The row's stored date is lost, but mLastDate keeps the formatted
                        // value for the next comparison.
                        model.setLastEditDate("");
                    } else {
                        mLastDate = date;
                    }
                }
            }
        }
        // Assigned after the scan, so the blanked dates are already in the models when
        // notifyDataSetChanged makes the list rebind.
        mList = list;
        if (mList != null && mList.size() > 0) {
            ChatInfo model = mList.get(0);
            // If the first row's date is blank after the repeat check, it is given mFirstDate so
            // the top of the list still shows a time. This needs mFirstDate from an earlier call;
            // on the first call it is still empty.
            if (!(StringUtil.isEmpty(mFirstDate)) && (model != null)
                    && TextUtils.isEmpty(model.getLastEditDate())) {
                model.setLastEditDate(mFirstDate);              //上一次第一个时间
            }
            // The restore happens only for a non-empty list. An empty or null list replaces mList
            // and is notified in the else branch below.
            notifyDataSetChanged();
            // Captured after the restore and the notify, and only while empty. It therefore holds
            // the first row's raw date from the first non-empty list and is not overwritten by
            // later calls.
            if (StringUtil.isEmpty(mFirstDate) && (model != null)) {
                mFirstDate = model.getLastEditDate();          //本次第一个时间
            }
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Collects one string per image message, that is conversationType 2 on either side, in row
     * order. Each string is the remote URL when present, otherwise the local path run through
     * Uri.parse and back to a string. The click handlers build their URL by the same rule, so
     * getSelectedId can find it by equals.
     */
    public List<String> getImages() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mList.size(); i++) {
            ChatInfo model = (ChatInfo) getItem(i);
            if (model.getConversationType() == 2
                    && model.getItems().get(0) != null) {
                MessageItem item = model.getItems().get(0);
                if (item != null) {
                    if (StringUtil.isEmpty(item.getImageUrlPath())) {
                        list.add(String.valueOf(Uri.parse(item.getLocImagePath())));
                    } else {
                        list.add(item.getImageUrlPath());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Writes the matching index to selected instead of returning it. The loop does not stop at a
     * match, so with duplicate URLs the last one wins: for [a, b, a] and a, selected becomes 2.
     */
    public void getSelectedId(List<String> list, String url) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(url)) {
                    selected = i;
                }
            }
        }
    }

    /**
     * Opens the house detail screen for a card's wap URL with request type 5 in the extras. An
     * empty URL makes the tap do nothing.
     */
    public void startDetail(String wap) {
        if (StringUtil.isEmpty(wap)) {
            return;
        }
        Intent intent = new Intent(mContext, UsedAndRentHouseDetailActivity.class);
        intent.putExtra("PARAM_NEWS_URL", wap);
        intent.putExtra("PARAM_REQUEST_TYPE", 5);
        mContext.startActivity(intent);
    }

    /**
     * Resends through the activity when the retry text is tapped, dispatching on conversationType.
     * Text, location and business resends pass the message's local id. Link cards (type 1) and
     * other types do nothing.
     */
    private void sendMsg(ChatInfo model) {
        if (model != null) {
            switch (model.getConversationType()) {
                case 0:
                    // Resends the first item's summary, which is the same text the text bubble
                    // displays.
                    MessageItem textItem = model.getItems().get(0);
                    if (textItem != null) {
                        mActivity.sendTextMsg(textItem.getSummary(), model.getLocMessageID());
                    }
                    break;
                case 2:
                    if (model.getItems() != null && model.getItems().get(0) != null
                            ) {
                        MessageItem item = model.getItems().get(0);
                        // The image resend uploads the item's photo again, with 3 as the second
                        // argument.
                        mActivity.uploadImage(item.getPhoto(), 3);
                    }
                    break;
                case 3:
                    if (model.getItems() != null && model.getItems().get(0) != null
                            ) {
                        MessageItem item = model.getItems().get(0);
                        mActivity.sendLocationMsg(item.getSubject(), item.getSummary(), item.getLatitude(), item.getLongitude(), model.getLocMessageID());
                    }
                    break;
                case 4:
                    if (model.getItems() != null && model.getItems().get(0) != null
                            ) {
                        MessageItem item = model.getItems().get(0);
                        // Each business subtype passes its own model's business type and its id.
                        // Those ids are the viewing id, the buy-house id, the sale-house id for
                        // both sale and rent, the request id for delegates, and the estate id for
                        // estates.
                        int businessType = item.getBusinessType();
                        if (businessType == 1) {
                            final UsedHouseInfoModel houseInfoModel = item.getHouseInfo();
                            if (houseInfoModel != null) {
                                // The listing model keeps its business type as a string.
                                // Integer.valueOf needs a decimal integer there and throws
                                // NumberFormatException otherwise.
                                int tempType = Integer.valueOf(houseInfoModel.getBusinessType());
                                mActivity.sendBusinessMsg(tempType, houseInfoModel.getHouseId(), model.getLocMessageID());
                            }
                        }else if (businessType == 2) {
                            //看房通知
                            final UsedSeeHouseInfoModel seeHouseInfoModel = item.getSeeHouseInfo();
                            if (seeHouseInfoModel != null) {
                                mActivity.sendBusinessMsg(seeHouseInfoModel.getBusinessType(), seeHouseInfoModel.getSeeHouseID(), model.getLocMessageID());
                            }
                        }else if (businessType == 3) {
                            //找房需求
                            final UsedFindHouseInfoModel findHouseInfoModel = item.getFindHouseInfo();
                            if (findHouseInfoModel != null) {
                                mActivity.sendBusinessMsg(findHouseInfoModel.getBusinessType(), findHouseInfoModel.getBuyHouseId(), model.getLocMessageID());
                            }
                        }else if (businessType == 4) {
                            //卖房需求
                            final UsedSaleHouseInfoModel saleHouseInfoModel = item.getSaleHouseInfo();
                            if (saleHouseInfoModel != null) {
                               mActivity.sendBusinessMsg(saleHouseInfoModel.getBusinessType(),saleHouseInfoModel.getSaleHouseId(), model.getLocMessageID() );
                            }
                        } else if (businessType == 5) {
                            //租房需求
                            final UsedSaleHouseInfoModel rentHouseInfoModel = item.getRentHouseInfo();
                            if (rentHouseInfoModel != null) {
                                mActivity.sendBusinessMsg(rentHouseInfoModel.getBusinessType(),rentHouseInfoModel.getSaleHouseId(), model.getLocMessageID() );
                            }
                        } else if (businessType == 6) {
                            //楼盘找房
                            final DelegateInfoModel delegateInfoModel = item.getDelegateInfo();
                            if (delegateInfoModel != null) {
                                mActivity.sendBusinessMsg(delegateInfoModel.getBusinessType(),delegateInfoModel.getRequestID() , model.getLocMessageID() );
                            }
                        } else if (businessType == 7) {
                            final EstateInfoModel estateInfoModel = item.getEstateInfo();
                            if (estateInfoModel != null) {
                                mActivity.sendBusinessMsg(estateInfoModel.getBusinessType(),estateInfoModel.getEstateID() , model.getLocMessageID() );
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caches every view a row can need, looked up once per inflated row; most from and to fields
     * mirror each other for the two sides. Each id must exist in view_broker_chat_item, or
     * findViewById returns null and binding that field throws NullPointerException.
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

        public ViewHolder(View convertView) {
            fromContainer = (ViewGroup) convertView.findViewById(R.id.chart_from_container);
            toContainer = (ViewGroup) convertView.findViewById(R.id.chart_to_container);
            houseContainer = (ViewGroup) convertView.findViewById(R.id.house_container);
            fromContent = (TextView) convertView.findViewById(R.id.chatfrom_content);
            toContent = (TextView) convertView.findViewById(R.id.chatto_content);
            time = (TextView) convertView.findViewById(R.id.chat_time);
            fromIcon = (ImageView) convertView.findViewById(R.id.chatfrom_icon);
            fromHeadCircleView = (CircleView) convertView.findViewById(R.id.from_head_circle_view);
            toIcon = (ImageView) convertView.findViewById(R.id.chatto_icon);
            subject = (TextView) convertView.findViewById(R.id.subject);
            summary = (TextView) convertView.findViewById(R.id.summary);
            chatImage = (ImageView) convertView.findViewById(R.id.chat_image);
            chatInfoCellCheckDetail = (RelativeLayout) convertView.findViewById(R.id.chat_info_cell_check_detail);
            houseContainers = (ViewGroup) convertView.findViewById(R.id.house_containers);
            messageImageFirst = (ImageView) convertView.findViewById(R.id.message_image_first);
            subjectFirst = (TextView) convertView.findViewById(R.id.subject_first);
            // chatMessageCall receives the inflated rows for the second and later link cards;
            // onBindHolder empties it before refilling.
            chatMessageCall = (LinearLayout) convertView.findViewById(R.id.view_chat_message_call);
            chatFirstItem = (RelativeLayout) convertView.findViewById(R.id.chat_first_item);
            brokerFromTitle = (TextView) convertView.findViewById(R.id.broker_from_title);
            brokerFromContent = (TextView) convertView.findViewById(R.id.broker_from_content);
            brokerFromImageView = (ImageView) convertView.findViewById(R.id.broker_from_image_view);
            fromMessageLayout = (LinearLayout) convertView.findViewById(R.id.broker_from_message_layout);
            fromImageMessageLayout = (LinearLayout) convertView.findViewById(R.id.broker_from_image_message_layout);
            fromImageMessage = (RoundedImageView) convertView.findViewById(R.id.from_image_message);
            brokerToTitle = (TextView) convertView.findViewById(R.id.broker_to_title);
            brokerToContent = (TextView) convertView.findViewById(R.id.broker_to_content);
            brokerToContentMsg = (TextView) convertView.findViewById(R.id.broker_to_content_msg);
            brokerFromContentMsg = (TextView) convertView.findViewById(R.id.broker_from_content_msg);
            brokerToImageView = (ImageView) convertView.findViewById(R.id.broker_to_image_view);
            toMessageLayout = (LinearLayout) convertView.findViewById(R.id.broker_to_message_layout);
            toImageMessageLayout = (LinearLayout) convertView.findViewById(R.id.broker_to_image_message_layout);
            toImageMessage = (RoundedImageView) convertView.findViewById(R.id.to_image_message);
            sendProgressBar = (ProgressBar) convertView.findViewById(R.id.send_msg_progress_bar);
            sendError = (TextView) convertView.findViewById(R.id.send_msg_error);
        }
    }

    /**
     * Joins trading area names with a comma after each name, so [A, B] gives "A,B,". The callers
     * append the house type list directly after that trailing comma. A null or empty list gives an
     * empty string.
     */
    public String getTradingAreaStr(List<TradingAreaModel> tradingAreaList) {
        String feet = "";
        if (tradingAreaList != null && tradingAreaList.size() > 0) {
            for (TradingAreaModel info : tradingAreaList) {
                feet += (info.getTradingName() + ",");
            }
        }
        return feet;
    }
}
