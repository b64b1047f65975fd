/*
 * Wraps a list of HouseEstateBean records as the data of a response type derived from BaseEntity.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseEstateListResponse extends BaseEntity {
    private List<HouseEstateBean> data;

    public List<HouseEstateBean> getData() {
        return data;
    }

    public void setData(List<HouseEstateBean> data) {
        this.data = data;
    }
}
