/*
 * Response body for one page of community matches. It extends BaseEntity and is filled from the
 * server's JSON. Each ListBean gives a community's id, name and address for the user to pick.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * One page of communities matching the name typed when publishing a second-hand house.
 */
public class HouseEsfSaleSelectHouseResponse extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The id of the community, which identifies the chosen match.
             */
            private int id;
            private String communityName;
            private String address;

            public int getId() {
                return id;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
