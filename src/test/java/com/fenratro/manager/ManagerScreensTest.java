package com.fenratro.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.JobApplyNet;
import com.fenratro.network.MyReleaseNet;
import com.fenratro.network.PublishJobNet;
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

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/** Job 39: a foreman checks an applicant, then the worker evaluates him (manager/*). */
@RunWith(RobolectricTestRunner.class)
public class ManagerScreensTest {

	private ApiServer server;
	private JSONObject foreman, worker;
	private String foremanToken, workerToken;
	private String jobId;
	private final List<BaseNet> answered = new ArrayList<BaseNet>();
	private final BaseNet.InterfaceCallback callback = new BaseNet.InterfaceCallback() {
		@Override
		public void onInterfaceActionComplete(int cmdType, BaseNet info) {
			answered.add(info);
		}

		@Override
		public void onInterfaceErrorComplete(VolleyError error) {
			throw new AssertionError(error);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		foreman = TestSupport.signIn(server, "13900000001", "老王");
		foremanToken = SharedUtils.getInstance().readString("token");
		String today = String.valueOf(System.currentTimeMillis());
		send(new PublishJobNet(foremanToken, foreman.getString("user_id"), "招木工", "1", "木工", "木工", "3", "2",
				today, "1", today, today, "北京", "北京市", "朝阳路1号", "有经验", "1", callback));
		jobId = send(new MyReleaseNet("1", "20", callback)).getReleaseList().get(0).getJob_ret().getJob_id();
		worker = TestSupport.signIn(server, "13900000002", "小李");
		workerToken = SharedUtils.getInstance().readString("token");
		send(new JobApplyNet(workerToken, worker.getString("user_id"), jobId, "1", callback));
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
		EvaluateEntity toJudge = send(new WaitEvaluateNet(callback)).getWaitEvalueateList().get(0);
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
		assertTrue(send(new WaitEvaluateNet(callback)).getWaitEvalueateList().isEmpty());
	}

	private void as(String token, JSONObject user) {
		SharedUtils.getInstance().writeString("token", token);
		SharedUtils.getInstance().writeString("user_id", user.getString("user_id"));
	}

	private <T extends BaseNet> T send(T net) {
		net.run();
		TestSupport.waitFor(() -> answered.contains(net));
		return net;
	}
}
