package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Copies a folder's contents into the offline resource directory; an IOException is only logged,
 * so callers such as FileProcessor carry on as if the copy succeeded.
 */
public class ImageProcessor {

    public static void process(File fromDir) {
        try {
            FileUtils.copyDirectory(fromDir, OfflineLocalCache.getInstance()
                    .offlineResourceFileDir(), null, false);
        } catch (IOException e) {
            FCLog.e(ImageProcessor.class.getSimpleName(), e);
        }
    }
}
