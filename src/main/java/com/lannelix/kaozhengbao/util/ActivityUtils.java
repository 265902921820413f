package com.lannelix.kaozhengbao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lannelix.android.common.FCAppConfig;
import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.android.common.util.FCActivityUtils;

/**
 * Starts the app's screens. The "NeedLogin" calls are the login gate: while no user is logged in
 * they open the login screen instead of the target.
 */
public class ActivityUtils {

	public static void toActivity(Context context, Class<? extends Activity> clazz) {
		toActivity(context, clazz, null);
	}

	/**
	 * The bundle, when given, becomes the target's extras.
	 */
	public static void toActivity(Context context, Class<? extends Activity> clazz, Bundle bundle) {
		context.startActivity(newIntent(context, clazz, bundle));
	}

	public static void toActivityNeedLogin(Context context, Class<? extends Activity> clazz, Bundle bundle) {
		if (isUserLogin()) {
			toActivity(context, clazz, bundle);
		} else {
			toLoginActivity(context);
		}
	}

	public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz,
			Bundle bundle, int requestCode) {
		activity.startActivityForResult(newIntent(activity, clazz, bundle), requestCode);
	}

	public static void startActivityForResultNeedLogin(Activity activity,
			Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
		if (isUserLogin()) {
			startActivityForResult(activity, clazz, bundle, requestCode);
		} else {
			toLoginActivity(activity);
		}
	}

	/**
	 * The home screen the app config names.
	 */
	public static void toHomeActivity(Context context) {
		toHomeActivity(context, null);
	}

	public static void toHomeActivity(Context context, Bundle bundle) {
		toActivity(context, FCAppConfig.getInstance().getHomeActivityClass(), bundle);
	}

	/**
	 * The login screen the app config names.
	 */
	public static void toLoginActivity(Context context) {
		toLoginActivity(context, null);
	}

	/**
	 * The bundle may carry "from", the simple name of the screen that sent the user to log in.
	 */
	public static void toLoginActivity(Context context, Bundle bundle) {
		toActivity(context, FCAppConfig.getInstance().getLoginActivityClass(), bundle);
	}

	/**
	 * Opens this app's page in the market app; throws ActivityNotFoundException when none is
	 * installed.
	 */
	public static void toMarket(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		startOutside(context, intent);
	}

	/**
	 * Opens the dialler with the number filled in; the user places the call.
	 */
	public static void callTo(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
		startOutside(context, intent);
	}

	public static void mailTo(Context context, String address, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim()));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startOutside(context, intent);
	}

	/**
	 * Opens the address in a browser (a toast when there is none).
	 */
	public static void toIntnet(Context context, String url) {
		FCActivityUtils.openBrowser(context, url);
	}

	/**
	 * Tells every screen to close ("kill.activity" with "all"); the current screen is spared and
	 * finishes itself.
	 */
	public static void killAllActivity() {
		LocalBroadcastManager.getInstance(FCApplication.getInstance())
				.sendBroadcast(new KillActivityIntent("all").getWrappedIntent());
	}

	private static boolean isUserLogin() {
		return FCRuntime.getInstance().isUserLogin();
	}

	private static Intent newIntent(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	private static void startOutside(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
