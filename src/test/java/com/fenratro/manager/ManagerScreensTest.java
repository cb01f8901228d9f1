/*
 * Runs the foreman and worker flows of ManagerFragment against a local ApiServer. setUp signs in
 * both users and keeps each token right after sign-in, posts one job as the foreman, reads its id
 * from his release list and applies for it as the worker. The tests switch identity with as()
 * before hosting a fragment, because the screens read the token and user id from SharedUtils.
 * row() and shows() take adapter position 1 as the first entry, past one header, and
 * TestSupport.waitFor waits on conditions for asynchronous results.
 */
package com.fenratro.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.fenratro.JobDetailActivity;
import com.fenratro.entity.CheckEntity;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.fragment.ManagerFragment;
import com.fenratro.network.JobApplyNet;
import com.fenratro.network.MyReleaseNet;
import com.fenratro.network.WaitEvaluateNet;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** A foreman manages his post and checks an applicant, who then evaluates him (ManagerFragment, manager/*). */
@RunWith(RobolectricTestRunner.class)
public class ManagerScreensTest {

	private ApiServer server;
	private JSONObject foreman, worker;
	private String foremanToken, workerToken;
	private String jobId;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		foreman = TestSupport.signInAs(server, "13900000001", "老王", "2");
		// The token is read at once, because the next sign-in replaces the stored one.
		foremanToken = SharedUtils.getInstance().readString("token");
		TestSupport.postJob("招木工", "北京", "北京市");
		// Page 1 holds up to 20 posts. The only job so far is at index 0.
		jobId = TestSupport.call(new MyReleaseNet("1", "20", TestSupport.IGNORE)).getReleaseList().get(0).getJob_ret().getJob_id();
		worker = TestSupport.signInAs(server, "13900000002", "小李", "1");
		workerToken = SharedUtils.getInstance().readString("token");
		// The worker's token is passed explicitly, because the stored identity is only switched
		// later through as().
		TestSupport.call(new JobApplyNet(workerToken, worker.getString("user_id"), jobId, "1", TestSupport.IGNORE));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void foremanPassesApplicantWhoThenEvaluatesHim() {
		as(foremanToken, foreman);
		FragmentActivity host = TestSupport.host(new ManagerFragment());
		ListView list = (ListView) host.findViewById(R.id.manager_listview);
		// Exactly one data row is expected: the single job posted in setUp.
		TestSupport.waitFor(() -> rows(list) == 1);
		// Position 1 is the first row past the header. It must open JobDetailActivity carrying
		// that job's id.
		list.performItemClick(null, 1, 1);
		assertEquals(jobId, TestSupport.next(host, JobDetailActivity.class).getIntent().getStringExtra("jobId"));

		((RadioButton) host.findViewById(R.id.manager_check)).setChecked(true);
		assertEquals(View.VISIBLE, host.findViewById(R.id.manager_ll_check).getVisibility());
		TestSupport.waitFor(() -> shows(list, CheckEntity.class));
		row(list).findViewById(R.id.btn_check).performClick();
		CheckActivity check = TestSupport.next(host, CheckActivity.class);
		TextView name = (TextView) check.findViewById(R.id.check_tv_name);
		TestSupport.waitFor(() -> "小李".equals(name.getText().toString()));
		// The applicant has no gender or age on the server, so both placeholders are shown.
		assertEquals("性别保密  年龄未知", ((TextView) check.findViewById(R.id.check_tv_age)).getText().toString());
		check.findViewById(R.id.check_btn_pass).performClick();
		// Passing the applicant finishes the activity and toasts success, once the server answers.
		TestSupport.waitFor(check::isFinishing);
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

		as(workerToken, worker);
		FragmentActivity workerHost = TestSupport.host(new ManagerFragment());
		ListView workerList = (ListView) workerHost.findViewById(R.id.manager_listview);
		((RadioButton) workerHost.findViewById(R.id.manager_evaluate)).setChecked(true);
		TestSupport.waitFor(() -> shows(workerList, EvaluateEntity.class));
		row(workerList).findViewById(R.id.evaluate_btn).performClick();
		EvaluateActivity evaluate = TestSupport.next(workerHost, EvaluateActivity.class);
		TextView title = (TextView) evaluate.findViewById(R.id.eva_tv_title);
		TestSupport.waitFor(() -> "老王".equals(title.getText().toString()));
		evaluate.findViewById(R.id.eva_commit).performClick();
		// Committing with no content is refused with a toast before anything is sent.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((RatingBar) evaluate.findViewById(R.id.eva_rb1)).setRating(3.5f);
		((EditText) evaluate.findViewById(R.id.eva_et_content)).setText("好老板");
		evaluate.findViewById(R.id.eva_commit).performClick();
		TestSupport.waitFor(evaluate::isFinishing);
		// The single 3.5 rating must leave the foreman's stored average at "7" on the server.
		assertEquals("7", server.users.get(foreman.getString("user_id")).getString("avedesscore"));
		// The check runs as the worker. Once his evaluation is sent, nothing is left waiting for
		// evaluation.
		assertTrue(TestSupport.call(new WaitEvaluateNet(TestSupport.IGNORE)).getWaitEvalueateList().isEmpty());
	}

	/** Past one page of posts, a row of the first page still opens its own job. */
	@Test
	public void aRowOpensItsJobAfterTheNextPageIsLoaded() {
		as(foremanToken, foreman);
		// Together with the job from setUp, this makes 21 posts, one more than a page of 20.
		for (int i = 0; i < 20; i++) {
			TestSupport.postJob("招瓦工", "北京", "北京市");
		}
		String first = TestSupport.call(new MyReleaseNet("1", "20", TestSupport.IGNORE)).getReleaseList().get(0).getJob_ret().getJob_id();
		ManagerFragment manager = new ManagerFragment();
		FragmentActivity host = TestSupport.host(manager);
		ListView list = (ListView) host.findViewById(R.id.manager_listview);
		// The first load shows a full page of 20. onLoadMore appends the 21st post.
		TestSupport.waitFor(() -> rows(list) == 20);
		manager.onLoadMore();
		TestSupport.waitFor(() -> rows(list) == 21);
		// After the list has grown, the first row must still resolve to the same job id as page
		// 1's first entry.
		list.performItemClick(null, 1, 1);
		assertEquals(first, TestSupport.next(host, JobDetailActivity.class).getIntent().getStringExtra("jobId"));
	}

	/** Whether the list's first row is an entry of the given kind. */
	private static boolean shows(ListView list, Class<?> entry) {
		return rows(list) > 0 && entry.isInstance(list.getAdapter().getItem(1));
	}

	private static int rows(ListView list) {
		// A missing adapter counts as zero rows, so polling before data arrives does not throw.
		// Headers and footers are subtracted, so only entries are counted.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The first row of the list, drawn by its adapter. */
	private static View row(ListView list) {
		return list.getAdapter().getView(1, null, list);
	}

	private void as(String token, JSONObject user) {
		// The screens read the token and user id from here, so both are set before the fragment is
		// hosted.
		SharedUtils.getInstance().writeString("token", token);
		SharedUtils.getInstance().writeString("user_id", user.getString("user_id"));
	}
}
