/*
 * Lets a view report theme support, reapply its theme and expose its ThemePlugin.
 */
package com.lannelix.android.common.theme;

public interface IThemeable {

    boolean isThemeEnable();

    void applyTheme();

    public ThemePlugin getThemePlugin();

}
