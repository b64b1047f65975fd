/*
 * Groups three enums whose constants each carry a fixed int code, read through getValue.
 */
package com.zalmetix.app.utils;

public class EnumUtils {
    public enum SearchType {
        search(0),
        evaluation(1),
        /**
         * The code 3 skips 2, so getValue() here differs from ordinal(), which is 2; convert by
         * getValue(), not ordinal().
         */
        houseChoose(3);

        private final int val;

        SearchType(int value) {
            this.val = value;
        }

        public int getValue() {
            return val;
        }
    }

    public enum HouseChoose{
        result(0),
        itemClick(1),
        chooseOnline(2),
        carAppoint(3);

        private final int val;

        HouseChoose(int value) {
            this.val = value;
        }

        public int getValue() {
            return val;
        }
    }

    public enum HouseSearchType{
        newHouse(0),
        endingHouse(1),
        villa(2),
        store(3),
        office(4);

        private final int val;

        HouseSearchType(int value) {
            this.val = value;
        }

        public int getValue() {
            return val;
        }
    }
}
