package com.fenratro.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.EvaluateEntity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 39: a foreman checks an applicant, then the worker evaluates him (manager/*). */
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
		foremanToken = SharedUtils.getInstance().readString("token");
		TestSupport.postJob("招木工", "北京", "北京市");
		jobId = TestSupport.call(new MyReleaseNet("1", "20", TestSupport.IGNORE)).getReleaseList().get(0).getJob_ret().getJob_id();
		worker = TestSupport.signInAs(server, "13900000002", "小李", "1");
		workerToken = SharedUtils.getInstance().readString("token");
		TestSupport.call(new JobApplyNet(workerToken, worker.getString("user_id"), jobId, "1", TestSupport.IGNORE));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void foremanPassesApplicantWhoThenEvaluatesHim() {
		as(foremanToken, foreman);
		Intent check = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class)
				.putExtra("audit_user_id", worker.getString("user_id")).putExtra("job_id", jobId);
		CheckActivity checkActivity = Robolectric.buildActivity(CheckActivity.class, check).setup().get();
		TextView name = (TextView) checkActivity.findViewById(R.id.check_tv_name);
		TestSupport.waitFor(() -> "小李".equals(name.getText().toString()));
		assertEquals("性别保密  年龄未知", ((TextView) checkActivity.findViewById(R.id.check_tv_age)).getText().toString());
		checkActivity.findViewById(R.id.check_btn_pass).performClick();
		TestSupport.waitFor(checkActivity::isFinishing);
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

		as(workerToken, worker);
		EvaluateEntity toJudge = TestSupport.call(new WaitEvaluateNet(TestSupport.IGNORE)).getWaitEvalueateList().get(0);
		Intent evaluate = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("value", toJudge);
		EvaluateActivity evaluateActivity = Robolectric.buildActivity(EvaluateActivity.class, evaluate).setup().get();
		TextView title = (TextView) evaluateActivity.findViewById(R.id.eva_tv_title);
		TestSupport.waitFor(() -> "老王".equals(title.getText().toString()));
		evaluateActivity.findViewById(R.id.eva_commit).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((RatingBar) evaluateActivity.findViewById(R.id.eva_rb1)).setRating(3.5f);
		((EditText) evaluateActivity.findViewById(R.id.eva_et_content)).setText("好老板");
		evaluateActivity.findViewById(R.id.eva_commit).performClick();
		TestSupport.waitFor(evaluateActivity::isFinishing);
		assertEquals("7", server.users.get(foreman.getString("user_id")).getString("avedesscore"));
		assertTrue(TestSupport.call(new WaitEvaluateNet(TestSupport.IGNORE)).getWaitEvalueateList().isEmpty());
	}

	private void as(String token, JSONObject user) {
		SharedUtils.getInstance().writeString("token", token);
		SharedUtils.getInstance().writeString("user_id", user.getString("user_id"));
	}
}
