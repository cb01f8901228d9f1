/*
 * Drives the accounting helper's screens under Robolectric against a local ApiServer, which is
 * started before each test and stopped after it, after signing in through TestSupport. Static
 * helpers read a TextView's text from a view or from an activity, and tap a view and then idle the
 * main looper. ProjectScreensTest reuses these helpers. Each test builds its activities with
 * Robolectric, takes the next started screen through ContactScreensTest.next, and polls with
 * TestSupport.waitFor wherever the screen waits on the server. The balancing test switches user
 * partway through by saving and restoring the four session keys in SharedUtils.
 */
package com.fenratro.activity.acount;

import static com.fenratro.TestSupport.IGNORE;
import static com.fenratro.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.other.PoiSearchActivity;
import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.utils.DateToNL;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import server.ApiServer;

/** The accounting helper's screens: place search, backup, reminder, automatic salary and balancing. */
@RunWith(RobolectricTestRunner.class)
public class HelperScreensTest {

	/**
	 * A fresh server for each test, created in setUp and stopped in tearDown.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Casts the found view to TextView, so the id must name a TextView or a subclass such as
	 * Button. An id that is not in the tree gives a NullPointerException.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole window through the decor view, so it also reaches views outside the
	 * content layout.
	 */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Idling runs whatever the click posted to the main thread, such as dialogs or started
	 * intents, before the caller asserts. Work done on other threads still needs
	 * TestSupport.waitFor.
	 */
	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The places near the device are offered (after "不显示"), the one passed in is checked, a tap returns the name. */
	@Test
	public void choosePlaceNearby() {
		// The location and its places (name|address pairs separated by ';') are set as system
		// properties before reFreshLocation is called, so that the refresh can see them.
		System.setProperty("fenratro.location", "39.9087,116.3975");
		System.setProperty("fenratro.location.pois", "万达广场|建国路93号;国贸|建国门外大街1号");
		((FenraTroApplication) RuntimeEnvironment.getApplication()).reFreshLocation();
		// Lets the refresh's posted work finish before the place screen opens.
		ShadowLooper.idleMainLooper();
		// The "name" extra is the place that the screen should show as checked.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class).putExtra("name", "国贸");
		PoiSearchActivity screen = Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// System properties are shared by the whole JVM, so they are cleared as soon as the screen
		// is built to keep later tests unaffected.
		System.clearProperty("fenratro.location");
		System.clearProperty("fenratro.location.pois");
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Three rows: the leading "不显示" row followed by the two places, which puts the passed-in
		// place at row 2.
		assertEquals(3, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate and bind a fresh row, so no on-screen
		// layout is needed.
		View first = list.getAdapter().getView(0, null, list);
		View guomao = list.getAdapter().getView(2, null, list);
		assertEquals("不显示 国贸 建国门外大街1号", text(first, R.id.tv_string) + " " + text(guomao, R.id.tv_string) + " " + text(guomao, R.id.tv_addr));
		assertEquals(View.VISIBLE, guomao.findViewById(R.id.img_check).getVisibility());
		// Clicking row 1, the first place, is expected to set RESULT_OK and return that place's
		// name.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("万达广场", shadowOf(screen).getResultIntent().getStringExtra("name"));
	}

	/** Switching the automatic backup on is kept; a backup now shows its time (today). */
	@Test
	public void backUpNow() {
		TestSupport.signInAs(server, "13800000001", "老王", "1");
		AcountHelperCopydataActivity screen = Robolectric.setupActivity(AcountHelperCopydataActivity.class);
		// No idle here; the switch state is expected to be written to SharedUtils within the click
		// itself.
		screen.findViewById(R.id.toggleButton).performClick();
		assertTrue(SharedUtils.getInstance().readBoolean("switcher_state"));
		assertTrue(text(screen, R.id.tv_auto_copy_data).startsWith("自动将你的工资单"));
		// The backup goes through the server, so the time label is polled instead of asserted at
		// once.
		tap(screen, R.id.li_copy_data);
		TestSupport.waitFor(() -> text(screen, R.id.tv_copy_oldtime).startsWith("今天"));
	}

	/** Who is logged in (token, user_id, phone, role), to log in again later. */
	private static String[] session() {
		// The keys are read in the same order that logIn writes them, so the two arrays line up
		// index by index.
		SharedUtils shared = SharedUtils.getInstance();
		return new String[] { shared.readString("token"), shared.readString("user_id"), shared.readString("phone"), shared.readString("user_role") };
	}

	/**
	 * Writing the saved values back switches the session without a new sign-in; later screens and
	 * network calls read these keys.
	 */
	private static void logIn(String[] session) {
		String[] keys = { "token", "user_id", "phone", "user_role" };
		for (int i = 0; i < keys.length; i++) {
			SharedUtils.getInstance().writeString(keys[i], session[i]);
		}
	}

	/**
	 * Each call binds a fresh row from the adapter's current data, so a poll on it sees updates
	 * without a relayout.
	 */
	private static String rowText(ListView list, int row, int id) {
		return text(list.getAdapter().getView(row, null, list), id);
	}

	/**
	 * The worker invites his foreman from the helper; the foreman agrees and compares: his 180
	 * against the worker's 200 on the same day, then the full sheet.
	 */
	@Test
	public void inviteToBalanceAndCompare() {
		// The current year followed by "-6-15", so the entry falls in June of this year, which
		// matches the "06月" month head asserted at the end.
		String day = new DateToNL().getYear(TimeUtils.timpStampToDate("yyyy-MM-dd", System.currentTimeMillis())) + "-6-15";
		TestSupport.signInAs(server, "13800000002", "张工头", "2");
		// Captured straight after this sign-in so that the second half can switch back to this
		// session with logIn.
		String[] foreman = session();
		FriendInfoTemp boss = EntryScreensTest.withContact(server, "1", "张工头", "13800000002", null);
		// Records 200 for the day, which the invite screen later shows as its own salary.
		call(new WorkerSaveEditNet(EntryScreensTest.entry(boss, "1", day, "200"), "1", IGNORE));
		AcountHelperActivity helper = Robolectric.setupActivity(AcountHelperActivity.class);
		tap(helper, R.id.li_auto_balance);
		AcountHelperBalanceActivity balance = ContactScreensTest.next(helper, AcountHelperBalanceActivity.class).get();
		ListView friends = (ListView) balance.findViewById(R.id.listview);
		// The friend list loads from the server; the test waits until exactly one row is there.
		TestSupport.waitFor(() -> friends.getAdapter().getCount() == 1);
		assertEquals("张工头 邀请对账", rowText(friends, 0, R.id.tv_string) + " " + rowText(friends, 0, R.id.tv_status));
		// The click goes to the status label of a freshly bound row; its listener is expected to
		// open the invite screen.
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.tv_status).performClick();
		AcountHelperBalanceInventActivity invite = ContactScreensTest.next(balance, AcountHelperBalanceInventActivity.class).get();
		TestSupport.waitFor(() -> text(invite, R.id.tv_mysalary).equals("200"));
		tap(invite, R.id.btn_invent);
		// Once the invite request returns, the button shows the invited label and is disabled, so
		// the invite cannot be sent twice.
		TestSupport.waitFor(() -> text(invite, R.id.btn_invent).equals("已邀请对账"));
		assertFalse(invite.findViewById(R.id.btn_invent).isEnabled());

		logIn(foreman);
		FriendInfoTemp wang = new FriendInfoTemp();
		wang.setUsername("老王");
		wang.setPhonenum("13800000001");
		wang.setStat("1");
		// After the contact is added, it is read back from the friend list so the entry uses the
		// server's stored contact.
		call(new WorkerAddOneFriendNet(wang, "2", IGNORE));
		wang = call(new GetFriendListNet("2", IGNORE)).getFriendList().get(0);
		call(new WorkerSaveEditNet(EntryScreensTest.entry(wang, "1", day, "180"), "2", IGNORE));
		AcountHelperBalanceActivity his = Robolectric.setupActivity(AcountHelperBalanceActivity.class);
		ListView workers = (ListView) his.findViewById(R.id.listview);
		// The same status label changes role: the first click agrees ("同意"), the row then offers
		// "对账", and the second click opens the comparison.
		TestSupport.waitFor(() -> workers.getAdapter().getCount() == 1 && rowText(workers, 0, R.id.tv_status).equals("同意"));
		workers.getAdapter().getView(0, null, workers).findViewById(R.id.tv_status).performClick();
		TestSupport.waitFor(() -> rowText(workers, 0, R.id.tv_status).equals("对账"));
		workers.getAdapter().getView(0, null, workers).findViewById(R.id.tv_status).performClick();
		AcountHelperBalanceSalaryActivity compare = ContactScreensTest.next(his, AcountHelperBalanceSalaryActivity.class).get();
		ListView days = (ListView) compare.findViewById(R.id.listview);
		TestSupport.waitFor(() -> days.getAdapter().getCount() == 1);
		assertEquals("180 200 老王", text(compare, R.id.tv_mysalary) + " " + text(compare, R.id.tv_himsalary) + " " + text(compare, R.id.tv_friendname));
		// The foreman's own figure is shown as a float ("180.0"), while the other side's figure is
		// shown as saved ("200").
		assertEquals("180.0 200", rowText(days, 0, R.id.tv_me_wage) + " " + rowText(days, 0, R.id.tv_him_wage));

		// a second day of the month in the foreman's book: the month's head adds up both days
		call(new WorkerSaveEditNet(EntryScreensTest.entry(wang, "1", day.replace("-15", "-16"), "100"), "2", IGNORE));
		// The extra day is saved before the sheet opens, so the sheet loads both days. Row 0 is
		// the month head: 180 + 100 = 280 on one side and 200 on the other.
		tap(compare, R.id.btn_salary_detail);
		AcountHelperBalanceSalaryDetailActivity sheet = ContactScreensTest.next(compare, AcountHelperBalanceSalaryDetailActivity.class).get();
		ListView sheetDays = (ListView) sheet.findViewById(R.id.listview);
		TestSupport.waitFor(() -> sheetDays.getAdapter().getCount() == 2);
		assertEquals("06月 280.0 200.0", rowText(sheetDays, 0, R.id.tv_title_month) + " " + rowText(sheetDays, 0, R.id.tv_title_me_total) + " "
				+ rowText(sheetDays, 0, R.id.tv_title_him_total));
	}

	/** Without settings the automatic salary asks for them first; saved, they are on the server and on the screen; switched off, too. */
	@Test
	public void setAutomaticSalary() {
		// The returned user object is polled later for its config, which relies on the server
		// updating this same object.
		JSONObject user = TestSupport.signInAs(server, "13800000001", "老王", "1");
		AcountHelperActivity helper = Robolectric.setupActivity(AcountHelperActivity.class);
		assertEquals("关闭", text(helper, R.id.tv_auto_statues));
		tap(helper, R.id.li_auto_cal);
		// The intent is taken without being launched, so that create() can be run on its own
		// below.
		Intent open = shadowOf(helper).getNextStartedActivity();
		assertEquals(AcountHelperAutoCalSalaryActivity.class.getName(), open.getComponent().getClassName());
		// Only create() runs. With no settings saved, the screen finishes straight away and starts
		// the settings form.
		AcountHelperAutoCalSalaryActivity empty = Robolectric.buildActivity(AcountHelperAutoCalSalaryActivity.class, open).create().get();
		assertTrue(empty.isFinishing());
		AcountHelperAutoCalSalaryTempActivity first = ContactScreensTest.next(empty, AcountHelperAutoCalSalaryTempActivity.class).get();
		// The save button stays unclickable until the salary and both hour choices are filled.
		assertFalse(first.findViewById(R.id.login_btn_login).isClickable());
		((EditText) first.findViewById(R.id.et_oneday_salary)).setText("250");
		// Each tap opens a grid dialog, and chooseInGrid picks the given value from it.
		tap(first, R.id.li_chose_normal_workhour);
		EntryScreensTest.chooseInGrid("8.0");
		tap(first, R.id.li_chose_overduty_workhour);
		EntryScreensTest.chooseInGrid("4.0");
		assertTrue(first.findViewById(R.id.login_btn_login).isClickable());
		tap(first, R.id.login_btn_login);
		TestSupport.waitFor(first::isFinishing);
		JSONObject config = user.getJSONObject("config");
		// The server's config should now hold the salary, the daily hours, the overtime standard
		// and the automatic flag "1".
		assertEquals("250 8.0 4.0 1", config.getString("daily_salary") + " " + config.getString("daily_worktime") + " "
				+ config.getString("overtime_standard") + " " + config.getString("auto_caculate_salary"));

		// setup() runs create, start and resume so the saved values are shown; the controller is
		// kept so the screen can be paused later.
		ActivityController<AcountHelperAutoCalSalaryActivity> settings = Robolectric.buildActivity(AcountHelperAutoCalSalaryActivity.class).setup();
		AcountHelperAutoCalSalaryActivity screen = settings.get();
		assertEquals("250 8.0 4.0", text(screen, R.id.tv_day_salary) + " " + text(screen, R.id.tv_day_hour) + " " + text(screen, R.id.tv_overtime_standard));
		// Switching off hides the settings block at once.
		screen.findViewById(R.id.toggleButton).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.li_cal).getVisibility());
		// The off state only reaches the server once the screen is paused, which is why the test
		// polls for "0" afterwards.
		settings.pause();
		TestSupport.waitFor(() -> "0".equals(config.getString("auto_caculate_salary")));
		// Calling onResume directly makes the helper re-read the status label.
		helper.onResume();
		assertEquals("关闭", text(helper, R.id.tv_auto_statues));
	}

	/** A reminder at 15:40 every day is in the AlarmManager and on the helper; switched off, it is gone. */
	@Test
	public void setReminderTime() {
		TestSupport.signInAs(server, "13800000001", "老王", "1");
		// With no reminder saved, the delete button is hidden.
		AcountHelperRemindTimePickActivity pick = Robolectric.setupActivity(AcountHelperRemindTimePickActivity.class);
		assertEquals(View.GONE, pick.findViewById(R.id.btn_deletetime).getVisibility());
		((NumberPicker) pick.findViewById(R.id.numberPicker1)).setValue(1);
		((NumberPicker) pick.findViewById(R.id.numberPicker2)).setValue(3);
		((NumberPicker) pick.findViewById(R.id.numberPicker3)).setValue(40);
		// The picker values 1, 3 and 40 are expected to come out as 15:40, matching the label
		// "每天下午3点40分" checked below.
		tap(pick, R.id.btn_settime);
		assertTrue(pick.isFinishing());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// An interval of 86400000 ms is one day, so the alarm repeats daily; the action is read
		// from the pending intent's saved intent.
		assertEquals("15:40 86400000 ELITOR_CLOCK", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + " " + alarm.interval + " "
				+ shadowOf(alarm.operation).getSavedIntent().getAction());
		// The trigger must lie ahead of now, whatever time of day the test runs.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		assertEquals("每天下午3点40分", text(Robolectric.setupActivity(AcountHelperActivity.class), R.id.tv_remind_status));

		AcountHelperRemindTimePickActivity again = Robolectric.setupActivity(AcountHelperRemindTimePickActivity.class);
		// The reopened picker should show the save label and the stored hour and minute.
		assertEquals("保存 3 40", text(again, R.id.btn_settime) + " " + ((NumberPicker) again.findViewById(R.id.numberPicker2)).getValue() + " "
				+ ((NumberPicker) again.findViewById(R.id.numberPicker3)).getValue());
		tap(again, R.id.btn_deletetime);
		// Confirms the delete dialog's right-hand button. Both the alarm and the stored Calendar
		// must then be gone.
		EntryScreensTest.tapInDialog(R.id.tv_right);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertNull(SharedUtils.getInstance().getObject("setremindtime", Calendar.class));
	}
}
