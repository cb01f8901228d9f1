package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.ApiServer.Fail;
import server.ApiServer.Request;

/**
 * Part of the backend stand-in (see ApiServer): the job board, audit, evaluation and pay-talk paths (/getjob, /jobadd, /job, /collection, /report, /audit, /judge, /pakon).
 * Jobs are kept with their poster; a sign-up waits for the poster's audit, and once passed either side
 * may evaluate the other on that job. Times of jobs are milliseconds, judge times seconds, as the
 * screens read them.
 */
class JobPaths {

	static final String STATUS_NO_COLLECTION = "-10020";
	static final String STATUS_NO_JOB = "-10021";
	static final String STATUS_NOT_OWNER = "-10022";
	static final String STATUS_JOB_OFFLINE = "-10023";
	/** JobApplyNet reads job_id beside this status. */
	static final String STATUS_APPLIED = "-10024";
	static final String STATUS_OWN_JOB = "-10025";
	static final String STATUS_NO_SIGNUP = "-10026";
	static final String STATUS_AUDITED = "-10027";
	static final String STATUS_NOT_JUDGEABLE = "-10030";
	static final String STATUS_JUDGED = "-10031";
	/** The pay-talk screens open their post form on this status: one's own post comes first. */
	static final String STATUS_NO_PAKON = "-10606";
	static final String STATUS_NO_PAKON_POST = "-10607";
	static final String STATUS_PRAISED = "-10608";
	static final String STATUS_NO_BOARD = "-10040";

	private static final String OFFLINE = "4";
	private static final String[] JOB_FIELDS = { "title", "job_type_id", "parent_category", "job_category",
			"wokernum", "recruitime", "job_seniority_id", "starttime", "endtime", "province", "city", "address",
			"jobrequire", "job_pay_id", "view_permission" };
	private static final String[] USER_FIELDS = { "user_id", "username", "profile_pic", "sex", "age",
			"native_province", "native_city", "seniority", "parent_category", "job_category", "company_name",
			"verifystatus", "avedesscore", "jobEnvironment", "jobWage", "jobBoss" };
	/** Days ahead of each row of the work_time filter (row 0 is "any"). */
	private static final int[] START_DAYS = { 0, 1, 3, 7, 30 };
	private static final long DAY = 24L * 3600 * 1000;

	private final ApiServer server;
	/** Jobs by job_id. */
	final Map<String, JSONObject> jobs = new LinkedHashMap<String, JSONObject>();
	/** Sign-ups: job_id, user_id, audit_ret ("0" waiting, "1" passed, "2" refused). */
	final List<JSONObject> signups = new ArrayList<JSONObject>();
	/** Kept job ids by user_id, newest first. */
	final Map<String, List<String>> collections = new HashMap<String, List<String>>();
	final List<JSONObject> reports = new ArrayList<JSONObject>();
	/** Evaluations: job_id, user_id (writer), judgeuser_id (judged), scores, judgecontext, judgetime. */
	final List<JSONObject> judges = new ArrayList<JSONObject>();
	/** Pay-talk posts, newest last; ups and downs hold the ids of the users who praised. */
	final List<JSONObject> pakons = new ArrayList<JSONObject>();
	/** The board notice above the job list (title, stat "2" when it opens url); none until one is set here. */
	JSONObject board;

	private JobPaths(ApiServer server) {
		this.server = server;
	}

	static void register(ApiServer server) {
		JobPaths p = new JobPaths(server);
		server.route("/getjob/joblist", p::jobList);
		server.route("/board/get_title", r -> {
			if (p.board == null) {
				throw new Fail(STATUS_NO_BOARD, "暂无公告");
			}
			return ApiServer.ok(p.board);
		});
		server.route("/getjob/jobinfobyid", p::jobInfo);
		server.route("/getjob/mysignup_joblist", r -> p.signupJobs(r.user().getString("user_id"), r));
		server.route("/getjob/mypublish_joblist", r -> p.publishedJobs(r.user().getString("user_id"), false, r));
		server.route("/getjob/mypublish_job_del", p::deleteJob);
		server.route("/getjob/visitor_signup_joblist", r -> p.signupJobs(visitor(r), r));
		server.route("/getjob/visitor_publish_joblist", r -> p.publishedJobs(visitor(r), true, r));
		server.route("/jobadd/jobadd_save", p::saveJob);
		server.route("/jobadd/jobadd_signup", p::signup);
		server.route("/jobadd/getjob_namelist", p::jobApplicants);
		server.route("/jobadd/getuser_namelist", p::posterApplicants);
		server.route("/job/jobtotal", p::jobTotal);
		server.route("/job/job_uptime", p::refreshJob);
		server.route("/job/approval_save", p::jobStatus);
		server.route("/collection/collection_save", p::keep);
		server.route("/collection/collection_delete", p::unkeep);
		server.route("/collection/collection_list", p::keptJobs);
		server.route("/report/report_save", p::report);
		server.route("/audit/waitaudit_list", r -> p.audits(r, false));
		server.route("/audit/alreadyaudit_list", r -> p.audits(r, true));
		server.route("/audit/audit_jobinfo", p::auditInfo);
		server.route("/audit/audit_result", p::auditResult);
		server.route("/judge/wait_judge", p::waitJudge);
		server.route("/judge/alreadyjudge_list", p::judgedByMe);
		server.route("/judge/judgeme_list", r -> p.judgesOf(r.user().getString("user_id")));
		server.route("/judge/visitor_judgeme_list", r -> p.judgesOf(visitor(r)));
		server.route("/judge/judge_jobinfo", p::judgeInfo);
		server.route("/judge/judge_result", p::judge);
		server.route("/pakon/save", p::savePakon);
		server.route("/pakon/getlist", p::pakonList);
		server.route("/pakon/parise", p::praise);
	}

	// ---------------------------------------------------------------- job board

	/**
	 * Online jobs, newest refresh first. cert_type_id is the screens' person/team choice: "1" (个人)
	 * takes the jobs paid per worker (点工, 月薪: job_type_id 1 and 4), "2" (班组) the contracted
	 * ones (点包, 包工: 2 and 3). starttime_id and job_pay_id are rows of the work_time and
	 * work_salary filters, row 0 meaning any; city may be the first four characters of the name.
	 */
	private JSONObject jobList(Request r) {
		String cert = r.param("cert_type_id");
		String startId = r.param("starttime_id");
		String payId = r.param("job_pay_id");
		long today = startOfToday();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject job : sortedJobs()) {
			String type = job.getString("job_type_id");
			if (OFFLINE.equals(job.getString("jobstatus"))
					|| "1".equals(cert) && !"1".equals(type) && !"4".equals(type)
					|| "2".equals(cert) && !"2".equals(type) && !"3".equals(type)
					|| !matches(r.param("parent_category"), job.getString("parent_category"))
					|| !matches(r.param("job_category"), job.getString("job_category"))
					|| !matches(r.param("province"), job.getString("province"))
					|| !empty(r.param("city")) && !String.valueOf(job.getString("city")).startsWith(r.param("city"))
					|| !empty(payId) && !"0".equals(payId) && !payId.equals(job.getString("job_pay_id"))) {
				continue;
			}
			int row = empty(startId) ? 0 : Integer.parseInt(startId);
			long start = job.getLongValue("starttime");
			if (row > 0 && row < START_DAYS.length && (start < today || start >= today + START_DAYS[row] * DAY)) {
				continue;
			}
			found.add(jobEntry(job));
		}
		return ApiServer.ok(page(found, r));
	}

	/** One job with the caller's kept and signed-up flags, and its poster with the contact phone. */
	private JSONObject jobInfo(Request r) throws Fail {
		JSONObject job = job(r);
		JSONObject caller = server.userByToken(r.param("token"));
		String callerId = caller == null ? null : caller.getString("user_id");
		JSONObject ret = jobRet(job);
		ret.put("is_collect", kept(callerId).contains(job.getString("job_id")) ? "1" : "0");
		ret.put("is_signup", signup(job.getString("job_id"), callerId) != null ? "1" : "0");
		JSONObject user = userRet(job.getString("user_id"));
		JSONObject poster = server.users.get(job.getString("user_id"));
		user.put("phonenum", poster == null ? null : poster.getString("phonenum"));
		user.put("share_url", server.url() + "/getjob/jobinfobyid?job_id=" + job.getString("job_id"));
		JSONObject detail = new JSONObject();
		detail.put("job_ret", ret);
		detail.put("user_ret", user);
		return ApiServer.ok(detail);
	}

	private JSONObject signupJobs(String userId, Request r) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = signups.size() - 1; i >= 0; i--) {
			JSONObject job = jobs.get(signups.get(i).getString("job_id"));
			if (job != null && userId.equals(signups.get(i).getString("user_id"))) {
				found.add(jobEntry(job));
			}
		}
		return ApiServer.ok(page(found, r));
	}

	/** A user's posts; a visitor sees only those still online. */
	private JSONObject publishedJobs(String userId, boolean onlineOnly, Request r) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject job : sortedJobs()) {
			if (userId.equals(job.getString("user_id"))
					&& !(onlineOnly && OFFLINE.equals(job.getString("jobstatus")))) {
				found.add(jobEntry(job));
			}
		}
		return ApiServer.ok(page(found, r));
	}

	private JSONObject deleteJob(Request r) throws Fail {
		JSONObject job = ownJob(r);
		jobs.remove(job.getString("job_id"));
		for (List<String> ids : collections.values()) {
			ids.remove(job.getString("job_id"));
		}
		return done("删除成功");
	}

	private JSONObject saveJob(Request r) throws Fail {
		JSONObject user = r.user();
		for (String name : new String[] { "job_type_id", "job_category", "wokernum", "job_pay_id",
				"starttime", "recruitime" }) {
			r.require(name);
		}
		JSONObject job = new JSONObject();
		for (String name : JOB_FIELDS) {
			job.put(name, r.param(name));
		}
		if (job.get("title") == null) {
			// JobReleaseActivity sends no title: the job is named after its work type.
			job.put("title", "招" + job.getString("job_category"));
		}
		if (job.get("view_permission") == null) {
			job.put("view_permission", "0");
		}
		job.put("job_id", server.newId());
		job.put("user_id", user.getString("user_id"));
		job.put("wokernum_done", "0");
		job.put("jobstatus", "1");
		job.put("updata_time", String.valueOf(System.currentTimeMillis()));
		jobs.put(job.getString("job_id"), job);
		return done("发布成功");
	}

	private JSONObject signup(Request r) throws Fail {
		JSONObject user = r.user();
		JSONObject job = job(r);
		String userId = user.getString("user_id");
		if (userId.equals(job.getString("user_id"))) {
			throw new Fail(STATUS_OWN_JOB, "不能报名自己发布的职位");
		}
		if (OFFLINE.equals(job.getString("jobstatus"))) {
			throw new Fail(STATUS_JOB_OFFLINE, "该职位已下线");
		}
		if (signup(job.getString("job_id"), userId) != null) {
			JSONObject reply = new JSONObject();
			reply.put("status", STATUS_APPLIED);
			reply.put("msg", "您已报名该职位");
			reply.put("job_id", job.getString("job_id"));
			return reply;
		}
		JSONObject signup = new JSONObject();
		signup.put("job_id", job.getString("job_id"));
		signup.put("user_id", userId);
		signup.put("audit_ret", "0");
		signups.add(signup);
		return done("报名成功");
	}

	private JSONObject jobApplicants(Request r) throws Fail {
		String jobId = job(r).getString("job_id");
		List<String> ids = new ArrayList<String>();
		for (JSONObject signup : signups) {
			if (jobId.equals(signup.getString("job_id"))) {
				ids.add(signup.getString("user_id"));
			}
		}
		return ApiServer.ok(applicants(ids));
	}

	/** Everyone who ever signed up for one of the poster's jobs, once each. */
	private JSONObject posterApplicants(Request r) throws Fail {
		String posterId = r.require("job_user_id");
		Set<String> ids = new LinkedHashSet<String>();
		for (JSONObject signup : signups) {
			JSONObject job = jobs.get(signup.getString("job_id"));
			if (job != null && posterId.equals(job.getString("user_id"))) {
				ids.add(signup.getString("user_id"));
			}
		}
		return ApiServer.ok(applicants(ids));
	}

	private JSONArray applicants(Iterable<String> ids) {
		JSONArray list = new JSONArray();
		for (String id : ids) {
			JSONObject user = userRet(id);
			JSONObject person = new JSONObject();
			person.put("user_id", id);
			person.put("username", user.getString("username"));
			person.put("url", user.getString("profile_pic"));
			list.add(person);
		}
		return list;
	}

	private JSONObject jobTotal(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		int online = 0;
		int offline = 0;
		for (JSONObject job : jobs.values()) {
			if (userId.equals(job.getString("user_id"))) {
				if (OFFLINE.equals(job.getString("jobstatus"))) {
					offline++;
				} else {
					online++;
				}
			}
		}
		JSONObject total = new JSONObject();
		total.put("online", String.valueOf(online));
		total.put("offline", String.valueOf(offline));
		return ApiServer.ok(total);
	}

	/** Puts an online job back on top of the board. */
	private JSONObject refreshJob(Request r) throws Fail {
		JSONObject job = ownJob(r);
		if (OFFLINE.equals(job.getString("jobstatus"))) {
			throw new Fail(STATUS_JOB_OFFLINE, "该职位已下线");
		}
		job.put("updata_time", String.valueOf(System.currentTimeMillis()));
		return done("置顶成功");
	}

	/** Sets the status of one's own job; "4" takes it offline. */
	private JSONObject jobStatus(Request r) throws Fail {
		JSONObject job = ownJob(r);
		job.put("jobstatus", r.require("jobstatus"));
		return done(OFFLINE.equals(job.getString("jobstatus")) ? "下线成功" : "操作成功");
	}

	private JSONObject keep(Request r) throws Fail {
		List<String> ids = kept(r.user().getString("user_id"));
		String jobId = job(r).getString("job_id");
		if (ids.contains(jobId)) {
			return done("已收藏");
		}
		ids.add(0, jobId);
		return done("收藏成功");
	}

	private JSONObject unkeep(Request r) throws Fail {
		kept(r.user().getString("user_id")).remove(r.require("job_id"));
		return done("取消收藏成功");
	}

	private JSONObject keptJobs(Request r) throws Fail {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : kept(r.user().getString("user_id"))) {
			found.add(jobEntry(jobs.get(id)));
		}
		if (found.isEmpty()) {
			throw new Fail(STATUS_NO_COLLECTION, "还没有收藏职位");
		}
		return ApiServer.ok(page(found, r));
	}

	private JSONObject report(Request r) throws Fail {
		JSONObject user = r.user();
		JSONObject job = job(r);
		JSONObject report = new JSONObject();
		report.put("job_id", job.getString("job_id"));
		report.put("user_id", user.getString("user_id"));
		report.put("reason", r.require("reason"));
		report.put("time", System.currentTimeMillis());
		reports.add(report);
		return done("举报成功");
	}

	// ---------------------------------------------------------------- audits

	/**
	 * Sign-ups waiting (or decided) that concern the caller: on the caller's jobs, audit_type "1"
	 * (to audit) with the applicant; the caller's own, audit_type "2" (waiting) with the poster.
	 */
	private JSONObject audits(Request r, boolean decided) throws Fail {
		String userId = r.user().getString("user_id");
		JSONArray list = new JSONArray();
		for (int i = signups.size() - 1; i >= 0; i--) {
			JSONObject signup = signups.get(i);
			JSONObject job = jobs.get(signup.getString("job_id"));
			boolean poster = job != null && userId.equals(job.getString("user_id"));
			if (job == null || decided == "0".equals(signup.getString("audit_ret"))
					|| !poster && !userId.equals(signup.getString("user_id"))) {
				continue;
			}
			JSONObject entry = auditEntry(job, signup, poster ? signup.getString("user_id") : job.getString("user_id"));
			entry.put("audit_type", poster ? "1" : "2");
			if (decided) {
				entry.put("audit_ret", signup.getString("audit_ret"));
			}
			list.add(entry);
		}
		return ApiServer.ok(list);
	}

	private JSONObject auditInfo(Request r) throws Fail {
		JSONObject job = ownJob(r);
		JSONObject signup = applicantSignup(r, job);
		JSONObject entry = auditEntry(job, signup, signup.getString("user_id"));
		entry.put("audit_type", "1");
		return ApiServer.ok(entry);
	}

	/** The poster passes ("1") or refuses ("2") an applicant once; a pass fills one place. */
	private JSONObject auditResult(Request r) throws Fail {
		JSONObject job = ownJob(r);
		JSONObject signup = applicantSignup(r, job);
		String result = r.require("audit_result");
		if (!"1".equals(result) && !"2".equals(result)) {
			throw new Fail(ApiServer.STATUS_MISSING, "审核结果无效");
		}
		if (!"0".equals(signup.getString("audit_ret"))) {
			throw new Fail(STATUS_AUDITED, "已审核过该报名");
		}
		signup.put("audit_ret", result);
		if ("1".equals(result)) {
			job.put("wokernum_done", String.valueOf(job.getIntValue("wokernum_done") + 1));
			return done("审核通过");
		}
		return done("审核未通过");
	}

	private JSONObject applicantSignup(Request r, JSONObject job) throws Fail {
		JSONObject signup = signup(job.getString("job_id"), r.require("audit_user_id"));
		if (signup == null) {
			throw new Fail(STATUS_NO_SIGNUP, "该用户没有报名此职位");
		}
		return signup;
	}

	private JSONObject auditEntry(JSONObject job, JSONObject signup, String otherId) {
		JSONObject entry = new JSONObject();
		entry.put("audit_uin", signup.getString("user_id"));
		entry.put("job_ret", jobRet(job));
		entry.put("user_ret", userRet(otherId));
		return entry;
	}

	// ---------------------------------------------------------------- evaluations

	/** For each passed sign-up: the poster judges the applicant, and the applicant the poster. */
	private JSONObject waitJudge(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		JSONArray list = new JSONArray();
		for (JSONObject signup : signups) {
			JSONObject job = jobs.get(signup.getString("job_id"));
			if (job == null || !"1".equals(signup.getString("audit_ret"))) {
				continue;
			}
			String other = userId.equals(job.getString("user_id")) ? signup.getString("user_id")
					: userId.equals(signup.getString("user_id")) ? job.getString("user_id") : null;
			if (other != null && judgement(job.getString("job_id"), userId, other) == null) {
				list.add(judgeEntry(job, other));
			}
		}
		return ApiServer.ok(list);
	}

	private JSONObject judgedByMe(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		JSONArray list = new JSONArray();
		for (int i = judges.size() - 1; i >= 0; i--) {
			JSONObject judge = judges.get(i);
			JSONObject job = jobs.get(judge.getString("job_id"));
			if (job != null && userId.equals(judge.getString("user_id"))) {
				list.add(judgeEntry(job, judge.getString("judgeuser_id")));
			}
		}
		return ApiServer.ok(list);
	}

	/** The evaluations written about a user, newest first, each with its writer. */
	private JSONObject judgesOf(String userId) {
		JSONArray list = new JSONArray();
		for (int i = judges.size() - 1; i >= 0; i--) {
			JSONObject judge = judges.get(i);
			if (userId.equals(judge.getString("judgeuser_id"))) {
				JSONObject entry = new JSONObject();
				entry.put("judge_id", judge.getString("judge_id"));
				entry.put("judgeuser_id", judge.getString("user_id"));
				entry.put("judgeuser_name", userRet(judge.getString("user_id")).getString("username"));
				entry.put("judgecontext", judge.getString("judgecontext"));
				entry.put("desscore", judge.getString("desscore"));
				entry.put("judgetime", judge.getString("judgetime"));
				list.add(entry);
			}
		}
		return ApiServer.ok(list);
	}

	private JSONObject judgeInfo(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		JSONObject job = job(r);
		String other = r.require("judge_user_id");
		judgeable(job, userId, other);
		return ApiServer.ok(judgeEntry(job, other));
	}

	/**
	 * Stores one evaluation. Ratings come as 5-star floats ("3.5"): desscore is kept on the 0-10
	 * integer scale the screens halve; the judged user's averages are written to the account.
	 */
	private JSONObject judge(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		JSONObject job = job(r);
		String other = r.require("judgeuser_id");
		judgeable(job, userId, other);
		if (judgement(job.getString("job_id"), userId, other) != null) {
			throw new Fail(STATUS_JUDGED, "已评价过");
		}
		JSONObject judge = new JSONObject();
		judge.put("judge_id", server.newId());
		judge.put("job_id", job.getString("job_id"));
		judge.put("user_id", userId);
		judge.put("judgeuser_id", other);
		judge.put("desscore", String.valueOf(Math.round(stars(r.require("desscore")) * 2)));
		judge.put("judgecontext", r.require("judgecontext"));
		for (String name : new String[] { "environmentscore", "paymentscore", "bossscore" }) {
			if (!empty(r.param(name))) {
				judge.put(name, stars(r.param(name)));
			}
		}
		judge.put("judgetime", String.valueOf(System.currentTimeMillis() / 1000));
		judges.add(judge);
		JSONObject judged = server.users.get(other);
		if (judged != null) {
			judged.put("avedesscore", String.valueOf(Math.round(average(other, "desscore"))));
			judged.put("jobEnvironment", averageText(other, "environmentscore"));
			judged.put("jobWage", averageText(other, "paymentscore"));
			judged.put("jobBoss", averageText(other, "bossscore"));
		}
		return done("评价成功");
	}

	/** Only the two sides of a passed sign-up on the job judge each other. */
	private void judgeable(JSONObject job, String userId, String other) throws Fail {
		String jobId = job.getString("job_id");
		String poster = job.getString("user_id");
		JSONObject signup = poster.equals(userId) ? signup(jobId, other) : poster.equals(other) ? signup(jobId, userId) : null;
		if (signup == null || !"1".equals(signup.getString("audit_ret"))) {
			throw new Fail(STATUS_NOT_JUDGEABLE, "没有可评价的用工关系");
		}
	}

	private JSONObject judgement(String jobId, String userId, String other) {
		for (JSONObject judge : judges) {
			if (jobId.equals(judge.getString("job_id")) && userId.equals(judge.getString("user_id"))
					&& other.equals(judge.getString("judgeuser_id"))) {
				return judge;
			}
		}
		return null;
	}

	private JSONObject judgeEntry(JSONObject job, String other) {
		JSONObject entry = new JSONObject();
		entry.put("judgeuser_id", other);
		entry.put("job_ret", jobRet(job));
		entry.put("user_ret", userRet(other));
		return entry;
	}

	private double average(String userId, String score) {
		double sum = 0;
		int n = 0;
		for (JSONObject judge : judges) {
			if (userId.equals(judge.getString("judgeuser_id")) && judge.get(score) != null) {
				sum += judge.getDoubleValue(score);
				n++;
			}
		}
		return n == 0 ? Double.NaN : sum / n;
	}

	private String averageText(String userId, String score) {
		double avg = average(userId, score);
		return Double.isNaN(avg) ? null : String.format("%.1f", avg);
	}

	private static float stars(String rating) throws Fail {
		try {
			return Float.parseFloat(rating);
		} catch (NumberFormatException e) {
			throw new Fail(ApiServer.STATUS_MISSING, "评分无效");
		}
	}

	// ---------------------------------------------------------------- pay talk

	private JSONObject savePakon(Request r) throws Fail {
		JSONObject user = r.user();
		JSONObject post = new JSONObject();
		post.put("id", server.newId());
		post.put("user_id", user.getString("user_id"));
		for (String name : new String[] { "position", "address", "salary", "desc" }) {
			post.put(name, r.require(name));
		}
		post.put("satisfaction", empty(r.param("satisfaction")) ? "2" : r.param("satisfaction"));
		post.put("nickname", empty(r.param("nickname")) ? user.getString("username") : r.param("nickname"));
		post.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		post.put("ups", new HashSet<String>());
		post.put("downs", new HashSet<String>());
		pakons.add(post);
		return done("发布成功");
	}

	/** Posts, newest first, by position; shown only to users who posted their own pay first. */
	@SuppressWarnings("unchecked")
	private JSONObject pakonList(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		boolean posted = false;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = pakons.size() - 1; i >= 0; i--) {
			JSONObject post = pakons.get(i);
			posted |= userId.equals(post.getString("user_id"));
			if (matches(r.param("position"), post.getString("position"))) {
				Set<String> ups = (Set<String>) post.get("ups");
				Set<String> downs = (Set<String>) post.get("downs");
				JSONObject entry = new JSONObject();
				for (String name : new String[] { "id", "position", "address", "desc", "salary", "satisfaction",
						"nickname", "addtime" }) {
					entry.put(name, post.getString(name));
				}
				entry.put("praise_up", String.valueOf(ups.size()));
				entry.put("praise_down", String.valueOf(downs.size()));
				entry.put("self_praise_up_stat", ups.contains(userId));
				entry.put("self_praise_down_stat", downs.contains(userId));
				found.add(entry);
			}
		}
		if (!posted) {
			throw new Fail(STATUS_NO_PAKON, "先晒一下自己的工资，才能查看别人的工资哦");
		}
		return ApiServer.ok(page(found, r));
	}

	/** One vote, up or down, per user and post. */
	@SuppressWarnings("unchecked")
	private JSONObject praise(Request r) throws Fail {
		String userId = r.user().getString("user_id");
		boolean up = r.param("praise_up_id") != null;
		String id = up ? r.param("praise_up_id") : r.require("praise_down_id");
		for (JSONObject post : pakons) {
			if (post.getString("id").equals(id)) {
				Set<String> ups = (Set<String>) post.get("ups");
				Set<String> downs = (Set<String>) post.get("downs");
				if (ups.contains(userId) || downs.contains(userId)) {
					throw new Fail(STATUS_PRAISED, "已经评价过了");
				}
				(up ? ups : downs).add(userId);
				return done(up ? "点赞成功" : "踩成功");
			}
		}
		throw new Fail(STATUS_NO_PAKON_POST, "该工资信息不存在");
	}

	// ---------------------------------------------------------------- helpers

	private JSONObject job(Request r) throws Fail {
		JSONObject job = jobs.get(r.require("job_id"));
		if (job == null) {
			throw new Fail(STATUS_NO_JOB, "职位不存在");
		}
		return job;
	}

	private JSONObject ownJob(Request r) throws Fail {
		JSONObject user = r.user();
		JSONObject job = job(r);
		if (!user.getString("user_id").equals(job.getString("user_id"))) {
			throw new Fail(STATUS_NOT_OWNER, "不是您发布的职位");
		}
		return job;
	}

	private JSONObject signup(String jobId, String userId) {
		for (JSONObject signup : signups) {
			if (jobId.equals(signup.getString("job_id")) && signup.getString("user_id").equals(userId)) {
				return signup;
			}
		}
		return null;
	}

	private List<String> kept(String userId) {
		List<String> ids = collections.get(userId);
		if (ids == null) {
			ids = new ArrayList<String>();
			if (userId != null) {
				collections.put(userId, ids);
			}
		}
		return ids;
	}

	/** Jobs by last refresh, newest first (the later posted first on a tie). */
	private List<JSONObject> sortedJobs() {
		List<JSONObject> list = new ArrayList<JSONObject>(jobs.values());
		Collections.reverse(list);
		Collections.sort(list, (a, b) -> Long.compare(b.getLongValue("updata_time"), a.getLongValue("updata_time")));
		return list;
	}

	private JSONObject jobEntry(JSONObject job) {
		JSONObject entry = new JSONObject();
		entry.put("job_ret", jobRet(job));
		entry.put("user_ret", userRet(job.getString("user_id")));
		return entry;
	}

	private static JSONObject jobRet(JSONObject job) {
		JSONObject ret = new JSONObject(new HashMap<String, Object>(job));
		ret.put("job_user_id", job.getString("user_id"));
		return ret;
	}

	/** The public profile of a user as the job screens show it, with scores and certification. */
	private JSONObject userRet(String userId) {
		JSONObject user = server.users.get(userId);
		JSONObject ret = new JSONObject();
		if (user != null) {
			for (String name : USER_FIELDS) {
				ret.put(name, user.getString(name));
			}
			String hope = (empty(user.getString("hope_province")) ? "" : user.getString("hope_province"))
					+ (empty(user.getString("hope_city")) ? "" : user.getString("hope_city"));
			ret.put("selfDescribe", user.getString("description"));
			if (hope.length() > 0) {
				ret.put("expectJobAddress", hope);
			}
		}
		ret.put("user_id", userId);
		if (ret.get("avedesscore") == null) {
			ret.put("avedesscore", "0");
		}
		if (ret.get("verifystatus") == null) {
			ret.put("verifystatus", "0");
		}
		return ret;
	}

	/** visitor_id, or the caller when it is left out; the caller's token is checked either way. */
	private static String visitor(Request r) throws Fail {
		String caller = r.user().getString("user_id");
		return empty(r.param("visitor_id")) ? caller : r.param("visitor_id");
	}

	private static JSONArray page(List<JSONObject> all, Request r) {
		int num = number(r.param("num"), 20);
		int page = number(r.param("page"), 1);
		int from = Math.max(0, (page - 1) * num);
		JSONArray list = new JSONArray();
		if (from < all.size()) {
			list.addAll(all.subList(from, Math.min(all.size(), from + num)));
		}
		return list;
	}

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static long startOfToday() {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	/** An empty filter matches everything. */
	private static boolean matches(String filter, String value) {
		return empty(filter) || filter.equals(value);
	}

	private static boolean empty(String text) {
		return text == null || text.length() == 0;
	}

	private static JSONObject done(String msg) {
		JSONObject reply = ApiServer.ok(null);
		reply.put("msg", msg);
		return reply;
	}
}
