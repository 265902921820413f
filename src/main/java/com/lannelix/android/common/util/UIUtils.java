/*
 * Static view helpers: they show and remove a tip overlay and a progress view inside a parent
 * ViewGroup, convert dp and sp to pixels with the device's display metrics, draw text over a
 * drawable into a bitmap, set window flags and brightness, and show toasts. The overlay helpers
 * find their child by id, so show, dismiss and isShowing calls on the same parent act on the same
 * child. Toast overloads without a Context go to the current FCActivity and are dropped unless
 * isCurrentlyForgeGround is true and the caller is on the main thread.
 */
package com.lannelix.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.EmptyView;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.TrueOrFalseToastView;

public class UIUtils {
    /**
     * The progress helpers look their child up with findViewById using this id, so a progress view
     * must carry it to be found.
     */
    private static final int PROGRESS_VIEW_ID = 0;

    /**
     * Sets the pressed state now and clicks on a later pass of the view's message queue, so the
     * highlight can be drawn before the click handler runs.
     */
    public static void clickView(View view) {
        view.setPressed(true);
        view.post(new ViewClickRunnable(view));
    }

    /**
     * Width is the text bounds plus the drawable's left and right padding plus the left and right
     * margins, and height is built the same way; bounds of 40x12 with padding 5 on every side and
     * margins of 2 give a 54x26 bitmap.
     */
    public static Bitmap createTextBitmap(Drawable drawable, String text, int textColor, int textSize, int marginTop,
                                          int marginRight, int marginBottom, int marginLeft) {
        Paint p = new Paint();
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setColor(textColor);
        p.setTextSize(textSize);

        Rect padding = new Rect();
        Rect bound = new Rect();
        drawable.getPadding(padding);
        p.getTextBounds(text, 0, text.length(), bound);

        FCLog.d("create", "drawablePadding: " + JsonMapper.writeValue(padding) + ", textBound: "
                + JsonMapper.writeValue(bound));

        int w = bound.width() + padding.left + padding.right + marginLeft + marginRight;
        int h = bound.height() + padding.top + padding.bottom + marginTop + marginBottom;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // draw drawable.
        drawable.setBounds(marginLeft, marginTop, w - marginRight, h - marginBottom);
        drawable.draw(canvas);

        // draw text.
        canvas.translate(padding.left + marginLeft - bound.left, padding.top + marginTop - bound.top);
        canvas.drawText(text, 0, 0, p);

        return bitmap;
    }

    /**
     * Scales by the display density and truncates toward zero: 16 dp at density 2.0 gives 32, and
     * 1 dp at density 1.5 gives 1.
     */
    public static int dip2pix(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                DeviceConfig.getInstance().getDisplayMetrics());
    }

    /**
     * The tip view is the empty view (it carries the empty_view id), so this removes the same view.
     */
    public static void dismissTipView(ViewGroup parentView) {
        dismissEmptyView(parentView);
    }

    public static void dismissEmptyView(ViewGroup parentView) {
        View emptyView = parentView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }
    }

    public static void dismissProgressView(ViewGroup parentView) {
        View progressView = parentView.findViewById(PROGRESS_VIEW_ID);
        if (progressView != null) {
            parentView.removeView(progressView);
        }
    }

    /**
     * Adds a blank view of fixed pixel height, giving the list extra scrollable space below its
     * last row.
     */
    public static void addEmptyFooter(ListView listView, int height) {
        View footerView = new View(listView.getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listView.addFooterView(footerView);
    }

    /**
     * Takes the x position in window coordinates and adds half the measured width, which is 0
     * until the view has been measured.
     */
    public static int getLocationCenterX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return location[0] + view.getMeasuredWidth() / 2;
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisiableView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isProgressViewShowing(ViewGroup parentView) {
        return parentView.findViewById(PROGRESS_VIEW_ID) != null;
    }

    /**
     * Uses the current activity's fragment manager and does nothing when there is no activity;
     * only the exit animation is set, with no enter or pop animations.
     */
    public static void removeFragmentWithAnimation(String tag, int exitAnimRes) {
        FCActivity activity = FCRuntime.getInstance().getCurrentActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            int enter = 0;
            int exit = exitAnimRes;
            transaction.setCustomAnimations(enter, exit, 0, 0);
            transaction.remove(fm.findFragmentByTag(tag));
            transaction.commit();
        }
    }

    public static void clearScreenOnFlag(Activity activity) {
        clearScreenOnFlag(activity.getWindow());
    }

    public static void clearScreenOnFlag(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setScreenOnFlag(Activity activity) {
        setScreenOnFlag(activity.getWindow());
    }

    public static void setScreenOnFlag(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The size is in pixels, applied with no density scaling.
     */
    public static void setTextSize(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * getDimension already returns pixels, so passing the value to the pixel setter applies it
     * without scaling it a second time.
     */
    public static void setTextSize(TextView textView, int dimenId) {
        setTextSize(textView, textView.getResources().getDimension(dimenId));
    }

    public static void setWindowBrightness(Activity activity, int brightness) {
        setWindowBrightness(activity.getWindow(), brightness);
    }

    /**
     * Maps a 0 to 255 level onto the window's 0.0 to 1.0 brightness: 128 gives about 0.502 and 255
     * gives 1.0.
     */
    public static void setWindowBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / (float) 255;
        window.setAttributes(lp);
    }

    public static void showEmptyView(ViewGroup parentView, CharSequence tip) {
        showTipView(parentView, tip, null, 0);
    }

    /**
     * Acts only on a progress view that is already inside the parent, raising it above its
     * siblings and making it visible; when there is none, nothing happens.
     */
    public static void showProgressView(ViewGroup parentView, String tip, boolean cancelable) {
        View progressView = parentView.findViewById(PROGRESS_VIEW_ID);
        if (progressView != null) {
            parentView.bringChildToFront(progressView);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public static void showProgressView(ViewGroup parentView, boolean cancelable) {
        showProgressView(parentView, null, cancelable);
    }

    /**
     * Reuses an existing empty view and raises it above its siblings, or otherwise adds a new one
     * that fills the parent; in either case renderTip runs last, so repeated calls only update the
     * tip that is shown.
     */
    public static void showTipView(ViewGroup parentView, CharSequence tip, CharSequence subTip, int mode) {
        EmptyView emptyView = (EmptyView) parentView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            parentView.bringChildToFront(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView = new EmptyView(parentView.getContext());
            emptyView.setId(R.id.empty_view);
            parentView.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        emptyView.renderTip(tip, subTip, mode);

    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like dip2pix but also applies the user's font scale before truncating.
     */
    public static int sp2pix(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                DeviceConfig.getInstance().getDisplayMetrics());
    }

    public static void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId, int duration) {
        toast(FCApplication.getInstance().getString(resId), duration);
    }

    /**
     * Formats the string resource with the arguments; a call with a single int argument resolves
     * to toast(int, int) instead and treats that int as a duration.
     */
    public static void toast(int resId, Object... formatArgs) {
        toast(FCApplication.getInstance().getString(resId, formatArgs));
    }

    /**
     * The Context overloads show the toast directly, with no foreground or thread check.
     */
    public static void toast(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void toast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /**
     * The main-thread test compares the current thread's id with the main looper's thread; when
     * either condition fails, the toast is dropped without any error.
     */
    public static void toast(String text, int duration) {
        FCActivity activity = FCRuntime.getInstance().getCurrentActivity();
        if (FCRuntime.getInstance().isCurrentlyForgeGround()
                && (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())) {
            Toast.makeText(activity, text, duration).show();
        }
    }

    /**
     * Shows a centered short toast with a TrueOrFalseToastView, under the same two conditions as
     * toast(String, int).
     */
    public static void trueOrFalseToast(boolean isTrue) {
        FCActivity activity = FCRuntime.getInstance().getCurrentActivity();
        if (FCRuntime.getInstance().isCurrentlyForgeGround()
                && (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())) {
            Toast toast = new Toast(activity);
            toast.setView(new TrueOrFalseToastView(activity, isTrue));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Keeps the view until run, which clears the pressed state before performClick so click
     * listeners see the view unpressed.
     */
    static class ViewClickRunnable implements Runnable {
        private View view;

        public ViewClickRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setPressed(false);
            view.performClick();
        }

    }

}
