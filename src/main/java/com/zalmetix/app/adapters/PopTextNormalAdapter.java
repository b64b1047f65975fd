/*
 * Draws each ChildrenBean option as plain text in item_pop_text rows, using the highlight colour
 * for checked options and the default colour for the others.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.ChildrenBean;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;

import java.util.List;

public class PopTextNormalAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private static final int mItemLayout = R.layout.item_pop_text;

    public PopTextNormalAdapter(RecyclerView recyclerView, List<ChildrenBean> datas) {
        super(recyclerView, datas, mItemLayout);
        mContext = recyclerView.getContext();
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position) {
        ChildrenBean data = (ChildrenBean) item;
        TextView textView = holder.getView(R.id.tv_text);
        holder.setText(R.id.tv_text, data.getName());
        // Only the text colour changes with the check state; the background keeps whatever it
        // already has.
        if (data.isCheck()) {
            textView.setTextColor(Color.parseColor("#F55750"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

}
