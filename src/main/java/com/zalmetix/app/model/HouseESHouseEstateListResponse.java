/*
 * Response body for one page of second-hand house listings. It extends BaseEntity and is filled
 * from the server's JSON through getter-only beans. data wraps the page's list, and each ListBean
 * carries a listing's title, image, region, room counts, area, prices and labels.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * One page of second-hand house listings.
 */
public class HouseESHouseEstateListResponse extends BaseEntity {
    /**
     * Stays null when the response has no data field, and list stays null when the page has no
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One listing. listingPrice is in 10k yuan, unitPrice in yuan per square metre.
         */
        public static class ListBean {
            private int id;
            private String title;
            private String houseImage;
            private String regionName;
            /**
             * Room counts as whole numbers, for example 3 bedrooms and 2 living rooms for a
             * three-bedroom flat.
             */
            private int bedRoomQuantity;
            private int livingRoomQuantity;
            private double buildingArea;
            /**
             * Sent separately from unitPrice and not computed here. To show the units, a
             * listingPrice of 120 means 1,200,000 yuan, which over a buildingArea of 100 square
             * metres gives 12,000 yuan per square metre.
             */
            private double listingPrice;
            private double unitPrice;
            /**
             * Labels are plain strings, shown in the order the server sends them.
             */
            private List<String> newHouseLabels;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getHouseImage() {
                return houseImage;
            }

            public String getRegionName() {
                return regionName;
            }

            public int getBedRoomQuantity() {
                return bedRoomQuantity;
            }

            public int getLivingRoomQuantity() {
                return livingRoomQuantity;
            }

            public double getBuildingArea() {
                return buildingArea;
            }

            public double getListingPrice() {
                return listingPrice;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public List<String> getNewHouseLabels() {
                return newHouseLabels;
            }
        }
    }
}
