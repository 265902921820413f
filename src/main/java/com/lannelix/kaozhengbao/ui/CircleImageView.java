/*
 * Draws the image through a circular clip. On each draw it rebuilds the circle from the current
 * size and padding, clips the canvas, lets ImageView draw, then restores the canvas.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown as a circle (avatars): the image is clipped to the largest circle centred in the
 * view's content area.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused for every draw and reset before use, so onDraw creates no new Path.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the shorter side: a 200 by 100 content area gives radius 50, centred 100 right of
        // the left padding and 50 below the top padding.
        float radius = Math.min(width, height) / 2f;
        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius,
                Path.Direction.CW);
        // Saving before the clip and restoring after keeps the circle from clipping anything drawn
        // later on this canvas.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

}
