package com.lannelix.android.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The local broadcasts a component listens to: each action is bound to a callback with addConfig.
 * register puts one receiver for all the actions on the LocalBroadcastManager; every callback
 * that was given the intent's action gets it in onBroadcast.
 */
public class BroadcastConfig {

    public static interface BroadcastCallback {
        void onBroadcast(Intent intent);
    }

    /**
     * One callback with the actions it was registered for. An action added twice for the same
     * callback is delivered once.
     */
    static class BroadcastListener {
        final BroadcastCallback callback;
        final Set<String> actions = new LinkedHashSet<String>();

        BroadcastListener(BroadcastCallback callback) {
            this.callback = callback;
        }

        boolean accepts(Intent intent) {
            return intent.getAction() != null && actions.contains(intent.getAction());
        }

        void dispatch(Intent intent) {
            callback.onBroadcast(intent);
        }
    }

    /**
     * Keyed by callback, in the order the callbacks were first added.
     */
    final Map<BroadcastCallback, BroadcastListener> listeners = new LinkedHashMap<BroadcastCallback, BroadcastListener>();

    private BroadcastReceiver receiver;

    public BroadcastConfig addConfig(String action, BroadcastCallback callback) {
        BroadcastListener listener = listeners.get(callback);
        if (listener == null) {
            listener = new BroadcastListener(callback);
            listeners.put(callback, listener);
        }
        listener.actions.add(action);
        return this;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (BroadcastListener l : listeners.values()) {
            for (String action : l.actions) {
                if (!filter.hasAction(action)) {
                    filter.addAction(action);
                }
            }
        }
        return filter;
    }

    /**
     * Registers once; a second call before unregister does nothing.
     */
    public void register(Context context) {
        if (receiver == null && !listeners.isEmpty()) {
            receiver = new BroadcastDispatcher(this);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, getIntentFilter());
        }
    }

    public void unregister(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
