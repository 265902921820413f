/*
 * Keeps bitmaps as PNG files in a per-user image cache directory and trims that directory by age.
 * Every name-based method maps the caller's name through OfflineUtils.offlineName, so the same
 * name always resolves to the same file under getSubDir. Because isUserRelated returns true, that
 * directory is the logged-in user's image subdirectory. Nothing trims the cache on save:
 * clearImageCache must be called to enforce MAX_SIZE, and it deletes the least recently modified
 * files first.
 */
package com.lannelix.android.common.datasource.localcache;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.ImageUtils;
import com.lannelix.kaozhengbao.util.FileUtils;
import com.lannelix.kaozhengbao.util.OfflineUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class FCImageLocalCache extends FCLocalCache
{

    public static final String SUB_DIR    = "image";
    /**
     * Byte budget for the cache, set once by the static block: 104857600 (100 MiB) with an SD
     * card, 20971520 (20 MiB) without.
     */
    public static long MAX_SIZE = 0;

    static
    {
        if (DeviceConfig.getInstance().hasSdCard())
        {
            MAX_SIZE = 100 * 1024 * 1024;
        }
        else
        {
            MAX_SIZE = 20 * 1024 * 1024;
        }

    }

    /**
     * Orders files with the oldest modification time first, so clearImageCache can take files to
     * delete from the front of its set.
     */
    private static Comparator<File> lastModifiedComparator = new FileLastModifiedComparator();

    private File writeBitmapFile(File rootDir, String fileName, Bitmap bitmap) throws IOException
    {
        // Any earlier file for the same name is removed before writing, so the new PNG replaces it
        // fully.
        File offlineFile = new File(rootDir, toOfflineName(fileName));
        offlineFile.delete();

        FileUtils.createNewFile(offlineFile);

        FileOutputStream out = new FileOutputStream(offlineFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        return offlineFile;
    }

    private String toOfflineName(String fileName)
    {
        return OfflineUtils.offlineName(fileName);
    }

    /**
     * 删除缓存
     */
    public void clearImageCache()
    {
        File dir = getSubDir();
        File[] files = dir.listFiles();
        if (files == null)
        {
            return;
        }
        long total = 0;
        for (File file : files)
        {
            total += file.length();
        }

        // The total counts only files directly in the directory, and below the limit nothing is
        // deleted.
        if (total > MAX_SIZE)
        {
            FCLog.d(this, "image cache size = " + total);
            TreeSet<File> sortList = new TreeSet<File>(lastModifiedComparator);

            for (File file : files)
            {
                sortList.add(file);
            }

            // Deletes from the oldest end until the total fits. For example, without an SD card, a
            // 25 MiB total whose oldest files are 3 MiB and 4 MiB drops to 22 and then 18 MiB, and
            // the loop stops with the rest kept.
            while (sortList.size() > 0 && total > MAX_SIZE)
            {
                Iterator<File> it = sortList.iterator();
                if (it.hasNext())
                {
                    File file = it.next();
                    // The length is read before the delete, because a deleted file reports zero.
                    total -= file.length();

                    it.remove();

                    file.delete();
                    FCLog.d(this, "delete image : " + file);
                }
            }
        }
    }

    @Override
    protected boolean isUserRelated()
    {
        return true;
    }

    @Override
    protected String subDirName()
    {
        return SUB_DIR;
    }

    public File saveImage(String fileName, Bitmap bitmap) throws IOException
    {
        File storeDir = getSubDir();
        return writeBitmapFile(storeDir, fileName, bitmap);
    }

    public Bitmap getImage(String fileName, int maxPixels)
    {
        return ImageUtils.getBitmapFromUri(Uri.fromFile(urlToFile(fileName)), maxPixels);
    }

    public Bitmap getImage(File dstFile, int maxPixels)
    {
        return ImageUtils.getBitmapFromUri(Uri.fromFile(dstFile), maxPixels);
    }

    public void removeImage(String fileName)
    {
        // Resolves under the user subdirectory, which matches getSubDir since this cache is user
        // related.
        File imageFile = getUserFile(toOfflineName(fileName));
        if (imageFile.exists() && imageFile.isFile())
        {
            imageFile.delete();
        }
    }

    public boolean isImageExist(String fileName)
    {
        return isUserFileExist(toOfflineName(fileName));
    }

    /** File 转换成文件name存放到sdcard上，url和name映射
     * 
     * @param url 网址
     * @return 文件
     */
    public File urlToFile(String url)
    {
        // Gives the same path that saveImage writes to, so getImage(String) finds an image saved
        // under that name.
        return new File(getSubDir(), toOfflineName(url));
    }

}
