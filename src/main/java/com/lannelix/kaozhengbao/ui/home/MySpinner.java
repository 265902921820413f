/*
 * An IcsSpinner that follows the app theme. Both constructors apply the theme at once, which
 * replaces the dropdown popup's background with a drawable run through ThemeUtils. Whether theming
 * is enabled comes from ThemeUtils, and the plugin is the ThemePlugin singleton.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.kaozhengbao.R;

public class MySpinner extends IcsSpinner implements IThemeable {
    /**
     * Kept in a field because applyTheme is called from the constructors and needs the context to
     * process the drawable.
     */
    protected Context context;

    public MySpinner(Context context, AttributeSet atts) {
        super(context, atts);
        this.context = context;
        applyTheme();
    }

    public MySpinner(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        this.context = context;
        applyTheme();
    }

    /**
     * Casts the inherited popup to DropdownPopup to reach its background setter, so this depends
     * on the spinner using the dropdown popup.
     */
    @Override
    public void applyTheme() {
        ((DropdownPopup) mPopup).setBackgroundDrawable(ThemeUtils.processDrawable(context, R.drawable.popupbackground));
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

}
