/*
 * Binds the shared context delegate to one activity: requests for results, the loader manager and
 * the delegating component all resolve to that same activity, while broadcasts, dialogs and tasks
 * come from the base class.
 */
package com.lannelix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.lannelix.android.common.activity.FCActivity;

/**
 * Routes context operations to a FCActivity. The activity counts as destroyed from onDestroy on.
 */
public class FCActivityDelegate<T extends FCActivity> extends FCContextDelegate {

    protected T activity;

    private boolean destroyed = false;

    public FCActivityDelegate(T activity) {
        this.activity = activity;
    }

    @Override
    protected IDelegatable getDelegatingComponent() {
        // The base onCreate asks this activity for its BroadcastConfig, and showDialog stores its
        // hashCode as "component_hash".
        return activity;
    }

    @Override
    protected void startActivityForResult(Intent in, int requestCode) {
        activity.startActivityForResult(in, requestCode);
    }

    @Override
    public FCActivity getActivity() {
        return activity;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return activity.getSupportLoaderManager();
    }

    @Override
    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set only after super.onDestroy has unregistered the broadcasts, so isActivityDestroyed
        // still reads false during that step.
        destroyed = true;
    }

}
