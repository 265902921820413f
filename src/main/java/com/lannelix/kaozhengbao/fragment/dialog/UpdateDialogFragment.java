/*
 * Shows the "new version" dialog from the stored VersionInfo, at most once every ten days unless
 * the caller forces it. When the dialog is shown, the current time is saved in PrefStore as the
 * next reference point. The positive button keeps the base behaviour and then starts the client
 * update through FCRuntime.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.data.VersionInfo;
import com.lannelix.android.common.delegate.context.FCActivityDelegate;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.util.StringUtils;

public class UpdateDialogFragment extends CommonDialogFragment {

	public static void showUpdateDialogIfNeed(FCActivityDelegate delegate, boolean showImmediate) {
		PrefStore prefStore = DataSource.getInstance().getPrefStore();

		long t1 = System.currentTimeMillis();
		long t2 = prefStore.getLastTimeShowUpdateDialog();
		// show at most once every ten days unless forced
		boolean needUpdate = showImmediate || t1 - t2 > 10 * 24 * 60 * 60 * 1000;
		if (!needUpdate) {
			return;
		}
		VersionInfo versionInfo = prefStore.getVersionInfo();
		String title;
		String message;
		// Without VersionInfo no dialog appears and no time is saved, so the next call checks
		// again.
		if (versionInfo != null) {
			title = "发现新版本 " + versionInfo.getCurrentVersion();
			message = versionInfo.getChangeLog();
			if(StringUtils.isNotBlank(message)){
				// Turns each literal backslash-n pair in the change log into a real line break.
				message = message.replace("\\n", "\n");
			}
			delegate.showDialog(UpdateDialogFragment.class, newBundle(title, message));
			// The time is saved only after showDialog has been called, so the ten-day window
			// counts from the last time the dialog was shown.
			prefStore.setLastTimeShowUpdateDialog(t1);
		}

	}

	@Override
	protected String getPositiveButtonLabel() {
		return "去升级";
	}

	@Override
	protected void onPositiveButtonClick() {
		// super runs first, so the base click handling finishes before updateClient starts.
		super.onPositiveButtonClick();
		FCRuntime.getInstance().updateClient();
	}
}
