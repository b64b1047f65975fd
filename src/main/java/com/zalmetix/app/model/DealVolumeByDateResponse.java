/*
 * Holds a dated set of deal counts as a response object. The outer class extends BaseEntity and
 * wraps a single nested DataBean, which holds an update date and six integer counts. The counts
 * fall into total, center and new-city groups for CH and SH. Callers reach the numbers through
 * getData() and then the bean's getters; nothing here computes or validates them.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

public class DealVolumeByDateResponse extends BaseEntity {

    /**
     * Stays null until setData runs, so callers must check getData() before reading any count.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so it can be created without an outer instance; it only stores values and
     * does not relate the total counts to the center and new-city counts.
     */
    public static class DataBean {

        /**
         * Kept as the raw string; no date format is parsed or enforced here.
         */
        private String UpdateDate;
        /**
         * Primitive ints, so a count that was never set reads as 0 rather than null.
         */
        private int TotalCHDealCount;
        private int CenterCHDealCount;
        private int NewCityCHDealCount;
        private int TotalSHDealCount;
        private int CenterSHDealCount;
        private int NewCitySHDealCount;

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public int getTotalCHDealCount() {
            return TotalCHDealCount;
        }

        public void setTotalCHDealCount(int TotalCHDealCount) {
            this.TotalCHDealCount = TotalCHDealCount;
        }

        public int getCenterCHDealCount() {
            return CenterCHDealCount;
        }

        public void setCenterCHDealCount(int CenterCHDealCount) {
            this.CenterCHDealCount = CenterCHDealCount;
        }

        public int getNewCityCHDealCount() {
            return NewCityCHDealCount;
        }

        public void setNewCityCHDealCount(int NewCityCHDealCount) {
            this.NewCityCHDealCount = NewCityCHDealCount;
        }

        public int getTotalSHDealCount() {
            return TotalSHDealCount;
        }

        public void setTotalSHDealCount(int TotalSHDealCount) {
            this.TotalSHDealCount = TotalSHDealCount;
        }

        public int getCenterSHDealCount() {
            return CenterSHDealCount;
        }

        public void setCenterSHDealCount(int CenterSHDealCount) {
            this.CenterSHDealCount = CenterSHDealCount;
        }

        public int getNewCitySHDealCount() {
            return NewCitySHDealCount;
        }

        public void setNewCitySHDealCount(int NewCitySHDealCount) {
            this.NewCitySHDealCount = NewCitySHDealCount;
        }
    }
}
