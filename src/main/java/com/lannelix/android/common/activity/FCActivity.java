/*
 * A base activity that forwards each lifecycle step to a delegate and tracks its paused and
 * stopped state. It reacts to two local broadcasts: "kill.activity" finishes matching activities,
 * and "update.theme" re-applies the day or night theme. A theme change that arrives while the
 * activity is paused is only flagged, then applied in onResume. Subclasses supply the layout id
 * and the delegate, and setContentView fills @ViewId fields once the layout is inflated. Back
 * presses go first to the most recently registered callback.
 */
package com.lannelix.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.android.common.datasource.FCDataSource;
import com.lannelix.android.common.delegate.context.FCActivityDelegate;
import com.lannelix.android.common.delegate.context.IDelegatable;
import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.android.common.logic.FCCommonLogic;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.singleton.FCSingletonFactory;
import com.lannelix.android.common.theme.FCThemeConfig;
import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniApplication;

import java.util.LinkedList;
import java.util.List;

public abstract class FCActivity extends SherlockFragmentActivity
implements BroadcastConfig.BroadcastCallback, IDelegatable, IThemeable {
    
    /**
     * A true return consumes the back press and unregisters the callback; see onBackPressed.
     */
    public static interface OnBackPressedCallback {
        boolean onBackPressed();
    }

    /**
     * Created on the first registration, so it stays null until then; only the last element is
     * ever consulted.
     */
    private List<OnBackPressedCallback> backPressedCallbacks;
    /**
     * Assigned in onCreate after the layout and theme are set up; the lifecycle overrides below
     * use it without a null check.
     */
    public FCActivityDelegate<?> mContextDelegate;
    /**
     * Set when a theme update arrives while paused, and cleared by applyPendingTheme once the
     * theme is applied on resume.
     */
    private boolean themePending = false;
    private boolean paused = false;
    protected RequestManager requestManager = RequestManager.getInstance();

    private void applyPendingTheme() {
        if (themePending) {
            applyActivityTheme(true);
            themePending = false;
        }
    }
    
    public RequestManager getRequestManager() {
        return this.requestManager;
    }

    private ThemePlugin.THEME currentTheme() {
        return getThemePlugin().getCurrentTheme();
    }

    /**
     * A deferred update always re-themes child views on resume, whatever value of
     * applyToChildViews is passed here.
     */
    private void applyThemeIfEnabled(boolean applyToChildViews) {
        if (isThemeEnable()) {
            if (isPaused()) {
                themePending = true;
            } else {
                applyActivityTheme(applyToChildViews);
            }
        }
    }

    /**
     * Runs the applyTheme hook, then sets the window background through
     * ThemeUtils.processDrawableResId, and optionally walks the whole decor view.
     */
    public void applyActivityTheme(boolean applyToChildViews) {
        applyTheme();
        getWindow().setBackgroundDrawableResource(
                ThemeUtils.processDrawableResId(this, R.drawable.bg_window));
        
        if (applyToChildViews)
            ThemeUtils.applyThemeRecursively(getWindow().getDecorView());
    }

    /**
     * Empty hook that subclasses override to theme their own views.
     */
    @Override
    public void applyTheme() {
    }

    public void cancelRequests() {
        this.requestManager.cancelAll();
    }

    @Override
    public boolean isThemeEnable() {
        // Theming is switched off when the config limits this context to the day theme.
        return !FCThemeConfig.getInstance().isDayThemeOnly(this);
    }

    protected void changeTheme() {
        // Any theme other than DAY switches to DAY; the broadcast then makes each registered
        // activity re-theme itself through onBroadcast.
        if (currentTheme() == ThemePlugin.THEME.DAY)
            getThemePlugin().changeTheme(ThemePlugin.THEME.NIGHT);
        else
            getThemePlugin().changeTheme(ThemePlugin.THEME.DAY);

        mContextDelegate.sendLocalBroadcast("update.theme");
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    protected FCApplication getApp() {
        return FCApplication.getInstance();
    }

    protected FCCommonLogic getCommonLogic() {
        return FCSingletonFactory.getInstance().getCommonLogic();
    }

    public FCActivityDelegate<?> getContextDelegate() {
        return mContextDelegate;
    }

    protected FCDataSource getDatasource() {
        return FCDataSource.getInstance();
    }

    /**
     * Used in onCreate before the layout is inflated.
     */
    protected int getWindowColorId() {
        return R.color.bg_window;
    }

    public boolean isPaused() {
        return paused;
    }

    private boolean stopped = false;
    
    public boolean isStopped() {
        return this.stopped;
    }
    
    @Override
    public void onBackPressed() {
        // Only the newest callback is asked. The delegate is asked only when that callback returns
        // false, and never when no callbacks are registered. If either returns true, the press is
        // consumed and the callback is removed.
        if (backPressedCallbacks != null && backPressedCallbacks.size() > 0) {
            OnBackPressedCallback callback = backPressedCallbacks.get(backPressedCallbacks.size() - 1);
            if (callback.onBackPressed() || mContextDelegate.onBackPressed()) {
                backPressedCallbacks.remove(callback);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // The activity stored as current in onResume ignores kill requests. Any other activity
        // finishes when the name is "all" or equals its simple class name.
        if (intent.getAction().equals("kill.activity")
                && this != FCRuntime.getInstance().getCurrentActivity()) {
            KillActivityIntent killIntent = new KillActivityIntent(intent);
            String activityName = killIntent.getActivityName();
            if (activityName.equals("all") || activityName.equals(getClass().getSimpleName())) {
                FCLog.i(this, "finish:" + getClass().getSimpleName());
                finish();
            }
        } else if (intent.getAction().equals("update.theme"))
            applyThemeIfEnabled(true);

    }

    /**
     * Returning 0 makes onCreate skip setContentView.
     */
    protected abstract int getLayoutId();

    protected abstract FCActivityDelegate<?> onCreateActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the window background is set first, then the layout is inflated and
        // injected, then the theme is applied. The delegate is created last, so it does not exist
        // during these steps. paused starts false, so the theme applies at once.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(getWindowColorId());

        if (getLayoutId() != 0)
            setContentView(getLayoutId());

        applyThemeIfEnabled(false);

        mContextDelegate = onCreateActivityDelegate();
        mContextDelegate.onCreate(savedInstanceState);
    }

    /**
     * 重写此方法,在 BroadcastConfig 中增加广播消息
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Routes both actions back to this activity's onBroadcast.
        return new BroadcastConfig().addConfig("kill.activity",
                this).addConfig("update.theme", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContextDelegate.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate gets the first chance to handle a menu item.
        if (mContextDelegate.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mContextDelegate.onPause();
        paused = true;

    }

    public void onRestoreFragmentState(FCFragment fragment, Bundle bundle) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mContextDelegate.onResume();
        paused = false;
        // Marking this as the current activity is what exempts it from kill.activity broadcasts.
        FCRuntime.getInstance().setCurrentActivity(this);
        // Applies any theme change that arrived while paused.
        applyPendingTheme();
    }

    private void applyWindowBrightness() {
        int mLightValue = UniApplication.getInstance().getBrightnessValue();
        boolean mIsAutoLight = FCDataSource.getInstance().getPrefStore().getFollowSystemBrightness();
        // The system brightness is used when the preference follows the system or the stored value
        // is 0. A system value of 0, or a missing setting, leaves the window unchanged.
        if (mIsAutoLight == true || mLightValue == 0) {
            int screenBrightness = 0;
            try {
                screenBrightness = Settings.System.getInt(
                        getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (screenBrightness != 0) {
                UIUtils.setWindowBrightness(this, screenBrightness);
            }
            
        } else {
            UIUtils.setWindowBrightness(this, mLightValue);
        }
    }

    public void onSaveFragmentState(FCFragment fragment, Bundle bundle) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mContextDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.stopped = false;
        mContextDelegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.stopped = true;
        mContextDelegate.onStop();
    }

    public boolean isActivityDestroyed() {
        return mContextDelegate.isActivityDestroyed();
    }

    public void registerOnBackPressedCallback(OnBackPressedCallback callback) {
        if (backPressedCallbacks == null) {
            backPressedCallbacks = new LinkedList<OnBackPressedCallback>();
        }
        backPressedCallbacks.add(callback);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection has to follow inflation, or findViewById would find nothing for the @ViewId
        // fields.
        Injector.inject(this, this);
    }

}
