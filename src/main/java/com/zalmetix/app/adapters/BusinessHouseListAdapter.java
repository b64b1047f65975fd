/*
 * Shows a paged list of estates, one row per EstateModel held in the inherited items list. getView
 * inflates a row layout only when no recycled view is passed in, and keeps its child views in a
 * ViewHolder stored as the view's tag. It then calls onBindViewHolder, which fills the name, area,
 * tags, status, price, activity badge, analyst name and image from the model at that position.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class BusinessHouseListAdapter extends PagingBaseAdapter<EstateModel> {
    private Context mContext;
    private LayoutInflater inflater;


    /**
     * The inflater is created once from the context and reused for every row inflation.
     */
    public BusinessHouseListAdapter(Context context) {
        mContext = context;
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view gets a fresh ViewHolder saved as its tag, so the findViewById lookups run
        // once per row view rather than on every bind.
        if(convertView == null){
            convertView=inflater.inflate(R.layout.view_business_house_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }


    @Override
    public int getCount() {
        // Count and item lookup read the items list kept by PagingBaseAdapter, so rows follow
        // whatever that list holds.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    private class ViewHolder{
        public ImageView houseIV,houseActivityIV;
        public TextView estateName,EstateArea,tagNames ,houseStatus,AveragePrice,AnalystName;

        public ViewHolder(View itemView) {
            houseIV= (ImageView) itemView.findViewById(R.id.houseIV);
            houseActivityIV= (ImageView) itemView.findViewById(R.id.houseActivityIV);
            AnalystName= (TextView) itemView.findViewById(R.id.AnalystName);
            estateName= (TextView) itemView.findViewById(R.id.estateName);
            EstateArea= (TextView)itemView.findViewById(R.id.EstateArea);
            tagNames= (TextView) itemView.findViewById(R.id.tagNames);
            houseStatus= (TextView)itemView.findViewById(R.id.houseStatus);
            AveragePrice= (TextView) itemView.findViewById(R.id.AveragePrice);

        }

    }


    /**
     * Every widget is set on each bind, and visibility is set both ways, because a recycled row
     * still carries the previous estate's values.
     */
    private void onBindViewHolder(ViewHolder holder, int position){
        EstateModel model=(EstateModel)getItem(position);
        holder.estateName.setText(model.getEstateName());
        holder.EstateArea.setText(model.getEstateArea());
        holder.tagNames.setText(getTags(model.getTagNames()));
        holder.houseStatus .setText(model.getRoomAndSaleStatus());
        holder.AveragePrice.setText(model.getPriceInfo().getPriceComplete(mContext));

        if (model.isHasActivity()) {
            holder.houseActivityIV.setVisibility(View.VISIBLE);
        } else {
            holder.houseActivityIV.setVisibility(View.GONE);
        }

        // Only a null analyst name hides the field; an empty string still leaves it visible with
        // empty text.
        if (model.getAnalystName() == null) {
            holder.AnalystName.setVisibility(View.GONE);
        } else {
            holder.AnalystName.setText(model.getAnalystName());
            holder.AnalystName.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtil.load(mContext,model.getDefaultImageUrl(),118,84,holder.houseIV,true);
    }


    /**
     * Appends each tag followed by three spaces, e.g. ["A","B"] gives "A   B   " with trailing
     * spaces; an empty list gives "". The list must not be null, since isEmpty is called on it.
     */
    private String getTags(List<String> tagsall){
        String tag="";

        if(!tagsall.isEmpty()&& tagsall.size()>0){
            for(int i=0;i<tagsall.size();i++){
                tag=tag+tagsall.get(i)+"   ";
            }
        }
        return tag;
    }

}
