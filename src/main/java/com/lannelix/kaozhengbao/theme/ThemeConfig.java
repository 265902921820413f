/*
 * A lazily created singleton that records which Activity classes must stay in day mode.
 * getInstance fills the set right after construction, and isDayThemeOnly checks an activity
 * against it.
 */
package com.lannelix.kaozhengbao.theme;

import android.app.Activity;

import com.lannelix.kaozhengbao.activity.portal.HomeActivity;

import java.util.HashSet;
import java.util.Set;

/** 主题设置
 */
public class ThemeConfig {
    private static ThemeConfig instance;

    /** 所有只能在日间模式下工作的Activity */
    private Set<Class<?>> dayThemeActivities;

    private void initThemeActivities() {
        dayThemeActivities = new HashSet<Class<?>>();
        dayThemeActivities.add(HomeActivity.class);
    }

    public static ThemeConfig getInstance() {
        if (instance == null) {
            instance = new ThemeConfig();
            instance.initThemeActivities();
        }
        return instance;
    }

    public boolean isDayThemeOnly(Activity activity) {
        // Matches the exact runtime class, so a subclass of HomeActivity is not treated as
        // day-only.
        return dayThemeActivities.contains(activity.getClass());
    }

}
