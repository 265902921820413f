/*
 * Holds the app-wide configuration singleton, which Gson parses from the config.json asset into a
 * UniConfig. init must run before getInstace or any getter is used; it builds the instance only
 * while the inherited instance field is null, so later calls do nothing. getMode and isNotOnline
 * read straight from the parsed config.
 */
package com.lannelix.kaozhengbao;

import com.lannelix.android.common.FCAppConfig;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.activity.profile.LoginActivity;
import com.lannelix.kaozhengbao.util.IOUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class AppConfig extends FCAppConfig {
    public static AppConfig getInstace() {
        return (AppConfig) FCAppConfig.getInstance();
    }

    public static void init() {
        if (instance == null) {
            instance = new AppConfig();

            InputStream input = null;
            try {
                input = UniApplication.getInstance().getAssets().open("config.json");

                String configJsonStr = IOUtils.toString(input);

                Gson gson = new Gson();
                ((AppConfig) instance).config = gson.fromJson(configJsonStr, UniConfig.class);
            } catch (IOException e) {
                // A missing or unreadable asset is rethrown unchecked, so startup fails instead of
                // continuing with no config.
                throw new RuntimeException(e);
            } finally {
                IOUtils.closeQuietly(input);
            }
        }
    }

    private UniConfig config;

    public UniConfig getConfig() {
        return config;
    }

    public UniConfig.PackageMode getMode() {
        return config.getMode();
    }

    @Override
    public String getAppIndentity() {
        return null;
    }

    @Override
    public Class<? extends FCActivity> getHomeActivityClass() {
        return UniHomeActivity.class;
    }

    @Override
    public Class<? extends FCActivity> getImageActivityClass() {
        return ImageActivity.class;
    }

    @Override
    public Class<? extends FCActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public boolean isNotOnline() {
        return config.isNotOnline();
    }
}
