/*
 * Base for file caches kept under the device store directory. Subclasses name a subdirectory and
 * choose through isUserRelated whether it sits directly under the root or under a folder named by
 * the logged-in user's identity. FCRuntime is asked for that identity on each call, so the paths
 * follow the current login.
 */
package com.lannelix.android.common.datasource.localcache;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.kaozhengbao.util.FileUtils;

import java.io.File;
import java.io.IOException;

public abstract class FCLocalCache
{
    protected FCLocalCache()
    {
        // Only the root is created here; subdirectories and user directories are not.
        FileUtils.mkdirIfNeed(getRootDir());
    }

    protected abstract String subDirName();

    protected abstract boolean isUserRelated();

    /**
     * 用户不相关数据，在Root下
     */
    protected File getCommonSubDir()
    {
        return new File(getRootDir(), subDirName());
    }

    /**
     * 用户相关的File会放到用户的目录下
     */
    protected File getUserSubDir()
    {
        return new File(getUserDir(), subDirName());
    }

    public File getUserDir()
    {
        String identity = FCRuntime.getInstance().getLoginUserIdentity();
        return new File(getRootDir(), identity);
    }

    protected File getUserFile(String name)
    {
        return new File(getUserSubDir(), name);
    }

    protected boolean isUserFileExist(String name)
    {
        return getUserFile(name).exists();
    }

    protected FCApplication getApp()
    {
        return FCApplication.getInstance();
    }

    public File getRootDir()
    {
        return DeviceConfig.getInstance().getStoreDir();
    }

    public File getSubDir()
    {
        return isUserRelated() ? getUserSubDir() : getCommonSubDir();
    }

    public long usedSize() throws IOException
    {
        // Always measures the user subdirectory, whatever isUserRelated returns, and sums only its
        // direct children.
        File dir = getUserSubDir();

        File[] files = dir.listFiles();

        // listFiles gives null when the path is missing or not a directory, and this is reported
        // as an IOException rather than as zero.
        if (files == null)
        {
            throw new IOException("dir is not a directory, dir =" + dir);
        }

        long total = 0;

        for (File file : files)
        {
            total += file.length();
        }
        return total;
    }
}
