/*
 * Builds a vertical, centred stack of an image, a large tip line and a small detail line, and
 * shows or hides each piece on every renderTip call. init creates the three children once and adds
 * them in that order, which fixes their top-to-bottom placement. applyTheme colours both text
 * lines, and renderTip fills them later.
 */
package com.lannelix.android.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

/**
 * Centred placeholder for an empty list or a failed load: an image, a tip and a smaller detail
 * line, each hidden when not given (see renderTip).
 */
public class EmptyView extends FCLinearLayout {

    /**
     * Assigned only in init, so renderTip relies on init having run first.
     */
    private ImageView imageView;
    private TextView tipView;
    private TextView subTipView;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        // The tip is 16sp and the detail 13sp, both in scaled pixels so they follow the user's
        // font size.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subTipView = new TextView(context);
        subTipView.setGravity(Gravity.CENTER);
        subTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(subTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void applyTheme() {
        // Both lines take the same main text colour; the image is left untinted.
        getThemePlugin().applyTextColor(tipView, R.color.main_text_color)
                .applyTextColor(subTipView, R.color.main_text_color);
    }

    /**
     * imgResId is a drawable id, 0 for no image; an empty tip or subTip hides its line.
     */
    public void renderTip(CharSequence tip, CharSequence subTip, int imgResId) {
        if (imgResId != 0) {
            imageView.setImageResource(imgResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a missing image leaves no gap above the tip.
            imageView.setVisibility(View.GONE);
        }
        tipView.setText(tip);
        // Null and empty text both hide the line; for example renderTip("No data", null, 0) shows
        // only the tip.
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        subTipView.setText(subTip);
        subTipView.setVisibility(TextUtils.isEmpty(subTip) ? View.GONE : View.VISIBLE);
    }

}
