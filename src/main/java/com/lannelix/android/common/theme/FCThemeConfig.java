/*
 * Keeps one lazily built set of activity classes that are meant to use only the day theme, and
 * answers whether a given activity is an instance of any class in that set. init fills the set
 * through addDayThemeOnlyClasses the first time getInstance runs.
 */
package com.lannelix.android.common.theme;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class FCThemeConfig {

    private Set<Class<?>> dayThemeOnlyClasses;
    private static FCThemeConfig instance;

    private void init() {
        dayThemeOnlyClasses = new HashSet<Class<?>>();
        addDayThemeOnlyClasses(dayThemeOnlyClasses);
    }

    // 白天模式才有的界面
    private void addDayThemeOnlyClasses(Set<Class<?>> classes) {
    }

    /**
     * The instance is created and its set filled on the first call; later calls return that same
     * object.
     */
    public static FCThemeConfig getInstance() {
        if (instance == null) {
            instance = new FCThemeConfig();
            instance.init();
        }
        return instance;
    }

    public boolean isDayThemeOnly(Activity activity) {
        for (Class<?> clazz : dayThemeOnlyClasses) {
            // isAssignableFrom matches the listed class and any subclass, so listing a base
            // activity covers every activity derived from it.
            if (clazz.isAssignableFrom(activity.getClass())) {
                return true;
            }
        }
        return false;
    }

}
