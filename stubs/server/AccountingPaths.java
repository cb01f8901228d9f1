/*
 * Serves the accounting, review, credit, backup, rank and salary-download routes from in-memory
 * tables (contacts, members, entries, projects, invites and backups) kept on the single instance
 * that register creates, so every route it binds reads and writes the same data. Each handler
 * picks the caller's book with role(), resolves a person id through person() into a contact paired
 * with a project member or null, and filters the book's entries with belongs() and in() over the
 * dates that period() gives. The Totals inner class then sums those entries into the be_paid,
 * been_paid and not_paid reply fields. A day-work entry matching an existing one on owner, role,
 * person, project and day takes over its id, so store() replaces the old entry in the map. Bad or
 * unknown input is reported by throwing ApiServer.Fail with a status code. The salary downloads
 * call the history handlers and turn their JSON replies into a table, sent as UTF-16LE
 * tab-separated text or as a JPEG.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (see ApiServer): the accounting paths (/accounting, /review, /credit, /backup, /analysis/get_rank),
 * and the salary lists to download (/finance: a picture or a sheet).
 * Each user keeps two books, chosen by my_role_type: "1", a worker's, whose counterparts are foremen, and "2", a
 * foreman's, whose counterparts are workers. The tables:
 * - contacts: {foreman_id, owner, role, username, phonenum, daily_salary, daily_worktime, overtime_standard, stat};
 *   stat "1" is active, "0" has left (histories show the name with "[离开]").
 * - members: a contact's place in a project {foreman_id (its own id), project_id, clone_id (the contact), stat}.
 * - entries: {id, owner, role, foreman_id (the contact), project_id ("" outside projects), work_type ("1" dian day work,
 *   "2" bao piece work, "5" jie advance), wage, work_hours, overtime_hours, starttime, endtime, unit_price, amount,
 *   description, addr}. A person id names a contact (its entries outside projects) or a member (its entries in that
 *   project). One day work per person, project and day: saving it again replaces it.
 * - projects {project_id, owner, name, addr, org}; invites {from, from_role, to, accepted}; backups; rank tokens.
 * Totals: be_paid is what was earned (day and piece work), been_paid the advances, not_paid the difference. A year
 * "2016" is the app's working year, February 2016 to January 2017; a month is "2016-03" or "2016-3".
 */
class AccountingPaths {

	static final String STATUS_NO_WORKERS = "-10000";
	static final String STATUS_NOT_FOUND = "-10004";
	static final String STATUS_NOT_LINKED = "-10006";
	static final String STATUS_NOT_REGISTERED = "-10007";

	private final ApiServer server;
	private final Map<String, JSONObject> contacts = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> entries = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> projects = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> invites = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> backups = new HashMap<String, JSONObject>();

	private AccountingPaths(ApiServer server) {
		this.server = server;
	}

	static void register(ApiServer server) {
		final AccountingPaths p = new AccountingPaths(server);
		server.route("/accounting/save_accounting_list", r -> p.saveEntry(r));
		server.route("/accounting/save_accountingz_list", r -> p.saveEntryList(r));
		server.route("/accounting/save_accounting_borrow", r -> p.saveBorrow(r));
		server.route("/accounting/get_accounting_borrow", r -> p.getBorrow(r));
		server.route("/accounting/delete_data", r -> p.deleteEntry(r));
		server.route("/accounting/save_accounting_foreman", r -> p.saveContact(r));
		server.route("/accounting/get_accounting_foreman_list", r -> p.contactList(r));
		server.route("/accounting/notify_worker", r -> p.notifyWorker(r));
		server.route("/accounting/create_project", r -> p.createProject(r));
		server.route("/accounting/get_project_list", r -> p.projectList(r));
		server.route("/accounting/update_project_info", r -> p.updateProject(r));
		server.route("/accounting/delete_project", r -> p.deleteProject(r));
		server.route("/accounting/get_workers_info", r -> p.projectWorkers(r));
		server.route("/accounting/save_workers", r -> p.saveWorkers(r));
		server.route("/accounting/delete_worker", r -> p.deleteWorker(r));
		server.route("/accounting/get_accounting_workers", r -> p.projectHistory(r));
		server.route("/accounting/project_timeline", r -> p.projectTimeline(r));
		server.route("/accounting/account_timeline", r -> p.accountTimeline(r));
		server.route("/accounting/get_foreman_borrow_list", r -> p.borrowList(r));
		server.route("/accounting/get_my_account_on_month", r -> p.monthDays(r));
		server.route("/accounting/get_accounting_total_month", r -> p.monthTotal(r));
		server.route("/accounting/get_total_wage_in_year", r -> p.yearTotal(r));
		server.route("/accounting/get_accounting_total_user", r -> p.bookTotal(r));
		server.route("/accounting/get_accounting_total_foremans", r -> p.personTotals(r));
		server.route("/accounting/get_accounting_total_foreman", r -> p.personEntries(r));
		server.route("/accounting/get_accounting_total_foreman3", r -> p.personTotal(r));
		server.route("/review/invite", r -> p.invite(r));
		server.route("/review/response", r -> p.respond(r));
		server.route("/review/compare", r -> p.compare(r));
		server.route("/review/get_foreman_list", r -> p.balanceList(r));
		server.route("/credit/get_credit_foreman", r -> p.credit(r, "2"));
		server.route("/credit/get_credit_worker", r -> p.credit(r, "1"));
		server.route("/backup/add_backup", r -> p.addBackup(r));
		server.route("/backup/get_backup", r -> p.getBackup(r));
		server.route("/analysis/get_rank", r -> p.rank(r));
		server.route("/analysis/get_rank_token", r -> p.rankToken(r));
		server.routeFile("/finance/get_img_outer", r -> p.salaryPicture(r, false));
		server.routeFile("/finance/get_img_inner", r -> p.salaryPicture(r, true));
		server.routeFile("/finance/get_xls_outer", r -> p.salarySheet(r, false));
		server.routeFile("/finance/get_xls_inner", r -> p.salarySheet(r, true));
	}

	// ---- entries ----

	/** WorkerSaveEditNet: one entry, new, or edited when id is sent. */
	private JSONObject saveEntry(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		JSONObject entry;
		if (!empty(r.param("id"))) {
			entry = ownEntry(uid, role, r.param("id"));
			if (!empty(r.param("foreman_id"))) {
				place(entry, person(uid, role, r.param("foreman_id")));
			}
			fill(entry, r.params);
		} else {
			entry = store(newEntry(uid, role, person(uid, role, r.require("foreman_id")), r.params));
		}
		return ApiServer.ok(idResult(entry));
	}

	/** LeaderAddDianListCountNet, LeaderAddOneBaoCountNet, LeaderAddOneBorrowNet: data is a JSON array of entries. */
	private JSONObject saveEntryList(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		JSONArray data = array(r.require("data"));
		List<JSONObject> saved = new ArrayList<JSONObject>();
		for (int i = 0; i < data.size(); i++) {
			Map<String, String> values = new HashMap<String, String>();
			values.put("work_type", r.require("work_type"));
			values.put("starttime", r.param("day"));
			for (Map.Entry<String, Object> field : data.getJSONObject(i).entrySet()) {
				values.put(field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
			}
			saved.add(newEntry(uid, role, person(uid, role, values.get("foreman_id")), values));
		}
		for (JSONObject entry : saved) {
			store(entry);
			if ("1".equals(entry.getString("work_type")) && "2".equals(role)) {
				tellWorker(r.user(), contacts.get(entry.getString("foreman_id")), entry);
			}
		}
		return ApiServer.ok(null);
	}

	/** WorkerAddOneBorrowNet: one advance on adddate. */
	private JSONObject saveBorrow(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		Map<String, String> values = new HashMap<String, String>();
		values.put("work_type", "5");
		values.put("wage", r.require("amount"));
		values.put("starttime", r.require("adddate"));
		values.put("description", r.param("description"));
		return ApiServer.ok(idResult(store(newEntry(uid, role, person(uid, role, r.require("foreman_id")), values))));
	}

	/** WorkerGetOneBorrowNet: the latest advance saved for adddate. */
	private JSONObject getBorrow(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String day = date(r.require("adddate"));
		JSONObject found = null;
		for (JSONObject e : entries.values()) {
			if (uid.equals(e.getString("owner")) && "5".equals(e.getString("work_type")) && day.equals(e.getString("starttime"))) {
				found = e;
			}
		}
		if (found == null) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "这天没有借支");
		}
		JSONObject result = new JSONObject();
		result.put("adddate", day);
		result.put("firend_name", contacts.get(found.getString("foreman_id")).getString("username"));
		result.put("amount", found.getString("wage"));
		result.put("description", text(found.getString("description")));
		return ApiServer.ok(result);
	}

	/** GeneralDeleteDataNet: table "accounting_list" is the worker's book, "accountingz_list" the foreman's. */
	private JSONObject deleteEntry(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String table = r.param("table");
		String role = "accounting_list".equals(table) ? "1" : "accountingz_list".equals(table) ? "2" : null;
		JSONObject entry = entries.get(r.require("id"));
		if (entry == null || !uid.equals(entry.getString("owner")) || (role != null && !role.equals(entry.getString("role")))) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "没有这条记录");
		}
		entries.remove(entry.getString("id"));
		return ok("删除成功");
	}

	/** A new entry of the values sent, not yet stored; a day work takes the id of the one it replaces. */
	private JSONObject newEntry(String uid, String role, JSONObject[] person, Map<String, String> values) throws ApiServer.Fail {
		JSONObject entry = new JSONObject();
		entry.put("owner", uid);
		entry.put("role", role);
		place(entry, person);
		entry.put("starttime", LocalDate.now().toString());
		fill(entry, values);
		if (empty(entry.getString("work_type"))) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "缺少参数 work_type");
		}
		if (empty(entry.getString("wage"))) {
			double wage = number(entry, "unit_price") * number(entry, "amount");
			if (wage == 0) {
				throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "缺少参数 wage");
			}
			entry.put("wage", num(wage));
		}
		if ("1".equals(entry.getString("work_type"))) {
			for (JSONObject e : entries.values()) {
				if (sameDay(e, entry)) {
					entry.put("id", e.getString("id"));
				}
			}
		}
		if (entry.getString("id") == null) {
			entry.put("id", server.newId());
		}
		return entry;
	}

	private JSONObject store(JSONObject entry) {
		entries.put(entry.getString("id"), entry);
		AccountPaths.accounted(server.users.get(entry.getString("owner")));
		return entry;
	}

	private static boolean sameDay(JSONObject a, JSONObject b) {
		for (String key : new String[] {"owner", "role", "foreman_id", "project_id", "work_type", "starttime"}) {
			if (!a.getString(key).equals(b.getString(key))) {
				return false;
			}
		}
		return true;
	}

	/** Sets the entry's fields from the values sent; day_hours is the overtime, area the piece count. */
	private static void fill(JSONObject entry, Map<String, String> values) throws ApiServer.Fail {
		String type = values.get("work_type");
		if (!empty(type)) {
			if (!type.equals("1") && !type.equals("2") && !type.equals("5")) {
				throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "记账类型不对: " + type);
			}
			entry.put("work_type", type);
		}
		String[][] numbers = {{"wage", "wage"}, {"work_hours", "work_hours"}, {"day_hours", "overtime_hours"},
				{"unit_price", "unit_price"}, {"area", "amount"}, {"amount", "amount"}};
		for (String[] n : numbers) {
			String value = values.get(n[0]);
			if (!empty(value)) {
				try {
					entry.put(n[1], num(Double.parseDouble(value.trim())));
				} catch (NumberFormatException e) {
					throw new ApiServer.Fail(ApiServer.STATUS_MISSING, n[0] + " 不是数字: " + value);
				}
			}
		}
		for (String key : new String[] {"starttime", "endtime"}) {
			if (!empty(values.get(key))) {
				entry.put(key, date(values.get(key)));
			}
		}
		for (String key : new String[] {"description", "addr"}) {
			if (values.get(key) != null) {
				entry.put(key, values.get(key));
			}
		}
	}

	private static void place(JSONObject entry, JSONObject[] person) {
		entry.put("foreman_id", person[0].getString("foreman_id"));
		entry.put("project_id", person[1] == null ? "" : person[1].getString("project_id"));
	}

	private JSONObject ownEntry(String uid, String role, String id) throws ApiServer.Fail {
		JSONObject entry = entries.get(id);
		if (entry == null || !uid.equals(entry.getString("owner")) || !role.equals(entry.getString("role"))) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "没有这条记录");
		}
		return entry;
	}

	/** A foreman's day work tells the worker, when the worker has an account: red dot "15". */
	private void tellWorker(JSONObject foreman, JSONObject contact, JSONObject entry) {
		JSONObject worker = server.userByPhone(contact.getString("phonenum"));
		if (worker == null || worker == foreman) {
			return;
		}
		JSONObject message = AccountPaths.addRedDot(server, worker, "1", "15", "1", name(foreman),
				name(foreman) + "给你记了" + entry.getString("starttime") + "的工").getJSONObject("message");
		message.put("foreman_name", name(foreman));
		message.put("phonenum", foreman.getString("phonenum"));
		message.put("wage", entry.getString("wage"));
		message.put("work_hours", text(entry.getString("work_hours")));
		message.put("day_hours", text(entry.getString("overtime_hours")));
	}

	// ---- contacts ----

	/** WorkerAddOneFriendNet, EditOneFriendNet: new contact, or an edit of foreman_id; stat "0" leaves, "-1" deletes with all entries. */
	private JSONObject saveContact(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		String stat = r.param("stat");
		JSONObject contact;
		if (!empty(r.param("foreman_id"))) {
			JSONObject[] person = person(uid, role, r.param("foreman_id"));
			if ("-1".equals(stat)) {
				deletePerson(person);
				return ok("删除成功");
			}
			contact = person[0];
			if (person[1] != null && !empty(stat)) {
				person[1].put("stat", stat);
				stat = null;
			}
		} else {
			contact = null;
			String phone = r.param("phonenum");
			for (JSONObject c : contacts.values()) {
				if (!empty(phone) && phone.equals(c.getString("phonenum")) && uid.equals(c.getString("owner")) && role.equals(c.getString("role"))) {
					contact = c;
				}
			}
			if (contact == null) {
				contact = new JSONObject();
				contact.put("foreman_id", server.newId());
				contact.put("owner", uid);
				contact.put("role", role);
				contact.put("username", r.require("username"));
				contacts.put(contact.getString("foreman_id"), contact);
			}
			stat = "1";
		}
		for (String key : new String[] {"username", "phonenum", "daily_salary", "daily_worktime", "overtime_standard"}) {
			if (!empty(r.param(key))) {
				contact.put(key, r.param(key));
			}
		}
		if (!empty(stat)) {
			contact.put("stat", stat);
		}
		JSONObject result = new JSONObject();
		result.put("foreman_id", contact.getString("foreman_id"));
		return ApiServer.ok(result);
	}

	/** GetFriendListNet: the book's active contacts. */
	private JSONObject contactList(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		JSONArray list = new JSONArray();
		for (JSONObject c : contacts.values()) {
			if (uid.equals(c.getString("owner")) && role.equals(c.getString("role")) && "1".equals(c.getString("stat"))) {
				list.add(contactOut(c, null));
			}
		}
		return ApiServer.ok(list);
	}

	/** NotifyWorkerNet: a message to the contact's account, red dot "16". */
	private JSONObject notifyWorker(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject me = r.user();
		String role = role(r);
		JSONObject contact = person(uid(r), role, r.require("foreman_id"))[0];
		JSONObject him = server.userByPhone(contact.getString("phonenum"));
		if (him == null) {
			throw new ApiServer.Fail(STATUS_NOT_REGISTERED, contact.getString("username") + "还没有注册,收不到通知");
		}
		AccountPaths.addRedDot(server, him, other(role), "16", "1", name(me), r.require("info"));
		return ok("已通知" + contact.getString("username"));
	}

	private JSONObject contactOut(JSONObject contact, JSONObject member) {
		JSONObject out = new JSONObject();
		for (String key : new String[] {"username", "phonenum", "daily_salary", "daily_worktime", "overtime_standard", "stat"}) {
			out.put(key, text(contact.getString(key)));
		}
		out.put("username", personName(new JSONObject[] {contact, member}));
		out.put("foreman_id", (member != null ? member : contact).getString("foreman_id"));
		out.put("clone_id", contact.getString("foreman_id"));
		return out;
	}

	// ---- people ----

	/** The contact (and project member) that id names in the book, or a failure reply. */
	private JSONObject[] person(String uid, String role, String id) throws ApiServer.Fail {
		JSONObject member = id == null ? null : members.get(id);
		if (member != null && uid.equals(projects.get(member.getString("project_id")).getString("owner")) && "2".equals(role)) {
			return new JSONObject[] {contacts.get(member.getString("clone_id")), member};
		}
		JSONObject contact = id == null ? null : contacts.get(id);
		if (contact == null || !uid.equals(contact.getString("owner")) || !role.equals(contact.getString("role"))) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "没有这个联系人: " + id);
		}
		return new JSONObject[] {contact, null};
	}

	private static boolean belongs(JSONObject entry, JSONObject[] person) {
		return entry.getString("foreman_id").equals(person[0].getString("foreman_id"))
				&& entry.getString("project_id").equals(person[1] == null ? "" : person[1].getString("project_id"));
	}

	private static boolean left(JSONObject[] person) {
		return "0".equals(person[0].getString("stat")) || (person[1] != null && "0".equals(person[1].getString("stat")));
	}

	private static String personName(JSONObject[] person) {
		return person[0].getString("username") + (left(person) ? "[离开]" : "");
	}

	/** Deletes a member with its entries in the project, or a contact with all its entries and places in projects. */
	private void deletePerson(JSONObject[] person) {
		String contactId = person[0].getString("foreman_id");
		for (Iterator<JSONObject> it = entries.values().iterator(); it.hasNext();) {
			JSONObject e = it.next();
			if (person[1] != null ? belongs(e, person) : contactId.equals(e.getString("foreman_id"))) {
				it.remove();
			}
		}
		for (Iterator<JSONObject> it = members.values().iterator(); it.hasNext();) {
			JSONObject m = it.next();
			if (person[1] != null ? m == person[1] : contactId.equals(m.getString("clone_id"))) {
				it.remove();
			}
		}
		if (person[1] == null) {
			contacts.remove(contactId);
		}
	}

	// ---- projects ----

	/** CreateProjectNet: a project with its first workers (JSON array, contact rows). */
	private JSONObject createProject(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		JSONObject project = new JSONObject();
		project.put("project_id", server.newId());
		project.put("owner", uid);
		project.put("name", r.require("name"));
		project.put("addr", text(r.param("addr")));
		project.put("org", text(r.param("org")));
		JSONArray workers = empty(r.param("workers")) ? new JSONArray() : array(r.param("workers"));
		projects.put(project.getString("project_id"), project);
		addWorkers(uid, project, workers);
		return ApiServer.ok(projectOut(project));
	}

	/** GetProjectListNet: the foreman's projects with totals, then piece work outside projects as project_id "-1". */
	private JSONObject projectList(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		JSONArray list = new JSONArray();
		for (JSONObject project : projects.values()) {
			if (uid.equals(project.getString("owner"))) {
				list.add(projectOut(project));
			}
		}
		for (JSONObject e : book(uid, "2")) {
			if ("2".equals(e.getString("work_type")) && e.getString("project_id").isEmpty()) {
				JSONObject row = entryOut(e);
				row.put("project_id", "-1");
				row.put("foreman_name", row.getString("firend_name"));
				list.add(row);
			}
		}
		return ApiServer.ok(list);
	}

	private JSONObject updateProject(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject project = ownProject(uid(r), r.require("project_id"));
		for (String key : new String[] {"name", "addr", "org"}) {
			if (!empty(r.param(key))) {
				project.put(key, r.param(key));
			}
		}
		return ok("修改成功");
	}

	/** DeleteProjectNet: the project goes with its workers' places and entries. */
	private JSONObject deleteProject(ApiServer.Request r) throws ApiServer.Fail {
		String id = ownProject(uid(r), r.require("project_id")).getString("project_id");
		projects.remove(id);
		for (Iterator<JSONObject> it = members.values().iterator(); it.hasNext();) {
			if (id.equals(it.next().getString("project_id"))) {
				it.remove();
			}
		}
		for (Iterator<JSONObject> it = entries.values().iterator(); it.hasNext();) {
			if (id.equals(it.next().getString("project_id"))) {
				it.remove();
			}
		}
		return ok("删除成功");
	}

	/** GetProjectWorkersNet: the project's workers (foreman_id is the member id, clone_id the contact), those who left last. */
	private JSONObject projectWorkers(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject project = ownProject(uid(r), r.require("project_id"));
		JSONArray list = new JSONArray();
		for (JSONObject[] person : projectPeople(project)) {
			list.add(contactOut(person[0], person[1]));
		}
		return ApiServer.ok(list);
	}

	private JSONObject saveWorkers(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		JSONObject project = ownProject(uid, r.require("project_id"));
		addWorkers(uid, project, array(r.require("workers")));
		return ok("保存成功");
	}

	/** DeleteProjectWorkerNet: stat "-1" removes the member with its entries, "0" marks it as left. */
	private JSONObject deleteWorker(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject[] person = person(uid(r), "2", r.require("foreman_id"));
		if (person[1] == null) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "这个工人不在项目里");
		}
		if ("0".equals(r.param("stat"))) {
			person[1].put("stat", "0");
		} else {
			deletePerson(person);
		}
		return ok("删除成功");
	}

	/** Each row names a contact of the foreman's book by foreman_id, or by phonenum, or is added as a new contact. */
	private void addWorkers(String uid, JSONObject project, JSONArray workers) throws ApiServer.Fail {
		for (int i = 0; i < workers.size(); i++) {
			JSONObject row = workers.getJSONObject(i);
			JSONObject contact = contacts.get(row.getString("foreman_id"));
			if (contact == null || !uid.equals(contact.getString("owner")) || !"2".equals(contact.getString("role"))) {
				contact = null;
				for (JSONObject c : contacts.values()) {
					if (uid.equals(c.getString("owner")) && "2".equals(c.getString("role")) && !empty(row.getString("phonenum"))
							&& row.getString("phonenum").equals(c.getString("phonenum"))) {
						contact = c;
					}
				}
			}
			if (contact == null) {
				if (empty(row.getString("username"))) {
					throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "工人缺少姓名");
				}
				contact = new JSONObject();
				contact.put("foreman_id", server.newId());
				contact.put("owner", uid);
				contact.put("role", "2");
				contact.put("stat", "1");
				for (String key : new String[] {"username", "phonenum", "daily_salary", "daily_worktime", "overtime_standard"}) {
					contact.put(key, row.getString(key));
				}
				contacts.put(contact.getString("foreman_id"), contact);
			}
			JSONObject member = null;
			for (JSONObject m : members.values()) {
				if (m.getString("project_id").equals(project.getString("project_id")) && m.getString("clone_id").equals(contact.getString("foreman_id"))) {
					member = m;
				}
			}
			if (member == null) {
				member = new JSONObject();
				member.put("foreman_id", server.newId());
				member.put("project_id", project.getString("project_id"));
				member.put("clone_id", contact.getString("foreman_id"));
				members.put(member.getString("foreman_id"), member);
			}
			member.put("stat", "1");
		}
	}

	private JSONObject ownProject(String uid, String id) throws ApiServer.Fail {
		JSONObject project = projects.get(id);
		if (project == null || !uid.equals(project.getString("owner"))) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "没有这个项目: " + id);
		}
		return project;
	}

	/** The project's members, those still there first. */
	private List<JSONObject[]> projectPeople(JSONObject project) {
		List<JSONObject[]> here = new ArrayList<JSONObject[]>();
		List<JSONObject[]> gone = new ArrayList<JSONObject[]>();
		for (JSONObject m : members.values()) {
			if (m.getString("project_id").equals(project.getString("project_id"))) {
				JSONObject[] person = {contacts.get(m.getString("clone_id")), m};
				(left(person) ? gone : here).add(person);
			}
		}
		here.addAll(gone);
		return here;
	}

	private JSONObject projectOut(JSONObject project) {
		JSONObject out = new JSONObject();
		for (String key : new String[] {"project_id", "name", "addr", "org"}) {
			out.put(key, project.getString(key));
		}
		Totals totals = new Totals();
		for (JSONObject e : book(project.getString("owner"), "2")) {
			if (e.getString("project_id").equals(project.getString("project_id"))) {
				totals.add(e);
			}
		}
		out.putAll(totals.out());
		int workers = 0;
		for (JSONObject[] person : projectPeople(project)) {
			workers += left(person) ? 0 : 1;
		}
		out.put("worker_nums", String.valueOf(workers));
		out.put("duration", String.valueOf(totals.days.size()));
		out.put("foreman_name", name(server.users.get(project.getString("owner"))));
		out.put("disabled", "0");
		return out;
	}

	// ---- histories and totals ----

	/** GetLeaderHistoryAllNet, GetLeaderProjectHistoryAllNet: a project's totals and one row per worker with entries in the month or year. */
	private JSONObject projectHistory(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject project = ownProject(uid(r), r.require("project_id"));
		List<JSONObject[]> people = projectPeople(project);
		if (people.isEmpty()) {
			throw new ApiServer.Fail(STATUS_NO_WORKERS, "此项目下没有任何工人");
		}
		String[] period = period(r.param("month"), r.param("year"));
		Totals all = new Totals();
		JSONArray list = new JSONArray();
		for (JSONObject[] person : people) {
			Totals totals = new Totals();
			for (JSONObject e : book(project.getString("owner"), "2")) {
				if (belongs(e, person) && in(e, period)) {
					totals.add(e);
					all.add(e);
				}
			}
			if (totals.count > 0) {
				list.add(personOut(person, totals));
			}
		}
		JSONObject result = all.out();
		result.put("valid_days", String.valueOf(all.days.size()));
		result.put("list", list);
		return ApiServer.ok(result);
	}

	/** GetLeaderHistoryMonthNet: the months with entries in the project (or the whole book), newest first. */
	private JSONObject projectTimeline(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String project = empty(r.param("project_id")) ? null : ownProject(uid, r.param("project_id")).getString("project_id");
		Set<String> months = new TreeSet<String>(Collections.reverseOrder());
		for (JSONObject e : book(uid, role(r))) {
			if (project == null || project.equals(e.getString("project_id"))) {
				months.add(e.getString("starttime").substring(0, 7));
			}
		}
		return ApiServer.ok(new JSONArray(new ArrayList<Object>(months)));
	}

	/** GetWorkerHistoryMonthNet: the months with entries outside projects, newest first. */
	private JSONObject accountTimeline(ApiServer.Request r) throws ApiServer.Fail {
		Set<String> months = new TreeSet<String>(Collections.reverseOrder());
		for (JSONObject e : book(uid(r), role(r))) {
			if (e.getString("project_id").isEmpty()) {
				months.add(e.getString("starttime").substring(0, 7));
			}
		}
		return ApiServer.ok(new JSONArray(new ArrayList<Object>(months)));
	}

	/** GetLeaderHistoryJieAllNet: the book's advances, newest first, the names of those who left marked. */
	private JSONObject borrowList(ApiServer.Request r) throws ApiServer.Fail {
		JSONArray list = new JSONArray();
		for (JSONObject e : sorted(book(uid(r), role(r)), true)) {
			if ("5".equals(e.getString("work_type"))) {
				JSONObject row = entryOut(e);
				row.put("friend_name", personName(new JSONObject[] {contacts.get(e.getString("foreman_id")), null}));
				list.add(row);
			}
		}
		return ApiServer.ok(list);
	}

	/** GetTotalMonthListNet (date "2016-3"): one row per day worked in the month, its wages summed; "0" is a day of rest. */
	private JSONObject monthDays(ApiServer.Request r) throws ApiServer.Fail {
		String[] period = period(r.require("date"), null);
		Map<String, Double> days = new LinkedHashMap<String, Double>();
		for (JSONObject e : sorted(book(uid(r), role(r)), false)) {
			if (in(e, period) && !"5".equals(e.getString("work_type"))) {
				Double sum = days.get(e.getString("starttime"));
				days.put(e.getString("starttime"), (sum == null ? 0 : sum) + number(e, "wage"));
			}
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Double> day : days.entrySet()) {
			JSONObject row = new JSONObject();
			row.put("starttime", day.getKey());
			row.put("wage", num(day.getValue()));
			list.add(row);
		}
		return ApiServer.ok(list);
	}

	/** GetTotalMonthNet: income and advances of the whole book in the month. */
	private JSONObject monthTotal(ApiServer.Request r) throws ApiServer.Fail {
		String month = r.require("month");
		Totals totals = total(book(uid(r), role(r)), period(month, null));
		JSONObject result = new JSONObject();
		result.put("month", month);
		result.put("income", num(totals.earned));
		result.put("borrow", num(totals.borrowed));
		return ApiServer.ok(result);
	}

	/** LeaderGetTotalYearNet: the whole book's year. */
	private JSONObject yearTotal(ApiServer.Request r) throws ApiServer.Fail {
		return ApiServer.ok(total(book(uid(r), role(r)), period(null, r.require("year"))).out());
	}

	/** LeaderTotalCountNet: the totals of the entries outside projects, in the month or year. */
	private JSONObject bookTotal(ApiServer.Request r) throws ApiServer.Fail {
		return ApiServer.ok(total(outside(book(uid(r), role(r))), period(r.param("month"), r.param("year"))).out());
	}

	/** GetUserAllCountNet: per contact, the totals outside projects in the month (or year); those who left last. */
	private JSONObject personTotals(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		String[] period = period(r.param("month"), null);
		JSONArray here = new JSONArray();
		JSONArray gone = new JSONArray();
		for (JSONObject c : contacts.values()) {
			if (uid.equals(c.getString("owner")) && role.equals(c.getString("role"))) {
				JSONObject[] person = {c, null};
				Totals totals = new Totals();
				for (JSONObject e : book(uid, role)) {
					if (belongs(e, person) && in(e, period)) {
						totals.add(e);
					}
				}
				if (totals.count > 0) {
					(left(person) ? gone : here).add(personOut(person, totals));
				}
			}
		}
		here.addAll(gone);
		return ApiServer.ok(here);
	}

	/** GetUserDetailCountNet: one person's entries in the month, newest first. */
	private JSONObject personEntries(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		JSONObject[] person = person(uid, role, r.require("foreman_id"));
		String[] period = period(r.param("month"), null);
		JSONArray list = new JSONArray();
		for (JSONObject e : sorted(book(uid, role), true)) {
			if (belongs(e, person) && in(e, period)) {
				list.add(entryOut(e));
			}
		}
		return ApiServer.ok(list);
	}

	/** GetTotalDetailCountNet: one person's totals, in the month when sent. */
	private JSONObject personTotal(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		JSONObject[] person = person(uid, role, r.require("foreman_id"));
		Totals totals = new Totals();
		String[] period = period(r.param("month"), null);
		for (JSONObject e : book(uid, role)) {
			if (belongs(e, person) && in(e, period)) {
				totals.add(e);
			}
		}
		return ApiServer.ok(personOut(person, totals));
	}

	private JSONObject personOut(JSONObject[] person, Totals totals) {
		JSONObject out = totals.out();
		out.put("username", personName(person));
		out.put("foreman_id", (person[1] != null ? person[1] : person[0]).getString("foreman_id"));
		out.put("clone_id", person[0].getString("foreman_id"));
		return out;
	}

	private JSONObject entryOut(JSONObject e) {
		JSONObject out = new JSONObject();
		for (String key : new String[] {"id", "foreman_id", "project_id", "work_type", "wage", "work_hours", "overtime_hours",
				"starttime", "endtime", "unit_price", "amount", "description", "addr"}) {
			out.put(key, text(e.getString(key)));
		}
		out.put("day_hours", out.getString("overtime_hours"));
		out.put("area", out.getString("amount"));
		out.put("firend_name", contacts.get(e.getString("foreman_id")).getString("username"));
		return out;
	}

	/** Sums of a set of entries; earned counts day and piece work, borrowed the advances. */
	private class Totals {
		double earned, borrowed, hours, overtime, equalDays;
		int count;
		final Set<String> days = new TreeSet<String>();

		void add(JSONObject e) {
			count++;
			double wage = number(e, "wage");
			if ("5".equals(e.getString("work_type"))) {
				borrowed += wage;
				return;
			}
			earned += wage;
			if ("1".equals(e.getString("work_type"))) {
				double work = number(e, "work_hours");
				double over = number(e, "overtime_hours");
				JSONObject c = contacts.get(e.getString("foreman_id"));
				double day = positive(c.getString("daily_worktime"), 8);
				equalDays += work / day + over / positive(c.getString("overtime_standard"), day);
				hours += work;
				overtime += over;
				if (work > 0 || over > 0 || wage > 0) {
					days.add(e.getString("starttime"));
				}
			}
		}

		JSONObject out() {
			JSONObject out = new JSONObject();
			out.put("be_paid", num(earned));
			out.put("been_paid", num(borrowed));
			out.put("not_paid", num(earned - borrowed));
			out.put("point_work_days", String.valueOf(days.size()));
			out.put("equal_day", num(equalDays));
			out.put("work_overtime_total", num(overtime));
			out.put("day_hours", num(overtime));
			return out;
		}
	}

	private Totals total(List<JSONObject> list, String[] period) {
		Totals totals = new Totals();
		for (JSONObject e : list) {
			if (in(e, period)) {
				totals.add(e);
			}
		}
		return totals;
	}

	/** The user's entries in one book, in the order saved. */
	private List<JSONObject> book(String uid, String role) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject e : entries.values()) {
			if (uid.equals(e.getString("owner")) && role.equals(e.getString("role"))) {
				list.add(e);
			}
		}
		return list;
	}

	private static List<JSONObject> outside(List<JSONObject> list) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject e : list) {
			if (e.getString("project_id").isEmpty()) {
				out.add(e);
			}
		}
		return out;
	}

	private static List<JSONObject> sorted(List<JSONObject> list, final boolean newestFirst) {
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = a.getString("starttime").compareTo(b.getString("starttime"));
				return newestFirst ? -c : c;
			}
		});
		return list;
	}

	// ---- salary lists to download ----

	/**
	 * SaveToPhoneDialog: the month's salary list as the histories total it: the one person foreman_id names (inner),
	 * else the project's workers when project_id is sent, else the book's counterparts outside projects.
	 */
	private List<String[]> salaryTable(ApiServer.Request r, boolean inner) throws ApiServer.Fail {
		String month = r.require("month");
		JSONArray people = inner ? new JSONArray(Collections.singletonList(personTotal(r).get("result")))
				: !empty(r.param("project_id")) ? projectHistory(r).getJSONObject("result").getJSONArray("list")
				: personTotals(r).getJSONArray("result");
		List<String[]> table = new ArrayList<String[]>();
		table.add(new String[] {month + " 工资清单"});
		table.add(new String[] {"姓名", "点工天数", "工资", "已结", "未结"});
		for (int i = 0; i < people.size(); i++) {
			JSONObject p = people.getJSONObject(i);
			table.add(new String[] {p.getString("username"), p.getString("point_work_days"), p.getString("be_paid"),
					p.getString("been_paid"), p.getString("not_paid")});
		}
		return table;
	}

	/** The salary list as a sheet Excel opens: tab-separated Unicode text. */
	private JSONObject salarySheet(ApiServer.Request r, boolean inner) throws ApiServer.Fail {
		StringBuilder sheet = new StringBuilder("\uFEFF");
		for (String[] row : salaryTable(r, inner)) {
			sheet.append(String.join("\t", row)).append("\r\n");
		}
		return new ApiServer.FileReply("application/vnd.ms-excel", sheet.toString().getBytes(StandardCharsets.UTF_16LE));
	}

	/** The salary list as a JPEG picture of a table: the title, then one line of cells per row. */
	private JSONObject salaryPicture(ApiServer.Request r, boolean inner) throws ApiServer.Fail {
		List<String[]> table = salaryTable(r, inner);
		int width = 120, height = 40;
		BufferedImage image = new BufferedImage(width * 5 + 20, height * table.size() + 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
		g.drawString(table.get(0)[0], 18, 36);
		for (int i = 1; i < table.size(); i++) {
			for (int j = 0; j < table.get(i).length; j++) {
				g.drawRect(10 + j * width, 10 + i * height, width, height);
				g.drawString(text(table.get(i)[j]), 18 + j * width, 36 + i * height);
			}
		}
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", jpeg);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new ApiServer.FileReply("image/jpeg", jpeg.toByteArray());
	}

	// ---- balancing ----

	/** GetBanlanceFriendsNet: valid "0" not invited, "1" may compare, "2" invited, "3" has me as contact, "4" invited me. */
	private JSONObject balanceList(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject me = r.user();
		String uid = me.getString("user_id");
		String role = role(r);
		JSONArray list = new JSONArray();
		Set<String> listed = new TreeSet<String>();
		for (JSONObject c : contacts.values()) {
			if (uid.equals(c.getString("owner")) && role.equals(c.getString("role")) && "1".equals(c.getString("stat"))) {
				JSONObject him = server.userByPhone(c.getString("phonenum"));
				list.add(balanceRow(c.getString("foreman_id"), c.getString("username"), c.getString("phonenum"), uid, role, him));
				listed.add(text(c.getString("phonenum")));
			}
		}
		for (JSONObject c : contacts.values()) {
			String phone = server.users.get(c.getString("owner")).getString("phonenum");
			if (!role.equals(c.getString("role")) && !uid.equals(c.getString("owner")) && !listed.contains(phone)
					&& text(me.getString("phonenum")).equals(c.getString("phonenum"))) {
				JSONObject him = server.users.get(c.getString("owner"));
				list.add(balanceRow("", name(him), phone, uid, role, him));
				listed.add(phone);
			}
		}
		return ApiServer.ok(list);
	}

	private JSONObject balanceRow(String contactId, String name, String phone, String uid, String role, JSONObject him) {
		JSONObject row = new JSONObject();
		row.put("foreman_id", contactId);
		row.put("him_name", name);
		row.put("him_phonenum", text(phone));
		row.put("him_uid", him == null ? "" : him.getString("user_id"));
		String valid = contactId.isEmpty() ? "3" : "0";
		if (him != null) {
			JSONObject mine = findInvite(uid, role, him.getString("user_id"));
			JSONObject his = findInvite(him.getString("user_id"), other(role), uid);
			if ((mine != null && mine.getBooleanValue("accepted")) || (his != null && his.getBooleanValue("accepted"))) {
				valid = "1";
			} else if (his != null) {
				valid = "4";
			} else if (mine != null) {
				valid = "2";
			}
		}
		row.put("valid", valid);
		return row;
	}

	/** InventBanlanceNet: invites the contact's account to compare books; red dot "1" for the invitee. */
	private JSONObject invite(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject me = r.user();
		String role = role(r);
		JSONObject contact = person(me.getString("user_id"), role, r.require("foreman_id"))[0];
		JSONObject him = server.userByPhone(contact.getString("phonenum"));
		if (him == null || him == me) {
			throw new ApiServer.Fail(STATUS_NOT_REGISTERED, contact.getString("username") + "还没有注册,不能对账");
		}
		if (findInvite(me.getString("user_id"), role, him.getString("user_id")) == null) {
			JSONObject invite = new JSONObject();
			invite.put("from", me.getString("user_id"));
			invite.put("from_role", role);
			invite.put("to", him.getString("user_id"));
			invite.put("accepted", false);
			invites.add(invite);
			AccountPaths.addRedDot(server, him, other(role), "1", "1", name(me), name(me) + "邀请你对账")
					.getJSONObject("message").put("invitee_id", me.getString("user_id"));
		}
		return ok("邀请已发出");
	}

	/** AgreeBanlanceNet: accepts the invitation of invitee_uid (the one who invited) and clears its red dot. */
	private JSONObject respond(ApiServer.Request r) throws ApiServer.Fail {
		String inviter = r.require("invitee_uid");
		JSONObject invite = findInvite(inviter, other(role(r)), uid(r));
		if (invite == null) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "没有这个对账邀请");
		}
		invite.put("accepted", true);
		for (Iterator<Object> it = AccountPaths.records(r.user(), "reddots").iterator(); it.hasNext();) {
			JSONObject dot = (JSONObject) it.next();
			if ("1".equals(dot.getString("dot_flag")) && inviter.equals(dot.getJSONObject("message").getString("invitee_id"))) {
				it.remove();
			}
		}
		return ok("已同意对账");
	}

	/** GetBanlanceCompareNet: both sides' day work with each other in the year, per day; show_detail "1" keeps the days that agree. */
	private JSONObject compare(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject me = r.user();
		String uid = me.getString("user_id");
		String role = role(r);
		JSONObject him = server.users.get(r.require("him_uid"));
		JSONObject mine = him == null ? null : findInvite(uid, role, him.getString("user_id"));
		JSONObject his = him == null ? null : findInvite(him.getString("user_id"), other(role), uid);
		if (!((mine != null && mine.getBooleanValue("accepted")) || (his != null && his.getBooleanValue("accepted")))) {
			throw new ApiServer.Fail(STATUS_NOT_LINKED, "对方还没有同意对账");
		}
		String[] period = period(null, r.require("year"));
		Map<String, List<JSONObject>> meDays = dayWork(uid, role, him.getString("phonenum"), period);
		Map<String, List<JSONObject>> himDays = dayWork(him.getString("user_id"), other(role), me.getString("phonenum"), period);
		Set<String> days = new TreeSet<String>(meDays.keySet());
		days.addAll(himDays.keySet());
		Map<String, JSONArray> months = new LinkedHashMap<String, JSONArray>();
		Totals meAll = new Totals();
		Totals himAll = new Totals();
		for (String day : days) {
			JSONObject row = new JSONObject();
			row.put("starttime", day);
			row.put("work_type", "1");
			Totals meDay = side(row, "me", meDays.get(day), meAll);
			Totals himDay = side(row, "him", himDays.get(day), himAll);
			if ("1".equals(r.param("show_detail")) || Math.abs(meDay.earned - himDay.earned) > 0.005) {
				if (!months.containsKey(day.substring(0, 7))) {
					months.put(day.substring(0, 7), new JSONArray());
				}
				months.get(day.substring(0, 7)).add(row);
			}
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, JSONArray> month : months.entrySet()) {
			JSONObject m = new JSONObject();
			m.put("month", month.getKey());
			m.put("point", month.getValue());
			list.add(m);
		}
		JSONObject summary = new JSONObject();
		for (Object[] side : new Object[][] {{"me", meAll, uid, role, text(him.getString("phonenum"))},
				{"him", himAll, him.getString("user_id"), other(role), text(me.getString("phonenum"))}}) {
			JSONObject out = ((Totals) side[1]).out();
			summary.put(side[0] + "_point", out.getString("be_paid"));
			summary.put(side[0] + "_day_hours", out.getString("day_hours"));
			summary.put(side[0] + "_equal_day", out.getString("equal_day"));
			double borrowed = 0;
			for (JSONObject e : book((String) side[2], (String) side[3])) {
				JSONObject c = contacts.get(e.getString("foreman_id"));
				if ("5".equals(e.getString("work_type")) && in(e, period) && side[4].equals(c.getString("phonenum"))) {
					borrowed += number(e, "wage");
				}
			}
			summary.put(side[0] + "_borrow", num(borrowed));
		}
		JSONObject result = new JSONObject();
		result.put("list", list);
		result.put("summary", summary);
		return ApiServer.ok(result);
	}

	/** One side's day work for the day: ids, wages and project names as parallel comma lists, hours summed. */
	private Totals side(JSONObject row, String side, List<JSONObject> work, Totals all) {
		Totals day = new Totals();
		StringBuilder ids = new StringBuilder(), wages = new StringBuilder(), names = new StringBuilder();
		for (JSONObject e : work == null ? new ArrayList<JSONObject>() : work) {
			day.add(e);
			all.add(e);
			String sep = ids.length() == 0 ? "" : ",";
			ids.append(sep).append(e.getString("id"));
			wages.append(sep).append(e.getString("wage"));
			JSONObject project = projects.get(e.getString("project_id"));
			names.append(sep).append(project == null ? "" : project.getString("name"));
		}
		row.put(side + "_id", ids.toString());
		row.put(side + "_wage", "me".equals(side) ? wages.toString() : num(day.earned));
		row.put(side + "_work_hours", num(day.hours));
		row.put(side + "_day_hours", num(day.overtime));
		row.put(side + "_equal_day", num(day.equalDays));
		if ("me".equals(side)) {
			row.put("project_name", names.toString());
		}
		return day;
	}

	/** The day work in the user's book with the contact whose phone is given, by day. */
	private Map<String, List<JSONObject>> dayWork(String uid, String role, String phone, String[] period) {
		Map<String, List<JSONObject>> days = new HashMap<String, List<JSONObject>>();
		for (JSONObject e : book(uid, role)) {
			JSONObject c = contacts.get(e.getString("foreman_id"));
			if ("1".equals(e.getString("work_type")) && in(e, period) && phone != null && phone.equals(c.getString("phonenum"))) {
				if (!days.containsKey(e.getString("starttime"))) {
					days.put(e.getString("starttime"), new ArrayList<JSONObject>());
				}
				days.get(e.getString("starttime")).add(e);
			}
		}
		return days;
	}

	private JSONObject findInvite(String from, String fromRole, String to) {
		for (JSONObject invite : invites) {
			if (from.equals(invite.getString("from")) && fromRole.equals(invite.getString("from_role")) && to.equals(invite.getString("to"))) {
				return invite;
			}
		}
		return null;
	}

	// ---- credit, backup, rank ----

	/** GetBorrowInfoFor{Leader,Worker}Net: credit is 30% of what the book is owed, creditworthiness the days of work recorded. */
	private JSONObject credit(ApiServer.Request r, String role) throws ApiServer.Fail {
		Totals totals = total(book(uid(r), role), null);
		JSONObject result = new JSONObject();
		result.put("credit", num(Math.max(0, totals.earned - totals.borrowed) * 0.3));
		int days = totals.days.size();
		result.put("creditworthiness", days >= 180 ? "优" : days >= 60 ? "良" : days > 0 ? "中" : "暂无");
		result.put("interest", "0.05%/天");
		return ApiServer.ok(result);
	}

	/** AutoBackUpUpLoadNet: keeps a copy of the user's contacts, projects, members and entries. */
	private JSONObject addBackup(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		JSONObject backup = new JSONObject();
		backup.put("latesttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		JSONArray ownProjects = copy(projects, "owner", uid);
		JSONArray ownMembers = new JSONArray();
		for (JSONObject m : members.values()) {
			if (uid.equals(projects.get(m.getString("project_id")).getString("owner"))) {
				ownMembers.add(m.clone());
			}
		}
		backup.put("contacts", copy(contacts, "owner", uid));
		backup.put("projects", ownProjects);
		backup.put("members", ownMembers);
		backup.put("entries", copy(entries, "owner", uid));
		backups.put(uid, backup);
		return ApiServer.ok(backup);
	}

	/** AutoBackUpGetTimeNet: the last backup with its latesttime, or latesttime "-1". */
	private JSONObject getBackup(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject backup = backups.get(uid(r));
		if (backup == null) {
			backup = new JSONObject();
			backup.put("latesttime", "-1");
		}
		return ApiServer.ok(backup);
	}

	/** GetSalaryRankNet: the share of the others keeping this book whose earnings are below the user's. */
	private JSONObject rank(ApiServer.Request r) throws ApiServer.Fail {
		String uid = uid(r);
		String role = role(r);
		Map<String, Double> earned = new HashMap<String, Double>();
		earned.put(uid, 0.0);
		for (JSONObject e : entries.values()) {
			if (role.equals(e.getString("role")) && !"5".equals(e.getString("work_type"))) {
				Double sum = earned.get(e.getString("owner"));
				earned.put(e.getString("owner"), (sum == null ? 0 : sum) + number(e, "wage"));
			}
		}
		int below = 0;
		for (double other : earned.values()) {
			below += other < earned.get(uid) ? 1 : 0;
		}
		JSONObject result = new JSONObject();
		result.put("score", earned.size() == 1 ? "0" : num((double) below / (earned.size() - 1)));
		return ApiServer.ok(result);
	}

	/** GetSalaryRankTokenNet: a fresh token for the rank pages. */
	private JSONObject rankToken(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject result = new JSONObject();
		result.put("token", server.newToken());
		return ApiServer.ok(result);
	}

	private static JSONArray copy(Map<String, JSONObject> table, String key, String value) {
		JSONArray out = new JSONArray();
		for (JSONObject row : table.values()) {
			if (value.equals(row.getString(key))) {
				out.add(row.clone());
			}
		}
		return out;
	}

	// ---- params and values ----

	private static String uid(ApiServer.Request r) throws ApiServer.Fail {
		return r.user().getString("user_id");
	}

	/** The book: my_role_type "1" (worker) or "2" (foreman); when not sent, the account's role, else "1". */
	private static String role(ApiServer.Request r) throws ApiServer.Fail {
		String role = r.param("my_role_type");
		if (empty(role)) {
			role = r.user().getString("my_role_type");
			return empty(role) ? "1" : role;
		}
		if (!role.equals("1") && !role.equals("2")) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "my_role_type 不对: " + role);
		}
		return role;
	}

	private static String other(String role) {
		return "1".equals(role) ? "2" : "1";
	}

	private static JSONArray array(String json) throws ApiServer.Fail {
		try {
			JSONArray array = JSON.parseArray(json);
			for (int i = 0; i < array.size(); i++) {
				array.getJSONObject(i);
			}
			return array;
		} catch (RuntimeException e) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "不是 JSON 数组: " + json);
		}
	}

	/** A date as yyyy-MM-dd, from "2016-3-5" or "2016-03-05 00:00:00". */
	private static String date(String text) throws ApiServer.Fail {
		try {
			String[] parts = text.trim().split(" ")[0].split("-");
			return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])).toString();
		} catch (RuntimeException e) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "日期不对: " + text);
		}
	}

	/** The first and last day of a month ("2016-3") or of a year ("2016": February 2016 to January 2017); null for neither. */
	private static String[] period(String month, String year) throws ApiServer.Fail {
		String text = !empty(month) ? month : year;
		if (empty(text)) {
			return null;
		}
		try {
			String[] parts = text.trim().split("-");
			YearMonth first = parts.length == 1 ? YearMonth.of(Integer.parseInt(parts[0]), 2)
					: YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
			YearMonth last = parts.length == 1 ? first.plusMonths(11) : first;
			return new String[] {first.atDay(1).toString(), last.atEndOfMonth().toString()};
		} catch (RuntimeException e) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "月份不对: " + text);
		}
	}

	private static boolean in(JSONObject e, String[] period) {
		String day = e.getString("starttime");
		return period == null || (day.compareTo(period[0]) >= 0 && day.compareTo(period[1]) <= 0);
	}

	private static double number(JSONObject row, String key) {
		String value = row.getString(key);
		return empty(value) ? 0 : Double.parseDouble(value);
	}

	private static double positive(String value, double otherwise) {
		try {
			double d = Double.parseDouble(value);
			return d > 0 ? d : otherwise;
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** A number as the app shows it: at most two decimals, no trailing zeros ("200", "12.5"). */
	private static String num(double d) {
		String s = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}

	private static String name(JSONObject user) {
		return !empty(user.getString("username")) ? user.getString("username") : text(user.getString("phonenum"));
	}

	private static JSONObject idResult(JSONObject entry) {
		JSONObject result = new JSONObject();
		result.put("id", entry.getString("id"));
		return result;
	}

	private static JSONObject ok(String msg) {
		JSONObject reply = ApiServer.ok(null);
		reply.put("msg", msg);
		return reply;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
