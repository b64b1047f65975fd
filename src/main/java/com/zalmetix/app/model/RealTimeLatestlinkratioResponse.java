package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Latest average price and its month-on-month and year-on-year ratios; the home page reads the
 * first row.
 */
public class RealTimeLatestlinkratioResponse extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double price;
        private String monthUpRatio;
        private String upperYearMonthRatio;

        public double getPrice() {
            return price;
        }

        public String getMonthUpRatio() {
            return monthUpRatio;
        }

        public String getUpperYearMonthRatio() {
            return upperYearMonthRatio;
        }
    }
}
