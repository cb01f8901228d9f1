package com.fenratro.network;

import static com.fenratro.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.TestSupport;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.entity.SalaryRleaseEntity;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

/** The job board, audit, evaluation and pay-talk requests against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobBoardNetsTest {

	private ApiServer server;
	private final BaseNet.InterfaceCallback callback = TestSupport.IGNORE;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user("1", "老王");
		user("2", "小李");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A foreman's job is found by a worker with matching filters, applied to, kept and un-kept. */
	@Test
	public void postedJobIsListedAppliedAndKept() {
		String jobId = post("t1", "1", "招木工", "北京", "北京市");

		assertEquals(1, list("1", "北京", "北京", "2").size());
		assertEquals(0, list("2", "", "", "0").size());
		assertEquals(0, list("1", "上海", "", "0").size());
		assertEquals(0, list("1", "", "", "3").size());
		FenraTroEntity listed = list("1", "", "", "0").get(0);
		assertEquals("招木工", listed.getJob_ret().getTitle());
		assertEquals("1", listed.getJob_ret().getUser_id());

		JobApplyNet apply = call(new JobApplyNet("t2", "2", jobId, "1", callback));
		assertEquals("0", apply.getStatus());
		apply = call(new JobApplyNet("t2", "2", jobId, "1", callback));
		assertEquals("-10024", apply.getStatus());
		assertEquals(jobId, apply.getJobReturnId());
		JobHasApplyNet applicants = call(new JobHasApplyNet(jobId, callback));
		assertEquals("小李", applicants.getHasApplyPList().get(0).getUsername());
		as("t2", "2");
		assertEquals(jobId, call(new MyApplyNet("1", "20", callback)).getApplyList().get(0).getJob_ret().getJob_id());

		assertEquals("-10020", call(new MyStoreNet("t2", "2", 1, 20, callback)).getStatus());
		assertEquals("0", call(new JobStoreNet("t2", "2", jobId, callback)).getStatus());
		assertEquals("1", detail("t2", jobId).getFenraTroJobDetail().getJob_ret().getIs_collect());
		assertEquals(jobId, call(new MyStoreNet("t2", "2", 1, 20, callback)).getFenraTroList().get(0)
				.getJob_ret().getJob_id());
		assertEquals("0", call(new JobStoreDeleteNet("t2", "2", jobId, callback)).getStatus());
		assertEquals("0", detail("t2", jobId).getFenraTroJobDetail().getJob_ret().getIs_collect());
		assertEquals("-10020", call(new MyStoreNet("t2", "2", 1, 20, callback)).getStatus());
	}

	/** Refreshing puts a job on top; taking it offline removes it from the board and counts it down. */
	@Test
	public void refreshAndOfflineChangeTheBoard() {
		String older = post("t1", "1", "招瓦工", "北京", "北京市");
		String newer = post("t1", "1", "招电工", "北京", "北京市");
		assertEquals(newer, list("1", "", "", "0").get(0).getJob_ret().getJob_id());
		as("t1", "1");
		assertEquals("0", call(new JobUpdateTimeNet("1", older, callback)).getStatus());
		assertEquals(older, list("1", "", "", "0").get(0).getJob_ret().getJob_id());

		assertEquals("0", call(new OfflineNet(older, callback)).getStatus());
		List<FenraTroEntity> board = list("1", "", "", "0");
		assertEquals(1, board.size());
		assertEquals(newer, board.get(0).getJob_ret().getJob_id());
		GetMyReleaseCountNet count = call(new GetMyReleaseCountNet(callback));
		assertEquals("1", count.getGoing());
		assertEquals("1", count.getDown());
		assertEquals("4", call(new MyReleaseNet("1", "20", callback)).getReleaseList().get(0).getJob_ret()
				.getJobstatus());

		assertEquals("0", call(new JobReleaseDeleteNet(newer, callback)).getStatus());
		assertEquals(0, list("1", "", "", "0").size());
	}

	/** After the foreman passes the applicant, the worker rates him; the rating is listed and averaged. */
	@Test
	public void evaluationIsStoredAndListed() {
		String jobId = post("t1", "1", "招木工", "北京", "北京市");
		call(new JobApplyNet("t2", "2", jobId, "1", callback));
		as("t2", "2");
		assertEquals("-10030", call(new EvaluateNet(jobId, "1", "4", "好老板", null, null, null, callback)).getStatus());
		as("t1", "1");
		assertEquals("2", call(new MyWaitCheckNet(callback)).getWaitList().get(0).getAudit_uin());
		assertEquals("0", call(new CheckAgreeStatusNet(jobId, "2", "1", callback)).getStatus());

		as("t2", "2");
		assertEquals("1", call(new WaitEvaluateNet(callback)).getWaitEvalueateList().get(0).getJudgeuser_id());
		assertEquals("0", call(new EvaluateNet(jobId, "1", "3.5", "好老板", "4.0", "4.0", "5.0", callback)).getStatus());
		assertEquals("-10031", call(new EvaluateNet(jobId, "1", "5", "再评", null, null, null, callback)).getStatus());
		assertTrue(call(new WaitEvaluateNet(callback)).getWaitEvalueateList().isEmpty());
		assertEquals("1", call(new AlreadyEvaluateNet(callback)).getAlreadyList().get(0).getJudgeuser_id());

		as("t1", "1");
		EvaluateMeNet me = call(new EvaluateMeNet(callback));
		assertEquals("7", me.getMeList().get(0).getDesscore());
		assertEquals("好老板", me.getMeList().get(0).getJudgecontext());
		assertEquals("7", detail("t2", jobId).getFenraTroJobDetail().getUser_ret().getAvedesscore());
	}

	/** Without a token, or with a job that does not exist, the server answers an error status. */
	@Test
	public void missingTokenAndUnknownJobFail() {
		assertEquals(ApiServer.STATUS_TOKEN, call(new PublishJobNet("", "1", "招木工", "1", "木工", "木工", "3", "2",
				"1", null, "1", "1", "北京", "北京市", null, null, null, callback)).getStatus());
		String jobId = post("t1", "1", "招木工", "北京", "北京市");
		assertEquals(ApiServer.STATUS_TOKEN, call(new JobApplyNet(null, "2", jobId, "1", callback)).getStatus());
		assertEquals("-10025", call(new JobApplyNet("t1", "1", jobId, "1", callback)).getStatus());

		JobDetailNet unknown = detail("t2", "999");
		assertEquals("-10021", unknown.getStatus());
		assertNull(unknown.getFenraTroJobDetail());
		assertEquals("-10021", call(new JobStoreNet("t2", "2", "999", callback)).getStatus());
		as("t2", "2");
		assertEquals("-10022", call(new OfflineNet(jobId, callback)).getStatus());
	}

	/** Pay talk: others' posts show only after one's own; a praise counts once. */
	@Test
	public void payTalkNeedsOwnPostAndCountsPraise() {
		as("t1", "1");
		call(new SalaryReleaseNet(salary("木工", "300"), callback));
		as("t2", "2");
		assertEquals("-10606", call(new SalaryGetNet("", 20, 1, callback)).getStatus());
		call(new SalaryReleaseNet(salary("电工", "350"), callback));
		List<SalaryRleaseEntity> posts = call(new SalaryGetNet("木工", 20, 1, callback)).getListEntity();
		assertEquals(1, posts.size());
		SalaryPraiseNet praise = new SalaryPraiseNet(posts.get(0).getId(), null);
		praise.run();
		TestSupport.waitFor(() -> praise.getStatus() != null);
		assertEquals("0", praise.getStatus());
		SalaryRleaseEntity praised = call(new SalaryGetNet("木工", 20, 1, callback)).getListEntity().get(0);
		assertEquals("1", praised.getPraise_up());
		assertTrue(praised.isSelf_praise_up_stat());
	}

	private void user(String id, String name) {
		JSONObject user = new JSONObject();
		user.put("user_id", id);
		user.put("username", name);
		server.users.put(id, user);
		server.tokens.put("t" + id, id);
	}

	/** Logs the app in as this user (the Nets that read the stored token and user_id). */
	private void as(String token, String userId) {
		SharedUtils.getInstance().writeString("token", token);
		SharedUtils.getInstance().writeString("user_id", userId);
	}


	/** Posts a 点工 job (pay row 2) starting today; returns its id as the poster's list shows it. */
	private String post(String token, String userId, String title, String province, String city) {
		String today = String.valueOf(System.currentTimeMillis());
		assertEquals("0", call(new PublishJobNet(token, userId, title, "1", "木工", "木工", "3", "2", today, "1", today,
				today, province, city, "朝阳路1号", "有经验", "1", callback)).getStatus());
		as(token, userId);
		return call(new MyReleaseNet("1", "20", callback)).getReleaseList().get(0).getJob_ret().getJob_id();
	}

	/** The board as FenraTroFragment asks for it: person/team, province, city, pay row. */
	private List<FenraTroEntity> list(String certType, String province, String city, String payRow) {
		FenraTroNet net = call(new FenraTroNet(1, 10, certType, "", "", province, city, "1", payRow, callback));
		assertEquals("0", net.getStatus());
		return net.getFenraTroList();
	}

	private JobDetailNet detail(String token, String jobId) {
		return call(new JobDetailNet(token, "", jobId, callback));
	}

	private static SalaryRleaseEntity salary(String position, String salary) {
		SalaryRleaseEntity entity = new SalaryRleaseEntity();
		entity.setPosition(position);
		entity.setAddress("北京");
		entity.setSalary(salary);
		entity.setSatisfaction("3");
		entity.setDesc("工资按时发，老板人不错");
		entity.setNickname("匿名");
		return entity;
	}
}
