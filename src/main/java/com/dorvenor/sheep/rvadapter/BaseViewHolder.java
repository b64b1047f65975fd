/*
 * Each setter goes through getView, so repeated binds of a recycled holder reuse the cached child
 * instead of searching itemView again.
 */
package com.dorvenor.sheep.rvadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.common.imageloder.ImageLoader;

/**
 * Holder for BaseQuickAdapter items. Child views are looked up once and cached; the setters return
 * the holder so calls can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id is cached as null, which SparseArray.get also returns, so the search runs
        // again on every call for that id.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for a type the view is not fails with
        // ClassCastException where the caller assigns it.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * VISIBLE for true, GONE (taking no space) for false.
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setUrlRoundImageView(Context context, int viewId, String url, int placeholderResId) {
        ImageView view = getView(viewId);
        // Hands the view, url and placeholder id to the ImageLoader singleton's displayRoundImage,
        // which does the loading.
        ImageLoader.getInstance().displayRoundImage(context, url, view, placeholderResId);
        return this;
    }
}
