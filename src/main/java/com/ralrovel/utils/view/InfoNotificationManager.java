/*
 * Posts notifications for an app download: one while it runs, with an empty tap intent, and one
 * when it ends, whose tap starts the install intent for the downloaded file. Each method builds
 * the notification for the device's API level and keeps it in a shared field before posting it.
 * Both are posted under id 0, so the end notification replaces the begin one.
 */
package com.ralrovel.utils.view;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrovel.utils.utils.IntentUtils;

import java.io.File;

public class InfoNotificationManager {
	public final static int NOTIFICATION_DOWNLOADAPP_BEGIN = 1;
	public final static int NOTIFICATION_DOWNLOADAPP_END = 0;
	public final static int NOTIFICATION_WEATHER_NEW = 2;
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private Context context = null;

	public InfoNotificationManager(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	// 下载开始
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void sendDownloadBeginNotification(String tickerText, String contentTitle, int appIconRes) {
		Intent intent = new Intent();
		// An empty Intent with request code 0, so tapping the running-download notification
		// carries no target.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		int sysVersion = android.os.Build.VERSION.SDK_INT;
		// API 12 to 15 uses getNotification and an ongoing notification; API 16 and up uses build
		// and a dismissable one. At API 11 and below neither branch runs, so the field keeps its
		// earlier value, null if nothing was built yet.
		if (sysVersion > android.os.Build.VERSION_CODES.HONEYCOMB && sysVersion < Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(context).setAutoCancel(true).setTicker(tickerText)
					.setContentTitle(tickerText).setContentText(contentTitle).setContentIntent(contentIntent)
					.setSmallIcon(appIconRes).setWhen(System.currentTimeMillis()).setOngoing(true)
					.getNotification();
		} else if (sysVersion >= Build.VERSION_CODES.JELLY_BEAN) {

			notification = new Notification.Builder(context).setAutoCancel(true).setTicker(tickerText)
					.setContentTitle(tickerText).setContentText(contentTitle).setContentIntent(contentIntent)
					.setSmallIcon(appIconRes).setWhen(System.currentTimeMillis()).build();

		}
		notificationManager.notify(0, notification);
	}

	// 下载结束
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void sendDownloadEndNotification(String tickerText, String contentTitle, int appIconRes, File file) {
		// Nothing is posted or cancelled when the file does not exist.
		if (file.exists()) {
			notificationManager.cancel(NOTIFICATION_DOWNLOADAPP_BEGIN);
			// Tapping opens the intent that IntentUtils.getInstallAppIntent builds for the file.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, IntentUtils.getInstallAppIntent(file),
					0);
			int sysVersion = android.os.Build.VERSION.SDK_INT;
			if (sysVersion > android.os.Build.VERSION_CODES.HONEYCOMB && sysVersion < Build.VERSION_CODES.JELLY_BEAN) {
				notification = new Notification.Builder(context).setAutoCancel(true).setTicker(tickerText)
						.setContentTitle(tickerText).setContentText(contentTitle).setContentIntent(contentIntent)
						.setSmallIcon(appIconRes).setWhen(System.currentTimeMillis()).setOngoing(true)
						.getNotification();
			} else if (sysVersion >= Build.VERSION_CODES.JELLY_BEAN) {

				notification = new Notification.Builder(context).setAutoCancel(true).setTicker(tickerText)
						.setContentTitle(tickerText).setContentText(contentTitle).setContentIntent(contentIntent)
						.setSmallIcon(appIconRes).setWhen(System.currentTimeMillis()).build();

			}
			notificationManager.notify(NOTIFICATION_DOWNLOADAPP_END, notification);
		}
	}

	// 取消通知
	public void cancleNotification(int id) {
		// Removes the notification posted under the given id.
		notificationManager.cancel(id);
	}

}
