/*
 * Draws each ChildrenBean option as a text chip in item_pop_text rows. A checked option gets the
 * highlight text colour and the checked background, and any other option gets the default colour
 * and the normal background.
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

public class PopTextAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private static final int mItemLayout = R.layout.item_pop_text;

    public PopTextAdapter(RecyclerView recyclerView, List<ChildrenBean> datas) {
        super(recyclerView, datas, mItemLayout);
        mContext = recyclerView.getContext();
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position) {
        ChildrenBean data = (ChildrenBean) item;
        TextView textView = holder.getView(R.id.tv_text);
        holder.setText(R.id.tv_text, data.getName());
        // Both branches set the colour and the background, so a recycled holder drops the look of
        // the item it showed before.
        if (data.isCheck()) {
            textView.setTextColor(Color.parseColor("#F55750"));
            textView.setBackgroundResource(R.drawable.flow_checked_bg);
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.flow_normal_bg);
        }
    }

}
