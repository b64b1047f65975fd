package com.dorvenor.sheep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenor.sheep.rvadapter.BaseViewHolder;

/**
 * Holder for BaseRecyclerAdapter rows: BaseViewHolder's cached look-ups, with setters that return
 * this holder so calls can be chained.
 */
public class RecyclerHolder extends BaseViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public RecyclerHolder setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
        return this;
    }

    /**
     * Hidden views stay INVISIBLE, keeping their space so rows line up.
     */
    public RecyclerHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public RecyclerHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    @Override
    public RecyclerHolder setUrlRoundImageView(Context context, int viewId, String url, int placeholderResId) {
        super.setUrlRoundImageView(context, viewId, url, placeholderResId);
        return this;
    }

    public RecyclerHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
