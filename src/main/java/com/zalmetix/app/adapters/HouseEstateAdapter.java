/*
 * A list adapter for new-house estates that fills item_house_estate for each item. For each row,
 * convert builds a description from the region and the area range. It sets the image, name, price
 * text and the open and rank descriptions, and picks an icon by sale status. It then colors the
 * labels twice: first by label text, then by position, depending on whether a sale status string
 * is present.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.HouseEstateBean;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 新房-楼盘
 */

public class HouseEstateAdapter extends BaseQuickAdapter<HouseEstateBean, BaseViewHolder> {


    /**
     * Used for loading the round image and for inflating each tag view.
     */
    private Context mContext;

    public HouseEstateAdapter(Context context, List<HouseEstateBean> list) {
        super(R.layout.item_house_estate, list);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseEstateBean item) {
        StringBuilder desc = new StringBuilder();

        if (!StringUtils.isEmpty(item.getRegionName())) {
            desc.append(item.getRegionName());
        }
        // The range is shown when either bound is positive, e.g. region "A" with 80 to 140 gives
        // "A | 建面80-140m²", and 0 to 120 gives "建面0-120m²".
        if ((item.getHouseAreaFrom() + item.getHouseAreaTo()) > 0) {
            if (desc.length() > 0) {
            desc.append(" | ");
        }
            desc.append("建面");
            desc.append(item.getHouseAreaFrom());
            desc.append("-");
            desc.append(item.getHouseAreaTo());
            desc.append("m²");
        }
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getEstateImage(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getEstateName())
                .setText(R.id.tv_price, item.getPriceInfoListName())
                .setText(R.id.tv_desc, desc.toString())
                .setGone(R.id.ll_open_desc, !StringUtils.isEmpty(item.getOpenDesc()))
                .setText(R.id.tv_open_desc, item.getOpenDesc())
                .setGone(R.id.tv_rank_desc, !StringUtils.isEmpty(item.getRankDesc()))
                .setText(R.id.tv_rank_desc, item.getRankDesc());
        // A sale status of 1 picks icon_yujikaipan; every other value, including 0, picks
        // icon_zuixinkaipan.
        if (1 == item.getSaleStatus()){
            helper.setImageResource(R.id.iv_open_icon,R.mipmap.icon_yujikaipan);
        }else {
            helper.setImageResource(R.id.iv_open_icon,R.mipmap.icon_zuixinkaipan);
        }
        final TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        // A new TagAdapter on each bind replaces the labels left by a recycled row.
        flowLayout.setAdapter(new TagAdapter<String>(item.getLable()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Inflated against flowLayout for its layout params, but not attached;
                // TagFlowLayout adds the returned view.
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

                // This runs after the label checks and overrides them. With an empty sale status
                // string, tag 0 gets the blue style; otherwise tag 1 does. For example, with
                // labels ["在售","X"] and a non-empty status string, "在售" stays green and "X" turns
                // blue.
                if ((StringUtils.isEmpty(item.getSaleStatusStr()) && position == 0) ||
                        (!StringUtils.isEmpty(item.getSaleStatusStr()) && 1 == position)) {
                    textView.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    textView.setTextColor(Color.parseColor("#3998FF"));
                }

                // Labels matching none of the checks keep the colors from item_flow_text.
                textView.setText(tag);
                return textView;
            }
        });
    }
}
