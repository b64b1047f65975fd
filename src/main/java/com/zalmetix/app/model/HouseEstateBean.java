/*
 * Models one estate in a listing, mostly through getters and setters, and derives display values
 * from its fields. getSaleStatusStr turns the sale status code into Chinese status text, and both
 * getLable and getCharacteristicsList(int) add that text to their lists. Those two methods and
 * getPriceInfoListName store their results in the fields they read or write, so call order
 * matters: getCharacteristicsList(int) edits characteristicsList in place, and a later first call
 * to getLable builds its labels from the edited list. A few getters also change values on the way
 * out: empty text becomes "" and area doubles are cut to int.
 */
package com.zalmetix.app.model;

import com.zalmetix.lib.util.StringUtil;
import com.dorvenor.sheep.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseEstateBean implements Serializable {
    private int estateId;
    private String estateName;
    private String estateImage;
    private String regionName;
    private int areaId;
    /**
     * Stored as double but read back as int, so a set then get can lose the fraction.
     */
    private double houseAreaFrom;
    private double houseAreaTo;
    private long openDate;
    private int openStatus;
    private String openDesc;
    private int viewCount7Day;
    private boolean last3DayUp;
    private Object viewUserCount;
    private int listRank;
    private String rankDesc;
    private int companyCode;
    private String inDate;
    private String inUser;
    private List<Integer> rankRuleIdList;
    private List<Integer> propertyTypeList;
    private List<String> propertyTypeStrList;
    /**
     * Holds a code from 1 to 5 that getSaleStatusStr turns into text. Any other value, including
     * the default 0, yields no status label.
     */
    private int saleStatus;
    /**
     * Doubles as a cache for getLable. Once it is non-empty, it is returned as is.
     */
    private List<String> lable;
    private List<String> characteristicsList;
    private List<PriceItemsBean> priceItems;
    /**
     * Doubles as a cache for the text joined from priceInfoList in getPriceInfoListName.
     */
    private String priceInfoListName;
    private List<String> priceInfoList;

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateImage() {
        return estateImage;
    }

    public void setEstateImage(String estateImage) {
        this.estateImage = estateImage;
    }

    public String getRegionName() {
        // When StringUtils.isEmpty reports the name empty, returns "" instead, so callers can
        // concatenate without a null check.
        if (StringUtils.isEmpty(regionName)) {
            return "";
        }
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getHouseAreaFrom() {
        // The cast drops the fraction toward zero, so 89.9 gives 89 and -0.5 gives 0. Values
        // beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) houseAreaFrom;
    }

    public void setHouseAreaFrom(double houseAreaFrom) {
        this.houseAreaFrom = houseAreaFrom;
    }

    public int getHouseAreaTo() {
        // Same truncation as getHouseAreaFrom, so a range of 89.5 to 120.9 reads back as 89 to
        // 120.
        return (int) houseAreaTo;
    }

    public void setHouseAreaTo(double houseAreaTo) {
        this.houseAreaTo = houseAreaTo;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getOpenDesc() {
        return openDesc;
    }

    public void setOpenDesc(String openDesc) {
        this.openDesc = openDesc;
    }

    public int getViewCount7Day() {
        return viewCount7Day;
    }

    public void setViewCount7Day(int viewCount7Day) {
        this.viewCount7Day = viewCount7Day;
    }

    public boolean isLast3DayUp() {
        return last3DayUp;
    }

    public void setLast3DayUp(boolean last3DayUp) {
        this.last3DayUp = last3DayUp;
    }

    public Object getViewUserCount() {
        return viewUserCount;
    }

    public void setViewUserCount(Object viewUserCount) {
        this.viewUserCount = viewUserCount;
    }

    public int getListRank() {
        return listRank;
    }

    public void setListRank(int listRank) {
        this.listRank = listRank;
    }

    public String getRankDesc() {
        // Same empty-to-"" rule as getRegionName.
        if (StringUtils.isEmpty(rankDesc)) {
            return "";
        }
        return rankDesc;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getInUser() {
        return inUser;
    }

    public void setInUser(String inUser) {
        this.inUser = inUser;
    }

    public List<Integer> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setPropertyTypeList(List<Integer> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    public List<String> getPropertyTypeStrList() {
        return propertyTypeStrList;
    }

    public void setPropertyTypeStrList(List<String> propertyTypeStrList) {
        this.propertyTypeStrList = propertyTypeStrList;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public String getSaleStatusStr() {
        String saleStatusStr = null;
        // Code 1 means awaiting sale, 2 opening soon, 3 on sale, 4 next phase pending and 5 sold
        // out.
        switch (saleStatus) {
            case 1:
                saleStatusStr = "待售";
                break;
            case 2:
                saleStatusStr = "即将开盘";
                break;
            case 3:
                saleStatusStr = "在售";
                break;
            case 4:
                saleStatusStr = "下期待开";
                break;
            case 5:
                saleStatusStr = "已售罄";
                break;
        }

        // Returns null for any code outside 1 to 5, which the callers below treat as no status.
        return saleStatusStr;
    }

    /**
     * Builds up to four labels: the sale status, the joined property types, then characteristics.
     */
    public List<String> getLable() {
        // A non-empty list, whether built earlier or given through setLable, comes back untouched.
        // It is not cut to four, and it is not rebuilt after other fields change. An empty result
        // is rebuilt on every call.
        if (lable != null && lable.size() > 0) {
            return lable;
        }
        lable = new ArrayList<>();
        // The status label is skipped when characteristicsList already holds the same text, as it
        // does after getCharacteristicsList(int) has run. The status may then come in later as one
        // of the characteristics instead.
        if (!StringUtils.isEmpty(getSaleStatusStr())
                && (characteristicsList == null || !characteristicsList.contains(getSaleStatusStr()))) {
            lable.add(0, getSaleStatusStr());
        }
        if (propertyTypeStrList != null && propertyTypeStrList.size() > 0) {
            // Joins all property type names into one label with a middle dot, so [A, B] gives
            // "A·B".
            StringBuilder propertyTypeNames = new StringBuilder();
            for (int j = 0; j < propertyTypeStrList.size(); j++) {
                if (propertyTypeNames.length() > 0) {
                    propertyTypeNames.append("·");
                }
                propertyTypeNames.append(propertyTypeStrList.get(j));
            }
            lable.add(propertyTypeNames.toString());
        }

        // Fills the slots left of four from the front of characteristicsList. Example: status 3
        // plus types [A, B] make two labels, so labelNum is 2, and characteristics [x, y, z] add x
        // and y for four in all. With only [x], labelNum exceeds its size and x alone is added.
        int labelNum = 4 - lable.size();
        if (labelNum > 0 && characteristicsList != null) {
            if (labelNum > characteristicsList.size()) {
                lable.addAll(characteristicsList);
            } else {
                for (int j = 0; j < labelNum; j++) {
                    lable.add(characteristicsList.get(j));
                }
            }
        }
        return lable;
    }

    public void setLable(List<String> lable) {
        this.lable = lable;
    }

    /**
     * Puts the sale status first and trims the list to at most num entries.
     */
    public List<String> getCharacteristicsList(int num) {
        // A num of zero or less returns the stored list unchanged, possibly null, with no status
        // inserted.
        if (num <= 0) {
            return characteristicsList;
        }
        if (characteristicsList == null) {
            // Stores the new empty list in the field, so after this call the no-arg getter no
            // longer returns null.
            characteristicsList = new ArrayList<>();
        }
        if (!StringUtils.isEmpty(getSaleStatusStr()) && !characteristicsList.contains(getSaleStatusStr())) {
            // Inserts the status at index 0 of the stored list itself, so the change persists and
            // getLable and the no-arg getter see it. A second call finds the status present and
            // does not add it again.
            characteristicsList.add(0, getSaleStatusStr());
        }
        if (characteristicsList.size() > num) {
            // j stays at num because each remove shifts the next element into that index. The loop
            // ends once the size is num, so five entries with num 3 remove index 3 twice.
            for (int j = num; j < characteristicsList.size(); ) {
                characteristicsList.remove(j);
            }
        }
        return characteristicsList;
    }

    public void setCharacteristicsList(List<String> characteristicsList) {
        this.characteristicsList = characteristicsList;
    }

    public List<String> getCharacteristicsList() {
        return characteristicsList;
    }

    public List<PriceItemsBean> getPriceItems() {
        return priceItems;
    }

    public void setPriceItems(List<PriceItemsBean> priceItems) {
        this.priceItems = priceItems;
    }

    public String getPriceInfoListName() {
        // A cached name that is empty gets recomputed, so when priceInfoList is null or empty the
        // stored "" is rebuilt on every call.
        if (StringUtil.isEmpty(priceInfoListName)) {
            StringBuilder priceInfoName = new StringBuilder();
            if (priceInfoList != null && priceInfoList.size() > 0) {
                // Joins the entries with newline characters, so [a, b] gives a, a newline, then b.
                for (int j = 0; j < priceInfoList.size(); j++) {
                    if (priceInfoName.length() > 0) {
                        priceInfoName.append("\n");
                    }
                    priceInfoName.append(priceInfoList.get(j));
                }
            }
            // Stores the joined text through the setter, so later changes to priceInfoList are not
            // reflected once a non-empty name is cached.
            setPriceInfoListName(priceInfoName.toString());
        }
        return priceInfoListName;
    }

    public void setPriceInfoListName(String priceInfoListName) {
        this.priceInfoListName = priceInfoListName;
    }

    public List<String> getPriceInfoList() {
        return priceInfoList;
    }

    public void setPriceInfoList(List<String> priceInfoList) {
        this.priceInfoList = priceInfoList;
    }

    public List<Integer> getRankRuleIdList() {
        return rankRuleIdList;
    }

    public void setRankRuleIdList(List<Integer> rankRuleIdList) {
        this.rankRuleIdList = rankRuleIdList;
    }

    /**
     * Holds one price entry of an estate, as kept in priceItems. It has no logic beyond its
     * accessors.
     */
    public static class PriceItemsBean implements Serializable {
        private int priceId;
        private int itemType;
        private int priceType;
        private double priceFrom;
        private double priceTo;
        /**
         * Its accessors are named isIsInterval and setIsInterval, keeping the field name after the
         * bean prefix.
         */
        private boolean isInterval;
        private String priceDesc;
        private int estateId;

        public int getPriceId() {
            return priceId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public double getPriceFrom() {
            return priceFrom;
        }

        public void setPriceFrom(int priceFrom) {
            this.priceFrom = priceFrom;
        }

        public double getPriceTo() {
            return priceTo;
        }

        public void setPriceTo(int priceTo) {
            this.priceTo = priceTo;
        }

        public boolean isIsInterval() {
            return isInterval;
        }

        public void setIsInterval(boolean isInterval) {
            this.isInterval = isInterval;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }
    }
}
