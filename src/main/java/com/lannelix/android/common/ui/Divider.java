package com.lannelix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.kaozhengbao.R;

/**
 * A plain line in the themed "line" colour. Like DashDivider, it is themed from every
 * constructor and again whenever applyTheme runs after a theme change.
 */
public class Divider extends View implements IThemeable {

    public Divider(Context context) {
        super(context);
        applyTheme();
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTheme();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(this, R.color.line);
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
