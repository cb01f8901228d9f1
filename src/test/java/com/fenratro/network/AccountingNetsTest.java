package com.fenratro.network;

import static com.fenratro.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenratro.TestSupport;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.LeaderProjectHistoryAllEntity;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.entity.SalaryBanlanceEntity;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

/** The accounting jobs through the app's Net classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountingNetsTest {

	private ApiServer server;
	private final BaseNet.InterfaceCallback callback = TestSupport.IGNORE;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		for (String[] user : new String[][] {{"1", "13800000001", "老王"}, {"2", "13800000002", "张工头"}}) {
			JSONObject account = new JSONObject();
			account.put("user_id", user[0]);
			account.put("phonenum", user[1]);
			account.put("username", user[2]);
			server.users.put(user[0], account);
			server.tokens.put("token" + user[0], user[0]);
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A worker's day work, piece work and advance read back in the month, year and per-person totals. */
	@Test
	public void workerEntriesAddUpInTheTotals() {
		String foreman = workerWithForeman();
		save(entry(foreman, "1", "2016-3-5", "200", "8", "2"));
		CountInfoEntity bao = entry(foreman, "2", "2016-3-6", "42", null, null);
		bao.setUnit_price("3.5");
		bao.setAmount("12");
		bao.setEndtime("2016-3-8");
		save(bao);
		save(entry(foreman, "5", "2016-3-7", "100", null, null));

		GetTotalMonthNet month = call(new GetTotalMonthNet("2016-3", "1", callback));
		assertEquals("242 100", month.getIncome() + " " + month.getBorrow());
		LeaderUserInfoEntity year = call(new LeaderTotalCountNet("1", "2016", callback)).getUsercountinfo();
		assertEquals("242 100 142", year.getBe_paid() + " " + year.getBeen_paid() + " " + year.getNot_paid());
		List<LeaderUserInfoEntity> people = call(new GetUserAllCountNet("1", "2016-03", callback)).getList();
		assertEquals(1, people.size());
		assertEquals("张工头 142", people.get(0).getUsername() + " " + people.get(0).getNot_paid());

		List<CountInfoEntity> list = call(new GetUserDetailCountNet("1", foreman, "2016-03", callback)).getList();
		assertEquals("5 2 1", list.get(0).getWork_type() + " " + list.get(1).getWork_type() + " " + list.get(2).getWork_type());
		assertEquals("12 2016-03-08", list.get(1).getArea() + " " + list.get(1).getEndtime());
		CountInfoEntity dian = list.get(2);
		assertEquals("2016-03-05 8 2 工地", dian.getStarttime() + " " + dian.getWork_hours() + " " + dian.getOvertime_hours() + " " + dian.getAddr());
		LeaderUserInfoEntity person = call(new GetTotalDetailCountNet("1", foreman, "2016-03", callback)).getUsercountinfo();
		assertEquals("1 2", person.getPoint_work_days() + " " + person.getWork_overtime_total());
		List<CountInfoEntity> days = call(new GetTotalMonthListNet("2016-3", "1", callback)).getList();
		assertEquals("2016-03-05=200 2016-03-06=42", days.get(0).getStarttime() + "=" + days.get(0).getWage() + " "
				+ days.get(1).getStarttime() + "=" + days.get(1).getWage());
	}

	/** An edit, a second day work on the same day and a deletion all change what is read later. */
	@Test
	public void editsAndDeletionsChangeLaterReads() {
		String foreman = workerWithForeman();
		save(entry(foreman, "1", "2016-3-5", "200", "8", "0"));
		save(entry(foreman, "5", "2016-3-7", "100", null, null));
		List<CountInfoEntity> list = call(new GetUserDetailCountNet("1", foreman, "2016-03", callback)).getList();
		CountInfoEntity dian = list.get(1);
		dian.setWage("250");
		save(dian);
		assertEquals("250", call(new GetTotalMonthNet("2016-3", "1", callback)).getIncome());
		save(entry(foreman, "1", "2016-3-5", "300", "8", "0"));
		assertEquals("300", call(new GetTotalMonthNet("2016-3", "1", callback)).getIncome());

		assertEquals("0", call(new GeneralDeleteDataNet(list.get(0).getId(), null, "accounting_list", callback)).getStatus());
		GetTotalMonthNet month = call(new GetTotalMonthNet("2016-3", "1", callback));
		assertEquals("300 0", month.getIncome() + " " + month.getBorrow());
		assertEquals(1, call(new GetUserDetailCountNet("1", foreman, "2016-03", callback)).getList().size());
		assertEquals("-10004", call(new GeneralDeleteDataNet(list.get(0).getId(), null, "accounting_list", callback)).getStatus());
	}

	/** A foreman's project with two workers: day work for both, the months, the month's history, a worker removed. */
	@Test
	public void foremanProjectWithWorkersAndTimeline() {
		login("2", "2");
		ProjectEntity project = new ProjectEntity();
		project.setName("万达");
		project.setAddr("东区");
		project.setOrg("一建");
		project.setWorkers("[{\"username\":\"老王\",\"phonenum\":\"13800000001\",\"daily_worktime\":\"8\",\"overtime_standard\":\"4\"},"
				+ "{\"username\":\"小李\",\"phonenum\":\"13900000003\"}]");
		String id = call(new CreateProjectNet(project, callback)).getProjectEntity().getProject_id();
		List<FriendInfoTemp> workers = call(new GetProjectWorkersNet(id, callback)).getList();
		assertEquals("老王 小李", workers.get(0).getUsername() + " " + workers.get(1).getUsername());
		String wang = workers.get(0).getForeman_id();
		String li = workers.get(1).getForeman_id();
		call(new LeaderAddDianListCountNet("2016-3-5", "1", dayWork(id, wang, "200", "8", "4", li, "150", "6", "0"), "2", callback));
		call(new LeaderAddDianListCountNet("2016-4-1", "1", dayWork(id, wang, "220", "8", "0"), "2", callback));

		assertEquals("[2016-04, 2016-03]", call(new GetLeaderHistoryMonthNet(id, callback)).getMonthlists().toString());
		LeaderProjectHistoryAllEntity march = call(new GetLeaderHistoryAllNet(id, "2016-03", callback)).getEntity();
		assertEquals("350 1 2", march.getBe_paid() + " " + march.getValid_days() + " " + march.getList().size());
		LeaderUserInfoEntity first = march.getList().get(0);
		assertEquals(wang + " 2 4", first.getForeman_id() + " " + first.getEqual_day() + " " + first.getDay_hours());
		ProjectEntity listed = call(new GetProjectListNet(callback)).getList().get(0);
		assertEquals("570 2 2", listed.getBe_paid() + " " + listed.getWorker_nums() + " " + listed.getDuration());

		assertEquals("0", call(new DeleteProjectWorkerNet(li, "-1", callback)).getStatus());
		march = call(new GetLeaderHistoryAllNet(id, "2016-03", callback)).getEntity();
		assertEquals("200 1", march.getBe_paid() + " " + march.getList().size());
	}

	/** Balancing: the worker invites, the foreman agrees, and the comparison holds both sides' day work. */
	@Test
	public void balancingComparesBothBooks() {
		String foreman = workerWithForeman();
		save(entry(foreman, "1", "2016-3-5", "200", "8", "0"));
		assertEquals("0", call(new InventBanlanceNet(foreman, "1", callback)).getStatus());
		login("2", "2");
		FriendInfoTemp worker = new FriendInfoTemp();
		worker.setUsername("老王");
		worker.setPhonenum("13800000001");
		call(new WorkerAddOneFriendNet(worker, "2", callback));
		String wang = call(new GetFriendListNet("2", callback)).getFriendList().get(0).getForeman_id();
		call(new LeaderAddDianListCountNet("2016-3-5", "1", dayWork("", wang, "180", "8", "0"), "2", callback));

		assertEquals("-10006", call(new GetBanlanceCompareNet("1", "2", "2016", "1", callback)).getStatus());
		GetBanlanceFriendsNet friends = call(new GetBanlanceFriendsNet("2", callback));
		assertEquals("4 1", friends.getList().get(0).getValid() + " " + friends.getList().get(0).getHim_uid());
		assertEquals("0", call(new AgreeBanlanceNet("1", "2", callback)).getStatus());
		assertEquals("1", balanceRow());
		GetBanlanceCompareNet compare = call(new GetBanlanceCompareNet("1", "2", "2016", "0", callback));
		assertEquals("180 200", compare.getSalaryBanlanceSummaryEntity().getMe_point() + " "
				+ compare.getSalaryBanlanceSummaryEntity().getHim_point());
		SalaryBanlanceEntity.BanlanceMonth day = compare.getSalaryBanlanceEntity().get(0).getPoint().get(0);
		assertEquals("2016-03-05 180 200", day.getStarttime() + " " + day.getMe_wage() + " " + day.getHim_wage());
	}

	/** No token, an unknown project or contact, and a project without workers are refused. */
	@Test
	public void errorPaths() {
		SharedUtils.getInstance().writeString("token", "");
		assertEquals(ApiServer.STATUS_TOKEN, call(new GetFriendListNet("1", callback)).getStatus());
		assertEquals(ApiServer.STATUS_TOKEN, call(new GetProjectWorkersNet("1", callback)).getStatus());
		login("2", "2");
		assertEquals("-10004", call(new GetProjectWorkersNet("404", callback)).getStatus());
		GetLeaderHistoryAllNet history = call(new GetLeaderHistoryAllNet("404", "2016-03", callback));
		assertNull(history.getEntity());
		assertEquals("-10004", history.getStatus());
		assertEquals("-10004", call(new WorkerSaveEditNet(entry("404", "1", "2016-3-5", "200", "8", "0"), "2", callback)).getStatus());
		ProjectEntity project = new ProjectEntity();
		project.setName("空项目");
		String id = call(new CreateProjectNet(project, callback)).getProjectEntity().getProject_id();
		assertEquals("-10000", call(new GetLeaderProjectHistoryAllNet(id, "2016", callback)).getStatus());
	}

	private void login(String uid, String role) {
		SharedUtils.getInstance().writeString("token", "token" + uid);
		SharedUtils.getInstance().writeString("user_id", uid);
		SharedUtils.getInstance().writeString("user_role", role);
	}

	/** Logs the worker in with the foreman as contact; returns the contact's id. */
	private String workerWithForeman() {
		login("1", "1");
		FriendInfoTemp foreman = new FriendInfoTemp();
		foreman.setUsername("张工头");
		foreman.setPhonenum("13800000002");
		foreman.setStat("1");
		assertEquals("0", call(new WorkerAddOneFriendNet(foreman, "1", callback)).getStatus());
		return call(new GetFriendListNet("1", callback)).getFriendList().get(0).getForeman_id();
	}

	private String balanceRow() {
		return call(new GetBanlanceFriendsNet("2", callback)).getList().get(0).getValid();
	}

	private static CountInfoEntity entry(String foreman, String type, String day, String wage, String hours, String overtime) {
		CountInfoEntity entry = new CountInfoEntity();
		entry.setForeman_id(foreman);
		entry.setWork_type(type);
		entry.setStarttime(day);
		entry.setWage(wage);
		entry.setWork_hours(hours);
		entry.setOvertime_hours(overtime);
		entry.setAddr("工地");
		return entry;
	}

	private void save(CountInfoEntity entry) {
		assertEquals("0", call(new WorkerSaveEditNet(entry, "1", callback)).getStatus());
	}

	/** The JSON array the foreman's day work screens send: per worker id, wage, hours and overtime. */
	private static String dayWork(String project, String... rows) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < rows.length; i += 4) {
			JSONObject row = new JSONObject();
			row.put("foreman_id", rows[i]);
			row.put("wage", rows[i + 1]);
			row.put("work_hours", rows[i + 2]);
			row.put("day_hours", rows[i + 3]);
			row.put("project_id", project);
			array.add(row);
		}
		return array.toString();
	}

}
