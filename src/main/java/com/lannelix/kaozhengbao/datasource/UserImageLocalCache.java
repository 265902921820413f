/*
 * Extends the shared image local cache with a singleton, a step that creates its directories, and
 * the path of the avatar image file.
 */
package com.lannelix.kaozhengbao.datasource;

import com.lannelix.android.common.datasource.localcache.FCImageLocalCache;
import com.lannelix.kaozhengbao.util.FileUtils;

import java.io.File;

public class UserImageLocalCache extends FCImageLocalCache {
    private static UserImageLocalCache instance;

    public static UserImageLocalCache getInstance() {
        if (instance == null) {
            instance = new UserImageLocalCache();
        }
        return instance;
    }

    public void createUserDir() {
        FileUtils.mkdirIfNeed(getUserDir());
        // The root user directory is made first, then only the one subdirectory chosen by
        // isUserRelated, never both.
        if (isUserRelated()) {
            FileUtils.mkdirIfNeed(getUserSubDir());
        } else {
            FileUtils.mkdirIfNeed(getCommonSubDir());
        }
    }

    public static File getAvatar() {
        // Builds the path only; the file may not exist, and nothing is created here.
        return new File(UserImageLocalCache.getInstance().getSubDir() + "/avatar.jpg");
    }
}
