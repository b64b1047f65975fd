/*
 * A list adapter for second-hand estate listings that fills item_house_es_estate for each item.
 * For each row, convert builds a description from the room counts, area and region, and loads the
 * round image. It sets the title and sets the total and unit prices with at most two decimals. It
 * then gives the row's flow layout a new TagAdapter that colors each label by its text.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.HouseESHouseEstateListResponse;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 二手房-楼盘
 */

public class HouseEsEstateAdapter extends BaseQuickAdapter<HouseESHouseEstateListResponse.DataBean.ListBean, BaseViewHolder> {


    /**
     * Used both for loading the round image and for inflating each tag view.
     */
    private Context mContext;

    public HouseEsEstateAdapter(Context context, List<HouseESHouseEstateListResponse.DataBean.ListBean> list) {
        super(R.layout.item_house_es_estate, list);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseESHouseEstateListResponse.DataBean.ListBean item) {
        StringBuilder desc = new StringBuilder();
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 89.50 becomes "89.5"
        // and 120.0 becomes "120".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Trace with 3 bedrooms, 2 living rooms, area 89.5 and region "R": "3室2厅 | 89.5 m² | R".
        // Zero counts or area are skipped, and with no region the text ends in " | ".
        if (item.getBedRoomQuantity() > 0) {
            desc.append(item.getBedRoomQuantity() + "室");
        }
        if (item.getLivingRoomQuantity() > 0) {
            desc.append(item.getLivingRoomQuantity() + "厅");
        }
        // The separator after the rooms is added only if a room count was written.
        if (desc.length() > 0) {
            desc.append(" | ");
        }
        if (item.getBuildingArea() > 0) {
            desc.append(decimalFormat.format(item.getBuildingArea()) + " m²");
            desc.append(" | ");
        }
        if (!StringUtils.isEmpty(item.getRegionName())) {
            desc.append(item.getRegionName());
        }

        // The listing price is shown in 万 and the unit price in 元/平, both through the same
        // two-decimal format.
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getHouseImage(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, decimalFormat.format(item.getListingPrice()) + " 万")
                .setText(R.id.tv_unprice, decimalFormat.format(item.getUnitPrice()) + "元/平")
                .setText(R.id.tv_desc, desc.toString());
        // A new TagAdapter is set on every bind, so a recycled row shows only this item's labels.
        final TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(item.getNewHouseLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Passing flowLayout as the parent with attachToRoot false gives the view its
                // layout params, while TagFlowLayout itself adds the view.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                        flowLayout, false);

                //即将开盘、在售、待售、已售罄、下期待开
                if ("即将开盘".equals(tag)) {
                    textView.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    textView.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("在售".equals(tag)) {
                    textView.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    textView.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("待售".equals(tag)) {
                    // 对应色值：#FFA349，背景：#FFF3DE
                    textView.setBackgroundColor(Color.parseColor("#FFF3DE"));
                    textView.setTextColor(Color.parseColor("#FFA349"));
                }
                if ("已售罄".equals(tag)) {
                    // 对应色值：#999999，背景：#EEEEEE
                    textView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                if ("下期待开".equals(tag)) {
                    //对应色值：#F55750，背景：#FFE2E1
                    textView.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
                // The five label checks compare against distinct strings, so at most one applies;
                // any other label keeps the colors from item_flow_text.
                textView.setText(tag);
                return textView;
            }
        });
    }


}
