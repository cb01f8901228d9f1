package com.fenratro.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.activity.other.LaunchPageActivity;
import com.fenratro.entity.SystemMsgEntity;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.network.RegisterNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import me.leolin.shortcutbadger.ShortcutBadger;
import server.ApiServer;

/** Push messages, red dots, the launcher badge, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

	private ApiServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws IOException {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The host: this app's process is in front while a screen of this package is, else behind. */
	private void inFront(String pkg) {
		// The process id is arbitrary. The receiver tells front from behind only by the
		// importance.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = pkg.equals(app.getPackageName()) ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// Replaces the list of running processes that the ActivityManager reports.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** The push service: a message with a system notice as its extra. */
	private void push(String action, String notice) {
		// The notice travels as JSON in EXTRA_EXTRA, as a pushed message carries it, and only this
		// app's receivers get it.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, notice));
		// Broadcasts are delivered on the main looper, so idling it runs the receivers before the
		// checks.
		ShadowLooper.idleMainLooper();
	}

	private static String badge(View target) {
		// The badge is the second child of the target's parent. A hidden badge reads as "".
		View badge = ((ViewGroup) target.getParent()).getChildAt(1);
		return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
	}

	/** In front, a message is kept unread and the red dots are asked for again; behind, the launcher badge counts them; an opened one starts the app. */
	@Test
	public void aPushMessageRaisesTheRedDots() {
		TestSupport.signInAs(server, "13800000041", "张三", "1");
		final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		inFront(app.getPackageName());
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"title\":\"广播站\",\"detail\":\"新版本上线了\",\"msg_type\":\"1\"}");
		// The received message is stored in the database as a system message.
		assertEquals("新版本上线了", DBExecutor.getInstance(app).findAll(SystemMsgEntity.class).get(0).getDetail());
		// The red dot on the "me" tab counts the one unread message.
		TestSupport.waitFor(() -> "1".equals(badge(home.findViewById(R.id.iv_me))));

		// a friend signs up with the worker's phone as invite code: a red dot with a count
		TestSupport.call(new ObtainVerificationNet(TestSupport.IGNORE, "13900000098"));
		// The invite code is the signed-in worker's phone, and the code is the one the server
		// issued for the new number.
		TestSupport.call(new RegisterNet("13900000098", server.smsCodes.get("13900000098"), "小王", "abc123", "", "13800000041", TestSupport.IGNORE));
		inFront("com.android.launcher");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"title\":\"广播站\",\"detail\":\"工资排行更新了\",\"msg_type\":\"1\"}");
		// Behind, the launcher badge must reach 3 after the two notices and the friend's sign-up.
		TestSupport.waitFor(() -> ShortcutBadger.getBadgeCount() == 3);

		// Opening a notification starts the app from its launch page, with no extra needed.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		assertEquals(LaunchPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// the daily reminder's alarm shows its notification
		app.sendBroadcast(new Intent("ELITOR_CLOCK").setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		// The reminder's notification is the only one posted.
		assertEquals("今天您记工了吗?", shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).extras.getString("android.text"));
	}
}
