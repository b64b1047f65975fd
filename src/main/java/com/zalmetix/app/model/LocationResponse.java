/*
 * Carries the located city in data; data and its three fields have getters only, so nothing in
 * this code sets them, and until they are filled data reads null and the numbers read 0.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

/**
 * The platform city found for the caller's IP address.
 */
public class LocationResponse extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int platformId;
        private String platformName;
        private int cmsSiteCode;

        public int getPlatformId() {
            return platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        /**
         * Same value as the cmsSiteCode held by LocationBean.
         */
        public int getCmsSiteCode() {
            return cmsSiteCode;
        }
    }
}
