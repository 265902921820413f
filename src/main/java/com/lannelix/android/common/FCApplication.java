/*
 * Abstract Application base that publishes itself as a process-wide singleton and relays local
 * broadcasts to an overridable handler. onCreate registers an inner receiver with
 * LocalBroadcastManager for the actions that initBroadcastFilter adds, then stores the instance;
 * each received intent goes to onBroadcast. Subclasses implement the init hooks that FCAppConfig
 * and FCRuntime call from their getInstance to create their singletons.
 */
package com.lannelix.android.common;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lannelix.android.common.broadcast.BroadcastConfig;

public abstract class FCApplication extends Application implements BroadcastConfig.BroadcastCallback{

    private static FCApplication instance;
    private BroadcastReceiver broadcastReceiver;

    public static FCApplication getInstance(){
        // Throws IllegalStateException until onCreate has stored the instance.
        checkCreated();
        return instance;
    }

    public abstract Class<? extends Activity> getHomeActivityClass();

    public abstract void initAppConfig();

    public abstract void initDataSource();

    public abstract void initRuntime();

    public abstract void initSingletonFactory();

    /**
     * Subclasses may override this to add actions; calling super keeps the update action that
     * onBroadcast handles.
     */
    protected void initBroadcastFilter(IntentFilter intentFilter){
        intentFilter.addAction("start.update.client");
    }

    @Override
    public void onBroadcast(Intent intent){
        // Notification id 1 is the one FCRuntime.showClientUpdateNotifcation posts, so starting an
        // update removes that reminder.
        if(intent.getAction().equals("start.update.client")){
            //取消版本更新的通知
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
    }

    @Override
    public void onCreate(){
        super.onCreate();
        broadcastReceiver = new LocalBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        initBroadcastFilter(intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastReceiver,
                intentFilter);
        // Assigned only after the receiver is registered, so getInstance still throws while
        // onCreate is running.
        instance = this;
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on devices this unregistration
        // normally does not run.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    private static void checkCreated(){
        if(instance == null){
            throw new IllegalStateException("Application not created yet!");
        }
    }

    class LocalBroadcastReceiver extends BroadcastReceiver{
        public LocalBroadcastReceiver(FCApplication application){
        }

        @Override
        public void onReceive(Context context, Intent intent){
            // Forwards to the enclosing application's onBroadcast, so overrides there see every
            // registered action.
            onBroadcast(intent);
        }
    }

}
