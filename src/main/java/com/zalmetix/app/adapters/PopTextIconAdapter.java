/*
 * Draws each ChildrenBean option as a text row with a check icon and a divider. The icon shows
 * only for checked options, whose text also takes the highlight colour.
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

public class PopTextIconAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private static final int mItemLayout = R.layout.item_pop_text_icon;

    public PopTextIconAdapter(RecyclerView recyclerView, List<ChildrenBean> datas) {
        super(recyclerView, datas, mItemLayout);
        mContext = recyclerView.getContext();
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position) {
        ChildrenBean data = (ChildrenBean) item;
        TextView textView = holder.getView(R.id.tv_text);
        holder.setText(R.id.tv_text, data.getName())
                .setVisible(R.id.iv_icon, data.isCheck())
                .setVisible(R.id.view_line, position != realDatas.size() - 1);
        textView.setTextColor(Color.parseColor(data.isCheck() ? "#F55750" : "#333333"));
    }

}
