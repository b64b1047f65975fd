package com.zalmetix.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text in units of ten thousand (万).
 */
public class PriceUtil {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    /**
     * A price in yuan as ten-thousands with at most two decimals and no trailing zeros: 1234500
     * gives "123.45", 2000000 gives "200" and 0 gives "0".
     */
    public static String priceFormatString(int price) {
        BigDecimal value = new BigDecimal(price).divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP);
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
