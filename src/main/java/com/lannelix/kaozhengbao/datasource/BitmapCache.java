/*
 * Supplies the two image sources that the shared bitmap cache base class overrides ask for: a file
 * from the offline resource store looked up by key, and a bitmap downloaded by treating the key
 * itself as a URL. Both methods return null instead of failing when no image can be had, so
 * whatever calls them must handle a null bitmap.
 */
package com.lannelix.kaozhengbao.datasource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannelix.android.common.datasource.FCBitmapCache;
import com.lannelix.android.common.exception.ApiException;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.ImageUtils;
import com.lannelix.kaozhengbao.util.OfflineUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapCache extends FCBitmapCache {

    private static BitmapCache instance;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call; there is no locking around the check.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    protected Bitmap getImageFromOffline(String key) {
        File file = OfflineUtils.offlineResourceFile(key);
        Bitmap bitmap = null;
        // A null file means no offline copy exists for the key; the miss is only logged and null
        // is returned.
        if (file == null) {
            FCLog.d("offline", "no-offline: " + key);
        } else {
            FCLog.d("offline", "offline: " + file.getAbsolutePath());
            bitmap = ImageUtils.getBitmapFromFile(file);
        }
        return bitmap;
    }

    @Override
    protected Bitmap getImageFromServer(String key) throws ApiException {
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        try {
            // The key must be a full URL; a malformed key raises MalformedURLException, which is
            // an IOException, so it is logged and null is returned just like a network failure.
            URL url = new URL(key);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            FCLog.e(this, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }
}
