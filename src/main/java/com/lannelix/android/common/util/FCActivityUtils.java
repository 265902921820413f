/*
 * Builds intents and starts them from the caller, sending a URL to a browser, a phone number to
 * the dialer, or an image URL to whichever activity the app config names.
 */
package com.lannelix.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannelix.android.common.FCAppConfig;
import com.lannelix.kaozhengbao.R;

public class FCActivityUtils {

	public static void openBrowser(Context context, String u) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UIUtils.toast(context, R.string.tip_no_browser);
		}
	}
	
	public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
		Intent intent = new Intent(activity, clazz);
		activity.startActivity(intent);
	}
	
	
	public static void toDial(Activity activity,String phoneNum){
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNum));//直接调用了拨号程序
		activity.startActivity(phoneIntent);
	}
	
	public static void toImage(Activity activity, String url) {
		Intent intent = new Intent(activity, FCAppConfig.getInstance().getImageActivityClass());
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	
}
