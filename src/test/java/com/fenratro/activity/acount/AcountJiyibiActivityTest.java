/*
 * Drives the accounting screens end to end under Robolectric, against an ApiServer started fresh
 * for each test. Helpers sign in, seed contacts on the server and in the phone's store, open
 * AcountJiyibiActivity, fill a page and save. Each started screen stays in a list until save
 * finishes it or tearDown ends it, so no activity outlives its test. Results are read back through
 * other screens that load from the same server: the month grid, the worker and project histories,
 * and the home year page. Clicks go through performClick and then idle the main looper, so
 * handlers posted by a click run before the next step.
 */
package com.fenratro.activity.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.fragment.FragmentMonth;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.utils.DateToNL;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.ApiServer;

/** Recording work on the screens (worker and foreman), and reading it back in the month page and the histories. */
@RunWith(RobolectricTestRunner.class)
public class AcountJiyibiActivityTest {

	private final Calendar now = Calendar.getInstance();
	private final int today = now.get(Calendar.DAY_OF_MONTH);
	/**
	 * A day of this month other than today: 1, or 2 when today is the 1st. Entries on it therefore
	 * never share today's cell.
	 */
	private final int otherDay = today == 1 ? 2 : 1;
	private ApiServer server;
	/** The screens started and not yet ended, ended after the test as the system would. */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Both values are written before any screen is built, so the screens find them already set
		// when they start.
		SharedUtils.getInstance().writeString("GUIDEWORKERJIYIBI", "true");
		SharedUtils.getInstance().writeString("GUIDELEADERJIYIBI1", "true");
	}

	@After
	public void tearDown() {
		// Ends every screen still open, in start order, and only then stops the server the screens
		// talk to.
		for (ActivityController<?> screen : started) {
			screen.pause().stop().destroy();
		}
		server.stop();
	}

	/** Day work with a wage on two dates: the month page shows each day's wage, the history the total. */
	@Test
	public void workerDayWorkShowsInTheMonthAndTheHistory() {
		signIn("1", "13800000001", "老王");
		contacts("1", "张工头", "13800000002", "");
		AcountJiyibiActivity activity = open();
		// Page 0 is the day-work page, and the only contact added above is expected to be chosen
		// on it already.
		Fragment dian = page(activity, 0);
		assertEquals("张工头", text(dian.getView(), R.id.tv_chose_leader));
		type(dian.getView(), R.id.et_salary, "200");
		// save consumes the screen, so a new screen is opened for the second entry.
		save(dian.getView());

		activity = open();
		dian = page(activity, 0);
		// Moves the second entry to otherDay, so the two wages land on different cells.
		click(dian.getView(), R.id.li_chose_date);
		pickDay(otherDay);
		type(dian.getView(), R.id.et_salary, "150");
		save(dian.getView());

		// The month page is hosted alone in a bare FragmentActivity, added under the content view.
		FragmentMonth month = new FragmentMonth();
		FragmentActivity host = start(FragmentActivity.class, null);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, month).commit();
		GridView grid = (GridView) find(host, R.id.gridview);
		// The grid fills from the server after the commit, so the test polls until today's cell
		// shows 200 and then reads the other day directly.
		TestSupport.waitFor(() -> "200".equals(wageOn(grid, today)));
		assertEquals("150", wageOn(grid, otherDay));

		// Paid is 0 because no advance was recorded; total and unpaid are both 200 + 150 = 350.
		assertEquals("350 0 350", historyTotals());
	}

	/** Piece work (unit price times amount) and an advance: the history has the wage, the advance as paid, the rest unpaid. */
	@Test
	public void workerPieceWorkAndAdvance() {
		signIn("1", "13800000001", "老王");
		contacts("1", "张工头", "13800000002", "");
		AcountJiyibiActivity activity = open();
		// Piece work is reached through the title drop-down, and its page is then found at pager
		// position 1.
		View bao = choosePage(activity, R.id.li_b, 1);
		assertEquals("张工头", text(bao, R.id.tv_chose_leader));
		edit(bao, R.id.li_chose_unitprice, "3.5");
		edit(bao, R.id.li_chose_unitcount, "12");
		// The expected 42 is 3.5 × 12, shown once both dialogs are confirmed.
		assertEquals("42", text(bao, R.id.tv_salary));
		// A start date is required for piece work (see checksShowTheirMessages), so otherDay is
		// picked as the start.
		click(bao, R.id.li_chose_begingdate);
		pickDay(otherDay);
		save(bao);

		activity = open();
		View jie = choosePage(activity, R.id.li_c, 2);
		type(jie, R.id.et_salary, "100");
		save(jie);

		// 42 is earned and 100 is paid as the advance, so unpaid is 42 − 100 = −58.
		assertEquals("42 100 -58", historyTotals());
	}

	/**
	 * A foreman chooses two workers for his first project and records today in fast mode (their
	 * day wages), then another day in complete mode with overtime for one; the project's history
	 * holds both days.
	 */
	@Test
	public void foremanDayWorkInFastAndCompleteModeShowsInTheProjectHistory() {
		signIn("2", "13800000002", "张工头");
		contacts("2", "老王", "13800000001", "200", "小李", "13900000003", "150");
		AcountJiyibiActivity activity = open();
		// The foreman's page 0 holds its own nested pager: child 0 is fast mode and child 1 is
		// complete mode.
		BaseFragment leader = (BaseFragment) page(activity, 0);
		View fast = child(leader, 0).getView();
		click(fast, R.id.li_add_worker);
		Dialog choose = ShadowDialog.getLatestDialog();
		ListView people = (ListView) choose.findViewById(R.id.listview);
		// Item clicks on rows 0 and 1 select both contacts, and tv_right confirms the choice.
		people.performItemClick(null, 0, 0);
		people.performItemClick(null, 1, 1);
		click(choose.findViewById(R.id.tv_right));
		ListView rows = (ListView) fast.findViewById(R.id.listview);
		// The rows appear only after the dialog closes, so the save waits until both workers are
		// listed.
		TestSupport.waitFor(() -> rows.getAdapter().getCount() == 2);
		save(fast);

		activity = open();
		leader = (BaseFragment) page(activity, 0);
		// The complete-mode page lists the same two workers; the wait lets its list load before a
		// row is built.
		View complete = child(leader, 1).getView();
		ListView workers = (ListView) complete.findViewById(R.id.listview);
		TestSupport.waitFor(() -> workers.getAdapter().getCount() == 2);
		click(leader.getView(), R.id.toggleButton);
		click(leader.getView(), R.id.li_chose_date);
		pickDay(otherDay);
		// Row 0 is built fresh from the adapter, and clicking its overtime field opens the hours
		// grid.
		View wang = workers.getAdapter().getView(0, null, workers);
		click(wang, R.id.tv_overtime_work);
		GridView hours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		View two = cell(hours, "2.0");
		// Only an ACTION_UP event with zero times is sent to the 2.0 cell.
		two.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The row view is rebuilt to read the new wage. The expected 300 is the 200 day wage plus
		// 2/4 of it, because the contact's overtime standard is 4 hours.
		assertEquals("300", text(workers.getAdapter().getView(0, null, workers), R.id.tv_wage));
		save(complete);

		// Exactly one project is expected, and the adapter may still be null while it loads, hence
		// the null check.
		LeaderProjectListActivity projects = start(LeaderProjectListActivity.class, null);
		ListView list = (ListView) find(projects, R.id.lv_project);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		// The Intent the project list asked for is used to start the history screen, so its extras
		// arrive.
		Intent intent = shadowOf(projects).getNextStartedActivity();
		LeaderHistoryProjectAllData history = start(LeaderHistoryProjectAllData.class, intent);
		ListView days = (ListView) find(history, R.id.lv_worker_data);
		TestSupport.waitFor(() -> days.getAdapter().getCount() == 2);
		// Two seconds of main-looper time let the totals settle before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// 800 is today's 200 + 150 plus the other day's 300 + 150, across 2 workers and 2 days.
		assertEquals("默认 800 2 人 2 天", text(history, R.id.tv_title) + " " + text(history, R.id.tv_total_salary) + " "
				+ text(history, R.id.tv_work_num) + " " + text(history, R.id.tv_work_days));
	}

	/** The accounting tab's year page shows the wages of the app's working year (its lunar year, as the tab asks), from the server. */
	@Test
	public void theYearPageShowsTheYearsWages() {
		FriendInfoTemp foreman = EntryScreensTest.withContact(server, "1", "张工头", "13800000002", null);
		// The year comes from today's date through DateToNL, and both entries are dated within it,
		// on the 1st of month 8 and of month 9.
		int year = new DateToNL().getYear(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		// Both entries are saved straight to the server without the screens, and 200 + 50 gives
		// the 250 awaited on the home screen.
		TestSupport.call(new WorkerSaveEditNet(EntryScreensTest.entry(foreman, "1", year + "-8-1", "200"), "1", TestSupport.IGNORE));
		TestSupport.call(new WorkerSaveEditNet(EntryScreensTest.entry(foreman, "2", year + "-9-1", "50"), "1", TestSupport.IGNORE));
		HomeActivity home = start(HomeActivity.class, null);
		EntryScreensTest.waitForText(home, R.id.numberview, "250");
		assertEquals(1, ((ViewSwitcher) find(home, R.id.vsw)).getDisplayedChild());
	}

	/** What the screens refuse before anything is sent: a zero wage, piece work without a start date, an advance without a foreman, a foreman without workers. */
	@Test
	public void checksShowTheirMessages() {
		signIn("1", "13800000001", "老王");
		AcountJiyibiActivity activity = open();
		View dian = page(activity, 0).getView();
		type(dian, R.id.et_salary, "0");
		click(dian, R.id.btn_save);
		assertEquals("工资不能为零啊", ShadowToast.getTextOfLatestToast());

		// The same screen is reused: every page switch goes through the drop-down, and no refusal
		// closes it.
		View bao = choosePage(activity, R.id.li_b, 1);
		edit(bao, R.id.li_chose_unitprice, "3.5");
		edit(bao, R.id.li_chose_unitcount, "12");
		click(bao, R.id.btn_save);
		assertEquals("请选择开工时间", ShadowToast.getTextOfLatestToast());

		View jie = choosePage(activity, R.id.li_c, 2);
		type(jie, R.id.et_salary, "100");
		click(jie, R.id.btn_save);
		assertEquals("请选择工头", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Signs in as a foreman on the same server. No contacts were added in this test, so the
		// fast page has no workers when save is tapped.
		signIn("2", "13800000002", "张工头");
		View fast = child((BaseFragment) page(open(), 0), 0).getView();
		click(fast, R.id.btn_save);
		Dialog noWorkers = ShadowDialog.getLatestDialog();
		assertTrue(noWorkers.isShowing());
		assertEquals("无员工", ((TextView) noWorkers.findViewById(R.id.tv_message_main)).getText().toString());
	}

	private void signIn(String role, String phone, String name) {
		TestSupport.signInAs(server, phone, name, role);
	}

	/** Adds the contacts (name, phone, day wage) on the server and keeps the list in the phone's store, as the home screen does. */
	private void contacts(String role, String... rows) {
		// rows is read three at a time as name, phone and day wage; a length that is not a
		// multiple of 3 runs past the array's end.
		for (int i = 0; i < rows.length; i += 3) {
			FriendInfoTemp friend = new FriendInfoTemp();
			friend.setUsername(rows[i]);
			friend.setPhonenum(rows[i + 1]);
			friend.setDaily_salary(rows[i + 2]);
			// Every contact gets an 8-hour day and an overtime standard of 4, which the foreman
			// test's wage of 300 relies on.
			friend.setDaily_worktime("8");
			friend.setOvertime_standard("4");
			friend.setStat("1");
			// The server must answer status 0 for each add, or the test fails here.
			assertEquals("0", TestSupport.call(new WorkerAddOneFriendNet(friend, role, TestSupport.IGNORE)).getStatus());
		}
		DBExecutor database = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
		// The store is emptied before the server's list is inserted, so it mirrors the server and
		// a second call adds no duplicates.
		database.deleteAll(FriendInfoTemp.class);
		database.insertAll(TestSupport.call(new GetFriendListNet(role, TestSupport.IGNORE)).getFriendList());
	}

	private AcountJiyibiActivity open() {
		AcountJiyibiActivity screen = start(AcountJiyibiActivity.class, null);
		// One idle lets the screen's posted start-up work run before its pages are looked up.
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start, resume and visible. The controller is
		// kept so that save or tearDown can end the screen.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		started.add(screen);
		return screen.get();
	}

	private static Fragment page(FragmentActivity screen, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so a page
		// is found by its position; the result is null until the pager has created that page.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/**
	 * Uses the same tag scheme inside the parent's child fragment manager, which holds the nested
	 * pager's pages.
	 */
	private static Fragment child(BaseFragment parent, int position) {
		return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/** Opens the title's drop-down and picks 包工 or 借支. */
	private static View choosePage(AcountJiyibiActivity screen, int item, int position) {
		click(screen.findViewById(R.id.li_top));
		click(ShadowDialog.getLatestDialog().findViewById(item));
		// The idle lets the pager move to the chosen page before its view is read.
		ShadowLooper.idleMainLooper();
		return page(screen, position).getView();
	}

	/** Taps save and waits until the saved entry closes the screen, which then goes as the system ends it. */
	private void save(View page) {
		click(page, R.id.btn_save);
		// The page must belong to the screen started last. Removing it from started keeps tearDown
		// from ending it a second time.
		ActivityController<?> screen = started.remove(started.size() - 1);
		// The save reaches the server before the screen closes itself, so the test polls for
		// isFinishing.
		TestSupport.waitFor(screen.get()::isFinishing);
		screen.pause().stop().destroy();
	}

	/** Taps a row that opens the number dialog, types the number and confirms. */
	private static void edit(View page, int row, String number) {
		click(page, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(number);
		click(dialog.findViewById(R.id.confirm));
	}

	/** Taps a day of this month in the date dialog just opened. */
	private void pickDay(int day) {
		// The date dialog is the one shown last; the cell for the day is built from its adapter
		// and clicked.
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		click(grid.getAdapter().getView(position(grid, day), null, grid));
	}

	/** The wage the month page shows on a day of this month, or null. */
	private String wageOn(GridView grid, int day) {
		View cell = grid.getAdapter().getView(position(grid, day), null, grid);
		TextView wage = (TextView) cell.findViewById(R.id.tv_type);
		// A hidden wage label counts as no wage, so a day without an entry gives null.
		return wage.getVisibility() == View.VISIBLE ? wage.getText().toString() : null;
	}

	/**
	 * Scans the calendar adapter's entities for one whose month and day both match, compared as
	 * strings. The month check skips a cell of another month that has the same day number, and the
	 * test fails when nothing matches.
	 */
	private int position(GridView grid, int day) {
		BaseListAdapter<?> days = (BaseListAdapter<?>) grid.getAdapter();
		// Calendar.MONTH counts from 0, so March gives "3".
		String month = String.valueOf(now.get(Calendar.MONTH) + 1);
		for (int i = 0; i < days.getCount(); i++) {
			CalenderInfoEntity entity = (CalenderInfoEntity) days.getList().get(i);
			if (month.equals(entity.getMonth()) && String.valueOf(day).equals(entity.getDay())) {
				return i;
			}
		}
		throw new AssertionError("no day " + day);
	}

	/**
	 * Returns the label view of the first grid cell whose text equals the given text, as the touch
	 * target. The test fails when no cell offers that text.
	 */
	private static View cell(GridView grid, String text) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (text.equals(text(cell, R.id.tv_girdview))) {
				return cell.findViewById(R.id.tv_girdview);
			}
		}
		throw new AssertionError("no cell " + text);
	}

	/** The worker's history of this month: wage, paid and unpaid totals. */
	private String historyTotals() {
		WorkerHistoryUserAllActivity history = start(WorkerHistoryUserAllActivity.class, null);
		ListView people = (ListView) find(history, R.id.list_month_salary);
		// Waits both for the single row and for the dialog shown last to be closed before anything
		// is read.
		TestSupport.waitFor(() -> people.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		// Two more seconds on the main looper let the totals settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return text(history, R.id.tv_total_bepaid) + " " + text(history, R.id.tv_total_beenpaid) + " "
				+ text(history, R.id.tv_total_notpaid);
	}

	private static View find(FragmentActivity activity, int id) {
		// Idling first lets posted layout or loading work run before the lookup.
		ShadowLooper.idleMainLooper();
		return activity.findViewById(id);
	}

	private static String text(FragmentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private static void click(View page, int id) {
		click(page.findViewById(id));
	}

	private static void click(View view) {
		// Fails the test when the view has no click listener (performClick returns false), then
		// idles so that the posted work runs.
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}
}
