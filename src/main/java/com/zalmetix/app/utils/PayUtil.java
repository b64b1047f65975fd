/*
 * Holds payment settings: a fixed pay type plus non-final pay mode, merchant number and key
 * strings.
 */
package com.zalmetix.app.utils;

public class PayUtil {
    public static final String PAY_TYPE = "27";

    public static   String PAY_MODE = "00";
    public static   String MECHANT_NO =  "YOUR_MERCHANT_NO";
    public static   String PAY_KEY = "YOUR_PAY_KEY";
}
