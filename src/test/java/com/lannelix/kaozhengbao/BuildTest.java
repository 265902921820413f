/*
 * Queries Robolectric's package manager for launcher activities of the app's own package and
 * expects exactly one, WelcomActivity. It also resolves a string from the same build's resources.
 */
package com.lannelix.kaozhengbao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The build's resources apk carries the manifest and the resources that the app's R names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void launcherAndResourcesComeFromTheBuiltApk() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so the size check counts only launchers that
        // its manifest declares.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        assertEquals("com.lannelix.kaozhengbao.activity.portal.WelcomActivity", launchers.get(0).activityInfo.name);
        assertEquals("备考", app.getString(R.string.app_name));
    }
}
