/*
 * A plain view used as a divider, whose background is the current theme's variant of
 * shape_dash_divider. Each constructor applies it through applyTheme, and calling applyTheme again
 * after a theme change picks up the new variant from the shared ThemePlugin. isThemeEnable reports
 * ThemeUtils' answer for this view's context.
 */
package com.lannelix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.kaozhengbao.R;

public class DashDivider extends View implements IThemeable {


    public DashDivider(Context context) {
        super(context);
        init();
    }

    public DashDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        applyTheme();
    }

    @Override
    public void applyTheme() {
        // applyBackgroundDrawable maps the drawable id to the variant for the current theme before
        // setting it.
        getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_dash_divider);
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

}
