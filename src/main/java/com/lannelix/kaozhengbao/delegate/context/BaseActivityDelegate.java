/*
 * Activity delegate that adds its activity to the shared ActivityManager singleton each time the
 * activity starts. After the activity stops or is destroyed, it asks that manager to run its
 * check; in each hook the superclass method runs first.
 */
package com.lannelix.kaozhengbao.delegate.context;

import com.lannelix.android.common.delegate.context.FCActivityDelegate;
import com.lannelix.kaozhengbao.activity.base.ActivityManager;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;

public class BaseActivityDelegate<T extends BaseActivity> extends FCActivityDelegate<T> {
	
	/**
	 * Taken from the singleton when each delegate is built, so every delegate works against the
	 * same manager instance.
	 */
	protected ActivityManager activityManager = ActivityManager.getInstance();
	
	public BaseActivityDelegate(T activity) {
		super(activity);
		
	}
	
	@Override
	public BaseActivity getActivity() {
		return (BaseActivity) super.getActivity();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activityManager.add(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		activityManager.check();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		activityManager.check();
	}
	
}
