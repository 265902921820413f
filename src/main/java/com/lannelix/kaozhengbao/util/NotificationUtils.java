package com.lannelix.kaozhengbao.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.lannelix.android.common.constant.FCConstHelper;

public class NotificationUtils {

	private static final String CHANNEL_ID = "default";
	private static final String CHANNEL_NAME = "通知";

	/**
	 * Posts a notification under the given id (a later one with the same id replaces it, and
	 * cancel(id) removes it). A tap starts the intents as one back stack, the last on top, and
	 * clears the notification.
	 */
	public static void showNotification(Context context, int id, android.content.Intent[] intents,
			String title, String text) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivities(context, id, intents, flags);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(FCConstHelper.getUIConst().notificationIconId())
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		manager.notify(id, builder.build());
	}
}
