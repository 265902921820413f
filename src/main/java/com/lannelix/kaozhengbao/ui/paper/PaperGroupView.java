/*
 * Shows one line of group title text inside a padded frame, and builds its single child in code
 * rather than from a layout. init sets up the padding and the text view, applyTheme colours both
 * the text and the frame, and render replaces the text.
 */
package com.lannelix.kaozhengbao.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannelix.android.common.ui.container.FCFrameLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

public class PaperGroupView extends FCFrameLayout{
    public final static int TEXT_SIZE = 14;
    /**
     * Converted from dp to pixels once, when the class loads, and then used for all four sides of
     * the padding.
     */
    public final static int PADDING = UIUtils.dip2pix(5);
    private TextView contentView;

    public PaperGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperGroupView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater,
            AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        contentView = new TextView(getContext());
        // Because the text view wraps its content, it sits at the frame's top-left corner inside
        // the padding.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        // The size is in scaled pixels, so the value of 14 follows the user's font-size setting.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        addView(contentView);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(contentView, R.color.main_text_color);
        getThemePlugin().applyBackgroundColor(this, R.color.main_bg);
        super.applyTheme();
    }

    public void render(String title){
        contentView.setText(title);
    }
}
