/*
 * Turns a byte count into a megabyte string with one decimal place and an "M" suffix.
 */
package com.lannelix.android.common.util;

import java.text.DecimalFormat;

public class FileSizeUtil {
    /**
     * 将byte转换为M单位
     */
    public static String formatFileSize(int size) {
        // 1572864 bytes gives 1.5 here.
        float m = size / (1024f * 1024f);

        float d = NumberFormatUtils.format(m);

        DecimalFormat df = new DecimalFormat("##0.0");

        return df.format(d) + "M";
    }
}
