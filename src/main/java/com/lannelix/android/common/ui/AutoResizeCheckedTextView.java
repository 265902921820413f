/*
 * A checked text view that, after its text changes, picks on the next draw the largest text size
 * between the min and max bounds that fits inside the padding. setText marks a resize as pending,
 * and onDraw then runs a binary search over sizes using the measured width and height. A size fits
 * only if the text measured on one line is narrower than the padded width. Unless singleLine is
 * set, its wrapped StaticLayout height must also be below the padded height. The chosen size is
 * applied in pixels before the superclass draws.
 */
package com.lannelix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;

/**
 * @description Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeCheckedTextView extends CheckedTextView {
    /**
     * These are fallback sizes in pixels, used without attributes or when an attribute is absent.
     */
    private static final int DEFAULT_MIN_TEXT_SIZE = 5;
    private static final int DEFAULT_MAX_TEXT_SIZE = 1000;

    private float maxTextSize;
    private float minTextSize;
    private float spacingAdd = 0.0f;
    private float spacingMult = 1.0f;

    private boolean singleLine;

    /**
     * The flag is set by setText and cleared after resizing, so the search runs once per text
     * change rather than on every draw.
     */
    private boolean needsResize;
    /**
     * This is a scratch paint, copied from the view's paint before each search, so that trial
     * sizes never touch the displayed paint.
     */
    private TextPaint paint;

    public AutoResizeCheckedTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private int measureTextHeight(CharSequence text, int textWidth) {
        // The text is wrapped to textWidth using the view's own line spacing, and the total height
        // in pixels is returned.
        StaticLayout staticText = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, spacingMult,
                spacingAdd, true);
        return staticText.getHeight();
    }

    /**
     * Initialize the internal variables. This is called directly from the constructors.
     */
    private void init(Context context, AttributeSet attrs) {
        paint = new TextPaint();
        maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
        if (attrs != null) {
            // Without an attribute the defaults set above stay.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeCheckedTextView, 0, 0);
            // getDimension converts the attribute to pixels, which matches the pixel unit used in
            // setTextSize below.
            maxTextSize = typedArray.getDimension(R.styleable.AutoResizeCheckedTextView_arMaxTextSize, DEFAULT_MAX_TEXT_SIZE);
            minTextSize = typedArray.getDimension(R.styleable.AutoResizeCheckedTextView_arMinTextSize, DEFAULT_MIN_TEXT_SIZE);
            singleLine = typedArray.getBoolean(R.styleable.AutoResizeCheckedTextView_arSingleLine, false);
            typedArray.recycle();
        }
    }

    /**
     * Resize the text size to fit the given width and height
     */
    private void resizeText(String text, int width, int height) {
        // Before layout the measured size is 0, so the method returns early and needsResize stays
        // true for a later draw.
        if (width <= 0 || height <= 0) {
            return;
        }
        int targetWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = height - this.getPaddingTop() - this.getPaddingBottom();
        // Copying the view's paint keeps its typeface and flags, so trial measurements match what
        // is actually drawn.
        paint.set(this.getPaint());

        float loDesiredTextSize = minTextSize;
        float hiDesiredTextSize = maxTextSize;

        // binary search for the largest text size that still fits
        while (loDesiredTextSize <= hiDesiredTextSize) {
            // With bounds 5 and 1000, the first trial is 502.5. If that fits, lo becomes 503.5; if
            // not, hi becomes 501.5. The loop stops once lo passes hi.
            float desiredTextSize = (hiDesiredTextSize + loDesiredTextSize) / 2;
            paint.setTextSize(desiredTextSize);

            int textWidth = (int) paint.measureText(text);
            int textHeight = measureTextHeight(text, targetWidth);
            if (textWidth < targetWidth && (singleLine || textHeight < targetHeight)) {
                loDesiredTextSize = desiredTextSize + 1;
            } else {
                hiDesiredTextSize = desiredTextSize - 1;
            }
        }
        // lo only moves on a fit, so lo - 1 is the last trial size that fit. If nothing fit, lo is
        // still minTextSize, and Math.max returns minTextSize instead of minTextSize - 1.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minTextSize, loDesiredTextSize - 1));
        needsResize = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsResize) {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            String text = this.getText().toString();
            resizeText(text, width, height);
        }
        // The superclass draws in this same pass with the size that was just set.
        super.onDraw(canvas);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // The spacing is kept so that measureTextHeight wraps text exactly as the view does.
        spacingAdd = add;
        spacingMult = mult;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Every text change marks the size as stale, even when the new text is identical.
        needsResize = true;
    }

}
