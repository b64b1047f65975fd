/*
 * Carries a response, derived from BaseEntity, whose data is a DataBean. The DataBean holds four
 * lists of ChildrenBean entries, named for house type, price, region and square measure. No logic
 * runs here: every list is stored and returned by reference, and any of them reads null until set.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseResourceFilterResponse extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created on its own without an enclosing
     * HouseResourceFilterResponse.
     */
    public static class DataBean {
        /**
         * The getters below come in a different order than these fields, which has no effect on
         * what each returns.
         */
        private List<ChildrenBean> houseTypeNodeList;
        private List<ChildrenBean> priceNodeList;
        private List<ChildrenBean> regionNodeList;
        private List<ChildrenBean> squareMeasureNodeList;

        public List<ChildrenBean> getRegionNodeList() {
            return regionNodeList;
        }

        public void setRegionNodeList(List<ChildrenBean> regionNodeList) {
            this.regionNodeList = regionNodeList;
        }

        public List<ChildrenBean> getPriceNodeList() {
            return priceNodeList;
        }

        public void setPriceNodeList(List<ChildrenBean> priceNodeList) {
            this.priceNodeList = priceNodeList;
        }

        public List<ChildrenBean> getSquareMeasureNodeList() {
            return squareMeasureNodeList;
        }

        public void setSquareMeasureNodeList(List<ChildrenBean> squareMeasureNodeList) {
            this.squareMeasureNodeList = squareMeasureNodeList;
        }

        public List<ChildrenBean> getHouseTypeNodeList() {
            return houseTypeNodeList;
        }

        public void setHouseTypeNodeList(List<ChildrenBean> houseTypeNodeList) {
            this.houseTypeNodeList = houseTypeNodeList;
        }
    }
}
