package com.lannelix.kaozhengbao.activity.base;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's screens that have been started and are still alive, oldest first. A screen is added
 * when it starts; check drops the ones that are finishing, destroyed or already collected. Only
 * weak references are held, so the list never keeps a screen alive.
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final List<WeakReference<BaseActivity>> activities = new LinkedList<WeakReference<BaseActivity>>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * A screen that is already in the list (started again after a stop) is not added twice.
     */
    public synchronized void add(BaseActivity activity) {
        for (WeakReference<BaseActivity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<BaseActivity>(activity));
    }

    public synchronized void check() {
        Iterator<WeakReference<BaseActivity>> it = activities.iterator();
        while (it.hasNext()) {
            BaseActivity activity = it.next().get();
            if (activity == null || activity.isFinishing() || activity.isActivityDestroyed()) {
                it.remove();
            }
        }
    }

}
