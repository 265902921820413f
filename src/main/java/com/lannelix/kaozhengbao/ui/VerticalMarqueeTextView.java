package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text rolls upwards without end, like credits: while the view is attached, the
 * text moves up one pixel per step; once it has left the top it comes in again from the bottom.
 */
public class VerticalMarqueeTextView extends TextView {

    private static final long STEP_DELAY_MS = 40;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            scrollOneStep();
            postDelayed(this, STEP_DELAY_MS);
        }
    };

    public VerticalMarqueeTextView(Context context) {
        super(context);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void scrollOneStep() {
        if (getLayout() == null) {
            return;
        }
        int textHeight = getLayout().getHeight();
        int visibleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int y = getScrollY() + 1;
        if (y > textHeight) {
            // The last line has left the top: start again just below the bottom edge.
            y = -visibleHeight;
        }
        scrollTo(0, y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(scrollStep);
        postDelayed(scrollStep, STEP_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

}
