/*
 * Carries a loader exception so that onLoadedFail runs from FCRuntime's posted queue.
 */
package com.lannelix.android.common.loader;

class LoadFailRunnable implements Runnable {
	final LoaderTask loader;
	final Throwable e;
	LoadFailRunnable(LoaderTask loader, Throwable e) {
		this.loader = loader;
		this.e = e;
	}
	@Override
	public void run() {
		loader.callback.onLoadedFail(e);
	}
}
