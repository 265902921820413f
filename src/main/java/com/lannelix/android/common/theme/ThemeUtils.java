package com.lannelix.android.common.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Maps a day resource to the one of a theme: the entry name plus the theme's suffix
 * (ThemePlugin.THEME.formatResName, "_night" at night), looked up with the same type and package.
 * A resource without a themed twin keeps its own id, and 0 stays 0. The calls without a theme
 * use the current theme, or the day theme where the context's activity follows day only.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int processResId(Context context, ThemePlugin.THEME theme, int resId) {
        if (resId == 0 || !theme.hasResSuffix()) {
            return resId;
        }
        Resources res = context.getResources();
        try {
            int themed = res.getIdentifier(theme.formatResName(res.getResourceEntryName(resId)),
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return themed != 0 ? themed : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    private static ThemePlugin.THEME themeFor(Context context) {
        return isThemeEnable(context) ? ThemePlugin.getInstance().getCurrentTheme() : ThemePlugin.THEME.DAY;
    }

    public static int processDrawableResId(Context context, ThemePlugin.THEME theme, int resId) {
        return processResId(context, theme, resId);
    }

    public static int processDrawableResId(Context context, int resId) {
        return processDrawableResId(context, themeFor(context), resId);
    }

    public static Drawable processDrawable(Context context, ThemePlugin.THEME theme, int resId) {
        return context.getResources().getDrawable(processResId(context, theme, resId));
    }

    public static Drawable processDrawable(Context context, int resId) {
        return processDrawable(context, themeFor(context), resId);
    }

    public static int processColorResId(Context context, ThemePlugin.THEME theme, int resId) {
        return processResId(context, theme, resId);
    }

    public static int processColorResId(Context context, int resId) {
        return processColorResId(context, themeFor(context), resId);
    }

    public static int processColor(Context context, ThemePlugin.THEME theme, int resId) {
        return context.getResources().getColor(processResId(context, theme, resId));
    }

    public static int processColor(Context context, int resId) {
        return processColor(context, themeFor(context), resId);
    }

    /**
     * Works for a colour and for a drawable-folder colour selector alike.
     */
    public static ColorStateList processColorList(Context context, ThemePlugin.THEME theme, int resId) {
        return context.getResources().getColorStateList(processResId(context, theme, resId));
    }

    public static ColorStateList processColorList(Context context, int resId) {
        return processColorList(context, themeFor(context), resId);
    }

    /**
     * False without a context. An activity (also one wrapped in the context) follows the theme
     * unless FCThemeConfig lists it as day only; other contexts follow it.
     */
    public static boolean isThemeEnable(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !FCThemeConfig.getInstance().isDayThemeOnly((Activity) context);
        }
        return true;
    }

    /**
     * Calls applyTheme on the view and on every view below it that is IThemeable and enabled,
     * parents before children.
     */
    public static void applyThemeRecursively(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof IThemeable && ((IThemeable) view).isThemeEnable()) {
            ((IThemeable) view).applyTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyThemeRecursively(group.getChildAt(i));
            }
        }
    }

    /**
     * The dialog's views, when the activity follows the theme.
     */
    public static void applyThemeRecursively(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null && isThemeEnable(activity)) {
            applyThemeRecursively(dialog.getWindow().getDecorView());
        }
    }

}
