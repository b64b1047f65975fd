/*
 * Pairs a ListInfoModel with a list of RedBagItems groups, where each group ties one startDay
 * string to its own list of RedBagItem entries, so items arrive bucketed by day.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class BuyGiftModel implements Serializable {
    private ListInfoModel listInfo;
    private List<RedBagItems> itemList;

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }

    public List<RedBagItems> getItemList() {
        return itemList;
    }

    public void setItemList(List<RedBagItems> itemList) {
        this.itemList = itemList;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to its enclosing
     * BuyGiftModel, must be created through one, and Java-serializing it also writes that
     * enclosing object.
     */
    public class RedBagItems implements Serializable {
        private String startDay;
        private List<RedBagItem> redBagItems;

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public List<RedBagItem> getRedBagItems() {
            return redBagItems;
        }

        public void setRedBagItems(List<RedBagItem> redBagItems) {
            this.redBagItems = redBagItems;
        }
    }
}
