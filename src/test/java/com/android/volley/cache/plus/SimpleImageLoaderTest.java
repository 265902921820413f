/*
 * Checks that SimpleImageLoader first puts the placeholder resource into the ImageView, then
 * fetches the image from a local server, decodes it and replaces the placeholder. ImageIO builds
 * the PNG in the JVM as a 7×5 RGB image, so the size of the bitmap shown proves the served bytes
 * were decoded. The main looper is drained until the drawable changes or 10 seconds pass.
 */
package com.android.volley.cache.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.cache.DiskLruBasedCache;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
// A library's test: a plain Application, not the app's own.
@Config(application = Application.class)
public class SimpleImageLoaderTest {

    @Test
    public void showsServedImageAfterPlaceholder() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/avatar.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Disk and memory cache parameters are kept under the name "thumbs", with 0.05 given
            // to setMemCacheSizePercent.
            DiskLruBasedCache.ImageCacheParams params = new DiskLruBasedCache.ImageCacheParams(app, "thumbs");
            params.setMemCacheSizePercent(0.05f);
            SimpleImageLoader loader = new SimpleImageLoader(app, params);
            ImageView view = new ImageView(app);

            loader.get("http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png", view,
                    android.R.drawable.ic_menu_help);
            Drawable placeholder = view.getDrawable();
            // The placeholder is checked at once after get, before any idling, so it must be set
            // within the call itself. getCreatedFromResId ties it to ic_menu_help.
            assertEquals(android.R.drawable.ic_menu_help, shadowOf(placeholder).getCreatedFromResId());

            long end = System.currentTimeMillis() + 10000;
            // Compares the drawable by identity, so any new drawable ends the wait.
            while (view.getDrawable() == placeholder && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(view.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(7, shown.getWidth());
            assertEquals(5, shown.getHeight());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }
}
