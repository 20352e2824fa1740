package com.ralrovel.utils.utils;

import java.math.BigDecimal;

/**
 * Amounts rounded half up to two decimals.
 */
public class NumberUtils {
    /** The amount with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatFloatNumber(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return "0.00";
        }
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The number cut to two decimals, e.g. 3.14159 gives 3.14; NaN and infinity give 0. */
    public static double omit2DotAfterNumber(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
