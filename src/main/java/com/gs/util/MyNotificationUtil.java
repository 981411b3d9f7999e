/*
 * Posts one notification built from the values given to the constructor, and sendNotification can
 * be called repeatedly. On Android O and later a channel is registered first, because builders
 * there need a channel id. notifyId serves as both the notification id and the PendingIntent
 * request code. A repeat with the same id therefore replaces the shown notification and updates
 * its pending intent.
 */
package com.gs.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 发通知: 标题为应用名, 内容为 content; 点击打开 target, target 为 null 时打开应用的启动页面
 */
public class MyNotificationUtil {

	private static final String CHANNEL_ID = "push";
	private Context context;
	private String content;
	private Class<?> target;
	private int notifyId;

	public MyNotificationUtil(Context context, String content, Class<?> target, int notifyId) {
		this.context = context;
		this.content = content;
		this.target = target;
		this.notifyId = notifyId;
	}

	public void sendNotification() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Registering an existing channel id again does not create a duplicate channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = target != null ? new Intent(context, target)
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity is started from a notification rather than from an existing task, so it
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
		// FLAG_UPDATE_CURRENT refreshes the intent kept for the same request code.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The title is the app's label, and auto-cancel removes the notification when it is
		// tapped.
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(notifyId, builder.build());
	}
}
