/*
 * Unlike the SDK, this stub makes up a random registration id once per process and always confirms
 * the alias and tags. It shows each local notification at once and broadcasts every intent only to
 * this app's package.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;

/**
 * Stand-in for the JPush SDK (not served; the push service is JPush's). init gives the device a
 * registration id; the alias and tags are confirmed through TagAliasCallback; a local
 * notification is kept, shown in the notification bar and broadcast, like everything JPush tells
 * the app, to the app's own receivers (those the manifest declares for these actions).
 */
public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	private static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	private static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	private static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	/** Code of a TagAliasCallback answer when the alias and tags are set. */
	private static final int SET = 0;

	private static String registrationId;
	private static final List<JPushLocalNotification> localNotifications = new ArrayList<JPushLocalNotification>();

	public static synchronized void init(Context context) {
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = new Intent(ACTION_REGISTRATION_ID);
		intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
		send(context, intent);
	}

	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					// This stub always answers with code 0 and echoes the alias and tags as given;
					// the SDK can report failure codes.
					callback.gotResult(SET, newAlias, newTags);
				}
			}
		});
	}

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		int id;
		synchronized (localNotifications) {
			localNotifications.add(notification);
			id = localNotifications.size();
		}
		Intent opened = new Intent(ACTION_NOTIFICATION_OPENED);
		putNotification(opened, id, notification);
		opened.setPackage(context.getPackageName());
		int icon = context.getApplicationInfo().icon;
		// The notification is shown and broadcast at once; the SDK holds a local notification
		// until its set broadcast time.
		Notification shown = new Notification.Builder(context)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(notification.getTitle()).setContentText(notification.getContent())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, id, opened,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, shown);

		Intent received = new Intent(ACTION_NOTIFICATION_RECEIVED);
		putNotification(received, id, notification);
		send(context, received);
	}

	private static void putNotification(Intent intent, int id, JPushLocalNotification notification) {
		intent.putExtra(EXTRA_NOTIFICATION_ID, id);
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, notification.getTitle());
		intent.putExtra(EXTRA_ALERT, notification.getContent());
	}

	/** To the app's own receivers only. */
	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
