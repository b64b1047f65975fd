/*
 * A banner adapter with two slides, both filled from one shared response object. Slide 0 shows
 * second-hand housing and slide 1 shows new housing. Each bind first tells an optional listener
 * the position. It then writes the house count, a price truncated to a whole number and the
 * monthly ratio, whose leading sign picks the arrow icon, the text color and the shown text. Any
 * other position leaves the holder's views as the layout or an earlier bind set them.
 */
package com.zalmetix.app.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.RealTimeLatestlinkratioDataResponse;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class HomeHousebannerAdapter extends BannerAdapter<String, HomeHousebannerAdapter.TopLineHolder> {


    private OnViewPosition mOnViewPosition;
    /**
     * Read by every bind without a null check, so it must be non-null before the banner binds.
     */
    private RealTimeLatestlinkratioDataResponse mRealTimeLatestlinkratioDataResponse;

    //重写构造方法，在创建Banner时初始化数据源
    public HomeHousebannerAdapter(List<String> datas, RealTimeLatestlinkratioDataResponse mRealTimeLatestlinkratioDataResponse) {
        super(datas);
        this.mRealTimeLatestlinkratioDataResponse = mRealTimeLatestlinkratioDataResponse;
    }


    //创建ViewHolder
    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TopLineHolder(BannerUtils.getView(parent, R.layout.item_home_real_time));
    }


    /**
     * Passing null stops the position callbacks.
     */
    public void setOnViewPosition(HomeHousebannerAdapter.OnViewPosition onViewPosition) {
        this.mOnViewPosition = onViewPosition;
    }


    //绑定数据
    @Override
    public void onBindView(TopLineHolder holder, String data, int position, int size) {
        // Fires on each bind with that slide's position, before any view is filled.
        if (mOnViewPosition != null) {
            mOnViewPosition.onPosition(position);
        }
        // Stays empty when the ratio is null as well, which lands in the flat branch.
        String subString = "";
        if (position == 0) {
            holder.tv_house_name.setText("二手房");
            holder.tv_house_number.setText(mRealTimeLatestlinkratioDataResponse.getEsfHouseCount() + "套");
            // The int cast drops the fraction, e.g. a price of 23456.8 shows as "23456元/m²".
            holder.tv_house_price.setText((int)mRealTimeLatestlinkratioDataResponse.getEsfPrice() + "元/m²");
            if (mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio() != null && !mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().isEmpty()) {
                // Only the first character decides the direction. An empty ratio string is
                // shown as flat.
                subString = mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().substring(0, 1);
            }
            // substring(1) strips the sign, so "-1.2%" shows "1.2%" with the falling icon in
            // green, while "+" gives the rising icon in red; any other first character, e.g.
            // "0.0%", shows the flat text instead of the digits.
            if (subString.equals("-")) {
                holder.iv_direction.setImageResource(R.drawable.icon_xiajiang);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#00D299"));
            } else if (subString.equals("+")) {
                holder.iv_direction.setImageResource(R.drawable.icon_shangsheng);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#E71421"));
            } else {
                // Resource id 0 clears the icon, so a recycled view does not keep an arrow from an
                // earlier bind.
                holder.iv_direction.setImageResource(0);
                holder.tv_percentage.setText("持平");
                holder.tv_percentage.setTextColor(Color.parseColor("#333333"));
            }
        } else if (position == 1) {
            holder.tv_house_name.setText("新房");
            holder.tv_house_number.setText(mRealTimeLatestlinkratioDataResponse.getEstateHouseCount() + "套");
            holder.tv_house_price.setText((int)mRealTimeLatestlinkratioDataResponse.getEstatePrice() + "元/m²");
            if (mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio() != null && !mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().isEmpty()) {
                subString = mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().substring(0, 1);
            }
            if (subString.equals("-")) {
                holder.iv_direction.setImageResource(R.drawable.icon_xiajiang);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#00D299"));
            } else if (subString.equals("+")) {
                holder.iv_direction.setImageResource(R.drawable.icon_shangsheng);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#E71421"));
            } else {
                holder.iv_direction.setImageResource(0);
                holder.tv_percentage.setText("持平");
                holder.tv_percentage.setTextColor(Color.parseColor("#333333"));
            }
        }
    }


    /**
     * Caches the five views of item_home_real_time, looked up once per created holder.
     */
    class TopLineHolder extends RecyclerView.ViewHolder {
        public TextView tv_house_name;
        public ImageView iv_direction;
        public TextView tv_percentage;
        public TextView tv_house_price;
        public TextView tv_house_number;

        public TopLineHolder(View view) {
            super(view);
            tv_house_name = view.findViewById(R.id.tv_house_name);
            iv_direction = view.findViewById(R.id.iv_direction);
            tv_percentage = view.findViewById(R.id.tv_percentage);
            tv_house_price = view.findViewById(R.id.tv_house_price);
            tv_house_number = view.findViewById(R.id.tv_house_number);
        }
    }


    public interface OnViewPosition {
        void onPosition(int position);
    }
}
