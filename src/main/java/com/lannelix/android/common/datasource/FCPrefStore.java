/*
 * Wraps the app's SharedPreferences as typed getters and setters. A common file holds the device
 * id, MAC address, screen and font sizes, time delta, version info and timestamps. A user file
 * holds theme, lock, brightness and barrage flags. Cookie and memory-cache files are only handed
 * out to callers. Every accessor opens its file through getApp(), so values live in whatever
 * application FCApplication.getInstance() returns. Objects implementing IJsonable are stored as
 * the string from writeJson and parsed back with JsonMapper. Every setter calls commit, which
 * writes synchronously before the setter returns.
 */
package com.lannelix.android.common.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.data.VersionInfo;
import com.lannelix.android.common.exception.DecodeResponseException;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.IJsonable;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.util.FCLog;

public abstract class FCPrefStore extends FCStore {

    // SharedPreferences file names and keys
    private static final String COOKIE_PREFS_FILE = "CookiePrefsFile";

    private static final String DEVICE_ID = "device.id";

    private static final String FONT_SIZE = "font.size";

    private static final String LAST_TIME_CHECK_CLIENT_VERSION = "last.time.check.client.version";

    private static final String LAST_TIME_SHOW_UPDATE_DIALOG = "last.time.show.update.dialog";

    private static final String LAST_TIME_SHOW_UPDATE_NOTIFICATION = "last.time.show.update.notification";

    private static final String FLURRY_USER_INFO = "flurry.user.info";

    private static final String MAC_ADDRESS = "mac.address";

    private static final String SCREEN_HEIGHT = "screen.height";

    private static final String SCREEN_WIDTH = "screen.width";

    private static final String VENDOR_ACTIVE = "vendor.active";

    private static final String FLURRY_VENDOR = "flurry.vendor";

    private static final String TIME_DELTA = "time.delta";

    private static final String VERSION_INFO = "version.info";

    private static final String WINDOW_THEME = "window.theme";

    private static final String MEM_CACHE_PERSISTENCE = "mem.cache.persistence";

	private static final String PREFERENCE_COMMON = "preference.common";

    private static final String PREFERENCE_USER = "preference.user";
    
    private static final String REAL_QUESTION_IS_LOCK = "real.quesstion.is.lock";

    private Context context;

    /**
     * A null object removes the key instead of storing anything, so a later innerGetJson finds the
     * key absent and returns null rather than parsing.
     */
    private void saveJsonToPreferences(SharedPreferences preferences,
            String key, IJsonable jsonable) {
        SharedPreferences.Editor editor = preferences.edit();

        if (jsonable == null) {
            editor.remove(key).commit();
        } else {
            editor.putString(key, jsonable.writeJson()).commit();
        }
    }
    
    /**
     * Private mode keeps the file to this app; the file is reopened through the application on
     * every call.
     */
    protected SharedPreferences commonPreference() {
    	return getApp().getSharedPreferences(PREFERENCE_COMMON,
                Context.MODE_PRIVATE);
    }
    
    /**
     * Exposed so other code can read and write cookies directly; nothing in this class uses this
     * file.
     */
    public SharedPreferences cookiePreference() {
        return getApp().getSharedPreferences(COOKIE_PREFS_FILE,
                Context.MODE_PRIVATE);
    }
    
    /**
     * Resolves the application through the FCApplication singleton on each call, and every
     * preference file here is opened through it.
     */
    @Override
    protected FCApplication getApp() {
    	return FCApplication.getInstance();
    }
    
    /**
     * Returns null until saveDeviceId has stored a value.
     */
    public String getDeviceId() {
        if (commonPreference().contains(DEVICE_ID)) {
            return commonPreference().getString(DEVICE_ID, null);
        } else {
            return null;
        }
    }

    /**
     * Falls back to 16 until setFontSize stores a value.
     */
    public int getFontSize() {
        return commonPreference().getInt(FONT_SIZE, 16);
    }

    /**
     * Shared readers for subclass-defined JSON values. A missing key yields null, and parse
     * problems reach the caller as the declared JsonException.
     */
    protected <T extends IJsonable> T getJsonValueFromCommon(String key,
            Class<T> clazz) throws JsonException {
        return innerGetJson(commonPreference(), key, clazz);
    }

    protected <T extends IJsonable> T getJsonValueFromUser(String key,
            Class<T> clazz) throws JsonException {
        return innerGetJson(userPreference(), key, clazz);
    }

    /**
     * This and the other timestamp getters default to 0 when nothing has been stored yet.
     */
    public long getLastTimeCheckClientUpdate() {
        return commonPreference().getLong(LAST_TIME_CHECK_CLIENT_VERSION,
                0);
    }

    public long getLastTimeShowUpdateDialog() {
        return commonPreference()
                .getLong(LAST_TIME_SHOW_UPDATE_DIALOG, 0);
    }

    public long getLastTimeShowUpdateNotification() {
        return commonPreference().getLong(
                LAST_TIME_SHOW_UPDATE_NOTIFICATION, 0);
    }

    public long getLastTimeStatisticsUserInfo() {
        return commonPreference().getLong(FLURRY_USER_INFO, 0);
    }

    public String getMacAddress() {
        if (commonPreference().contains(MAC_ADDRESS)) {
            return commonPreference().getString(MAC_ADDRESS, null);
        } else {
            return null;
        }
    }

    /**
     * The defaults of 600 high and 400 wide apply until setScreenHeight and setScreenWidth store
     * real values.
     */
    public int getScreenHeight() {
        return commonPreference().getInt(SCREEN_HEIGHT, 600);
    }

    public int getScreenWidth() {
        return commonPreference().getInt(SCREEN_WIDTH, 400);
    }

    /**
     * The theme is stored by enum name in the user file, and DAY is used when nothing is stored.
     * valueOf throws IllegalArgumentException if the stored name matches no THEME constant.
     */
    public ThemePlugin.THEME getTheme() {
        return ThemePlugin.THEME.valueOf(userPreference().getString(WINDOW_THEME,
                ThemePlugin.THEME.DAY.name()));
    }

    /**
     * Defaults to 0 until setTimeDelta stores a value.
     */
    public long getTimeDelta() {
        return commonPreference().getLong(TIME_DELTA, 0);
    }

    public String getVendorActiveReportedToFlurry() {
        return commonPreference().getString(VENDOR_ACTIVE, null);
    }

    public String getVendorLoginReportedToFlurry() {
        return commonPreference().getString(FLURRY_VENDOR, null);
    }

    /**
     * A DecodeResponseException while reading is logged and turned into a null result; an absent
     * key also returns null.
     */
    public VersionInfo getVersionInfo() {
        VersionInfo info = null;

        try {
            info = getJsonValueFromCommon(VERSION_INFO, VersionInfo.class);
        } catch (DecodeResponseException e) {
            FCLog.e(this, e);
        }

        return info;
    }

    /**
     * The contains test stops absent keys before they reach JsonMapper; they return null instead.
     */
    protected <T extends IJsonable> T innerGetJson(
            SharedPreferences preferences, String key, Class<T> clazz)
            throws JsonException {
        return preferences.contains(key) ? JsonMapper.parseJsonObject(
                preferences.getString(key, ""), clazz) : null;
    }

    /**
     * Public handle to a separate file for memory cache persistence; this class neither reads nor
     * writes it.
     */
    public SharedPreferences memCachePreference() {
        return getApp().getSharedPreferences(
                MEM_CACHE_PERSISTENCE, Context.MODE_PRIVATE);
    }

    public void saveDeviceId(String deviceId) {
        commonPreference().edit().putString(DEVICE_ID, deviceId).commit();
    }

    protected void saveJsonToCommon(String key, IJsonable jsonable) {
        saveJsonToPreferences(commonPreference(), key, jsonable);
    }

    protected void saveJsonToUser(String key, IJsonable jsonable) {
        saveJsonToPreferences(userPreference(), key, jsonable);
    }

    public void saveMacAddress(String macAddress) {
        commonPreference().edit()
                .putString(MAC_ADDRESS, macAddress).commit();
    }

    /**
     * Passing null deletes the stored entry, so getVersionInfo then returns null.
     */
    public void saveVersionInfo(VersionInfo info) {
        saveJsonToCommon(VERSION_INFO, info);
    }

    public void setFontSize(int fontSize) {
        commonPreference().edit().putInt(FONT_SIZE, fontSize)
                .commit();
    }

    public void setLastTimeCheckClientUpdate(long time) {
        commonPreference().edit()
                .putLong(LAST_TIME_CHECK_CLIENT_VERSION, time).commit();
    }

    public void setLastTimeShowUpdateDialog(long time) {
        commonPreference().edit()
                .putLong(LAST_TIME_SHOW_UPDATE_DIALOG, time).commit();
    }

    public void setLastTimeShowUpdateNotification(long time) {
        commonPreference()
                .edit()
                .putLong(LAST_TIME_SHOW_UPDATE_NOTIFICATION, time)
                .commit();
    }

    public void setLastTimeStatisticsUserInfo(long time) {
        commonPreference().edit()
                .putLong(FLURRY_USER_INFO, time).commit();
    }

    public void setScreenHeight(int height) {
        commonPreference().edit().putInt(SCREEN_HEIGHT, height)
                .commit();
    }

    public void setScreenWidth(int width) {
        commonPreference().edit().putInt(SCREEN_WIDTH, width)
                .commit();
    }

    /**
     * Stores theme.name(), the form getTheme parses back with valueOf. A null theme throws before
     * anything is written.
     */
    public void setTheme(ThemePlugin.THEME theme) {
        userPreference().edit().putString(WINDOW_THEME, theme.name())
                .commit();
    }

    public void setTimeDelta(long delta) {
        commonPreference().edit().putLong(TIME_DELTA, delta)
                .commit();
    }

    public void setVendorActiveReportedToFlurry(String vendorActive) {
        commonPreference().edit()
                .putString(VENDOR_ACTIVE, vendorActive).commit();
    }

    public void setVendorLoginReportedToFlurry(String vendor) {
        commonPreference().edit()
                .putString(FLURRY_VENDOR, vendor).commit();
    }
    
    /**
     * Separate file for user-facing settings: theme, the real-question lock, brightness following
     * and barrage display.
     */
    protected SharedPreferences userPreference() {
        return getApp().getSharedPreferences(PREFERENCE_USER,
                Context.MODE_PRIVATE);
    }
    
    /**
     * Defaults to true, meaning locked, until setRealQuesstionIsLock stores false.
     */
    public boolean getRealQuesstionIsLock() {
        return userPreference().getBoolean(REAL_QUESTION_IS_LOCK, true);
    }
    
    public void setRealQuesstionIsLock(boolean lock){
        userPreference().edit().putBoolean(REAL_QUESTION_IS_LOCK, lock).commit();
    }
    
    /**
     * The key is an inline literal, so getFollowSystemBrightness must spell it the same way; reads
     * default to true.
     */
    public void setFollowSystemBrightness(boolean follow){
        userPreference().edit().putBoolean("FollowSystemBrightness", follow).commit();
    }
    
    public boolean getFollowSystemBrightness(){
        return userPreference().getBoolean("FollowSystemBrightness", true);
    }
    
    /**
     * Defaults to true and shares its literal key with setShowBarrage.
     */
    public boolean showBarrage(){
        return userPreference().getBoolean("showBarrage", true);
    }
    
    public void setShowBarrage(boolean show){
        userPreference().edit().putBoolean("showBarrage", show).commit();
    }
}
