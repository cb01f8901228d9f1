/*
 * Robolectric test of the job board inside HomeActivity, run against a local ApiServer that is
 * started fresh for the test. One account posts two jobs in different areas. A second account then
 * opens the board, narrows it by area and by pay, opens the remaining job, applies for it and
 * keeps it, and finds it in MyStoreActivity. Last, it taps apply on a detail screen that failed to
 * load. Helpers count data rows, click and drain the main looper, pick a pay range from its popup
 * and wait for toasts, since most results arrive asynchronously.
 */
package com.fenratro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.fenratro.JobDetailActivity;
import com.fenratro.activity.me.MyStoreActivity;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.ui.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.ApiServer;

/** Browse the job board by area, open a job, apply and keep it. */
@RunWith(RobolectricTestRunner.class)
public class FenraTroFragmentTest {

	/**
	 * A new server is started before each test and stopped after it.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws IOException {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Counts only data rows. For example, an adapter count of 4 with one header and one footer
	 * gives 2.
	 */
	private static int rows(XListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Clicks the view and drains the main looper, so whatever the click posted has run.
	 */
	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Toasts follow server answers, so the latest toast is polled until it matches.
	 */
	private static void waitForToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Opens the pay popup and scans its adapter for the row whose item equals the label. A label
	 * that is not listed ends in an exception from getItem, not a silent miss.
	 */
	private static void filterByPay(View board, String range) {
		board.findViewById(R.id.llWorkSalary).performClick();
		PopupWindow pays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = (ListView) pays.getContentView().findViewById(R.id.listview);
		int i = 0;
		while (!range.equals(rows.getAdapter().getItem(i))) {
			i++;
		}
		// Clicks by position and id only; no row view is passed.
		rows.performItemClick(null, i, i);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aWorkerFindsAJobByAreaAppliesAndKeepsIt() {
		// The first account posts the jobs. Signing in the second account afterwards makes the
		// later requests as that user.
		TestSupport.signInAs(server, "13800000021", "李工头", "2");
		TestSupport.postJob("招木工", "北京", "朝阳区");
		TestSupport.postJob("招瓦工", "上海", "浦东新区");
		TestSupport.signInAs(server, "13800000022", "张三", "1");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// Switches the home screen to the job board page.
		tap(home, R.id.rl_job);
		ViewPager pages = (ViewPager) home.findViewById(R.id.viewPager_home);
		// Takes the view of the fragment at position 1 of the pager adapter, where the board's
		// list and filter rows live.
		View board = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
		final XListView list = (XListView) board.findViewById(R.id.zhao_huo_lv);
		// Both posted jobs are awaited before any filter is applied.
		TestSupport.waitFor(() -> rows(list) == 2);

		// The area popup has two lists. Row 1 of the first and row 0 of the second leave a single
		// job, the one whose detail is opened below.
		board.findViewById(R.id.llAddress).performClick();
		PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) areas.getContentView().findViewById(R.id.listView1)).performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		((ListView) areas.getContentView().findViewById(R.id.listView2)).performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> rows(list) == 1);
		// The pay filter's rows are the pay ids: another range hides the job (paid 100-150), its own shows it.
		filterByPay(board, "150-200元/天");
		TestSupport.waitFor(() -> rows(list) == 0);
		filterByPay(board, "100-150元/天");
		TestSupport.waitFor(() -> rows(list) == 1);
		// The first data row sits just after the header rows, so its position is the header count.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("招木工", ((TextView) row.findViewById(R.id.zhao_huo_title)).getText().toString());
		assertEquals("待遇：100-150元/天", ((TextView) row.findViewById(R.id.salary)).getText().toString());

		row.findViewById(R.id.ll_zhao_huo).performClick();
		final JobDetailActivity detail = TestSupport.next(home, JobDetailActivity.class);
		// The detail loads asynchronously, so the test waits for the address before checking the
		// salary.
		TestSupport.waitFor(() -> "北京朝阳区朝阳路1号".equals(((TextView) detail.findViewById(R.id.detail_address)).getText().toString()));
		assertEquals("100-150", ((TextView) detail.findViewById(R.id.tv_salary)).getText().toString());
		tap(detail, R.id.btn_apply);
		waitForToast("报名成功");
		tap(detail, R.id.save_ly);
		waitForToast("收藏成功");

		// The board's collection view opens the kept jobs, where the job just kept must be the
		// only row.
		board.findViewById(R.id.tv_collection).performClick();
		final XListView kept = (XListView) TestSupport.next(home, MyStoreActivity.class).findViewById(R.id.my_store_lv);
		TestSupport.waitFor(() -> rows(kept) == 1);

		// Apply on a job whose detail did not load sends nothing and leaves no progress up.
		JobDetailActivity missing = Robolectric.buildActivity(JobDetailActivity.class, new Intent().putExtra("jobId", "0")).setup().get();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		tap(missing, R.id.btn_apply);
		// No progress dialog is showing after the tap.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
