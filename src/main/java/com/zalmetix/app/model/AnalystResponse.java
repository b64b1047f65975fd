/*
 * Response body for the home page analysts. It extends BaseEntity and has only getters, so its
 * fields are filled by deserializing the server's JSON. data holds one DataBean per analyst, in
 * the order received.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Analysts recommended on the home page. authSlaveType 3 marks an entrust analyst.
 */
public class AnalystResponse extends BaseEntity {
    /**
     * Stays null when the response has no data field, since nothing here assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * customerId is a separate field from id, which is this record's own id.
         */
        private int customerId;
        private String authName;
        private String authAvatarPath;
        private int authSlaveType;
        /**
         * The server's display label for authSlaveType, shown as sent and not derived from the
         * number.
         */
        private String authSlaveTypeName;
        private String description;

        public int getId() {
            return id;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getAuthName() {
            return authName;
        }

        public String getAuthAvatarPath() {
            return authAvatarPath;
        }

        public int getAuthSlaveType() {
            return authSlaveType;
        }

        public String getAuthSlaveTypeName() {
            return authSlaveTypeName;
        }

        public String getDescription() {
            return description;
        }
    }
}
