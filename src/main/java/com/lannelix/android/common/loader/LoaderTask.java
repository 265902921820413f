/*
 * An AsyncTaskLoader that runs an FCLoaderCallback's innerLoadData in the background, or reuses
 * the callback's cached data when there is some.
 */
package com.lannelix.android.common.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.util.FCLog;

class LoaderTask extends AsyncTaskLoader {
	final FCLoaderCallback callback;

	LoaderTask(FCLoaderCallback callback, Context context) {
		super(context);
		this.callback = callback;
	}

	@Override
	public Object loadInBackground() {
		callback.showLoading();
		Object data = null;
		try {
			data = callback.innerLoadData();
		} catch (final Throwable e) {
			FCLog.e(this, e);
			FCRuntime.getInstance().postRunnable(new LoadFailRunnable(this, e));
		}

		return data;
	}

	@Override
	protected void onStartLoading() {
		if (callback.getData() != null) {
			deliverResult(callback.getData());
		} else {
			forceLoad();
		}
	}

}
