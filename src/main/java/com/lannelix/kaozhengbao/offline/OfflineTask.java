/*
 * Describes one offline download: wraps an OfflineItem and, from a name derived from the item's
 * URL, fixes its content, temporary and done-marker files in the offline cache directory. Equality
 * and hashing use only that name, so two tasks for the same URL compare equal.
 */
package com.lannelix.kaozhengbao.offline;

import com.lannelix.kaozhengbao.data.OfflineItem;
import com.lannelix.kaozhengbao.util.OfflineUtils;

import java.io.File;

public class OfflineTask {
    private OfflineItem item;
    private String      name;
    private File        file;
    private File        tmpFile;
    private File        doneFile;

    public OfflineTask(OfflineItem item) {
        // Directories are requested before any path is built from the cache.
        OfflineLocalCache.getInstance().checkAndMkDirs();
        this.item = item;
        this.name = OfflineUtils.offlineName(item.getUrl());
        this.file = OfflineLocalCache.getInstance().offlineFile(name);
        this.tmpFile = OfflineLocalCache.getInstance().offlineTmpFile(name);
        this.doneFile = OfflineLocalCache.getInstance().offlineDoneFile(name);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this != o) {
            if (o instanceof OfflineTask) {
                OfflineTask task = (OfflineTask) o;
                // A null name on the other task makes them unequal, even when this task's name is
                // also null.
                if (task.name == null || !task.name.equals(name)) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    public File getDoneFile() {
        return doneFile;
    }

    public File getFile() {
        return file;
    }

    public OfflineItem getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public File getTmpFile() {
        return tmpFile;
    }

    @Override
    public int hashCode() {
        // -1 stands in for a null name; equal tasks share a non-null name, so their hashes match.
        return name != null ? name.hashCode() : -1;
    }

    /**
     * Completion is read only from the marker file on disk, not from the content or tmp files.
     */
    public boolean isDone() {
        return getDoneFile().exists();
    }
}
