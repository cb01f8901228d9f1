/*
 * Tests the screens that show and change saved entries, under Robolectric against an ApiServer
 * started fresh for each test. withContact signs in and adds the counterpart, then entries are
 * seeded straight on the server through WorkerSaveEditNet. The detail or list screen is opened as
 * the app would open it and polled until its rows appear. An edit screen is reached by tapping a
 * row and replaying the Intent the tap started. After a save or delete, the test waits for that
 * screen to finish and for the screen behind it to show the new totals. The static helpers here
 * are also used by the other screen tests.
 */
package com.fenratro.activity.acount;

import static com.fenratro.TestSupport.IGNORE;
import static com.fenratro.TestSupport.call;
import static com.fenratro.activity.acount.HelperScreensTest.tap;
import static com.fenratro.activity.acount.HelperScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import server.ApiServer;

/** One person's month of entries (HistoryUserDetailActivity), the screens that edit or delete an entry, and saving a history to the phone. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in with the role and adds one contact on the server; returns the contact as the server lists it. */
	static FriendInfoTemp withContact(ApiServer server, String role, String name, String phone, String daySalary) {
		// Always signs in as one fixed user with the given role before the contact is added.
		TestSupport.signInAs(server, "13800000001", "老王", role);
		FriendInfoTemp contact = new FriendInfoTemp();
		contact.setUsername(name);
		contact.setPhonenum(phone);
		contact.setDaily_salary(daySalary);
		// With no day wage the hours fields stay null as well; with one, an 8-hour day and an
		// overtime standard of 4 are set.
		contact.setDaily_worktime(daySalary == null ? null : "8");
		contact.setOvertime_standard(daySalary == null ? null : "4");
		contact.setStat("1");
		call(new WorkerAddOneFriendNet(contact, role, IGNORE));
		// Returns the server's copy, which carries the foreman_id that entries and the detail
		// screen use; get(0) assumes it is the only contact.
		return call(new GetFriendListNet(role, IGNORE)).getFriendList().get(0);
	}

	/**
	 * Builds an entry for the contact. In these tests type 1 is day work, 2 is piece work and 5 is
	 * an advance, and days are written unpadded, e.g. 2016-3-5.
	 */
	static CountInfoEntity entry(FriendInfoTemp contact, String type, String day, String wage) {
		CountInfoEntity entry = new CountInfoEntity();
		entry.setForeman_id(contact.getForeman_id());
		entry.setWork_type(type);
		entry.setStarttime(day);
		entry.setWage(wage);
		return entry;
	}

	/** The detail screen as the history screens open it, once its entries are shown. */
	private static HistoryUserDetailActivity detail(FriendInfoTemp contact, int rows) {
		// The month is fixed at 2016-03, matching the dates every test here seeds.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryUserDetailActivity.class)
				.putExtra("foreman_id", contact.getForeman_id()).putExtra("month", "2016-03").putExtra("name", contact.getUsername());
		HistoryUserDetailActivity screen = Robolectric.buildActivity(HistoryUserDetailActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_month_salary);
		// Polls until the adapter holds the expected row count, so callers can read totals and
		// rows at once.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == rows);
		return screen;
	}

	/** Taps the list's row and starts the screen it asks for with that Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, ListView list, int row) {
		// Clicks with a freshly built row view and passes the row as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The unchecked cast trusts the caller's type, so a different screen surfaces as a
			// ClassCastException where the result is assigned.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits (letting the counting animations end) until the view shows the text. */
	static void waitForText(Activity screen, int id, String expected) {
		TestSupport.waitFor(() -> {
			// Each poll advances the main looper by one second before comparing, so counting
			// animations move toward their end value.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return expected.equals(text(screen, id));
		});
	}

	/** Chooses a value in the grid dialog shown last, as a finger does (down, up). */
	static void chooseInGrid(String value) {
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_girdview);
			if (value.equals(((TextView) cell).getText().toString())) {
				// The down and up events share one uptime timestamp and both go to the cell's
				// label view.
				long now = SystemClock.uptimeMillis();
				cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
				cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
				// Idles so that whatever the up event posts runs before the caller goes on.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(value + " not offered");
	}

	static void tapInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Takes the device's network away (null) or gives back the one taken; returns what it had. */
	static NetworkInfo setNetwork(NetworkInfo network) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reads the current network before replacing it, so passing the returned value back
		// restores it; null leaves the device with no active network.
		NetworkInfo had = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(network);
		return had;
	}

	/** A worker changes a day's wage; the month's total follows. Without a network nothing is sent. */
	@Test
	public void workerEditsDayWork() {
		FriendInfoTemp foreman = withContact(server, "1", "张工头", "13800000002", null);
		// Seeds, as a worker (role 1), day work of 200 on 2016-3-5.
		call(new WorkerSaveEditNet(entry(foreman, "1", "2016-3-5", "200"), "1", IGNORE));
		HistoryUserDetailActivity detail = detail(foreman, 1);
		waitForText(detail, R.id.tv_total_bepaid, "200");

		EditAcountDianForWorkerActivity edit = open(detail, (ListView) detail.findViewById(R.id.list_month_salary), 0);
		// The screen shows the date zero-padded, although it was saved as 2016-3-5.
		assertEquals("200 2016-03-05", text(edit, R.id.et_salary) + " " + text(edit, R.id.tv_chose_date));
		((EditText) edit.findViewById(R.id.et_salary)).setText("0");
		tap(edit, R.id.btn_save);
		assertEquals("工资不能为零啊", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_salary)).setText("250");
		// Offline, the save stops at a toast; the network is then restored, and the same save goes
		// through.
		NetworkInfo network = setNetwork(null);
		tap(edit, R.id.btn_save);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		setNetwork(network);
		tap(edit, R.id.btn_save);
		TestSupport.waitFor(edit::isFinishing);
		// The detail screen behind the edit reloads, and its total becomes the new 250.
		waitForText(detail, R.id.tv_total_bepaid, "250");
	}

	/** Piece work refuses a zero unit price; deleting it empties the month. */
	@Test
	public void workerDeletesPieceWork() {
		FriendInfoTemp foreman = withContact(server, "1", "张工头", "13800000002", null);
		// The seeded wage 42 is 3.5 × 12, and the end date is 2016-3-8.
		CountInfoEntity bao = entry(foreman, "2", "2016-3-6", "42");
		bao.setUnit_price("3.5");
		bao.setAmount("12");
		bao.setEndtime("2016-3-8");
		call(new WorkerSaveEditNet(bao, "1", IGNORE));
		HistoryUserDetailActivity detail = detail(foreman, 1);

		EditAcountBaoActivity edit = open(detail, (ListView) detail.findViewById(R.id.list_month_salary), 0);
		// The title joins the contact's name and the work kind with a ▪.
		assertEquals("张工头▪包工 3.5 12 2016-03-08", text(edit, R.id.backBtn) + " " + text(edit, R.id.tv_chose_unitprice) + " "
				+ text(edit, R.id.tv_chose_unitcount) + " " + text(edit, R.id.tv_chose_enddate));
		tap(edit, R.id.li_chose_unitprice);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("0");
		tapInDialog(R.id.confirm);
		// The zero unit price passes its own dialog and is refused only on save.
		tap(edit, R.id.btn_save);
		assertEquals("单价不能为零", ShadowToast.getTextOfLatestToast());

		// right_tv asks for the deletion, and the dialog's tv_right confirms it.
		tap(edit, R.id.right_tv);
		tapInDialog(R.id.tv_right);
		TestSupport.waitFor(edit::isFinishing);
		ListView list = (ListView) detail.findViewById(R.id.list_month_salary);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		// After the delete, the list is empty and the total reads 0.
		waitForText(detail, R.id.tv_total_bepaid, "0");
	}

	/** A foreman's day work is priced from the worker's day wage: 6 hours and 2 of overtime at 200 a day. */
	@Test
	public void foremanEditsDayWorkByHours() {
		FriendInfoTemp worker = withContact(server, "2", "小李", "13900000003", "200");
		// The worker goes into the phone's store as well as onto the server before the edit screen
		// opens.
		DBExecutor.getInstance(RuntimeEnvironment.getApplication()).insertAll(java.util.Arrays.asList(worker));
		// The entry is seeded at 100, so the 250 after editing comes from the hours chosen.
		call(new WorkerSaveEditNet(entry(worker, "1", "2016-3-5", "100"), "2", IGNORE));
		HistoryUserDetailActivity detail = detail(worker, 1);

		EditAcountDianForLeaderActivity edit = open(detail, (ListView) detail.findViewById(R.id.list_month_salary), 0);
		tap(edit, R.id.li_chose_today_work_hour);
		chooseInGrid("6.0");
		tap(edit, R.id.li_chose_today_overduty_hour);
		chooseInGrid("2.0");
		// The expected 250 is 6/8 of 200 plus 2/4 of 200 (150 + 100), using the 8-hour day and the
		// overtime standard of 4 that withContact gives the worker.
		waitForText(edit, R.id.tv_salary, "250");
		tap(edit, R.id.btn_save);
		TestSupport.waitFor(edit::isFinishing);
		waitForText(detail, R.id.tv_total_bepaid, "250");
	}

	/** The history saved as a picture, then as a sheet of the counterpart's month; with a bad token the download fails. */
	@Test
	public void workerSavesHistoryToPhone() throws Exception {
		FriendInfoTemp foreman = withContact(server, "1", "张工头", "13800000002", null);
		call(new WorkerSaveEditNet(entry(foreman, "1", "2016-3-5", "200"), "1", IGNORE));
		// External storage is marked mounted so the screen can write into its folder there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WorkerHistoryUserAllActivity history = Robolectric.setupActivity(WorkerHistoryUserAllActivity.class);
		ListView people = (ListView) history.findViewById(R.id.list_month_salary);
		TestSupport.waitFor(() -> people.getAdapter().getCount() == 1);
		File folder = new File(Environment.getExternalStorageDirectory(), "安心记工");

		assertEquals("已保存『手机相册』", saveToPhone(history, R.id.li_photo_salary));
		// The picture must decode with ImageIO, which shows more than that the file exists.
		assertNotNull(ImageIO.read(new File(folder, "工资清单.jpg")));
		assertEquals("已导出", saveToPhone(history, R.id.li_excel_salary));
		// The sheet is read as UTF-16 text and split on CRLF; index 2 is its third line, the row
		// for the one seeded contact.
		String sheet = new String(Files.readAllBytes(new File(folder, "工资清单.xls").toPath()), StandardCharsets.UTF_16);
		assertEquals("张工头\t1\t200\t0\t200", sheet.split("\r\n")[2]);

		// The same export, repeated with a token the server does not accept, ends with the failure
		// message.
		SharedUtils.getInstance().writeString("token", "bad");
		assertEquals("导出失败", saveToPhone(history, R.id.li_excel_salary));
	}

	/** Taps save-to-phone and the kind of file; returns the message the download ends with. */
	private static String saveToPhone(Activity history, int kind) {
		// Right after the kind is tapped, the latest dialog may still be the choice dialog, so the
		// wait is for a dialog that has the message view; that dialog must then be showing.
		tap(history, R.id.btn_save_to_phone);
		tapInDialog(kind);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_main) != null);
		Dialog message = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(message::isShowing);
		String shown = text(message.getWindow().getDecorView(), R.id.tv_message_main);
		// Dismissed so that a later call sees only its own message.
		message.dismiss();
		return shown;
	}

	/** A foreman's advances: the list, one changed (zero refused), the list shows the new amount. */
	@Test
	public void foremanEditsAdvance() {
		FriendInfoTemp worker = withContact(server, "2", "小李", "13900000003", "200");
		// Seeds one advance of 100 on 2016-3-7 (type 5) as the foreman (role 2).
		call(new WorkerSaveEditNet(entry(worker, "5", "2016-3-7", "100"), "2", IGNORE));
		LeaderHistoryJieAllAcitivity advances = Robolectric.setupActivity(LeaderHistoryJieAllAcitivity.class);
		ListView list = (ListView) advances.findViewById(R.id.list_month_salary);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		// On this list, tv_overtime_days holds the advance with its unit.
		assertEquals("小李 100 元", text(list.getAdapter().getView(0, null, list), R.id.tv_name) + " "
				+ text(list.getAdapter().getView(0, null, list), R.id.tv_overtime_days));

		EditAcountJieActivity edit = open(advances, list, 0);
		assertEquals("2016-03-07", text(edit, R.id.tv_chose_date));
		((EditText) edit.findViewById(R.id.et_salary)).setText("0");
		tap(edit, R.id.btn_save);
		assertEquals("借支不能为零啊", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_salary)).setText("300");
		tap(edit, R.id.btn_save);
		TestSupport.waitFor(edit::isFinishing);
		// The row is rebuilt from the adapter on each poll until it shows 300.
		TestSupport.waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_overtime_days).equals("300 元"));
		// Saving finished only the edit screen; the list screen stays open.
		assertFalse(advances.isFinishing());
	}
}
