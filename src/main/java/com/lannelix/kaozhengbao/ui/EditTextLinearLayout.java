/*
 * Linear layout that keeps the base theming from FCLinearLayout and then sets the edit-text
 * background drawable through the theme plugin each time its theme is applied.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class EditTextLinearLayout extends FCLinearLayout {

    public EditTextLinearLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Runs after super.applyTheme, so this background is the last one applied.
        getThemePlugin().applyBackgroundDrawable(this, R.drawable.bg_edittext);
    }

}
