/*
 * Integer event codes 1 to 9 identify app events such as platform change, login, logout and tab
 * switches; CODEONE is a mutable static that starts at 0.
 */
package com.zalmetix.app.utils;

public class Constants {

    //  平台切换
    public final static int EVENT_PLATFORM_CHANGE = 1;
    public final static int EVENT_HOUSE_ESTATE_FILTER = 2;

    public final static int EVENT_LOGIN_IN = 3;

    public final static int EVENT_LOGIN_OUT = 4;

    public final static int EVENT_TO_TAB_HOUSE_NEWS = 5;

    public final static int EVENT_TO_TAB_HOUSE_KEEPER = 6;

    public final static int EVENT_WXPAY_TO_H5 = 7;

    public final static int EVENT_TAB_HOUSE_NEW_TO_OLD = 8;

    public final static int EVENT_HOUSE_ESTATE_SHOW = 9;

    public static int CODEONE = 0;
}
