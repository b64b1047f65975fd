/*
 * Lists suggested estates as reusable cells and lets the user follow or unfollow each one from its
 * cell. getView fills a cell from one EstateModel and attaches a click handler to the focus label.
 * The handler reads the label's text to choose between requestFocus and requestCancelFocus. Each
 * request POSTs the estate's ID and property type; on success it flips the model's favorited flag
 * and calls notifyDataSetChanged, so the next binding redraws the label from that flag. The estate
 * list is held by reference from the caller, and its models are changed in place.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.FocusRequest;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ToastUtil;

import java.util.List;

public class FocusEstateSuggestionAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, so getCount and getItem see the caller's later changes to this list; the
     * favorited flags of its models are set here after requests succeed.
     */
    private List<EstateModel>
            mEstates;

    public FocusEstateSuggestionAdapter(Context context, List<EstateModel> estates) {
        this.mContext = context;
        this.mEstates = estates;
    }

    @Override
    public int getCount() {
        return mEstates.size();
    }

    @Override
    public Object getItem(int position) {
        return mEstates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the ID, so an estate's ID changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view without a ViewHolder tag is treated like no view and is inflated again,
        // so the cast in the else branch always finds a holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the layout's own params but
            // leaves adding the row to the list view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_focus_esate_cell_suggestion_cell, parent, false);
            holder.suggestionCellTitle = (TextView) convertView.findViewById(R.id.focus_estate_suggestion_cell_name);
            holder.suggestionCellImage = (ImageView) convertView.findViewById(R.id.focus_estate_suggestion_cell_image);
            holder.suggestionCellArea = (TextView) convertView.findViewById(R.id.focus_estate_suggestion_cell_area);
            holder.suggestionCellTag = (TextView) convertView.findViewById(R.id.focus_estate_suggestion_cell_tags);
            holder.suggestionCellPrice = (TextView) convertView.findViewById(R.id.focus_estate_suggestion_cell_price);
            holder.suggestionCellFocusLayout = convertView.findViewById(R.id.focus_estate_suggestion_cell_focus_layout);
            holder.suggestionCellFocus = (TextView) convertView.findViewById(R.id.focus_estate_suggestion_cell_focus);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EstateModel suggestion = mEstates.get(position);
        holder.suggestionCellTitle.setText(suggestion.getEstateName());
        if (suggestion.isHasActivity()) {
            holder.suggestionCellTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorable_icon, 0);
            holder.suggestionCellTitle.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.padding_m));
        }
        else {
            // Clearing the drawable is needed because a recycled cell may still carry the offer
            // icon from an estate it showed before.
            holder.suggestionCellTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        ImageLoaderUtil.load(mContext, suggestion.getDefaultImageUrl(), 112, holder.suggestionCellImage, true);
        holder.suggestionCellArea.setText(suggestion.getEstateArea());
        holder.suggestionCellTag.setText(suggestion.getTags());
        if (suggestion.getPriceInfo() != null) {
            holder.suggestionCellPrice.setText(suggestion.getPriceInfo().getPriceComplete(mContext));
        }
        else {
            // Empty text rather than leaving the field alone, since a reused cell would otherwise
            // keep the previous estate's price.
            holder.suggestionCellPrice.setText("");
        }
        // The favorited flag alone picks the label's background, color and text; e.g. after
        // requestFocus succeeds the flag is true, so the rebind shows the cancel string in gray.
        if (suggestion.isFavorited()) {
            holder.suggestionCellFocusLayout.setBackgroundResource(R.drawable.label_gray_background);
            holder.suggestionCellFocus.setTextColor(mContext.getResources().getColor(R.color.gray_light_text));
            holder.suggestionCellFocus.setText(mContext.getString(R.string.fe_cancel_focus));
        }
        else {
            holder.suggestionCellFocusLayout.setBackgroundResource(R.drawable.label_background);
            holder.suggestionCellFocus.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.suggestionCellFocus.setText(mContext.getString(R.string.fe_suggestion_focus));
        }

        final ViewHolder finalRef = holder;
        // A new listener replaces the old one on each bind, so a recycled cell never acts on the
        // estate it showed before.
        holder.suggestionCellFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice rests on the displayed text, not on isFavorited, so it holds only
                // while the label is set from the flag above and the two label strings differ.
                if (finalRef.suggestionCellFocus.getText().equals(mContext.getString(R.string.fe_cancel_focus))) {
                    requestCancelFocus(suggestion);
                }
                else {
                    requestFocus(suggestion);
                }
            }
        });
        return convertView;
    }

    /**
     * Asks the server to remove the estate from the wishlist.
     */
    private void requestCancelFocus(final EstateModel estate) {
        FocusRequest focusRequest = new FocusRequest();
        // The numeric ID is turned into a string by concatenation, e.g. 1024 becomes "1024".
        focusRequest.setEstateID(estate.getEstateID() + "");
        focusRequest.setPropertyTypeID(estate.getPropertyTypeID());
        new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WISHLIST_DESTROY)
                .setMethod(Request.Method.POST).setRequestInfo(focusRequest)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        response.getCode();
                        ToastUtil.show(mContext, mContext.getString(R.string.fe_cancel_focus_success));
                        // Updating the model and then notifying makes getView run again, which
                        // swaps the label to the follow state; without notifyDataSetChanged the
                        // cell would keep the cancel label.
                        estate.setFavorited(false);
                        FocusEstateSuggestionAdapter.this.notifyDataSetChanged();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            // On failure a toast is shown and the flag and label stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(mContext, "取消关注失败");
            }
        }).execute();

    }

    private void requestFocus(final EstateModel estate) {
        // The analytics event is sent before the request, so it counts taps whether or not the
        // follow succeeds.
        UmengUtils.event(mContext, "butler_wish_add");
        FocusRequest focusRequest = new FocusRequest();
        focusRequest.setEstateID(estate.getEstateID() + "");
        focusRequest.setPropertyTypeID(estate.getPropertyTypeID());
        new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WISHLIST_CREATE)
                .setMethod(Request.Method.POST).setRequestInfo(focusRequest)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        response.getCode();
                        ToastUtil.show(mContext, mContext.getString(R.string.fe_focus_success));
                        // Mirrors the cancel path: the flag becomes true and the rebind shows the
                        // cancel label.
                        estate.setFavorited(true);
                        FocusEstateSuggestionAdapter.this.notifyDataSetChanged();

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(mContext, "关注失败");
            }
        }).execute();

    }

    /**
     * Caches the cell's child views found once at inflation, so later bindings skip findViewById.
     */
    private static class ViewHolder {
        TextView suggestionCellTitle;
        ImageView suggestionCellImage;
        TextView suggestionCellArea;
        TextView suggestionCellTag;
        TextView suggestionCellPrice;
        View suggestionCellFocusLayout;
        TextView suggestionCellFocus;
    }
}
