/*
 * Binds each item's community name and address into the title and description views of
 * item_house_esf_sale_select_house.
 */
package com.zalmetix.app.adapters;

import com.zalmetix.app.R;
import com.zalmetix.app.model.HouseEsfSaleSelectHouseResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEsfSaleSelectHouseAdapter extends BaseQuickAdapter<HouseEsfSaleSelectHouseResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * The row layout and the list go to BaseQuickAdapter, which calls convert for each bound row.
     */
    public HouseEsfSaleSelectHouseAdapter(List<HouseEsfSaleSelectHouseResponse.DataBean.ListBean> list) {
        super(R.layout.item_house_esf_sale_select_house, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseEsfSaleSelectHouseResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getCommunityName())
                .setText(R.id.tv_desc, item.getAddress());

    }
}
