package com.lannelix.android.common.util;

/**
 * Unit conversions.
 */
public final class UnitUtils {

    private UnitUtils() {
    }

    /**
     * Whole seconds in a span of milliseconds, rounded down.
     */
    public static int getSeconds(long millis) {
        return (int) (millis / 1000);
    }

}
