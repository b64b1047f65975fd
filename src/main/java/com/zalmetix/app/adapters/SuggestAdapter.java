/*
 * Binds search suggestion rows, choosing per row what to show from the model and a type number set
 * at construction or by updateView. A row with a keyword shows only that keyword. Otherwise type 0
 * shows the project name with its rent count, type 1 the project name with its sale count, and any
 * other type the estate name with its property type in brackets. Views are reused through a holder
 * kept on each row's tag.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.SuggestModel;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<SuggestModel> list;
    private int mType;
    /**
     * Kept as a field rather than a local, but getView assigns it on every call before use, so it
     * only ever refers to the row being bound.
     */
    ViewHolder holder;

    public SuggestAdapter(Context context, List<SuggestModel> list,int type) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        mType = type;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_suggest_item, parent, false);
            holder.house_search_itemtxt = (TextView) convertView.findViewById(R.id.house_search_itemtxt);
            holder.PropertyTypeName = (TextView) convertView.findViewById(R.id.PropertyTypeName);
            holder.usedCount = (TextView)convertView.findViewById(R.id.used_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SuggestModel model = list.get(position);
        // This branch hides usedCount, so a recycled row does not show a count from an
        // earlier entry.
        if (!StringUtil.isEmpty(model.getKeyword())) {
            holder.house_search_itemtxt.setText(model.getKeyword());
            holder.PropertyTypeName.setVisibility(View.GONE);
            holder.usedCount.setVisibility(View.GONE);
        } else if(mType == 0){
            holder.usedCount.setVisibility(View.VISIBLE);
            holder.PropertyTypeName.setVisibility(View.GONE);
            holder.usedCount.setText(model.getHouseRentCount() + "套");
            holder.house_search_itemtxt.setText(model.getProjectName());
        }else if(mType == 1){
            holder.usedCount.setVisibility(View.VISIBLE);
            holder.PropertyTypeName.setVisibility(View.GONE);
            holder.usedCount.setText(model.getHouseSaleCount() + "套");
            holder.house_search_itemtxt.setText(model.getProjectName());
        }else {
            holder.PropertyTypeName.setVisibility(View.VISIBLE);
            holder.PropertyTypeName.setText("[" + model.getPropertyTypeName() + "]");
            holder.usedCount.setVisibility(View.GONE);
            holder.house_search_itemtxt.setText(model.getEstateName());
        }

        return convertView;
    }

    /**
     * List and type are replaced together, so rows are never bound with the new list and the old
     * type.
     */
    public void updateView(List<SuggestModel> list,int type) {
        this.list = list;
        this.mType = type;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView house_search_itemtxt;
        TextView usedCount;
        TextView PropertyTypeName;
    }
}
