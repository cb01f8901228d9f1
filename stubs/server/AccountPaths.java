package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see ApiServer): the account, user and misc paths (/login, /auth, /userinfo, /reddot, /coin, ...).
 * An account (ApiServer.users) holds its profile fields and, under keys that no profile reply copies,
 * the password as the app sends it and the user's records: config, cert, QQ binding, addresses, red dots,
 * coins and their records, task state and invites.
 */
public class AccountPaths {

	/** A code asked for a phone that is already registered (register and change-phone screens). */
	static final String STATUS_PHONE_TAKEN = "-10000";
	/** No account is bound to this QQ openid (QQ sign-in sends the user to register). */
	static final String STATUS_QQ_UNBOUND = "-10001";
	static final String STATUS_WRONG_CODE = "-10002";
	static final String STATUS_QQ_TAKEN = "-10003";
	/** Register with a phone that is already registered. */
	static final String STATUS_REGISTERED = "-10005";
	static final String STATUS_NOT_FOUND = "-10404";
	/** Today's sign-in (or reward) was already taken. */
	static final String STATUS_DONE_TODAY = "-10603";
	static final String STATUS_NOT_DONE = "-10604";
	static final String STATUS_TASK_DONE = "-10605";
	/** No account has this phone (the login screen offers to register). */
	static final String STATUS_UNKNOWN_PHONE = "-10606";
	static final String STATUS_WRONG_PASSWORD = "-10607";
	static final String STATUS_UNKNOWN_CITY = "-10700";
	static final String STATUS_WRONG_ID = "-10701";

	/** The profile fields an account answers with (PersonalDataEntity, UserInfoEntity). */
	private static final String[] PROFILE = { "user_id", "phonenum", "username", "profile_pic", "sex", "age",
			"avedesscore", "verifystatus", "my_role_type", "yyyg_uid", "yyyg_ushell", "parent_category",
			"job_category", "native_province", "native_city", "hope_province", "hope_city", "current_province",
			"current_city", "current_address", "work_status", "seniority", "description", "addtime" };
	/** The fields /jobadd/userinfo_save may change. */
	private static final List<String> EDITABLE = Arrays.asList("username", "sex", "age", "profile_pic",
			"parent_category", "job_category", "native_province", "native_city", "hope_province", "hope_city",
			"current_province", "current_city", "current_address", "work_status", "seniority", "description");
	private static final String[] CONFIG = { "auto_caculate_salary", "daily_salary", "daily_worktime",
			"overtime_standard" };

	/** Provinces by the first two digits of an ID card number. */
	private static final Map<String, String> PROVINCES = new HashMap<String, String>();
	static {
		String[] codes = { "11北京", "12天津", "13河北", "14山西", "15内蒙古", "21辽宁", "22吉林", "23黑龙江", "31上海",
				"32江苏", "33浙江", "34安徽", "35福建", "36江西", "37山东", "41河南", "42湖北", "43湖南", "44广东", "45广西",
				"46海南", "50重庆", "51四川", "52贵州", "53云南", "54西藏", "61陕西", "62甘肃", "63青海", "64宁夏", "65新疆",
				"71台湾", "81香港", "82澳门" };
		for (String code : codes) {
			PROVINCES.put(code.substring(0, 2), code.substring(2));
		}
	}

	static final int INVITE_COIN = 20;
	static final int SHARE_JOB_COIN = 10;
	/** One-time coin tasks (/coin/add_custom_coin reasons): coins and the record's type. */
	private static final Map<String, Integer> TASK_COIN = new HashMap<String, Integer>();
	private static final Map<String, String> TASK_TYPE = new HashMap<String, String>();
	static {
		TASK_COIN.put("first_account", 20);
		TASK_TYPE.put("first_account", "首次记账");
		TASK_COIN.put("auth", 50);
		TASK_TYPE.put("auth", "认证");
		TASK_COIN.put("review", 30);
		TASK_TYPE.put("review", "首次对账");
	}

	/** The weather table: three days from today per city (cond_day, tmp_min, tmp_max, wind_sc); settable. */
	public static final Map<String, JSONArray> weather = new ConcurrentHashMap<String, JSONArray>();
	public static final String DEFAULT_CITY = "北京";
	static {
		weather.put("北京", days("晴", "-2", "9", "3-4级", "多云", "0", "11", "微风", "阴", "1", "8", "3-4级"));
		weather.put("上海", days("小雨", "8", "13", "微风", "阴", "9", "15", "微风", "多云", "10", "17", "3-4级"));
	}
	/** Launch-page pictures (/banner/getlist: img_url, show_time, link_url); none at start. */
	public static final JSONArray launchBanners = new JSONArray();
	/** Home-page banners (/home/com_data), as BannerEntity reads them; none at start. */
	public static final JSONArray homeBanners = new JSONArray();
	/** The coin shop's front page (/activity/main): package1 goods, package2 links, as GoodsEntity reads them; empty at start. */
	public static final JSONObject goods = new JSONObject();
	static {
		goods.put("package1", new JSONArray());
		goods.put("package2", new JSONArray());
	}
	/** The red-packet page foremen are sent to (/misc/should_update answers "2" with it); none at start. */
	public static String hongbaoUrl;

	private final ApiServer server;
	/** Feedback and app-use records, kept as they arrive. */
	final JSONArray feedback = new JSONArray();
	final JSONArray activity = new JSONArray();

	private AccountPaths(ApiServer server) {
		this.server = server;
	}

	static void register(ApiServer server) {
		AccountPaths p = new AccountPaths(server);
		server.route("/register/get_code", p::registerCode);
		server.route("/register/register", p::signUp);
		server.route("/findpassword/get_code", p::passwordCode);
		server.route("/findpassword/reset", p::resetPassword);
		server.route("/login/login_check", p::loginCheck);
		server.route("/changephone/code/", p::changePhoneCode);
		server.route("/changephone/change", p::changePhone);
		server.route("/auth/qq_auth", p::qqAuth);
		server.route("/auth/qq_bind", p::qqBind);
		server.route("/auth/get_qq_bind", p::getQqBind);
		server.route("/userconfig/get_config", p::getConfig);
		server.route("/userconfig/update_config", p::updateConfig);
		server.route("/userinfo/userinfo_detail", p::userinfoDetail);
		server.route("/jobadd/userinfo_save", p::userinfoSave);
		server.route("/userinfo/uptoken_token", p::uploadToken);
		server.route("/userinfo/userinfo_cert_save", p::certSave);
		server.route("/userinfo/idcard_info", p::idCardInfo);
		server.route("/userinfo/get_userinfo_cert", p::getCert);
		server.route("/userinfo/userinfo_list", p::userinfoList);
		server.route("/userinfo/userinfo_phonenum", p::userinfoPhonenum);
		server.route("/feedback/feedback_save", p::feedbackSave);
		server.route("/addressinfo/get_addr", p::getAddr);
		server.route("/addressinfo/set_addr", p::setAddr);
		server.route("/addressinfo/del_addr", p::delAddr);
		server.route("/reddot/get", p::getRedDots);
		server.route("/reddot/invalid", p::invalidRedDots);
		server.route("/banner/getlist", r -> ApiServer.ok(launchBanners));
		server.route("/home/com_data", p::homeData);
		server.route("/misc/get_weather", p::weather);
		server.route("/misc/should_update", p::shouldUpdate);
		server.route("/misc/get_invite_friend_coin", r -> ApiServer.ok(object("invite_friend_coin", "" + INVITE_COIN)));
		server.route("/misc/test", r -> reply("登录有效", r.user().getString("user_id")));
		server.route("/statistics/call_log", p::callLog);
		server.route("/analysis/mark_activity", p::markActivity);
		server.route("/activity/gen_invite_data", p::inviteData);
		server.route("/activity/main", r -> ApiServer.ok(goods));
		server.route("/activity/get_invite_response_list", r -> ApiServer.ok(records(r.user(), "invites")));
		server.route("/coin/coin_scheme", p::coinScheme);
		server.route("/coin/coin_sign_check", p::signCheck);
		server.route("/coin/coin_sign", p::sign);
		server.route("/coin/coin_account_check", p::accountCheck);
		server.route("/coin/coin_account", p::accountCoin);
		server.route("/coin/add_custom_coin", p::customCoin);
		server.route("/coin/coin_record", p::coinRecord);
		server.route("/coin/coin_mall", p::coinMall);
		server.route("/coin/coin_share_job", p::shareJob);
	}

	// ---- account ----

	private JSONObject registerCode(ApiServer.Request r) throws ApiServer.Fail {
		String phone = r.require("phonenum");
		if (server.userByPhone(phone) != null) {
			throw new ApiServer.Fail(STATUS_PHONE_TAKEN, "该号码已经注册,请直接登录");
		}
		server.sendSmsCode(phone);
		return reply("验证码已发送", null);
	}

	/** A new account, with a token; an invite code (the inviter's phone or id) puts it on the inviter's list. */
	private JSONObject signUp(ApiServer.Request r) throws ApiServer.Fail {
		String phone = r.require("phonenum");
		if (server.userByPhone(phone) != null) {
			throw new ApiServer.Fail(STATUS_REGISTERED, "该号码已经注册,请直接登录");
		}
		String password = r.require("password");
		checkCode(phone, r.require("code"));
		String id = server.newId();
		JSONObject user = object("user_id", id);
		user.put("phonenum", phone);
		user.put("username", r.param("username") == null ? phone : r.param("username"));
		user.put("password", password);
		user.put("imei", r.param("imei"));
		user.put("profile_pic", "");
		user.put("avedesscore", "0");
		user.put("verifystatus", "0");
		user.put("yyyg_uid", id);
		user.put("yyyg_ushell", server.newToken());
		user.put("addtime", now());
		server.users.put(id, user);
		if (r.param("invite_code") != null) {
			invited(user, r.param("invite_code"));
		}
		addRedDot(server, user, null, "13", "0", "实名认证", "完成实名认证可获得" + TASK_COIN.get("auth") + "金币");
		return reply("注册成功", signIn(user));
	}

	private JSONObject passwordCode(ApiServer.Request r) throws ApiServer.Fail {
		String phone = r.require("phonenum");
		if (server.userByPhone(phone) == null) {
			throw new ApiServer.Fail(STATUS_UNKNOWN_PHONE, "该号码未注册");
		}
		server.sendSmsCode(phone);
		return reply("验证码已发送", null);
	}

	/** A new password; the account's tokens end with it. */
	private JSONObject resetPassword(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = server.userByPhone(r.require("phonenum"));
		if (user == null) {
			throw new ApiServer.Fail(STATUS_UNKNOWN_PHONE, "该号码未注册");
		}
		String password = r.require("password");
		checkCode(user.getString("phonenum"), r.require("code"));
		user.put("password", password);
		server.tokens.values().removeIf(user.getString("user_id")::equals);
		return reply("密码已重置,请重新登录", null);
	}

	private JSONObject loginCheck(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = server.userByPhone(r.require("phonenum"));
		if (user == null) {
			throw new ApiServer.Fail(STATUS_UNKNOWN_PHONE, "该号码未注册");
		}
		if (!user.getString("password").equals(r.require("password"))) {
			throw new ApiServer.Fail(STATUS_WRONG_PASSWORD, "密码错误");
		}
		if (r.param("imei") != null) {
			user.put("imei", r.param("imei"));
		}
		payInvite(user);
		return reply("登录成功", signIn(user));
	}

	/** A new token for the account, with its profile as the app reads it at sign-in. */
	private JSONObject signIn(JSONObject user) {
		String token = server.newToken();
		server.tokens.put(token, user.getString("user_id"));
		JSONObject result = profile(user);
		result.put("tokencode", token);
		return result;
	}

	/** The verification code sent to the phone; a used code is gone. */
	private void checkCode(String phone, String code) throws ApiServer.Fail {
		if (code == null || !code.equals(server.smsCodes.get(phone))) {
			throw new ApiServer.Fail(STATUS_WRONG_CODE, "验证码错误");
		}
		server.smsCodes.remove(phone);
	}

	private JSONObject changePhoneCode(ApiServer.Request r) throws ApiServer.Fail {
		r.user();
		String phone = r.path.substring("/changephone/code/".length());
		if (phone.length() == 0 || "null".equals(phone)) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "请输入手机号码");
		}
		if (server.userByPhone(phone) != null) {
			throw new ApiServer.Fail(STATUS_PHONE_TAKEN, "该号码已经注册");
		}
		server.sendSmsCode(phone);
		return reply("验证码已发送", null);
	}

	private JSONObject changePhone(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		String phone = r.require("phonenum");
		if (server.userByPhone(phone) != null) {
			throw new ApiServer.Fail(STATUS_PHONE_TAKEN, "该号码已经注册");
		}
		checkCode(phone, r.require("code"));
		user.put("phonenum", phone);
		return reply("手机号码已更换", null);
	}

	private JSONObject qqAuth(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = byOpenid(r.require("openid"));
		if (user == null) {
			throw new ApiServer.Fail(STATUS_QQ_UNBOUND, "账号未绑定QQ");
		}
		if (r.param("qqtoken") != null) {
			user.put("qq_token", r.param("qqtoken"));
		}
		payInvite(user);
		return reply("登录成功", signIn(user));
	}

	private JSONObject qqBind(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		String openid = r.require("openid");
		JSONObject bound = byOpenid(openid);
		if (bound != null && bound != user) {
			throw new ApiServer.Fail(STATUS_QQ_TAKEN, "该QQ已绑定其他账号");
		}
		user.put("qq_openid", openid);
		user.put("qq_token", r.param("qqtoken"));
		return reply("绑定成功", null);
	}

	private JSONObject getQqBind(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		if (user.getString("qq_openid") == null) {
			throw new ApiServer.Fail(STATUS_QQ_UNBOUND, "账号未绑定QQ");
		}
		JSONObject result = object("openid", user.getString("qq_openid"));
		result.put("qqtoken", user.getString("qq_token"));
		return ApiServer.ok(result);
	}

	private JSONObject byOpenid(String openid) {
		for (JSONObject user : server.users.values()) {
			if (openid.equals(user.getString("qq_openid"))) {
				return user;
			}
		}
		return null;
	}

	// ---- user ----

	private JSONObject getConfig(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject result = new JSONObject(map(user, "config"));
		result.put("my_role_type", user.getString("my_role_type"));
		return ApiServer.ok(result);
	}

	private JSONObject updateConfig(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject config = map(user, "config");
		for (String key : CONFIG) {
			if (r.param(key) != null) {
				config.put(key, r.param(key));
			}
		}
		if (r.param("my_role_type") != null) {
			user.put("my_role_type", r.param("my_role_type"));
		}
		return reply("保存成功", null);
	}

	private JSONObject userinfoDetail(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = server.users.get(r.require("user_id"));
		if (user == null) {
			throw new ApiServer.Fail(STATUS_NOT_FOUND, "用户不存在");
		}
		return ApiServer.ok(profile(user));
	}

	private JSONObject userinfoSave(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		for (String key : EDITABLE) {
			if (r.param(key) != null) {
				user.put(key, r.param(key));
			}
		}
		return reply("保存成功", profile(user));
	}

	/** An upload token for the cloud-storage stand-in, kept with the account. */
	private JSONObject uploadToken(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		user.put("upload_token", server.newToken());
		return ApiServer.ok(user.getString("upload_token"));
	}

	/** Stores the identification for review: status "3" (under review) until the account is verified. */
	private JSONObject certSave(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject cert = object("cert_name", r.require("cert_name"));
		cert.put("cert_num", r.require("cert_num"));
		cert.put("age", r.param("age"));
		cert.put("rel_sex", r.param("rel_sex"));
		cert.put("native_detail", r.param("native_detail"));
		JSONArray images = new JSONArray();
		for (int i = 1; r.param("img" + i) != null; i++) {
			images.add(r.param("img" + i));
		}
		cert.put("images", images);
		cert.put("status", "3");
		cert.put("addtime", now());
		user.put("cert", cert);
		dropRedDots(user, "13");
		return reply("提交成功,请等待审核", null);
	}

	/**
	 * What an ID card number tells: birthday, sex (M or F, from the 17th digit) and province (from the
	 * first two digits). An 18-digit number must carry its check digit; a 15-digit one is of the 1900s.
	 */
	private JSONObject idCardInfo(ApiServer.Request r) throws ApiServer.Fail {
		String id = r.require("id").trim().toUpperCase();
		boolean valid = id.matches("\\d{17}[\\dX]") || id.matches("\\d{15}");
		if (valid && id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
			}
			valid = "10X98765432".charAt(sum % 11) == id.charAt(17);
		}
		String birth = !valid ? "" : id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		String province = valid ? PROVINCES.get(id.substring(0, 2)) : null;
		if (province == null || !birth.matches("(18|19|20)\\d\\d(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])")) {
			throw new ApiServer.Fail(STATUS_WRONG_ID, "身份证号码不正确");
		}
		JSONObject result = object("birthday", birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6));
		result.put("sex", (id.charAt(id.length() == 18 ? 16 : 14) - '0') % 2 == 1 ? "M" : "F");
		result.put("address", province);
		return ApiServer.ok(result);
	}

	private JSONObject getCert(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject cert = user.getJSONObject("cert");
		JSONObject result = cert == null ? object("status", "0") : new JSONObject(new HashMap<String, Object>(cert));
		result.put("verifystatus", user.getString("verifystatus"));
		return ApiServer.ok(result);
	}

	private JSONObject userinfoList(ApiServer.Request r) throws ApiServer.Fail {
		r.user();
		JSONArray result = new JSONArray();
		for (String id : r.require("user_list").split(",")) {
			JSONObject user = server.users.get(id.trim());
			if (user != null) {
				JSONObject friend = object("user_id", user.getString("user_id"));
				friend.put("username", user.getString("username"));
				friend.put("profile_pic", user.getString("profile_pic"));
				friend.put("huanxin_name", "huanxin_" + user.getString("user_id"));
				result.add(friend);
			}
		}
		return ApiServer.ok(result);
	}

	/** Finds an account by phone, or else by nickname. */
	private JSONObject userinfoPhonenum(ApiServer.Request r) throws ApiServer.Fail {
		r.user();
		String phone = r.require("phonenum");
		JSONObject user = server.userByPhone(phone);
		for (JSONObject other : server.users.values()) {
			if (user == null && phone.equals(other.getString("username"))) {
				user = other;
			}
		}
		if (user == null) {
			throw new ApiServer.Fail(STATUS_UNKNOWN_PHONE, "没有找到该用户");
		}
		JSONObject result = object("user_id", user.getString("user_id"));
		result.put("username", user.getString("username"));
		result.put("profile_pic", user.getString("profile_pic"));
		result.put("phonenum", user.getString("phonenum"));
		return ApiServer.ok(result);
	}

	private JSONObject feedbackSave(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject entry = object("description", r.require("description"));
		entry.put("user_id", user.getString("user_id"));
		for (String key : new String[] { "mobile_model", "mobile_brand", "version_release", "android_sdk" }) {
			entry.put(key, r.param(key));
		}
		entry.put("addtime", now());
		feedback.add(entry);
		return reply("感谢您的反馈", null);
	}

	private JSONObject getAddr(ApiServer.Request r) throws ApiServer.Fail {
		return ApiServer.ok(records(r.user(), "addresses"));
	}

	/** Adds an address, or changes the one address_id names; a default address makes the others plain. */
	private JSONObject setAddr(ApiServer.Request r) throws ApiServer.Fail {
		JSONArray addresses = records(r.user(), "addresses");
		JSONObject address;
		if (r.param("address_id") != null) {
			address = find(addresses, "address_id", r.param("address_id"));
		} else {
			address = object("address_id", server.newId());
			address.put("name", r.require("name"));
			address.put("phone", r.require("phone"));
			addresses.add(address);
		}
		for (String key : new String[] { "name", "phone", "summary", "detail" }) {
			if (r.param(key) != null) {
				address.put(key, r.param(key));
			}
		}
		boolean isDefault = "1".equals(r.param("is_default")) || addresses.size() == 1;
		if (isDefault) {
			for (int i = 0; i < addresses.size(); i++) {
				addresses.getJSONObject(i).put("is_default", "0");
			}
		}
		address.put("is_default", isDefault ? "1" : "0");
		return reply("保存成功", null);
	}

	private JSONObject delAddr(ApiServer.Request r) throws ApiServer.Fail {
		JSONArray addresses = records(r.user(), "addresses");
		addresses.remove(find(addresses, "address_id", r.require("address_id")));
		return reply("删除成功", null);
	}

	// ---- red dots ----

	/**
	 * Adds a red dot (a notice the app badges by dot_flag; dot_type "1" counts, "0" is a point) for the
	 * account; role "1" or "2" limits it to that role, null shows it to both. Other path families call this.
	 */
	static JSONObject addRedDot(ApiServer server, JSONObject user, String role, String flag, String type,
			String from, String info) {
		JSONObject dot = object("id", server.newId());
		dot.put("dot_flag", flag);
		dot.put("dot_type", type);
		dot.put("addtime", now());
		dot.put("my_role_type", role);
		JSONObject message = object("from", from);
		message.put("info", info);
		dot.put("message", message);
		records(user, "reddots").add(dot);
		return dot;
	}

	private static void dropRedDots(JSONObject user, String flag) {
		JSONArray dots = records(user, "reddots");
		for (int i = dots.size() - 1; i >= 0; i--) {
			if (flag.equals(dots.getJSONObject(i).getString("dot_flag"))) {
				dots.remove(i);
			}
		}
	}

	/** The account's red dots for the role, with the day's sign-in (8) and account (9) reminders. */
	private JSONObject getRedDots(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		String today = day(0);
		if (!today.equals(user.getString("sign_day")) && !today.equals(user.getString("sign_dot_day"))) {
			user.put("sign_dot_day", today);
			addRedDot(server, user, null, "8", "0", "金币", "今天还没有签到");
		}
		if (!today.equals(user.getString("account_claim_day")) && !today.equals(user.getString("account_dot_day"))) {
			user.put("account_dot_day", today);
			addRedDot(server, user, null, "9", "0", "金币", "今天还没有记一笔");
		}
		String role = r.param("my_role_type");
		JSONArray result = new JSONArray();
		for (Object each : records(user, "reddots")) {
			String dotRole = ((JSONObject) each).getString("my_role_type");
			if (dotRole == null || role == null || dotRole.equals(role)) {
				result.add(each);
			}
		}
		return ApiServer.ok(result);
	}

	private JSONObject invalidRedDots(ApiServer.Request r) throws ApiServer.Fail {
		JSONArray dots = records(r.user(), "reddots");
		List<String> ids = Arrays.asList(r.require("id").split(","));
		for (int i = dots.size() - 1; i >= 0; i--) {
			if (ids.contains(dots.getJSONObject(i).getString("id"))) {
				dots.remove(i);
			}
		}
		return reply("删除成功", null);
	}

	// ---- misc ----

	/** Home banners, and the newest jobs as the job board (/getjob/joblist) lists them. */
	private JSONObject homeData(ApiServer.Request r) throws ApiServer.Fail {
		JSONArray positions = new JSONArray();
		ApiServer.Handler jobs = server.handler("/getjob/joblist");
		if (jobs != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("page", "1");
			params.put("num", "10");
			JSONArray list = jobs.handle(server.new Request("/getjob/joblist", params)).getJSONArray("result");
			for (int i = 0; list != null && i < list.size(); i++) {
				positions.add(list.getJSONObject(i).getJSONObject("job_ret"));
			}
		}
		JSONObject result = object("banners", homeBanners);
		result.put("positions", positions);
		return ApiServer.ok(result);
	}

	private JSONObject weather(ApiServer.Request r) throws ApiServer.Fail {
		String city = r.param("city") == null ? DEFAULT_CITY : r.param("city");
		JSONArray days = weather.get(city);
		if (days == null) {
			throw new ApiServer.Fail(STATUS_UNKNOWN_CITY, "暂无" + city + "的天气");
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < days.size(); i++) {
			JSONObject entry = new JSONObject(new HashMap<String, Object>(days.getJSONObject(i)));
			entry.put("city", city);
			entry.put("date", day(i));
			result.add(entry);
		}
		return ApiServer.ok(result);
	}

	/** Weather days from groups of four values: cond_day, tmp_min, tmp_max, wind_sc. */
	public static JSONArray days(String... values) {
		JSONArray days = new JSONArray();
		for (int i = 0; i + 3 < values.length; i += 4) {
			JSONObject entry = object("cond_day", values[i]);
			entry.put("tmp_min", values[i + 1]);
			entry.put("tmp_max", values[i + 2]);
			entry.put("wind_sc", values[i + 3]);
			days.add(entry);
		}
		return days;
	}

	private JSONObject shouldUpdate(ApiServer.Request r) throws ApiServer.Fail {
		r.user();
		JSONObject result = object("should_update", hongbaoUrl == null ? "1" : "2");
		result.put("url", hongbaoUrl);
		return ApiServer.ok(result);
	}

	private JSONObject callLog(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject call = object("call_number", r.require("call_number"));
		call.put("job_id", r.param("job_id"));
		call.put("addtime", now());
		records(r.user(), "calls").add(call);
		return ApiServer.ok(null);
	}

	private JSONObject markActivity(ApiServer.Request r) {
		JSONObject entry = new JSONObject(new HashMap<String, Object>(r.params));
		entry.remove("token");
		JSONObject user = server.userByToken(r.param("token"));
		entry.put("user_id", user == null ? null : user.getString("user_id"));
		entry.put("addtime", now());
		activity.add(entry);
		return ApiServer.ok(null);
	}

	// ---- invites and coins ----

	private JSONObject inviteData(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject result = object("title", "安心记工");
		result.put("desc", "我正在用安心记工记工,你也来试试,注册时填我的手机号,你和我都能拿" + INVITE_COIN + "金币");
		result.put("thumb", "");
		result.put("invite_code", user.getString("phonenum"));
		result.put("link_url", "http://rs.workapp.example/invite.html?code=" + user.getString("phonenum"));
		return ApiServer.ok(result);
	}

	/** Records the invitee on the inviter's list, with a red dot for the inviter. */
	private void invited(JSONObject user, String code) {
		JSONObject inviter = server.userByPhone(code);
		if (inviter == null) {
			inviter = server.users.get(code);
		}
		if (inviter == null || inviter == user) {
			return;
		}
		user.put("inviter", inviter.getString("user_id"));
		JSONObject row = object("user_id", user.getString("user_id"));
		row.put("inviter_phonenum", user.getString("phonenum"));
		row.put("inviter_name", user.getString("username"));
		row.put("integral_cnt", "" + INVITE_COIN);
		row.put("have_sign", "0");
		row.put("addtime", now());
		records(inviter, "invites").add(row);
		addRedDot(server, inviter, null, "10", "1", user.getString("username"), "你邀请的好友已注册");
	}

	/** At an invitee's first sign-in both the invitee and the inviter get the invite coins. */
	private void payInvite(JSONObject user) throws ApiServer.Fail {
		JSONObject inviter = server.users.get(String.valueOf(user.getString("inviter")));
		if (inviter == null || user.getBooleanValue("invite_paid")) {
			return;
		}
		user.put("invite_paid", true);
		find(records(inviter, "invites"), "user_id", user.getString("user_id")).put("have_sign", "1");
		credit(user, INVITE_COIN, "邀请好友");
		credit(inviter, INVITE_COIN, "邀请好友");
		addRedDot(server, inviter, null, "11", "0", "金币", "邀请好友获得" + INVITE_COIN + "金币");
	}

	private static void credit(JSONObject user, int coins, String type) {
		user.put("coins", user.getIntValue("coins") + coins);
		JSONObject record = object("integral_cnt", "" + coins);
		record.put("type", type);
		record.put("addtime", now());
		records(user, "coin_records").add(0, record);
	}

	/** Marks that the account recorded work today (the accounting paths call this on each save). */
	public static void accounted(JSONObject user) {
		user.put("account_day", day(0));
	}

	/** Days in a row up to today, or up to yesterday when today is not done yet; 0 when the run broke. */
	private static int streak(JSONObject user, String dayKey, String countKey) {
		String last = user.getString(dayKey);
		return day(0).equals(last) || day(-1).equals(last) ? user.getIntValue(countKey) : 0;
	}

	/** Coins for the n-th sign-in in a row (at most 30) and for the n-th day's record (at most 70). */
	private static int signCoin(int n) {
		return Math.min(5 * n, 30);
	}

	private static int accountCoin(int n) {
		return Math.min(10 * n, 70);
	}

	private static JSONObject signState(JSONObject user) {
		boolean signed = day(0).equals(user.getString("sign_day"));
		int n = streak(user, "sign_day", "sign_streak") + (signed ? 0 : 1);
		JSONObject state = object("have_signed", signed ? "1" : "0");
		state.put("sign_inc", "" + streak(user, "sign_day", "sign_streak"));
		state.put("today", "" + signCoin(n));
		state.put("tomorrow", "" + signCoin(n + 1));
		state.put("current", "" + user.getIntValue("coins"));
		return state;
	}

	/** account: "0" nothing recorded today, "1" recorded and the reward waits, "2" reward taken. */
	private static JSONObject accountState(JSONObject user) {
		boolean claimed = day(0).equals(user.getString("account_claim_day"));
		int n = streak(user, "account_claim_day", "account_streak") + (claimed ? 0 : 1);
		JSONObject state = object("account", claimed ? "2" : day(0).equals(user.getString("account_day")) ? "1" : "0");
		state.put("today", "" + accountCoin(n));
		state.put("tomorrow", "" + accountCoin(n + 1));
		state.put("current", "" + user.getIntValue("coins"));
		return state;
	}

	private JSONObject coinScheme(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		JSONObject result = object("sign", signState(user));
		result.put("account", accountState(user));
		for (String task : TASK_COIN.keySet()) {
			if (!user.getBooleanValue("task_" + task)) {
				result.put(task, "" + TASK_COIN.get(task));
			}
		}
		result.put("invite", "" + INVITE_COIN);
		return ApiServer.ok(result);
	}

	private JSONObject signCheck(ApiServer.Request r) throws ApiServer.Fail {
		return ApiServer.ok(signState(r.user()));
	}

	private JSONObject sign(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		if (day(0).equals(user.getString("sign_day"))) {
			throw new ApiServer.Fail(STATUS_DONE_TODAY, "今天已经签到过了");
		}
		int n = streak(user, "sign_day", "sign_streak") + 1;
		user.put("sign_day", day(0));
		user.put("sign_streak", n);
		credit(user, signCoin(n), "签到");
		dropRedDots(user, "8");
		JSONObject result = object("today", "" + signCoin(n));
		result.put("tomorrow", "" + signCoin(n + 1));
		return reply("签到成功,获得" + signCoin(n) + "金币", result);
	}

	private JSONObject accountCheck(ApiServer.Request r) throws ApiServer.Fail {
		return ApiServer.ok(accountState(r.user()));
	}

	/** Takes today's reward for recording work. */
	private JSONObject accountCoin(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		if (day(0).equals(user.getString("account_claim_day"))) {
			throw new ApiServer.Fail(STATUS_DONE_TODAY, "今天已经领取过了");
		}
		if (!day(0).equals(user.getString("account_day"))) {
			throw new ApiServer.Fail(STATUS_NOT_DONE, "今天还没有记一笔");
		}
		int n = streak(user, "account_claim_day", "account_streak") + 1;
		user.put("account_claim_day", day(0));
		user.put("account_streak", n);
		credit(user, accountCoin(n), "记一笔");
		dropRedDots(user, "9");
		JSONObject result = object("current", "" + user.getIntValue("coins"));
		result.put("today", "" + accountCoin(n));
		return reply("获得" + accountCoin(n) + "金币", result);
	}

	/** The one-time tasks; "auth" needs an identification on file. */
	private JSONObject customCoin(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		String reason = r.require("reason");
		if (!TASK_COIN.containsKey(reason)) {
			throw new ApiServer.Fail(ApiServer.STATUS_MISSING, "没有这个任务");
		}
		if (user.getBooleanValue("task_" + reason)) {
			throw new ApiServer.Fail(STATUS_TASK_DONE, "该任务的金币已经领取过了");
		}
		if ("auth".equals(reason) && user.getJSONObject("cert") == null) {
			throw new ApiServer.Fail(STATUS_NOT_DONE, "请先提交实名认证");
		}
		user.put("task_" + reason, true);
		credit(user, TASK_COIN.get(reason), TASK_TYPE.get(reason));
		return reply("获得" + TASK_COIN.get(reason) + "金币", null);
	}

	/** Coin records, newest first, 20 a page; time gives the records older than it. */
	private JSONObject coinRecord(ApiServer.Request r) throws ApiServer.Fail {
		String time = r.param("time");
		JSONArray result = new JSONArray();
		for (Object each : records(r.user(), "coin_records")) {
			if (result.size() < 20 && (time == null || ((JSONObject) each).getString("addtime").compareTo(time) < 0)) {
				result.add(each);
			}
		}
		return ApiServer.ok(result);
	}

	private JSONObject coinMall(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		return ApiServer.ok(object("url", "http://shop.workapp.example/?/mobile/mobile/&uid="
				+ user.getString("yyyg_uid") + "&ushell=" + user.getString("yyyg_ushell")));
	}

	/** Coins for sharing a job, once a job. */
	private JSONObject shareJob(ApiServer.Request r) throws ApiServer.Fail {
		JSONObject user = r.user();
		String job = r.require("job_id");
		JSONArray shared = records(user, "shared_jobs");
		if (shared.contains(job)) {
			throw new ApiServer.Fail(STATUS_DONE_TODAY, "这个职位已经分享过了");
		}
		shared.add(job);
		credit(user, SHARE_JOB_COIN, "分享职位");
		return reply("分享成功,获得" + SHARE_JOB_COIN + "金币", object("today", "" + SHARE_JOB_COIN));
	}

	// ---- helpers ----

	private static JSONObject profile(JSONObject user) {
		JSONObject result = new JSONObject();
		for (String key : PROFILE) {
			result.put(key, user.get(key));
		}
		return result;
	}

	private static JSONObject reply(String msg, Object result) {
		JSONObject reply = ApiServer.ok(result);
		reply.put("msg", msg);
		return reply;
	}

	private static JSONObject object(String key, Object value) {
		JSONObject object = new JSONObject();
		object.put(key, value);
		return object;
	}

	/** The account's list under key, made on first use. */
	static JSONArray records(JSONObject user, String key) {
		if (user.getJSONArray(key) == null) {
			user.put(key, new JSONArray());
		}
		return user.getJSONArray(key);
	}

	private static JSONObject map(JSONObject user, String key) {
		if (user.getJSONObject(key) == null) {
			user.put(key, new JSONObject());
		}
		return user.getJSONObject(key);
	}

	private static JSONObject find(JSONArray list, String key, String value) throws ApiServer.Fail {
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.getJSONObject(i).getString(key))) {
				return list.getJSONObject(i);
			}
		}
		throw new ApiServer.Fail(STATUS_NOT_FOUND, "记录不存在");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The date offset days from today, as yyyy-MM-dd. */
	static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
