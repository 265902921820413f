package com.lannelix.kaozhengbao.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;

import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.portal.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import standin.server.StandInServer;

/**
 * The start (README: mvn -B test -Dtest=StartApp). Does the host's part: starts the stand-in server and
 * points the app at it, launches the launcher activity, runs the main looper, creates the services the
 * app starts or binds, and follows each activity the app starts, printing the screen and saving
 * target/start-N-Screen.png. Where a screen waits for its user, it makes the user's plain choice and
 * says so: the guide's start button, the first row of a list, the confirm button of a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<Object> chosen = new HashSet<Object>();

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0).useAsAppServer();
        System.out.println("stand-in server: " + server.getBaseUrl());
        try {
            Activity screen = Robolectric.buildActivity(WelcomActivity.class).setup().get();
            for (int n = 1; screen != null && n <= 8; n++) {
                show(n, screen);
                Intent next = runUntilNextScreen(screen);
                if (next == null) {
                    show(n, screen); // the last screen again, as it stands now
                    break;
                }
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (animations, timers, replies) until the app starts another screen. */
    private Intent runUntilNextScreen(Activity screen) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            startServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (i % 10 == 9) {
                userStep(screen);
            }
        }
        return null;
    }

    /** The host creates each service the app starts, and hands its binder to bindService. */
    private void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
        }
    }

    private void userStep(Activity screen) {
        if (AppConfig.getInstace().getHomeActivityClass().isInstance(screen)) {
            return; // the home screen is where the start ends
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.btn_positive);
        View start = screen.findViewById(R.id.iv_start_kzb);
        ViewPager pager = screen.findViewById(R.id.viewpager) instanceof ViewPager
                ? (ViewPager) screen.findViewById(R.id.viewpager) : null;
        ListView list = findList(screen.getWindow().getDecorView());
        if (confirm != null && confirm.isShown() && chosen.add(dialog)) {
            System.out.println("  user: confirms the dialog");
            confirm.performClick();
        } else if (start != null && start.isShown() && chosen.add(start)) {
            System.out.println("  user: taps the start button on the guide's last page");
            start.performClick();
        } else if (pager != null && start == null) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        } else if (list != null && list.getChildCount() > 0
                && chosen.add(screen + " " + isChecked(list.getChildAt(0)))) {
            System.out.println("  user: taps the first row" + (isChecked(list.getChildAt(0)) ? " (checked)" : ""));
            list.getChildAt(0).performClick();
        }
    }

    private static boolean isChecked(View row) {
        return row instanceof Checkable && ((Checkable) row).isChecked();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void show(int n, Activity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + n + "-" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + n + ": " + screen.getClass().getName() + " -> " + png);
    }
}
