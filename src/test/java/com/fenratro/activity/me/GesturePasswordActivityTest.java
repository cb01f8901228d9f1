/*
 * Tests the gesture lock end to end against a local ApiServer. A pattern is set from account
 * safety through the guide screen, drawn twice to confirm, and turned on. The launch page then
 * asks for it, refusing a wrong pattern and moving to home on the right one. Finally the
 * forgot-gesture path clears the lock with the account password. draw synthesizes touch events
 * over the pad's 3×3 grid.
 */
package com.fenratro.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.activity.other.LaunchPageActivity;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import server.ApiServer;

/** The gesture password. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordActivityTest {

	private ApiServer server;

	@Before
	public void setUp() throws IOException {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Draws through the points (1 to 9, row by row from the top left) on the screen's gesture pad. */
	private static void draw(Activity screen, String points) {
		// The gesture pad is the first child of frameLayout.
		View pad = ((ViewGroup) screen.findViewById(R.id.frameLayout)).getChildAt(0);
		// The pad must already have a laid-out width, which is split into three equal columns.
		float cell = pad.getWidth() / 3f;
		long time = SystemClock.uptimeMillis();
		// Loops length + 1 times: DOWN on the first point, MOVE on each later point, and UP on the
		// last point again, since Math.min clamps the index. For "1235" that gives DOWN 1, MOVE 2,
		// 3, 5, then UP at 5.
		for (int i = 0; i <= points.length(); i++) {
			int point = points.charAt(Math.min(i, points.length() - 1)) - '1';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The point index sets the cell centre: the column is index % 3 and the row is index /
			// 3, each plus 0.5 cells. For example, '5' is index 4, which gives column 1, row 1 and
			// the centre (1.5 × cell, 1.5 × cell).
			pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, cell * (point % 3 + 0.5f), cell * (point / 3 + 0.5f), 0));
		}
		ShadowLooper.idleMainLooper();
	}

	/** Set from account safety, asked for when the app starts (a wrong one refused), forgotten and cleared with the password. */
	@Test
	public void aGestureIsSetAskedForAtStartAndClearedWithThePassword() {
		JSONObject user = TestSupport.signInAs(server, "13800000031", "张三", "1");
		AcountSafeActivity safe = Robolectric.setupActivity(AcountSafeActivity.class);
		assertEquals("关闭", text(safe, R.id.tv_gesture_password));
		tap(safe, R.id.li_gesture_password);
		GestureGuide guide = TestSupport.next(safe, GestureGuide.class);
		tap(guide, R.id.btn_open);
		GesturePasswordActivity set = TestSupport.next(guide, GesturePasswordActivity.class);
		// The first drawing only records the pattern; the second, identical drawing confirms it.
		draw(set, "1235");
		assertEquals("手势已创建，请再确认一次手势密码", text(set, R.id.tv_msg));
		draw(set, "1235");
		// The toggle on the next screen turns the lock on.
		tap(TestSupport.next(set, GestureOpenActivity.class), R.id.tb_application);

		SharedUtils.getInstance().writeBoolean("firststart", true);
		LaunchPageActivity launch = Robolectric.setupActivity(LaunchPageActivity.class);
		// Advances the main looper two seconds, so the launch page's delayed step runs and opens
		// the lock screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GesturePasswordActivity lock = TestSupport.next(launch, GesturePasswordActivity.class);
		assertEquals("先输入手势密码，才能进行操作哦", text(lock, R.id.tv_msg));
		// A wrong pattern gives the refusal toast; the right one then leads to HomeActivity.
		draw(lock, "1478");
		assertEquals("输入密码错误，请重新输入密码", ShadowToast.getTextOfLatestToast());
		draw(lock, "1235");
		TestSupport.next(lock, HomeActivity.class);

		lock = Robolectric.setupActivity(GesturePasswordActivity.class);
		tap(lock, R.id.tv_forget);
		final GestureForgetLoginActivity forget = TestSupport.next(lock, GestureForgetLoginActivity.class);
		((EditText) forget.findViewById(R.id.et_password)).setText("123456");
		// The password is checked through the server, so the test polls for the cleared toast
		// before expecting HomeActivity.
		tap(forget, R.id.btn_login);
		TestSupport.waitFor(() -> "清空手势密码成功".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.next(forget, HomeActivity.class);
		// The lock flag is stored under the user id followed by "TBGESTURE"; after clearing, it
		// reads false.
		assertFalse(SharedUtils.getInstance().readBoolean(user.getString("user_id") + "TBGESTURE"));
	}
}
