/*
 * Drives a support-library loader whose work is done by subclass hooks. onCreateLoader makes a
 * LoaderTask, which calls showLoading and innerLoadData on a background thread and hands the
 * result to onLoadFinished. A non-null result is cached through saveData before onLoaded runs,
 * while null counts as a failed load. The progress dialog is shown and dismissed only while the
 * delegate's activity is FCRuntime's current activity.
 */
package com.lannelix.android.common.loader;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.delegate.context.FCContextDelegate;
import com.lannelix.android.common.exception.ApiException;
import com.lannelix.android.common.exception.HttpStatusException;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.kaozhengbao.R;

public abstract class FCLoaderCallback<T> implements
		LoaderManager.LoaderCallbacks<T> {
	/**
	 * Read once when the callback is built; null turns off the progress dialog in both showLoading
	 * and dismissLoading.
	 */
	Class<? extends FCDialogFragment> dialogClass = getDialogClass();

	@Override
	public Loader<T> onCreateLoader(int id, Bundle args) {
		return new LoaderTask(this, getContextDelegate().getActivity());
	}

	@Override
	public void onLoadFinished(Loader<T> arg0, T data) {
		// LoaderTask returns null when innerLoadData throws, so null is handled as a failure and
		// onLoaded is skipped.
		if (data != null) {
			dismissLoading(true);
			saveData(data);
			onLoaded();
		} else {
			dismissLoading(false);
		}
	}

	void showLoading() {
		// Called from loadInBackground, so the dialog work is posted through FCRuntime instead of
		// running on the loader thread.
		FCRuntime.getInstance().postRunnable(
				new Runnable() {
					@Override
					public void run() {
						if (dialogClass != null
								&& getContextDelegate().getActivity() == FCRuntime
										.getInstance().getCurrentActivity()) {
							onShowProgress();
							getContextDelegate().showDialog(dialogClass);
						}
					}
				});
	}

	private void dismissLoading(final boolean success) {
		if (dialogClass != null
				&& getContextDelegate().getActivity() == FCRuntime
						.getInstance().getCurrentActivity()) {
			onDismissProgress(success);
			getContextDelegate().dismissDialog(dialogClass);

		}
	}

	@Override
	public void onLoaderReset(Loader<T> arg0) {
		// With the cache cleared, LoaderTask.onStartLoading calls forceLoad the next time instead
		// of delivering old data.
		saveData(null);
	}

	protected String errorMessage(Throwable e) {
		return e instanceof ApiException ? FCApplication.getInstance()
				.getString(R.string.tip_load_failed_server_error)
				: FCApplication.getInstance().getString(
						R.string.tip_load_failed_network_error);
	}

	protected boolean onHttpStatusException(HttpStatusException e) {
		return false;
	}

	protected abstract T innerLoadData() throws Exception;

	protected abstract void onLoaded();

	/**
	 * Default reaction to an exception from innerLoadData, reached through LoadFailRunnable: it
	 * finishes the activity unless it is already finishing.
	 */
	protected void onLoadedFail(Throwable e) {
		FCActivity act = getContextDelegate().getActivity();
		if (act != null && !act.isFinishing()) {
			act.finish();
		}
	}

	protected abstract FCContextDelegate getContextDelegate();

	protected abstract T getData();

	protected abstract void saveData(T data);

	protected abstract Class<? extends FCDialogFragment> getDialogClass();

	protected void onShowProgress() {

	}

	protected void onDismissProgress(boolean isSuccess) {

	}
}
