/*
 * Tests the job board as a foreman signed in through TestSupport against a local ApiServer.
 * postJob fills in the job form step by step, checking each validation toast in turn, and posts
 * the job. myPosts opens the posting list and waits for it to load. choose handles both
 * single-list and group-then-child dialogs. One test finds the posted job in the list and takes it
 * offline. The other signs in as another user and reports the job.
 */
package com.fenratro.activity.fenratro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.me.MyReleaseActivity;
import com.fenratro.adapter.ReleaseAdapter;
import com.fenratro.entity.JobRetEntity;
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

import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class JobBoardScreensTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn(server, "13900000002", "张工头", null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Clicks, then idles the main looper so posted dialogs and results exist before the next step.
	 */
	private static void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The id must name a TextView or a subclass.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Taps a field and picks row i of each list of the dialog it opens (one list, or group then child). */
	private static void choose(Activity screen, int field, int... rows) {
		tap(screen.findViewById(field));
		// One row means a single list (dialog_select); two rows mean the group list and then the
		// child list, in that order.
		int[] lists = rows.length == 1 ? new int[] { R.id.dialog_select } : new int[] { R.id.listView1, R.id.listView2 };
		for (int i = 0; i < rows.length; i++) {
			ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(lists[i]);
			list.performItemClick(null, rows[i], rows[i]);
			// Idles after each pick, so the group choice has filled the child list before it is
			// clicked.
			ShadowLooper.idleMainLooper();
		}
	}

	/** Fills in the job form as a foreman does and posts it; returns the work type chosen. */
	private static String postJob() {
		final JobReleaseActivity screen = Robolectric.setupActivity(JobReleaseActivity.class);
		View publish = screen.findViewById(R.id.publish_botton);
		tap(publish);
		assertEquals("工种未选择", ShadowToast.getTextOfLatestToast());
		choose(screen, R.id.tv_work_type, 0, 0);
		type(screen, R.id.et_people_count, "5");
		// Row 5 of the salary list gives "300-350元/天", as asserted next.
		choose(screen, R.id.tv_salary, 5);
		assertEquals("300-350元/天", text(screen, R.id.tv_salary));
		tap(publish);
		assertEquals("计价方式未选择", ShadowToast.getTextOfLatestToast());
		choose(screen, R.id.tv_type, 0);
		choose(screen, R.id.tv_work_address, 0, 0);
		type(screen, R.id.et_detail_address, "建国路1号");
		tap(publish);
		assertEquals("职位要求不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_work_demand, "三年以上经验");
		tap(publish);
		// Posting goes through the server, so the test waits for the form to finish and then
		// checks the success toast.
		TestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// Read after finishing; the finishing activity still holds its views.
		return text(screen, R.id.tv_work_type);
	}

	/** My posts, once the list shows the jobs. */
	private static XListView myPosts() {
		MyReleaseActivity screen = Robolectric.setupActivity(MyReleaseActivity.class);
		XListView list = (XListView) screen.findViewById(R.id.manager_listview);
		// Waits for the adapter to hold jobs, then runs 100 ms more of main-looper time before the
		// rows are read.
		TestSupport.waitFor(() -> posts(list).getCount() > 0);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return list;
	}

	private static ReleaseAdapter posts(XListView list) {
		// XListView wraps its adapter in a HeaderViewListAdapter, so the ReleaseAdapter must be
		// unwrapped to count only jobs.
		return (ReleaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** A job posted through the form (after its checks on empty fields) is found in my posts and taken offline there. */
	@Test
	public void postAJobAndFindItInMyPosts() {
		String workType = postJob();
		XListView list = myPosts();
		assertEquals(1, posts(list).getCount());
		final JobRetEntity job = posts(list).getItem(0).getJob_ret();
		assertEquals(workType, job.getJob_category());
		assertEquals("招" + workType, job.getTitle());
		assertEquals("5", job.getWokernum());
		// getChildAt skips the header views to reach the first job row; the list shows the salary
		// range without its unit.
		assertEquals("300-350", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.salary)).getText().toString());

		View row = list.getChildAt(list.getHeaderViewsCount());
		tap(row.findViewById(R.id.btn_check));
		// The job entity held by the adapter is polled until its status becomes "4".
		TestSupport.waitFor(() -> "4".equals(job.getJobstatus()));
		// The same row view is expected to be updated in place with the offline label.
		assertEquals("已下线", ((Button) row.findViewById(R.id.btn_check)).getText().toString());
	}

	/** Another user reports the job: no reason is refused, a written reason is sent and the screen closes. */
	@Test
	public void reportAJob() {
		postJob();
		// The job id is taken while still signed in as the poster; the next sign-in then switches
		// user.
		String jobId = posts(myPosts()).getItem(0).getJob_ret().getJob_id();
		TestSupport.signIn(server, "13900000003", "王师傅", null);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhistleBlowingActivity.class);
		intent.putExtra("jobId", jobId);
		final WhistleBlowingActivity screen = Robolectric.buildActivity(WhistleBlowingActivity.class, intent).setup().get();
		View submit = screen.findViewById(R.id.submit_content);
		// Choosing the other-reason option with empty text is refused with a toast.
		tap(screen.findViewById(R.id.other_reason));
		tap(submit);
		assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.content_et, "电话打不通");
		tap(submit);
		TestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}
}
