/*
 * Click listener that makes a back-button tap act like the system back press on its Activity.
 */
package com.lannelix.kaozhengbao.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class OnBackClickListener implements View.OnClickListener {
	/**
	 * Held weakly so the listener does not keep a finished Activity alive; once the Activity is
	 * collected, clicks do nothing.
	 */
	WeakReference<Context> contextRef;
	
	public OnBackClickListener(Context context) {
		contextRef = new WeakReference<Context>(context);
	}
	
	@Override
	public void onClick(View v) {
		Context context = contextRef.get();
		// Contexts that are not Activities, such as the application context, are ignored.
		if (context != null && context instanceof Activity) {
			((Activity)context).onBackPressed();
		}
	}

}
