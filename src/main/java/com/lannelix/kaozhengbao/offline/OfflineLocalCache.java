/*
 * Lazily created singleton that resolves file locations for offline downloads, marked as not
 * user-related. Each name maps to three files in the "offline" subdirectory: the content, a ".tmp"
 * sibling and a ".done" marker. A separate "resource" directory under the root is created on
 * construction and again by checkAndMkDirs.
 */
package com.lannelix.kaozhengbao.offline;

import com.lannelix.android.common.datasource.localcache.FCLocalCache;
import com.lannelix.kaozhengbao.util.FileUtils;

import java.io.File;

public class OfflineLocalCache extends FCLocalCache {

    private static OfflineLocalCache instance;

    private OfflineLocalCache() {
        super();
        FileUtils.mkdirIfNeed(offlineResourceFileDir());
    }

    private String doneFileName(String name) {
        return name + ".done";
    }

    public static OfflineLocalCache getInstance() {
        if (instance == null) {
            instance = new OfflineLocalCache();
        }
        return instance;
    }

    public File offlineResourceFile(String name) {
        return new File(offlineResourceFileDir(), name);
    }

    public File offlineResourceFileDir() {
        return new File(getRootDir(), "resource");
    }

    private String tmpFileName(String name) {
        return name + ".tmp";
    }

    @Override
    protected boolean isUserRelated() {
        return false;
    }

    public File offlineFile(String name) {
        return new File(getSubDir(), name);
    }

    @Override
    protected String subDirName() {
        return "offline";
    }

    /**
     * Every OfflineTask constructor calls this, so both directories are requested before any task
     * paths are built.
     */
    public void checkAndMkDirs() {
        FileUtils.mkdirIfNeed(offlineResourceFileDir());
        FileUtils.mkdirIfNeed(getSubDir());
    }

    public File offlineTmpFile(String name) {
        return new File(getSubDir(), tmpFileName(name));
    }

    /**
     * For a name "abc" this gives offline/abc.done next to offline/abc and offline/abc.tmp;
     * OfflineTask.isDone treats the marker's existence as completion.
     */
    public File offlineDoneFile(String name) {
        return new File(getSubDir(), doneFileName(name));
    }
}
