/*
 * Feeds a paging list of followed-estate updates by turning each HotEstateInfoItem into one of six
 * card layouts picked from its change type, and shows a single card of suggested estates when
 * there are no items. getView asks getItemViewType for the layout and inflates it with a
 * ViewHolder once per new row; bindData then fills texts and images and sets tap handlers that
 * open detail screens. The suggestion list given to the constructor is shared by the suggestion
 * card, the screen that lists all suggestions, and the follow and unfollow requests. Those
 * requests flip an estate's favorited flag on success and call notifyDataSetChanged, so the card
 * redraws with the new button state.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.FavorableDetailActivity;
import com.zalmetix.app.activities.FocusEstateSuggestionActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.EvaluationInfo;
import com.zalmetix.app.model.FocusRequest;
import com.zalmetix.app.model.HotEstateInfoItem;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Rows come from the items list held by PagingBaseAdapter. The suggestion list is read only by the
 * suggestion card, which is the single row shown when items is null or empty.
 */
public class FocusEstateInfoAdapter extends PagingBaseAdapter<HotEstateInfoItem> {

    /**
     * View type values. getItemViewType derives 0 to 4 from an item's change type minus one, and
     * uses 5 only for the empty-list suggestion row. The list view uses these values as recycling
     * slots, so each must stay below getViewTypeCount.
     */
    private static final int ITEM_TYPE_PRICE_CHANGED = 0;
    private static final int ITEM_TYPE_COUPON = 1;
    private static final int ITEM_TYPE_ESTATE_INFO = 2;
    private static final int ITEM_TYPE_ESTATE_EVAL = 3;
    private static final int ITEM_TYPE_NEW_OPENING = 4;
    private static final int ITEM_TYPE_ESTATE_SUGGESTION = 5;

    /**
     * Used to inflate layouts, load images, read resources and start every detail activity.
     */
    private Context mContext;
    /**
     * Estates for the suggestion card. The same list object goes to FocusEstateSuggestionActivity,
     * and the follow requests change the favorited flag of its elements in place.
     */
    private List<EstateModel> suggestions;

    /**
     * The items go to the paging base class and are read back through its items field in every
     * method below.
     */
    public FocusEstateInfoAdapter(Context context, List<HotEstateInfoItem> items, List<EstateModel> suggestion) {
        super(items);
        this.mContext = context;
        this.suggestions = suggestion;
    }

    @Override
    public int getCount() {
        // With no items the adapter still reports one row, so the suggestion card appears in place
        // of an empty list.
        if(items == null || items.size() == 0)
            return 1;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // For that single empty-list row the whole suggestion list is returned instead of an item.
        if(items == null || items.size() == 0)
            return suggestions;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Six covers the type values 0 to 5 declared above.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);

        final ViewHolder holder;
        View v = null;
        // A fresh holder and layout are built when there is nothing to recycle or the recycled
        // view has no holder tag. Otherwise the holder stored in the tag is reused and no lookups
        // are repeated.
        if(convertView == null || convertView.getTag() == null) {
            v = null;
            holder = new ViewHolder();
            switch (viewType) {
                // Price-changed, estate-info and new-opening rows share the info layout, so they
                // fill the same holder fields.
                case ITEM_TYPE_PRICE_CHANGED:
                    v = LayoutInflater.from(mContext).inflate(R.layout.view_focus_estate_info_cell_info, parent, false);
                    holder.infoTitle = (TextView) v.findViewById(R.id.focus_estate_info_cell_name);
                    holder.infoContent = (TextView) v.findViewById(R.id.focus_estate_info_cell_content);
                    holder.infoCheckMore = v.findViewById(R.id.focus_estate_info_cell_check_detail);
                    break;
                case ITEM_TYPE_COUPON:
                    v = LayoutInflater.from(mContext).inflate(R.layout.view_focus_estate_info_cell_coupon, parent, false);

                    holder.couponTitle = (TextView) v.findViewById(R.id.focus_estate_coupon_cell_name);
                    holder.couponContent = (TextView) v.findViewById(R.id.focus_estate_coupon_cell_content);
                    holder.couponImage= (ImageView) v.findViewById(R.id.focus_estate_coupon_cell_image);
                    holder.couponCheckMore= v.findViewById(R.id.focus_estate_coupon_cell_check_detail);
                    break;
                case ITEM_TYPE_ESTATE_INFO:
                    v = LayoutInflater.from(mContext).inflate(R.layout.view_focus_estate_info_cell_info, parent, false);

                    holder.infoTitle = (TextView) v.findViewById(R.id.focus_estate_info_cell_name);
                    holder.infoContent = (TextView) v.findViewById(R.id.focus_estate_info_cell_content);
                    holder.infoCheckMore = v.findViewById(R.id.focus_estate_info_cell_check_detail);
                    break;
                case ITEM_TYPE_ESTATE_EVAL:
                    v = LayoutInflater.from(mContext).inflate(R.layout.view_focus_estate_info_cell_eval, parent, false);

                    holder.evalTitle = (TextView) v.findViewById(R.id.focus_estate_eval_cell_name);
                    holder.evalSummary = (TextView) v.findViewById(R.id.focus_estate_eval_cell_summery);
                    holder.evalMaster = (TextView) v.findViewById(R.id.focus_estate_eval_cell_master_value);
                    holder.evalImage= (ImageView) v.findViewById(R.id.focus_estate_eval_cell_image);
                    holder.evalScore= (TextView) v.findViewById(R.id.focus_estate_eval_cell_score);
                    holder.evalLabel= (TextView) v.findViewById(R.id.focus_estate_eval_cell_score_label);
                    holder.evalContent = (TextView) v.findViewById(R.id.focus_estate_eval_cell_content);
                    holder.evalCheckMore= v.findViewById(R.id.focus_estate_eval_cell_check_detail);
                    break;
                case ITEM_TYPE_NEW_OPENING:
                    v = LayoutInflater.from(mContext).inflate(R.layout.view_focus_estate_info_cell_info, parent, false);

                    holder.infoTitle = (TextView) v.findViewById(R.id.focus_estate_info_cell_name);
                    holder.infoContent = (TextView) v.findViewById(R.id.focus_estate_info_cell_content);
                    holder.infoCheckMore = v.findViewById(R.id.focus_estate_info_cell_check_detail);
                    break;
                case ITEM_TYPE_ESTATE_SUGGESTION:
                default:
                    v = LayoutInflater.from(mContext).inflate(R.layout.view_focus_estate_info_cell_suggestion, parent, false);

                    holder.suggestionContainer = (LinearLayout) v.findViewById(R.id.view_focus_esate_cell_suggestion_layout);
                    holder.suggestionCheckMore= v.findViewById(R.id.focus_estate_cell_suggestion_check_more);
                    break;
            }
            // Every card layout must contain the time view, because bindData writes the time for
            // every type.
            holder.infoTime = (TextView) v.findViewById(R.id.focus_estate_info_time);

            // The holder is stored in the tag so the next reuse of this view can skip
            // findViewById.
            v.setTag(holder);
            convertView = v;
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // For the empty-list row the item passed is null. Only the suggestion type is bound then,
        // and its branch does not read the item.
        bindData(convertView, viewType, items == null || items.size() == 0 ? null : items.get(position), holder);
        return convertView;
    }

    /**
     * One holder class serves all layouts. Only the fields for the inflated type are set, and the
     * rest stay null.
     */
    private static class ViewHolder{
        TextView infoTitle;
        TextView infoContent;
        TextView infoTime;
        View infoCheckMore;

        TextView couponTitle;
        TextView couponContent;
        ImageView couponImage;
        View couponCheckMore;

        TextView evalTitle;
        TextView evalSummary;
        TextView evalMaster;
        ImageView evalImage;
        TextView evalScore;
        TextView evalLabel;
        TextView evalContent;
        View evalCheckMore;

        LinearLayout suggestionContainer;
        View suggestionCheckMore;
    }

    /**
     * Fills a row for the given type. The one listener variable is reassigned in each branch, and
     * each branch attaches it to both the check-more view and the whole row, so a tap on either
     * opens the same screen. Recycled rows keep their old listener until a branch overwrites or
     * clears it.
     */
    private void bindData(View view, final int type, final HotEstateInfoItem item, final ViewHolder holder){
        switch (type) {
            case ITEM_TYPE_PRICE_CHANGED:
                holder.infoTitle.setText(item.getChangeTitle());
                holder.infoContent.setText(item.getChangeDescription());

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Price-change rows open the estate detail screen by estate id and
                        // property type.
                        Intent intent = new Intent(mContext, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
                        mContext.startActivity(intent);
                    }
                };
                holder.infoCheckMore.setOnClickListener(listener);
                view.setOnClickListener(listener);
                break;
            case ITEM_TYPE_COUPON:
                holder.couponTitle.setText(item.getChangeTitle());
                holder.couponContent.setText(item.getChangeDescription());
                ImageLoaderUtil.load(mContext, item.getActivityImageUrl(), 280, holder.couponImage);

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FavorableDetailActivity.class);
                        // Concatenating with an empty string sends the activity id as a String
                        // extra.
                        intent.putExtra("activity_id_key", "" + item.getActivityID());
                        mContext.startActivity(intent);
                    }
                };
                holder.couponCheckMore.setOnClickListener(listener);
                view.setOnClickListener(listener);
                break;
            case ITEM_TYPE_ESTATE_INFO:
                holder.infoTitle.setText(item.getChangeTitle());
                holder.infoContent.setText(item.getChangeDescription());

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Estate-info rows open the news screen with the item's own title and URL.
                        Intent intent = new Intent(mContext, com.zalmetix.app.activities.NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_TITLE",item.getChangeTitle());
                        intent.putExtra("PARAM_NEWS_URL", item.getUrl());
                        mContext.startActivity(intent);
                    }
                };
                holder.infoCheckMore.setOnClickListener(listener);
                view.setOnClickListener(listener);
                break;
            case ITEM_TYPE_ESTATE_EVAL:
                holder.evalTitle.setText(item.getChangeTitle());
                holder.evalSummary.setText(item.getChangeDescription());

                final EvaluationInfo info = item.getEvaluationInfo();
                // Without evaluation info the card keeps only its title and summary. Its other
                // fields and listeners are cleared in this case.
                if(info != null) {
                    holder.evalMaster.setText(info.getAnalyserDisplayName());
                    ImageLoaderUtil.load(mContext, info.getCoverImageName(), 67, 50, holder.evalImage, true);
                    holder.evalScore.setText("" + info.getTotalScore());
                    holder.evalLabel.setText(info.getTagName());
                    holder.evalContent.setText(info.getSummary());

                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, com.zalmetix.app.activities.NewsDetailActivity.class);
                            // Evaluation rows title the news screen with the evaluation's subject,
                            // not the item's change title, but still use the item's URL.
                            intent.putExtra("PARAM_NEWS_TITLE", info.getSubject());
                            intent.putExtra("PARAM_NEWS_URL", item.getUrl());
                            mContext.startActivity(intent);
                        }
                    };
                    holder.evalCheckMore.setOnClickListener(listener);
                    view.setOnClickListener(listener);
                } else {
                    holder.evalMaster.setText("");
                    holder.evalImage.setImageDrawable(null);
                    holder.evalScore.setText("");
                    holder.evalLabel.setText("");
                    holder.evalContent.setText("");
                    holder.evalCheckMore.setOnClickListener(null);
                    view.setOnClickListener(null);
                }
                break;
            case ITEM_TYPE_NEW_OPENING:
                holder.infoTitle.setText(item.getChangeTitle());
                holder.infoContent.setText(item.getChangeDescription());

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
                        mContext.startActivity(intent);
                    }
                };
                holder.infoCheckMore.setOnClickListener(listener);
                view.setOnClickListener(listener);
                break;
            case ITEM_TYPE_ESTATE_SUGGESTION:
            default:
                // Clearing the container stops a recycled card from keeping the suggestion rows of
                // its last bind. The card itself has no tap target, so any row listener left from
                // an earlier type is removed.
                holder.suggestionContainer.removeAllViews();
                view.setOnClickListener(null);
                // Only the first two suggestions are shown inline
                int i = 0;
                for(final EstateModel suggestion:suggestions){
                    // The check runs before the increment. For example, i equal to 0 and then 1
                    // passes, and i equal to 2 breaks, so at most two suggestions are shown.
                    if(i++ >= 2)
                        break;
                    // Each suggestion row is inflated anew on every bind, so its views carry no
                    // state from an earlier bind.
                    View suggestionView = LayoutInflater.from(mContext).inflate(R.layout.view_focus_esate_cell_suggestion_cell, holder.suggestionContainer, false);
                    TextView name = (TextView) suggestionView.findViewById(R.id.focus_estate_suggestion_cell_name);
                    ImageView image = (ImageView) suggestionView.findViewById(R.id.focus_estate_suggestion_cell_image);
                    TextView area = (TextView) suggestionView.findViewById(R.id.focus_estate_suggestion_cell_area);
                    TextView tag = (TextView) suggestionView.findViewById(R.id.focus_estate_suggestion_cell_tags);
                    TextView price = (TextView) suggestionView.findViewById(R.id.focus_estate_suggestion_cell_price);
                    final View focusLayout = suggestionView.findViewById(R.id.focus_estate_suggestion_cell_focus_layout);
                    final TextView focusCell = (TextView) suggestionView.findViewById(R.id.focus_estate_suggestion_cell_focus);

                    name.setText(suggestion.getEstateName());
                    // Estates with an activity get an icon to the right of the name, spaced by the
                    // padding_m dimension. Otherwise no compound drawable is set.
                    if(suggestion.isHasActivity()){
                        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorable_icon, 0);
                        name.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.padding_m));
                    }else{
                        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    ImageLoaderUtil.load(mContext, suggestion.getDefaultImageUrl(), 112, image, true);
                    area.setText(suggestion.getEstateArea());
                    tag.setText(suggestion.getTags());
                    // Without price info the price view keeps whatever text the layout gives it.
                    if(suggestion.getPriceInfo() != null) {
                        price.setText(suggestion.getPriceInfo().getPriceComplete(mContext));
                    }

                    // The button's label, text color and background come from the favorited flag,
                    // so a redraw after a request shows the new state.
                    if(suggestion.isFavorited()){
                        focusCell.setText(mContext.getString(R.string.fe_cancel_focus));
                        focusCell.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        focusLayout.setBackgroundResource(R.drawable.label_gray_background);
                    }else{
                        focusCell.setText(mContext.getString(R.string.fe_suggestion_focus));
                        focusCell.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        focusLayout.setBackgroundResource(R.drawable.label_background);
                    }

                    // A tap on the row opens the estate detail screen for this suggestion.
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HousesDetailActivity.class);
                            intent.putExtra("PARAM_ESTATE_ID", suggestion.getEstateID());
                            intent.putExtra("PARAM_PROPERTY_TYPE_ID", suggestion.getPropertyTypeID());
                            mContext.startActivity(intent);
                        }
                    };
                    suggestionView.setOnClickListener(listener);
                    focusCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action is chosen by comparing the current label with the cancel
                            // string. This works only because the label is always set from the
                            // favorited flag just above.
                            if(focusCell.getText().equals(mContext.getString(R.string.fe_cancel_focus))){
                                requestCancelFocus(suggestion);
                            }else{
                                requestFocus(suggestion);
                            }
                        }
                    });

                    holder.suggestionContainer.addView(suggestionView);

                    // This is set again on each pass of the loop, with the same effect each time.
                    // It is set only when at least one suggestion exists.
                    holder.suggestionCheckMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, FocusEstateSuggestionActivity.class);
                            // The cast needs the runtime list class to implement Serializable, or
                            // it throws ClassCastException.
                            intent.putExtra("PARAM_SUGGESTION_ESTATES", (Serializable) suggestions);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;

        }

        // Item rows show the item's last edit date as month-day hour:minute. The suggestion card
        // has no item, so it shows the current time in the same format.
        if(type != ITEM_TYPE_ESTATE_SUGGESTION)
            holder.infoTime.setText(DateUtil.formatStandardDateStr(item.getLastEditDate(), "MM-dd HH:mm"));
        else
            holder.infoTime.setText(DateUtil.formatMillionSeconds(new Date().getTime(), "MM-dd HH:mm"));
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has only the suggestion row, so its type must match what getCount and
        // bindData expect.
        if(items == null || items.size() == 0)
            return ITEM_TYPE_ESTATE_SUGGESTION;

        HotEstateInfoItem item = items.get(position);
        // The change type is shifted down by one, and values below 1 are clamped to 0. For
        // example, type 1 gives 0 (price changed), type 3 gives 2 (estate info), type 5 gives 4
        // (new opening), and 0 or a negative value gives 0.
        return item.getChangeType()-1 < 0? 0:item.getChangeType()-1;
    }

    /**
     * Unfollows an estate. Its id is sent as a String and its property type as is, posted to the
     * wishlist-destroy endpoint.
     */
    private void requestCancelFocus(final EstateModel estate){
        FocusRequest request = new FocusRequest();
        request.setEstateID("" + estate.getEstateID());
        request.setPropertyTypeID(estate.getPropertyTypeID());

        // The anonymous TypeReference subclass keeps the generic type BaseModel<Object>, so
        // fastjson can parse the response into it.
        new WrappedRequest.Builder<Object>(mContext, new TypeReference<BaseModel<Object>>() { }, HttpConfig.WISHLIST_DESTROY)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        response.getCode();
                        ToastUtil.show(mContext, mContext.getString(R.string.fe_cancel_focus_success));
                        // The flag is cleared only after the server accepts the request.
                        // notifyDataSetChanged then rebinds the card, which turns the button back
                        // to the follow label.
                        estate.setFavorited(false);
                        notifyDataSetChanged();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // A failure shows a toast. The flag and label stay as they were, so the user
                    // can tap again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mContext, "取消关注失败");
                    }
                })
                .execute();
    }

    /**
     * Follows an estate with the same request body as the unfollow, posted to the wishlist-create
     * endpoint.
     */
    private void requestFocus(final EstateModel estate){
        // The analytics event is logged before the request, so it is counted even when the request
        // fails.
        UmengUtils.event(mContext, "butler_wish_add");
        FocusRequest request = new FocusRequest();
        request.setEstateID("" + estate.getEstateID());
        request.setPropertyTypeID(estate.getPropertyTypeID());

        new WrappedRequest.Builder<Object>(mContext, new TypeReference<BaseModel<Object>>() { }, HttpConfig.WISHLIST_CREATE)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        ToastUtil.show(mContext,mContext.getString(R.string.fe_focus_success));
                        // The new flag plus the rebind turn the button into the cancel label, so
                        // the next tap sends an unfollow.
                        estate.setFavorited(true);
                        notifyDataSetChanged();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // On an error the estate stays unfollowed, and a toast is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mContext, "关注失败");
                    }
                })
                .execute();
    }
}
