/*
 * Binds rental house entries to the rows of an Android list view and decides what tapping a row
 * does. getView reuses a recycled row when it carries a ViewHolder and otherwise inflates a new
 * one. onBindViewHolder then fills text, images and tags from the item at that position. bindTags
 * fills the row's TagsView with chip views for each tag level, taking the first ten from arrays
 * the holder built once and inflating any after that, and registers a listener that colours the
 * chips once they are laid out. The show type given to the constructor never changes and selects
 * both the row layout and the click action.
 */
package com.zalmetix.app.adapters.used;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.model.used.UsedTag;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.EstateCacheUtils;
import com.zalmetix.app.views.TagsView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

/**
 * 租房列表适配器，显示方式由 showType 决定.
 */
public class ZfListAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, image loading and starting the detail page. The constructor
     * requires it to be the same object as mActivity.
     */
    private Context mContext = null;
    /**
     * Belongs to this adapter and is built from its context. ViewHolder's constructor inflates
     * with its row view's context.
     */
    private LayoutInflater inflater = null;            //inflater对象，加载布局的
    /**
     * Holds the caller's list by reference, not a copy. removeAllItems clears the caller's list
     * too, and a null list makes getCount throw.
     */
    private List<UsedHouseItemEntity> items = null;        //房源列表的数据集
    /**
     * Tag level codes compared in bindTags. C becomes a text chip, B becomes an icon plus a name,
     * and any other level, A included, becomes an image only.
     */
    private static final String USED_TAGS_LEVEL_C = "C";
    private static final String USED_TAGS_LEVEL_B = "B";
    private static final String USED_TAGS_LEVEL_A = "A";
    private static final int CACHE_SIZE = 10; //缓存View的个数
    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout mode and click action.
     */
    private int mShowType;
    /**
     * Used only as the brokerId query value in the show type 5 page URL.
     */
    private int mErpUserId;
    /**
     * Needed for startActivityForResult, setResult and finish. The constructor casts the context
     * to get it, so a context that is not a BaseActivity throws ClassCastException there.
     */
    private BaseActivity mActivity;

    /**
     * @param context  ：上下文
     * @param itemList ：数据集
     * @param showType : 2:  隐藏标题与商圈，显示租金
     *                 5:  点击打开看房页面
     *                 7:  点击返回所选房源
     *                 其他: 点击打开房源详情
     */
    public ZfListAdapter(Context context, List<UsedHouseItemEntity> itemList, int showType, int erpUserId) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.items = itemList;
        this.mShowType = showType;
        this.mErpUserId = erpUserId;
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled view without a holder tag is treated like a missing one and replaced by a
        // fresh inflation, so the cast below only ever sees views this adapter tagged.
        if (convertView != null && convertView.getTag() != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.view_zf_list_cell, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        // Binding runs on every call, including for recycled rows, so each visible property is set
        // explicitly and no values are left over from the previous item.
        onBindViewHolder(mHolder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    /**
     * A rent price of zero gives an empty price label. Any other value is followed directly by the
     * unit description, so 3500 with the unit text "/month" shows as "3500/month".
     */
    private void onBindViewHolder(ViewHolder mHolder, int position) {
        final UsedHouseItemEntity model = (UsedHouseItemEntity) getItem(position);
        String price = "";
        if (model.getRentPrice() == 0) {
            price = "";
        } else {
            price = model.getRentPrice() + model.getRentPriceUnitDesc();
        }
        // Type 2 shows the price in its own view and hides the title, trading area and average
        // price. Every other type shows the price in the AveragePrice view instead.
        if (mShowType == 2) {
            mHolder.houseTitle.setVisibility(View.GONE);
            mHolder.price.setVisibility(View.VISIBLE);
            mHolder.tradingAreaName.setVisibility(View.GONE);
            mHolder.AveragePrice.setVisibility(View.GONE);
            mHolder.projectName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getPxByDp(8, mContext));
            mHolder.price.setText(price);
        } else {
            mHolder.houseTitle.setVisibility(View.VISIBLE);
            mHolder.price.setVisibility(View.GONE);
            mHolder.tradingAreaName.setVisibility(View.VISIBLE);
            mHolder.AveragePrice.setVisibility(View.VISIBLE);
            mHolder.AveragePrice.setText(price);
        }

        mHolder.projectName.setText(model.getProjectName());
        mHolder.tradingAreaName.setText(model.getTradingAreaName());

        // Each non-empty part is followed by four spaces. With both parts present the text is the
        // room type, four spaces, the rent type and four spaces. If one part is empty, only the
        // other part and its spaces remain.
        String shi = StringUtil.isEmpty(model.getRoomTypeDesc()) ? "" : model.getRoomTypeDesc() + "    ";
        String zu = StringUtil.isEmpty(model.getRentTypeDescription()) ? "" : model.getRentTypeDescription() + "    ";
        String total = shi + zu;
        mHolder.roomsDescription.setText(total);
        ImageLoaderUtil.load(mContext, model.getCoverImageUrl(), 118, 84, mHolder.houseIV, true);
        mHolder.houseListItemLine.setVisibility(View.GONE);
        mHolder.tags.setOrder(1);
        mHolder.tags.setWillShiftAndFillGap(true);
        // Visibility follows the tax-free flag, but the icon URL is loaded for every row.
        mHolder.taxFree.setVisibility(model.isTaxFree() ? View.VISIBLE : View.GONE);
        mHolder.houseTitle.setText(model.getHouseTitle());
        ImageLoaderUtil.load(mContext, model.getTaxFreeTagIconUrl(), mHolder.taxFree, 0);
        bindTags(mHolder, model.getTags());
        // A new listener is attached on every bind and captures this row's model, so a recycled
        // row's click always acts on the item it currently shows.
        mHolder.zfItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 5 builds a page URL from the configured see-house request base and appends
                // houseId, houseType and brokerId as query values. If the config or its web page
                // info is missing, the click does nothing. Request code 3 sends the result back to
                // the hosting activity's onActivityResult.
                if (mShowType == 5) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    ConfigInfo configInfo = AppDataUtil.getConfig();
                    if (configInfo != null && configInfo.getWebPageInfo() != null) {
                        intent.putExtra("PARAM_NEWS_URL", configInfo.getWebPageInfo().getSeeHouseRequest() + "?houseId=" + model.getHouseID() + "&houseType=" + model.getHouseType() + "&brokerId=" + mErpUserId);
                        intent.putExtra("PARAM_REQUEST_TYPE", 1);
                        intent.putExtra("PARAM_SHARE_PAGE_TYPE", 4);
                        intent.putExtra("PARAM_NO_SHARE", true);
                        mActivity.startActivityForResult(intent, 3);
                    }
                } else if (mShowType == 7) {
                    UsedHouseInfoModel houseInfoModel = new UsedHouseInfoModel();
                    houseInfoModel.setHouseId(model.getHouseID());
                    houseInfoModel.setHouseType(model.getHouseType());
                    houseInfoModel.setHouseTitle(model.getHouseTitle());
                    houseInfoModel.setRoomTypeDesc(model.getRoomTypeDesc());
                    houseInfoModel.setHouseCoverImage(model.getCoverImageUrl());
                    houseInfoModel.setBulidAreaDesc(model.getBulidArea() + "");
                    houseInfoModel.setPriceDesc(model.getSalePrice() + "");
                    houseInfoModel.setBusinessType("1");
                    final Intent resultIntent = new Intent();
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("RESULT_HOUSE_MODEL", houseInfoModel);
                    resultIntent.putExtras(bundle);
                    mActivity.setResult(Activity.RESULT_OK, resultIntent);
                    mActivity.finish();
                } else{
                    Intent intent = new Intent(mContext, UsedAndRentHouseDetailActivity.class);
                    //放入缓存
                    EstateCacheUtils.putUsedHouse(model, false);
                    intent.putExtra("PARAM_NEWS_URL", model.getDetailPageUrl());
                    intent.putExtra("PARAM_REQUEST_TYPE", 5);
                    intent.putExtra("PARAM_SHARE_PAGE_TYPE", 2);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Each tag's view slot is chosen by its position in the whole list, not by its count within
     * its level. So slot i of a level array is used by at most one tag per bind, and tags at
     * position ten or later always get freshly inflated views. A tag with a null level throws at
     * the equals calls.
     */
    private void bindTags(ViewHolder mHolder, List<UsedTag> tags) {
        if (tags != null && tags.size() > 0) {
            // The cached chip views stay in the holder between binds. Detaching them here first
            // lets them be added again, because a view that still has a parent cannot be added to
            // another.
            mHolder.tags.removeAllViews();
            mHolder.tags.setVisibility(View.VISIBLE);
            UsedTag tag;
            for (int i = 0; i < tags.size(); i++) {
                tag = tags.get(i);
                if (tag.getTagLevel().equals(USED_TAGS_LEVEL_C)) {
                    TextView textView;
                    if (i < CACHE_SIZE) {
                        textView = mHolder.levelC[i];

                    } else {
                        textView = (TextView) inflater.inflate(R.layout.view_used_level_c, mHolder.tags, false);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    textView.setText(tag.getTagName());
                    textView.setTag(tag);
                    mHolder.tags.addView(textView);
                } else if (tag.getTagLevel().equals(USED_TAGS_LEVEL_B)) {
                    View view;
                    ImageView ivLeft;
                    TextView tvRight;
                    if (i < CACHE_SIZE) {
                        view = mHolder.levelB[i];
                    } else {
                        view = inflater.inflate(R.layout.view_used_level_b, mHolder.tags, false);
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    ivLeft = (ImageView) view.findViewById(R.id.used_left_image);
                    ImageLoaderUtil.load(mContext, tag.getTagIconUrl(), ivLeft, 0, null, false);
                    tvRight = (TextView) view.findViewById(R.id.used_right_name);
                    tvRight.setText(tag.getTagName());
                    mHolder.tags.addView(view);
                } else {
                    ImageView imageView;
                    if (i < CACHE_SIZE) {
                        imageView = mHolder.levelA[i];
                    } else {
                        imageView = (ImageView) inflater.inflate(R.layout.view_used_level_a, mHolder.tags, false);
                    }
                    ImageLoaderUtil.load(mContext, tag.getTagIconUrl(), imageView, 0, null, false);
                    mHolder.tags.addView(imageView);
                }
            }
        } else {
            // With no tags the view is only hidden. Its old children are left in place but not
            // shown.
            mHolder.tags.setVisibility(View.GONE);
        }
        // Registered even when the tag view is hidden. Colouring waits for layout, so it works on
        // the children TagsView actually placed rather than on the tag list.
        mHolder.tags.setLayoutListener(new TagsView.LayoutListener() {
            @Override
            public void onLayoutFinished(List<View> children) {
                int[] levelDrawableC = new int[]{R.drawable.label_used_level_c_1, R.drawable.label_used_level_c_2,
                        R.drawable.label_used_level_c_3};
                int[] levelDrawableTextColorC = new int[]{R.color.used_index_c_text, R.color.used_index_c_text,
                        R.color.used_index_c_text};
                int[] levelDrawableB = new int[]{R.drawable.label_used_level_b_1, R.drawable.label_used_level_b_2,
                        R.drawable.label_used_level_b_3};
                int[] levelDrawableBLeftB = new int[]{R.drawable.label_used_level_b_background_1, R.drawable.label_used_level_b_background_2,
                        R.drawable.label_used_level_b_background_3};
                int[] levelDrawableTextColorB = new int[]{R.color.used_index_b_1, R.color.used_index_b_2,
                        R.color.used_index_b_3};
                if (children != null && children.size() > 0) {
                    // Both counters start at -1 so that the first chip of each kind uses style 0.
                    // They wrap after three, so the 1st, 4th and 7th chips share a style, and
                    // likewise the 2nd and 5th. Text chips and LinearLayout chips are counted
                    // separately.
                    int temp = -1;
                    int tempB = -1;
                    for (View view : children) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            temp++;
                            if (temp == 3) {
                                temp = 0;
                            }
                            textView.setBackgroundResource(levelDrawableC[temp]);
                            textView.setTextColor(mContext.getResources().getColor(levelDrawableTextColorC[temp]));
                        }
                        // LinearLayout children are styled as B chips. The chip body, the left
                        // icon's background layout and the name colour all come from the same slot
                        // of the three arrays.
                        if (view instanceof LinearLayout) {
                            LinearLayout ll = (LinearLayout) view;
                            RelativeLayout rl = (RelativeLayout) ll.findViewById(R.id.used_left_bg_layout);
                            TextView tv = (TextView) ll.findViewById(R.id.used_right_name);
                            tempB++;
                            if (tempB == 3) {
                                tempB = 0;
                            }
                            ll.setBackgroundResource(levelDrawableB[tempB]);
                            rl.setBackgroundResource(levelDrawableBLeftB[tempB]);
                            tv.setTextColor(mContext.getResources().getColor(levelDrawableTextColorB[tempB]));

                        }
                    }
                }
            }
        });
    }

    /**
     * Only notifies the list view. Use it after changing the shared item list in place.
     */
    public void updateView() {
        notifyDataSetChanged();
    }

    /**
     * Clears the list that was passed to the constructor, not a copy.
     */
    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Always 0, because every row uses the single view_zf_list_cell layout and any recycled row
     * can bind any position.
     */
    @Override
    public int getItemViewType(int position) {
        UsedHouseItemEntity item = (UsedHouseItemEntity) getItem(position);
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row. It also
     * pre-inflates CACHE_SIZE chip views of each level.
     */
    private static class ViewHolder {
        public ImageView houseIV;
        public ImageView taxFree;
        public TextView projectName;
        public TextView houseTitle;
        public TextView tradingAreaName;
        public TextView roomsDescription;
        public TextView AveragePrice;
        public View houseListItemLine;
        public TagsView tags;
        public TextView price;
        public RelativeLayout zfItemLayout;
        TextView[] levelC;
        View[] levelB;
        ImageView[] levelA;

        public ViewHolder(View view) {
            houseIV =  (ImageView) view.findViewById(R.id.houseIV);
            taxFree =  (ImageView) view.findViewById(R.id.tax_free);
            projectName =  (TextView) view.findViewById(R.id.project_name);
            houseTitle =  (TextView) view.findViewById(R.id.house_title);
            tradingAreaName =  (TextView) view.findViewById(R.id.trading_area_name);
            roomsDescription =  (TextView) view.findViewById(R.id.rooms_description);
            AveragePrice =  (TextView) view.findViewById(R.id.AveragePrice);
            houseListItemLine =  view.findViewById(R.id.house_list_item_line);
            tags =  (TagsView) view.findViewById(R.id.tags);
            price =  (TextView) view.findViewById(R.id.price);
            zfItemLayout =  (RelativeLayout) view.findViewById(R.id.zf_item_layout);
            levelC = new TextView[CACHE_SIZE];
            levelB = new View[CACHE_SIZE];
            levelA = new ImageView[CACHE_SIZE];
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            LinearLayout.LayoutParams params;
            for (int i = 0; i < CACHE_SIZE; i++) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflating against the tag view without attaching it gives each chip layout
                // params from that parent. C and B chips then get WRAP_CONTENT LinearLayout
                // params, and A chips keep the inflated ones.
                levelC[i] = (TextView) inflater.inflate(R.layout.view_used_level_c, tags, false);
                levelC[i].setLayoutParams(params);
                levelB[i] = inflater.inflate(R.layout.view_used_level_b, tags, false);
                levelB[i].setLayoutParams(params);
                levelA[i] = (ImageView) inflater.inflate(R.layout.view_used_level_a, tags, false);
            }
        }

    }
}
