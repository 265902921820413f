/*
 * Rounds numbers to a given number of decimal places, three by default, through BigDecimal: the
 * double overloads round the exact binary value half-even, and the float overloads round the
 * shortest decimal text half-up.
 */
package com.lannelix.android.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 提供数字的格式化
 */
public class NumberFormatUtils {
    /**
     * 指定保留小数的精度
     */
    public static double format(final double value, final int digit) {
        final BigDecimal bd = new BigDecimal(value);
        return bd.setScale(digit, RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double format(double value) {
        return format(value, 3);
    }

    public static float format(float value, final int digit){
        float f = 0f;
        try
        {
            // Parsing the text from Float.toString keeps 2.675f as 2.675, so two places give 2.68;
            // any exception returns 0.
            BigDecimal bd = new BigDecimal(Float.toString(value));
            f = bd.setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return f;
    }

    public static float format(float value){
        return format(value, 3);
    }
}
