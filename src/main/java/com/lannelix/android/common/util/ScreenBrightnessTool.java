package com.lannelix.android.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

/**
 * The system brightness mode and level (Settings.System, needs WRITE_SETTINGS) and the brightness
 * of the activity's window. Mode 1 is automatic, 0 manual; levels run 0..255.
 */
public class ScreenBrightnessTool {

    private final Activity activity;

    private ScreenBrightnessTool(Activity activity) {
        this.activity = activity;
    }

    public static ScreenBrightnessTool Builder(Activity activity) {
        return new ScreenBrightnessTool(activity);
    }

    private ContentResolver resolver() {
        return activity.getContentResolver();
    }

    public boolean getSystemAutomaticMode() {
        return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * A refused write (no WRITE_SETTINGS grant) is logged and leaves the setting as it was.
     */
    public void setMode(int mode) {
        try {
            Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (SecurityException e) {
            FCLog.e(this, e);
        }
    }

    /**
     * Sets the system level and the activity window's brightness, so the change shows at once.
     */
    public void setBrightness(int brightness) {
        try {
            Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            FCLog.e(this, e);
        }
        UIUtils.setWindowBrightness(activity, brightness);
    }

}
