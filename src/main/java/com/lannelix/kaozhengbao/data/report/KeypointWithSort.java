/*
 * Extends the stored key point with two int sort positions, one for its unit and one for its
 * chapter, each read and set through plain accessors with no checks.
 */
package com.lannelix.kaozhengbao.data.report;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

public class KeypointWithSort extends KeyPoint {
    private int unitSort;
    private int chapterSort;

    public int getUnitSort() {
        return unitSort;
    }

    public void setUnitSort(int unitSort) {
        this.unitSort = unitSort;
    }

    public int getChapterSort() {
        return chapterSort;
    }

    public void setChapterSort(int chapterSort) {
        this.chapterSort = chapterSort;
    }
}
