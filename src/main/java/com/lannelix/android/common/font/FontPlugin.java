/*
 * Lazily created singleton that holds the text size. The size is read from the preference store on
 * construction, written back on each change, and clamped to 12 to 19 on both paths.
 */
package com.lannelix.android.common.font;

import com.lannelix.android.common.datasource.FCDataSource;

public class FontPlugin {

    /**
     * Only SMALL and XLARGE act as the bounds of the clamp.
     */
    public static class FontSize {

        public static final int SMALL = 12;
        public static final int MEDIUM = 14;
        public static final int LARGE = 16;
        public static final int XLARGE = 19;

    }

    private static FontPlugin instance;
    private int size;

    public FontPlugin() {
        size = FCDataSource.getInstance().getPrefStore().getFontSize();
        size = clampSize(size);
    }

    /**
     * Values at or below 12 become 12, and values at or above 19 become 19: 8 gives 12, 15 stays
     * 15, 22 gives 19.
     */
    private int clampSize(int size) {
        if (size <= FontSize.SMALL) {
            size = FontSize.SMALL;
        }
        if (size >= FontSize.XLARGE) {
            size = FontSize.XLARGE;
        }
        return size;
    }

    /**
     * Not synchronized; the first caller creates the instance.
     */
    public static FontPlugin getInstance() {
        if (instance == null) {
            instance = new FontPlugin();
        }

        return instance;
    }

    public void changeSize(int size) {
        this.size = clampSize(size);
        FCDataSource.getInstance().getPrefStore().setFontSize(this.size);
    }

    public int getSize() {
        return size;
    }
}
