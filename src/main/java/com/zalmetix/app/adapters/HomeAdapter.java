/*
 * Binds a mixed home feed of HomeInfoItem entries to a ListView, with each item's info type (0 to
 * 7) choosing both the row layout and the binding branch. getView builds a ViewHolder for that
 * type, or reuses the one stored in the recycled view's tag, and then calls onBindViewHolder with
 * the same type. Each branch fills its row's texts and images from one model object on the item
 * and installs a click listener that opens a detail screen. After the switch, a non-empty link URL
 * on the item replaces that listener. Used-house rows also build tag chips through bindTags, whose
 * layout listener colors the chips in rotation.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.FavorableDetailActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.model.ActivityModel;
import com.zalmetix.app.model.ArticleInfoItem;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HomeInfoItem;
import com.zalmetix.app.model.WBUserModel;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.WBUserEntity;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.model.used.UsedTag;
import com.zalmetix.app.utils.EstateCacheUtils;
import com.zalmetix.app.views.TagsView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.widget.CenterImageSpan;

import java.util.List;

/**
 * Adapter over the shared item list; rows are created per view type, and the holder is kept in the
 * row's tag so later binds skip the findViewById lookups.
 */
public class HomeAdapter extends BaseAdapter {
    /**
     * Used to inflate row layouts, load images, read strings and start each detail activity from
     * the click listeners.
     */
    private final Context context;

    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, not a copy, so changes to that list are seen on the
     * next getCount or bind.
     */
    private List<HomeInfoItem> mItems;


    /**
     * Tag levels compared against UsedTag.getTagLevel() in bindTags; only C and B are tested
     * there, and every other level takes the image-only branch.
     */
    private static final String USED_TAGS_LEVEL_A = "A";
    private static final String USED_TAGS_LEVEL_B = "B";
    private static final String USED_TAGS_LEVEL_C = "C";
    /**
     * The inflater is taken from the same context once, and every ViewHolder and tag chip reuses
     * it.
     */
    public HomeAdapter(List<HomeInfoItem> items, Context context) {
        this.mItems = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; the caller must still notify the adapter of the change before
     * the ListView shows the new items.
     */
    public void setItems(List<HomeInfoItem> items) {
        this.mItems = items;
    }


    /**
     * Creates a holder only when there is no recycled view or the recycled view carries no tag, so
     * a holder is built once per inflated row and then reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null || view.getTag() == null) {
            // The holder is built from the item's info type, which is the same value
            // getItemViewType returns, so the layout matches the branch chosen in
            // onBindViewHolder.
            holder = new ViewHolder(parent, mItems.get(position).getInfoType());
            view = holder.view;
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        // Binding runs on every call, new or recycled, so every field a branch sets must be fully
        // overwritten for the current item.
        onBindViewHolder(holder, position, getItemViewType(position));
        return view;
    }

    /**
     * Declares eight view types, so each item's info type must lie in 0 to 7, which is the range
     * BaseAdapter requires of getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * The item's info type is used directly as the view type; the ListView only hands getView a
     * convertView inflated for the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getInfoType();
    }

    /**
     * Returns no item object; the row's content and clicks come only from mItems through
     * onBindViewHolder.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row count follows the current list, so an empty list shows no rows, and a null list fails
     * here.
     */
    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Caches the child views of one row; each constructor branch fills only the fields of its own
     * layout, so the others stay null for that row.
     */
    private class ViewHolder {
        public TextView title;
        public TextView description;
        public TextView tagNames;
        public TextView houseStatus;
        public TextView AveragePrice;
        public TextView AnalystName;
        public TextView matter_name;
        public TextView topicTitle;
        public TextView weibouserTitle;
        public TextView topicAutherRole;
        public TextView estateArea;
        public TextView estateName;
        public TextView EstateArea;
        public TextView projectName;
        public TextView houseTitle;
        public TextView tradingAreaName;
        public TextView roomsDescription;
        public TextView secondAveragePrice;
        public TextView price;
        public TextView matterText;
        public TextView matterTextCount;
        public TextView fansText;
        public TextView fansTextCount;
        public TextView weibouserCotent;
        public TextView topicCotent;
        public View houseListItemLine;
        public View houseListItemButtomLine;
        public View estateLayout;
        public RelativeLayout favoritedLayout;
        public RelativeLayout usedHouseItemLayout;
        public View view;
        public ImageView imageView;
        public ImageView houseIV;
        public ImageView weibouserIV;
        public ImageView houseActivityIV;
        public ImageView secondhouseIV;
        public ImageView topicImageview;
        public TextView topicAutherName;
        public TextView auther_nick_name;
        public ImageView weibouserImageView;
        public ImageView taxFree;
        public TagsView tags;

        /**
         * Inflates the layout that matches viewType without attaching it to parent, which lets the
         * ListView attach it, and then looks up that layout's children.
         */
        public ViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                case 2:
                    // 这里 活动和文章共用
                    view = inflater.inflate(R.layout.view_recycler_item_home, parent, false);
                    title = (TextView) view.findViewById(R.id.title);
                    description = (TextView) view.findViewById(R.id.news_desc);
                    estateName = (TextView) view.findViewById(R.id.house_name);
                    estateArea = (TextView) view.findViewById(R.id.house_area);
                    imageView = (ImageView) view.findViewById(R.id.imageview);
                    estateLayout = view.findViewById(R.id.name_area_layout);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.view_house_list_item, parent, false);
                    houseIV = (ImageView) view.findViewById(R.id.houseIV);
                    houseActivityIV = (ImageView) view.findViewById(R.id.houseActivityIV);
                    AnalystName = (TextView) view.findViewById(R.id.AnalystName);
                    estateName = (TextView) view.findViewById(R.id.estateName);
                    EstateArea = (TextView) view.findViewById(R.id.EstateArea);
                    tagNames = (TextView) view.findViewById(R.id.tagNames);
                    houseStatus = (TextView) view.findViewById(R.id.houseStatus);
                    AveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
                    favoritedLayout = (RelativeLayout) view.findViewById(R.id.favorited_layout);
                    break;
                // Used-house rows; the cover image and price reuse the ids houseIV and
                // AveragePrice but are stored in separate fields, secondhouseIV and
                // secondAveragePrice.
                case 3:
                    view = inflater.inflate(R.layout.view_used_house_list_cell, parent, false);
                    secondhouseIV = (ImageView) view.findViewById(R.id.houseIV);
                    taxFree = (ImageView) view.findViewById(R.id.tax_free);
                    projectName = (TextView) view.findViewById(R.id.project_name);
                    houseTitle = (TextView) view.findViewById(R.id.house_title);
                    tradingAreaName = (TextView) view.findViewById(R.id.trading_area_name);
                    roomsDescription = (TextView) view.findViewById(R.id.rooms_description);
                    secondAveragePrice = (TextView) view.findViewById(R.id.AveragePrice);
                    houseListItemLine = view.findViewById(R.id.house_list_item_line);
                    houseListItemButtomLine = view.findViewById(R.id.house_list_buttom_line);
                    tags = (TagsView) view.findViewById(R.id.tags);
                    price = (TextView) view.findViewById(R.id.price);
                    usedHouseItemLayout = (RelativeLayout) view.findViewById(R.id.used_house_item_layout);
                    break;
                // Three feed types share the topic-recommendation layout; the binder decides which
                // of the author fields are shown for each.
                case 4:
                case 5:
                case 6:
                    view = inflater.inflate(R.layout.view_topic_recommend_item, parent, false);
                    topicImageview = (ImageView) view.findViewById(R.id.imageview_topic);
                    topicTitle = (TextView) view.findViewById(R.id.topic_title);
                    topicAutherName = (TextView) view.findViewById(R.id.auther_name);
                    topicAutherRole = (TextView) view.findViewById(R.id.auther_role);
                    topicCotent = (TextView) view.findViewById(R.id.topic_cotent);
                    auther_nick_name = (TextView) view.findViewById(R.id.auther_nick_name);
                    matter_name = (TextView) view.findViewById(R.id.matter_name);
                    break;
                case 7:
                    view = inflater.inflate(R.layout.view_weibo_user_item, parent, false);
                    weibouserImageView = (ImageView) view.findViewById(R.id.imageview_weibouser);
                    weibouserIV = (ImageView) view.findViewById(R.id.weibouserIV);
                    weibouserTitle = (TextView) view.findViewById(R.id.weibouser_title);
                    matterText = (TextView) view.findViewById(R.id.matter_text);
                    matterTextCount = (TextView) view.findViewById(R.id.matter_text_count);
                    fansText = (TextView) view.findViewById(R.id.fans_text);
                    fansTextCount = (TextView) view.findViewById(R.id.fans_text_count);
                    weibouserCotent = (TextView) (view.findViewById(R.id.weibouser_cotent));
                    break;
                // Any other view type inflates nothing, so view stays null.
                default:
                    break;
            }
        }
    }

    /**
     * Reads the item at position and fills the holder for viewType, which getView passes as the
     * item's own info type. A null item, or a branch whose model object is missing, returns at
     * once, so neither the row fields nor the link override at the end are applied for that row.
     */
    private void onBindViewHolder(final ViewHolder holder, int position, int viewType) {
        final HomeInfoItem homeInfoItem = mItems.get(position);
        if (homeInfoItem == null) {
            return;
        }

        // Each case reads a different getter of the item (activity, estate, article, house, weibo,
        // topic, weibo user), and any other type binds nothing but can still get the link
        // listener.
        switch (viewType) {
            case 0:
                final ActivityModel activity = homeInfoItem.getActivity();
                if(activity==null){
                    return;
                }
                ImageLoaderUtil.load(context, activity.getActivityImageUrl(), 112, 84, holder.imageView, false);
                // The title is forced onto one line here; type 2 rows use their own holders and
                // never pass through this call.
                holder.title.setSingleLine();
                holder.title.setText(activity.getActivityTitle());
                // Activity rows show the estate name and area in place of the description; the
                // article branch sets the opposite visibility on the same layout.
                holder.description.setVisibility(View.GONE);
                holder.estateLayout.setVisibility(View.VISIBLE);
                holder.estateName.setText(activity.getEstateName());
                holder.estateArea.setText(activity.getEstateAreaName());
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FavorableDetailActivity.class);
                        // The activity ID is sent as a String, built by concatenating it with an
                        // empty string.
                        intent.putExtra("activity_id_key","" + activity.getActivityID());
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                final EstateModel model = homeInfoItem.getEstate();
                if(model==null){
                    return;
                }
                holder.estateName.setText(model.getEstateName());
                holder.EstateArea.setText(model.getEstateArea());
                holder.tagNames.setText(model.getTags());
                holder.houseStatus.setText(model.getRoomAndSaleStatus());
                // getPriceInfo() is dereferenced without a check, so every estate bound here is
                // expected to carry price info.
                holder.AveragePrice.setText(model.getPriceInfo().getPriceComplete(context));
                holder.AnalystName.setVisibility(View.GONE);

                // Both outcomes set the visibility, because a recycled row may still show the
                // activity badge from the estate it held before.
                if (model.isHasActivity()) {
                    holder.houseActivityIV.setVisibility(View.VISIBLE);
                } else {
                    holder.houseActivityIV.setVisibility(View.GONE);
                }

                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", model.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", model.getPropertyTypeID());
                        context.startActivity(intent);
                    }
                });
                // The favorite block and the analyst name are always hidden in this feed.
                holder.favoritedLayout.setVisibility(View.GONE);
                ImageLoaderUtil.load(context, model.getDefaultImageUrl(), 112, 84, holder.houseIV);
                break;
            case 2:
                final ArticleInfoItem articleInfo = homeInfoItem.getArticle();
                if(articleInfo==null){
                    return;
                }

                ImageLoaderUtil.load(context, articleInfo.getThumbnailImage(), 112, 84, holder.imageView);
                // An empty title leaves the text blank rather than showing a lone category icon.
                if (!StringUtil.isEmpty(articleInfo.getTitle())){
                    CenterImageSpan imageSpan = new CenterImageSpan(context, articleInfo.getCategoryDrawableID());
                    // Two leading spaces are prepended; the span set next covers only the first
                    // one (index 0 to 1), so the category drawable takes that character and the
                    // second space separates it from the title.
                    SpannableString spannableString = new SpannableString("  " + articleInfo.getTitle());
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.title.setText(spannableString);
                } else {
                    holder.title.setText("");
                }
                holder.description.setVisibility(View.VISIBLE);
                holder.estateLayout.setVisibility(View.GONE);
                // The summary is trimmed before display, while the click intent below passes the
                // untrimmed summary.
                if(!StringUtil.isEmpty(articleInfo.getSummary())){
                    holder.description.setText(articleInfo.getSummary().trim());
                } else {
                    holder.description.setText("");
                }
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_TITLE", articleInfo.getTitle());
                        intent.putExtra("PARAM_NEWS_URL", articleInfo.getArticleUrl());
                        intent.putExtra("PARAM_NEWS_CONTENT", articleInfo.getSummary());
                        intent.putExtra("PARAM_NEWS_IMAGE", articleInfo.getThumbnailImage());
                        context.startActivity(intent);
                    }
                });
                break;

            case 3:
                final UsedHouseItemEntity usedHouseItemEntity = homeInfoItem.getHouse();
                if(usedHouseItemEntity == null){
                    return;
                }

                // A zero sale price leaves the price text empty; otherwise the price is divided by
                // 10000 and the unit string is appended, so 1250000 shows as 125 followed by that
                // unit.
                String prices = "";
                if (usedHouseItemEntity.getSalePrice() != 0) {
                    prices = usedHouseItemEntity.getSalePrice() / 10000 + context.getString(R.string.price_w_unit);
                }
                // The title, trading area and computed price are shown, and the separate price
                // view is hidden, on every bind.
                holder.houseTitle.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.GONE);
                holder.tradingAreaName.setVisibility(View.VISIBLE);
                holder.secondAveragePrice.setVisibility(View.VISIBLE);
                holder.secondAveragePrice.setText(prices);
                holder.projectName.setText(usedHouseItemEntity.getProjectName());
                holder.tradingAreaName.setText(usedHouseItemEntity.getTradingAreaName());
                String houseDescription = "";
                String roomsDescription = "";
                String areaDescripition = "";
                String floorDescription = "";
                // Each part of the description is added only when present and ends with four
                // spaces; a build area of 89.6 is rounded to 90, followed by the size unit.
                if (usedHouseItemEntity.getBulidArea() != 0) {
                    areaDescripition = Math.round(usedHouseItemEntity.getBulidArea()) + context.getString(R.string.uh_house_size_unit) + "    ";
                }
                if (!StringUtil.isEmpty(usedHouseItemEntity.getRoomsDescription())) {
                    roomsDescription = usedHouseItemEntity.getRoomsDescription() + "    ";
                }
                if (!StringUtil.isEmpty(usedHouseItemEntity.getFloorDescription())) {
                    floorDescription = usedHouseItemEntity.getFloorDescription() + "    ";
                }
                // Parts are joined in the order area, rooms, floor, so area 89.6 with rooms R and
                // no floor gives 90, the unit, four spaces, then R and four spaces.
                houseDescription = areaDescripition + roomsDescription + floorDescription;
                holder.roomsDescription.setText(houseDescription);
                ImageLoaderUtil.load(context, usedHouseItemEntity.getCoverImageUrl(), 112, 84, holder.secondhouseIV);
                holder.houseListItemLine.setVisibility(View.GONE);
                holder.houseListItemButtomLine.setVisibility(View.VISIBLE);
                // The tag view is configured on every bind, before bindTags fills it at the end of
                // this case.
                holder.tags.setOrder(1);
                holder.tags.setWillShiftAndFillGap(true);
                // Visibility follows isTaxFree; the icon URL is loaded into the same view
                // regardless.
                holder.taxFree.setVisibility(usedHouseItemEntity.isTaxFree() ? View.VISIBLE : View.GONE);
                holder.houseTitle.setText(usedHouseItemEntity.getHouseTitle());
                ImageLoaderUtil.load(context, usedHouseItemEntity.getTaxFreeTagIconUrl(), holder.taxFree, 0);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The house entity is cached through EstateCacheUtils before the detail
                        // screen opens; that screen itself receives only the detail page URL and
                        // the no-share flag.
                        EstateCacheUtils.putUsedHouse(usedHouseItemEntity, true);
                        Intent intent = new Intent(context, UsedAndRentHouseDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_URL", usedHouseItemEntity.getDetailPageUrl());
                        intent.putExtra("PARAM_NO_SHARE", false);
                        context.startActivity(intent);
                    }
                });
                bindTags(holder, usedHouseItemEntity.getTags());
                break;
            case 4:
                final ItemListEntity matter = homeInfoItem.getWeibo();
                if(matter == null){
                    return;
                }
                // mItems.get(position) here is the same object as homeInfoItem, so the image,
                // title and summary come from the feed item, not from the weibo entity.
                ImageLoaderUtil.load(context, mItems.get(position).getThumbnailImage(), 112, 84, holder.topicImageview);
                holder.topicTitle.setText(mItems.get(position).getTitle());

                // Anonymous posts show the anonymous label and nick name and hide the named
                // author; named posts do the reverse, and each path sets all three visibilities
                // because holders are reused.
                if (mItems.get(position).getWeibo().isAnonymous()) {
                    holder.topicAutherName.setVisibility(View.VISIBLE);
                    holder.auther_nick_name.setVisibility(View.VISIBLE);
                    holder.matter_name.setVisibility(View.GONE);
                    holder.topicAutherName.setText(context.getResources().getString(R.string.ma_anonymous));
                    // getWBUser may be null for anonymous posts, so an empty nick name is shown then.
                    holder.auther_nick_name.setText(matter.getWBUser() != null ? matter.getWBUser().getUserName() : "");
                    holder.topicAutherRole.setText("");
                } else {
                    holder.topicAutherName.setVisibility(View.GONE);
                    holder.auther_nick_name.setVisibility(View.GONE);
                    holder.matter_name.setVisibility(View.VISIBLE);
                    // The named path reads getWBUser() without a null check, unlike the anonymous
                    // path.
                    holder.matter_name.setText(matter.getWBUser().getUserName());
                    holder.topicAutherRole.setText(matter.getWBUser().getUserTitle());
                }

                holder.topicCotent.setText(mItems.get(position).getSummary());
                holder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MatterDetailsActivity.class);
                        intent.putExtra("MESSAGE_ID_KEY", matter.getMsgID());
                        context.startActivity(intent);
                    }
                });

                break;
            case 5:
                final ItemListEntity live = homeInfoItem.getWeibo();
                // Live rows need both the entity and its user, because the name and role come
                // straight from getWBUser().
                if(live == null || live.getWBUser()==null){
                    return;
                }
                ImageLoaderUtil.load(context, homeInfoItem.getThumbnailImage(), 112, 84, holder.topicImageview);
                holder.topicTitle.setText(mItems.get(position).getTitle());
                holder.matter_name.setText(live.getWBUser().getUserName());
                holder.topicAutherRole.setText(live.getWBUser().getUserTitle());
                holder.topicCotent.setText(mItems.get(position).getSummary());
                holder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LiveDetailActivity.class);
                        // The live ID is read from getLiveMsg() only when the row is clicked.
                        intent.putExtra("PARAM_LIVE_MSG_ID", live.getLiveMsg().getLiveID());
                        context.startActivity(intent);
                    }
                });
                break;

            case 6:
                // The topic is checked before its user is read, and a missing topic or user leaves
                // the row unbound.
                if (homeInfoItem.getTopic() == null) {
                    return;
                }
                final WBUserModel wbUser = homeInfoItem.getTopic().getWBUser();
                if(wbUser==null){
                    return;
                }
                ImageLoaderUtil.load(context, homeInfoItem.getThumbnailImage(), 112, 84, holder.topicImageview);
                holder.matter_name.setText(wbUser.getUserName());
                holder.topicAutherRole.setText(wbUser.getUserTitle());
                holder.topicCotent.setText(homeInfoItem.getSummary());
                holder.topicTitle.setText(homeInfoItem.getTitle());
                holder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        // The topic screen opens only when the item has no link and the topic has
                        // a non-empty name. A non-empty link never reaches this listener, because
                        // the override after the switch replaces it.
                        if (TextUtils.isEmpty(homeInfoItem.getLinkUrl()) && homeInfoItem.getTopic() != null && !TextUtils.isEmpty(homeInfoItem.getTopic().getName())) {
                            intent = new Intent(context, TopicHomeActivity.class);
                            intent.putExtra("PARAM_TOPIC_STR", homeInfoItem.getTopic().getName());
                        } else {
                            intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("PARAM_NEWS_URL", homeInfoItem.getLinkUrl());
                        }
                        context.startActivity(intent);
                    }
                });

                break;
            case 7:
                final WBUserEntity WeiboUser = homeInfoItem.getWeiboUser();
                if(WeiboUser == null){
                    return;
                }
                holder.weibouserTitle.setText(homeInfoItem.getTitle());
                ImageLoaderUtil.load(context, mItems.get(position).getThumbnailImage(), 112, 84, holder.weibouserImageView);
                // Each count is turned into a String first, since passing an int to setText would
                // be read as a resource ID.
                holder.matterTextCount.setText(WeiboUser.getMsgCount()+"");
                holder.fansTextCount.setText(WeiboUser.getFansCount()+"");
                holder.weibouserCotent.setText(mItems.get(position).getSummary());
                holder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_NAME", WeiboUser.getUserName());
                        intent.putExtra("PARAM_USER_ID", WeiboUser.getUserID());
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }

        // An item link overrides the type-specific click target
        if (!TextUtils.isEmpty(homeInfoItem.getLinkUrl())) {
            // Replaces whatever listener the case set, so any bound item with a link opens the
            // news screen with only that URL; items with an empty link keep their type-specific
            // listener.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", homeInfoItem.getLinkUrl());
                    context.startActivity(intent);
                }
            });
        }
    }
    /**
     * Rebuilds the chip children of the tag view from the list and then installs a listener that
     * styles the laid-out chips. Level C becomes a text chip, level B an icon-plus-name chip, and
     * any other level an image-only chip.
     */
    private void bindTags(ViewHolder holder, List<UsedTag> tags) {

        // A null or empty list hides the tag view but keeps its old children; the layout listener
        // below is installed in both cases.
        if (tags != null && tags.size() > 0) {

            holder.tags.setVisibility(View.VISIBLE);
            // Clears the chips left from the previous house, because holders are recycled across
            // rows.
            holder.tags.removeAllViews();

            for (UsedTag tag : tags) {

                // getTagLevel() is called on each tag with equals, so every tag in the list is
                // expected to have a non-null level.
                if (tag.getTagLevel().equals(USED_TAGS_LEVEL_C)) {
                    TextView childView = (TextView) inflater.inflate(R.layout.view_used_level_c, holder.tags, false);
                    childView.setText(tag.getTagName());
                    childView.setTag(tag);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childView.setLayoutParams(params);
                    holder.tags.addView(childView);
                } else if (tag.getTagLevel().equals(USED_TAGS_LEVEL_B)) {
                    View childView = inflater.inflate(R.layout.view_used_level_b, holder.tags, false);
                    ImageView imageView = (ImageView) childView.findViewById(R.id.used_left_image);
                    ImageLoaderUtil.load(context, tag.getTagIconUrl(), imageView, 0, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    childView.setLayoutParams(params);
                    ((TextView) childView.findViewById(R.id.used_right_name)).setText(tag.getTagName());
                    holder.tags.addView(childView);

                } else {
                    // Image-only chips keep the layout params from inflation, unlike the C and B
                    // chips, which get explicit wrap-content params.
                    ImageView childView = (ImageView) inflater.inflate(R.layout.view_used_level_a, holder.tags, false);
                    ImageLoaderUtil.load(context, tag.getTagIconUrl(), childView, 0, null, false);
                    holder.tags.addView(childView);
                }
            }
        } else {
            holder.tags.setVisibility(View.GONE);
        }
        // The listener styles chips only after TagsView reports its layout, because it works on
        // the view list handed to it rather than on the tags.
        holder.tags.setLayoutListener(new TagsView.LayoutListener() {

            @Override
            public void onLayoutFinished(List<View> views) {
                // Both counters start at -1, so the first chip of each kind gets index 0, and the
                // C and B sequences advance independently.
                int colorC = -1;
                int[] mUsedLevelCBackgroundResourceID = new int[]{R.drawable.label_used_level_c_1, R.drawable.label_used_level_c_2, R.drawable.label_used_level_c_3};
                int[] mUsedLevelCColorResourceID = new int[]{R.color.used_index_c_1, R.color.used_index_c_2, R.color.used_index_c_3};

                int colorB = -1;
                int[] mUsedLevelBBackgroundResourceID = new int[]{R.drawable.label_used_level_b_1, R.drawable.label_used_level_b_2, R.drawable.label_used_level_b_3};
                int[] mUsedLevelBLeftResourceID = new int[]{R.drawable.label_used_level_b_background_1, R.drawable.label_used_level_b_background_2, R.drawable.label_used_level_b_background_3};

                if (views != null && views.size() > 0) {

                    // Cycle through the three styles per tag level
                    for (View view : views) {
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            // Wraps 2 back to 0, so text chips cycle through styles 0, 1, 2, 0;
                            // with views C, B, C, C, C the C chips get 0, 1, 2, 0 and the B chip
                            // gets 0.
                            if (colorC == 2) {
                                colorC = 0;
                            } else {
                                colorC++;
                            }
                            tv.setBackgroundResource(mUsedLevelCBackgroundResourceID[colorC]);
                            tv.setTextColor(context.getResources().getColor(mUsedLevelCColorResourceID[colorC]));
                        }

                        // Level B chips are found by type; each one needs the inner
                        // used_left_bg_layout to receive the left background that matches its own
                        // background index.
                        if (view instanceof LinearLayout) {

                            LinearLayout ll = (LinearLayout) view;
                            RelativeLayout rl = (RelativeLayout) ll.findViewById(R.id.used_left_bg_layout);
                            if (colorB == 2) {
                                colorB = 0;
                            } else {
                                colorB++;
                            }
                            ll.setBackgroundResource(mUsedLevelBBackgroundResourceID[colorB]);
                            rl.setBackgroundResource(mUsedLevelBLeftResourceID[colorB]);
                        }
                    }
                }
            }

        });

    }
}
