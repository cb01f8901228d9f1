/*
 * Responds to a broadcast by posting a JPush local reminder notification with a fixed title and
 * text. showNotification builds a system notification instead, and tapping it opens
 * AcountJiyibiActivity on top of a fresh HomeActivity task. It uses the context field, which only
 * onReceive sets.
 */
package com.fenratro.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.fenratro.R;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.activity.other.HomeActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent writeintent) {
		// Stored so showNotification can reach system services later.
		this.context=context;

		JPushLocalNotification notification = new JPushLocalNotification ();
		notification.setTitle("记工提醒");
		notification.setContent("今天您记工了吗?");
		JPushInterface.addLocalNotification (context,notification);
	}
	Context context;

	/**
	 * Order matters: the first intent becomes the task root, so Back from AcountJiyibiActivity
	 * returns to HomeActivity.
	 */
	Intent[] makeIntentStack(Context context) {
		Intent[] intents = new Intent[2];
		intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, HomeActivity.class));
		intents[1] = new Intent(context, AcountJiyibiActivity.class);
		return intents;
	}


	void showNotification(Intent writeintent) {

		NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification my_noti = new Notification(R.drawable.ic_launcher, "小安提醒啦", System.currentTimeMillis());

		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 before this one
		// is created.
		PendingIntent pending_intent = PendingIntent.getActivities(context, 0,makeIntentStack(context), PendingIntent.FLAG_CANCEL_CURRENT);
		my_noti.setLatestEventInfo(context, "记工提醒", "今天您记工了吗?", pending_intent);
		my_noti.flags |= Notification.DEFAULT_ALL;
		my_noti.flags |= Notification.FLAG_AUTO_CANCEL;
		// Fixed id 1, so a new reminder replaces the previous one instead of stacking.
		manger.notify(1, my_noti);
	}
}
