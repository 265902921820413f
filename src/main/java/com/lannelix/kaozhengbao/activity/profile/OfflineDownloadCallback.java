/*
 * Reports an offline package's lifecycle to SubjectManagerActivity. The download stage drives the
 * activity's downloadDialog up to 100 percent and removes the dialog on success. The processing
 * stage that follows shows the process dialog and, on success, saves the package's subject through
 * saveSubjectToDb. An interrupt hides the process dialog and removes the download dialog, adding a
 * toast only for network errors.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.util.Log;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.fragment.dialog.DownloadDialogFragment;
import com.lannelix.kaozhengbao.offline.OfflineCallback;
import com.lannelix.kaozhengbao.offline.OfflineTask;
import com.lannelix.kaozhengbao.offline.download.DownloadException;

/**
 * 离线包下载回调
 *
 */
class OfflineDownloadCallback implements OfflineCallback {

    final SubjectManagerActivity activity;

	OfflineDownloadCallback(SubjectManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void offlineInterrupt(OfflineTask offlineTask, Exception cause) {
		FCLog.e(this, "offlineInterrupt:" + cause);
		if (cause instanceof DownloadException.DownloadNetWorkErrorException) {
			UIUtils.toast("网络错误");
		}
		activity.hideProcessDialog();
		// The dialog is removed only when a fragment tagged with its simple class name is
		// attached. commitAllowingStateLoss lets the removal commit even after the activity has
		// saved its state.
		if (activity.getSupportFragmentManager().findFragmentByTag(
				DownloadDialogFragment.class.getSimpleName()) != null) {
			activity.getSupportFragmentManager().beginTransaction()
					.remove(activity.downloadDialog).commitAllowingStateLoss();
		}
	}

	@Override
	public void offlineDownloadProgress(OfflineTask offlineTask,
			long currentSize) {
		FCLog.d(this, "currentSize:" + currentSize);
		Log.i("jun_tag", "jun_tag offlineDownloadProgress");
		// The percentage is computed in long arithmetic before the int cast, multiplying first to
		// keep precision. For example, 2,500 of 10,000 bytes gives 100 * 2500 / 10000 = 25.
		activity.downloadDialog.updateProgress((int) (100 * currentSize / offlineTask
				.getItem().getSize()));
	}

	@Override
	public void offlineDownloadSuccess(OfflineTask offlineTask) {
		FCLog.d(this, "offlineDownloadSuccess:");
		Log.i("jun_tag", "jun_tag offlineDownloadSuccess");
		activity.downloadDialog.updateProgress(100);
		if (activity.getSupportFragmentManager().findFragmentByTag(
				DownloadDialogFragment.class.getSimpleName()) != null) {
			activity.getSupportFragmentManager().beginTransaction()
					.remove(activity.downloadDialog).commitAllowingStateLoss();
		}
	}

	@Override
	public void offlineDownloadStart(OfflineTask offlineTask) {
		FCLog.d(this, "offlineDownloadStart:");
		Log.i("jun_tag", "jun_tag offlineDownloadStart");
	}

	@Override
	public void offlineProcessStart(OfflineTask offlineTask) {
		FCLog.d(this, "offlineProcessStart:");
		activity.showProcessDialog();
		
	}

	@Override
	public void offlineProcessSuccess(OfflineTask offlineTask) {
		FCLog.d(this, "offlineProcessSuccess:" + offlineTask.getItem().getSubject().writeJson());
		activity.saveSubjectToDb(offlineTask.getItem().getSubject());
	}
}
