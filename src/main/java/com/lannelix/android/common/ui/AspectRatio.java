/*
 * Builds a pair of EXACTLY measure specs from a view's measured size on one axis. The other axis
 * gets that size multiplied by a fixed ratio.
 */
package com.lannelix.android.common.ui;

import android.view.View;

public class AspectRatio {
    private final double ratio;
    private final boolean isWidthFirst;

    private AspectRatio(double ratio, boolean widthFirst) {
        this.ratio = ratio;
        this.isWidthFirst = widthFirst;
    }

    public static AspectRatio makeAspectRatio(double ratio, boolean widthFirst) {
        return new AspectRatio(ratio, widthFirst);
    }

    /**
     * The cast truncates toward zero, so 301 * 0.75 = 225.75 becomes 225.
     */
    private int scale(int size) {
        return (int) (size * ratio);
    }

    /**
     * This reads getMeasuredWidth or getMeasuredHeight, so the view must already have been
     * measured; the result is {widthSpec, heightSpec}. With widthFirst true and a ratio of 0.5, a
     * view 400 px wide yields specs of 400 by 200. With widthFirst false, the ratio is applied to
     * the height to give the width.
     */
    public int[] makeMeasureSpec(View v) {
        int[] result = new int[2];
        if (isWidthFirst) {
            int widthSize = v.getMeasuredWidth();
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(scale(widthSize), View.MeasureSpec.EXACTLY);
            result[0] = widthMeasureSpec;
            result[1] = heightMeasureSpec;
        } else {
            int heightSize = v.getMeasuredHeight();
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(scale(heightSize), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            result[0] = widthMeasureSpec;
            result[1] = heightMeasureSpec;
        }
        return result;
    }

}
