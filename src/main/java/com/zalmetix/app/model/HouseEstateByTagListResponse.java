package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * One page of the estates under a home page tag.
 */
public class HouseEstateByTagListResponse extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HouseEstateBean> list;

        public List<HouseEstateBean> getList() {
            return list;
        }
    }
}
