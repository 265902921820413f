package com.lannelix.android.common.delegate.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.LocalBroadcastManager;

import com.actionbarsherlock.view.MenuItem;
import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What activities, fragments and dialogs share: the local broadcasts of the delegating
 * component's BroadcastConfig (registered from onCreate to onDestroy), dialogs and fragments
 * shown in the activity's FragmentManager, background tasks and lifecycle hooks.
 */
public abstract class FCContextDelegate {

    /**
     * One worker thread for all delegates, so tasks run one after another in submission order.
     */
    private static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    private BroadcastConfig broadcastConfig;

    /**
     * Dialogs shown by this delegate, by tag, so one shown but not yet added counts as showing.
     */
    private final Map<String, FCDialogFragment> dialogs = new HashMap<String, FCDialogFragment>();

    /**
     * Dialogs whose removal dismissDialog has queued; they no longer count as showing.
     */
    private final Set<FCDialogFragment> dismissed = Collections.newSetFromMap(new WeakHashMap<FCDialogFragment, Boolean>());

    protected abstract IDelegatable getDelegatingComponent();

    protected abstract void startActivityForResult(Intent in, int requestCode);

    public abstract FCActivity getActivity();

    public abstract LoaderManager getLoaderManager();

    public abstract boolean isActivityDestroyed();

    public void onCreate(Bundle savedInstanceState) {
        broadcastConfig = getDelegatingComponent().onCreateBroadcastConfig();
        if (broadcastConfig != null) {
            broadcastConfig.register(FCApplication.getInstance());
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (broadcastConfig != null) {
            broadcastConfig.unregister(FCApplication.getInstance());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Asked by FCActivity when its latest back-pressed callback did not handle the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void registerOnBackPressedCallback(FCActivity.OnBackPressedCallback callback) {
        getActivity().registerOnBackPressedCallback(callback);
    }

    // ---- local broadcasts

    /**
     * Sent on the application's LocalBroadcastManager, so it also works while a fragment is
     * detached. Asynchronous: receivers run later on the main thread.
     */
    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(FCApplication.getInstance()).sendBroadcast(intent);
    }

    public void sendLocalBroadcast(String action) {
        sendLocalBroadcast(new Intent(action));
    }

    public void sendLocalBroadcast(BroadcastIntent intent) {
        sendLocalBroadcast(intent.getWrappedIntent());
    }

    /**
     * Synchronous: every receiver has run when this returns.
     */
    public void sendLocalBroadcastSync(Intent intent) {
        LocalBroadcastManager.getInstance(FCApplication.getInstance()).sendBroadcastSync(intent);
    }

    public void sendLocalBroadcastSync(String action) {
        sendLocalBroadcastSync(new Intent(action));
    }

    public void sendLocalBroadcastSync(BroadcastIntent intent) {
        sendLocalBroadcastSync(intent.getWrappedIntent());
    }

    // ---- tasks

    public void execTaskInSingleThreadPool(Runnable task) {
        singleThreadPool.execute(task);
    }

    public void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- dialogs and fragments

    private FragmentManager fragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    private static String tagOf(Class<?> c) {
        return c.getName();
    }

    private static <T> T instantiate(Class<T> c) {
        try {
            java.lang.reflect.Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot instantiate " + c.getName(), e);
        }
    }

    public <T extends FCDialogFragment> T showDialog(Class<T> dialogClass) {
        return showDialog(dialogClass, null);
    }

    /**
     * Shows a new dialog of the class, tagged with the class name. Its arguments are args (or an
     * empty bundle) plus "component_hash", the hashCode of the delegating component, which the
     * dialog's broadcasts carry so the owner can match them. While a dialog of the class is still
     * showing, that one is returned and no second one is shown.
     */
    @SuppressWarnings("unchecked")
    public <T extends FCDialogFragment> T showDialog(Class<T> dialogClass, Bundle args) {
        if (isDialogShowing(dialogClass)) {
            return (T) findDialog(dialogClass);
        }
        T dialog = instantiate(dialogClass);
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putInt("component_hash", getDelegatingComponent().hashCode());
        dialog.setArguments(arguments);
        fragmentManager().beginTransaction().add(dialog, tagOf(dialogClass)).commitAllowingStateLoss();
        dialogs.put(tagOf(dialogClass), dialog);
        return dialog;
    }

    private FCDialogFragment findDialog(Class<? extends FCDialogFragment> dialogClass) {
        Fragment f = fragmentManager().findFragmentByTag(tagOf(dialogClass));
        if (f instanceof FCDialogFragment) {
            return (FCDialogFragment) f;
        }
        return dialogs.get(tagOf(dialogClass));
    }

    /**
     * A dialog counts from showDialog (its FragmentManager is set when the add is queued) until
     * its removal runs; a removed fragment is reset and has no FragmentManager.
     */
    public boolean isDialogShowing(Class<? extends FCDialogFragment> dialogClass) {
        return isShowing(findDialog(dialogClass));
    }

    private boolean isShowing(FCDialogFragment dialog) {
        return dialog != null && dialog.getFragmentManager() != null && !dialog.isRemoving()
                && !dismissed.contains(dialog);
    }

    public void dismissDialog(Class<? extends FCDialogFragment> dialogClass) {
        FCDialogFragment dialog = findDialog(dialogClass);
        dialogs.remove(tagOf(dialogClass));
        if (isShowing(dialog)) {
            // Removing the fragment dismisses its Dialog; allowed after the state was saved.
            fragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
            dismissed.add(dialog);
        }
    }

    /**
     * Puts a fragment of the class into the container, unless the FragmentManager already holds
     * one (restored after re-creation), which is then returned.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T showFragment(int containerId, Class<T> fragmentClass) {
        Fragment f = fragmentManager().findFragmentByTag(tagOf(fragmentClass));
        if (f == null) {
            f = instantiate(fragmentClass);
            fragmentManager().beginTransaction().replace(containerId, f, tagOf(fragmentClass))
                    .commitAllowingStateLoss();
        }
        return (T) f;
    }

}
