package com.fenratro.network;

import static com.fenratro.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.fenratro.TestSupport;
import com.fenratro.entity.PersonalAddressEntity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.entity.UserConfigEntity;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AccountPaths;
import server.ApiServer;

/** The account, user and misc paths of the backend stand-in, through the app's own Net classes. */
@RunWith(RobolectricTestRunner.class)
public class AccountPathsTest {

	private ApiServer server;
	private final BaseNet.InterfaceCallback callback = TestSupport.IGNORE;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		SharedUtils.getInstance().writeString("token", "");
	}

	@After
	public void tearDown() {
		server.stop();
	}


	/** Registers with the code the server sent, then logs in and keeps the token as the screens do. */
	private PersonalDataEntity register(String phone, String password, String inviteCode) {
		assertEquals("0", call(new ObtainVerificationNet(callback, phone)).getStatus());
		String code = server.smsCodes.get(phone);
		assertEquals("0", call(new RegisterNet(phone, code, "老王" + phone, password, "imei", inviteCode, callback)).getStatus());
		return login(phone, password);
	}

	private PersonalDataEntity login(String phone, String password) {
		LoginNet net = call(new LoginNet(phone, password, "imei", callback));
		assertEquals(net.getMsg(), "0", net.getStatus());
		SharedUtils.getInstance().writeString("token", net.getInfo().getTokencode());
		SharedUtils.getInstance().writeString("user_id", net.getInfo().getUser_id());
		return net.getInfo();
	}

	@Test
	public void registerThenLogIn() {
		PersonalDataEntity info = register("13800000001", "secret1", null);
		assertEquals("老王13800000001", info.getUsername());
		assertNotNull(info.getTokencode());
		assertEquals("0", SharedUtils.getInstance().readString("verifystatus"));
		assertEquals(info.getUser_id(), server.userByToken(info.getTokencode()).getString("user_id"));

		assertEquals("-10607", call(new LoginNet("13800000001", "wrong", null, callback)).getStatus());
		assertEquals("-10000", call(new ObtainVerificationNet(callback, "13800000001")).getStatus());
		assertEquals("-10005", call(new RegisterNet("13800000001", "1", "x", "secret", null, null, callback)).getStatus());
	}

	@Test
	public void errorsTheScreensHandle() {
		call(new ObtainVerificationNet(callback, "13800000002"));
		String wrong = server.smsCodes.get("13800000002").equals("000000") ? "111111" : "000000";
		assertEquals("-10002", call(new RegisterNet("13800000002", wrong, "x", "secret", null, null, callback)).getStatus());
		assertEquals("-10606", call(new LoginNet("13800000002", "secret", null, callback)).getStatus());
		UserGetConfigNet config = call(new UserGetConfigNet(callback));
		assertEquals(ApiServer.STATUS_TOKEN, config.getStatus());
		assertNull(config.getUserConfigEntity());
	}

	@Test
	public void findPasswordAndChangePhone() {
		register("13800000003", "secret1", null);
		assertEquals("-10606", call(new ObtainVerificationForPasswordNet(callback, "13900000000")).getStatus());
		assertEquals("0", call(new ObtainVerificationForPasswordNet(callback, "13800000003")).getStatus());
		assertEquals("0", call(new FindPasswordNet("13800000003", server.smsCodes.get("13800000003"), "secret2", callback)).getStatus());
		assertEquals("-10607", call(new LoginNet("13800000003", "secret1", null, callback)).getStatus());
		login("13800000003", "secret2");

		assertEquals("0", call(new ChangePhoneCodeNet(callback, "13800000004")).getStatus());
		assertEquals("0", call(new ChangePhoneNet(server.smsCodes.get("13800000004"), "13800000004", callback)).getStatus());
		login("13800000004", "secret2");
		assertEquals("-10606", call(new LoginNet("13800000003", "secret2", null, callback)).getStatus());
	}

	@Test
	public void qqBindingByOpenid() {
		register("13800000005", "secret1", null);
		assertEquals("-10001", call(new QQGetBindNet(callback)).getStatus());
		assertEquals("-10001", call(new QQLoginNet("openid5", "qq", callback)).getStatus());
		assertEquals("0", call(new QQBindNet("openid5", "qq", callback)).getStatus());
		QQGetBindNet bind = call(new QQGetBindNet(callback));
		assertEquals("openid5", bind.getOpenid());
		assertEquals("qq", bind.getQQtoken());
		QQLoginNet login = call(new QQLoginNet("openid5", "qq2", callback));
		assertEquals("13800000005", login.getInfo().getPhonenum());
		assertNotNull(login.getInfo().getTokencode());
	}

	@Test
	public void profileConfigAndSearch() {
		PersonalDataEntity me = register("13800000006", "secret1", null);
		UserConfigEntity entity = new UserConfigEntity();
		entity.setMy_role_type("2");
		entity.setDaily_salary("300");
		call(new UserUpdateConfigNet(entity, callback));
		UserConfigEntity config = call(new UserGetConfigNet(callback)).getUserConfigEntity();
		assertEquals("2", config.getMy_role_type());
		assertEquals("300", config.getDaily_salary());

		ChangeUserInfoNet change = call(new ChangeUserInfoNet("小李", "男", "江苏", "南京", "鼓楼", null, "木工", "1985", null, null,
				null, null, "1", "10", "手艺好", null, callback));
		assertEquals("小李", change.getPersonalDataEntity().getUsername());
		PersonalDataEntity mine = call(new MyDataNet(me.getUser_id(), callback)).getPersonalDataEntity();
		assertEquals("木工", mine.getJob_category());
		assertEquals("1985", mine.getAge());
		assertEquals("2", mine.getMy_role_type());
		assertEquals("手艺好", call(new GetUserInfoNet(me.getUser_id(), callback)).getUserInfo().getDescription());
		assertEquals("-10404", call(new GetUserInfoNet("0", callback)).getStatus());

		SearchFriendNet search = call(new SearchFriendNet("13800000006", callback));
		assertEquals(me.getUser_id(), search.getFi().getForeman_id());
		assertEquals("-10606", call(new SearchFriendNet("13900000000", callback)).getStatus());
		GetFriendInfoNet friends = call(new GetFriendInfoNet(me.getUser_id() + ",0", false, callback));
		assertEquals(1, friends.getFriendList().size());
		assertEquals("huanxin_" + me.getUser_id(), friends.getFriendList().get(0).getHuanxin_name());
	}

	@Test
	public void identificationAndUploadToken() {
		register("13800000007", "secret1", null);
		final GetIDCardInfoNet[] card = new GetIDCardInfoNet[1];
		GetIDCardInfoNet.GetIDInfoInterfaceCallback idCallback = (cmdType, obj) -> card[0] = obj;
		new GetIDCardInfoNet(null, "11010519491231002X", idCallback).run();
		TestSupport.waitFor(() -> card[0] != null);
		assertEquals("0", card[0].getErrnum());
		assertEquals("1949-12-31", card[0].getBirthday());
		assertEquals("F", card[0].getSex());
		assertEquals("北京", card[0].getAddress());
		card[0] = null;
		new GetIDCardInfoNet(null, "110105194912310021", idCallback).run();
		TestSupport.waitFor(() -> card[0] != null);
		assertEquals("-10701", card[0].getErrnum());

		assertEquals("0", call(new UserInfoCertNet(SharedUtils.getInstance().readString("token"), "", callback))
				.getUserInfoCert().getStatus());
		assertEquals("0", call(new MyAuthenticationNet("王芳", "11010519491231002X", "女", "1949-12-31", "北京",
				Arrays.asList("key1"), callback)).getStatus());
		UserInfoCertNet cert = call(new UserInfoCertNet(SharedUtils.getInstance().readString("token"), "", callback));
		assertEquals("3", cert.getUserInfoCert().getStatus());
		assertEquals("王芳", cert.getUserInfoCert().getCert_name());
		assertEquals("0", cert.getUserInfoCert().getVerifystatus());
		assertNotNull(call(new GetQiuNiuToken(SharedUtils.getInstance().readString("token"), "", callback)).getResult());
	}

	@Test
	public void addressesAndFeedback() {
		register("13800000008", "secret1", null);
		call(new PersonalAddAddressNet("张三", "13800000008", "江苏南京", "一号", false, callback));
		call(new PersonalAddAddressNet("李四", "13800000009", "江苏苏州", "二号", true, callback));
		GetPersonalAddressNet list = call(new GetPersonalAddressNet(callback));
		assertEquals(2, list.getList_entity().size());
		PersonalAddressEntity first = list.getList_entity().get(0);
		assertEquals("0", first.getIs_default());
		assertEquals("1", list.getList_entity().get(1).getIs_default());
		call(new PersonalAddAddressNet(first.getAddress_id(), "张三丰", null, null, null, true, callback));
		call(new DeletePersonalAddressNet(list.getList_entity().get(1).getAddress_id(), callback));
		list = call(new GetPersonalAddressNet(callback));
		assertEquals(1, list.getList_entity().size());
		assertEquals("张三丰", list.getList_entity().get(0).getName());
		assertEquals("1", list.getList_entity().get(0).getIs_default());

		String token = SharedUtils.getInstance().readString("token");
		assertEquals("-1", call(new FeedBackNet(token, "", "", "brand", "model", "6.0", "23", callback)).getStatus());
		assertEquals("0", call(new FeedBackNet(token, "", "好用", "brand", "model", "6.0", "23", callback)).getStatus());
	}

	@Test
	public void invitesRedDotsAndCoins() {
		PersonalDataEntity inviter = register("13800000010", "secret1", null);
		register("13800000011", "secret1", "13800000010");
		login("13800000010", "secret1");
		InventResponseListNet invites = call(new InventResponseListNet(callback));
		assertEquals("13800000011", invites.getList().get(0).getInviter_phonenum());
		assertEquals("1", invites.getList().get(0).getHave_sign());
		assertEquals("20", call(new InventCoinNumNet(callback)).getInvite_friend_coin());
		assertTrue(call(new AppShareNet(callback)).getLink_url().endsWith("13800000010"));

		GetRedDotSystemNet dots = call(new GetRedDotSystemNet("1", callback));
		assertEquals(Arrays.asList("13", "10", "11", "8", "9"), flags(dots));
		call(new DeleteRedDotSystemNet(dots.getRedDotSystemEntity().get(1).getId(), "1", callback));
		assertEquals(Arrays.asList("13", "11", "8", "9"), flags(call(new GetRedDotSystemNet("1", callback))));

		GetCoinStateNet state = call(new GetCoinStateNet(callback));
		assertEquals("20", state.getCurrent());
		assertEquals("0", state.getHave_signed());
		CoinSystemNet sign = new CoinSystemNet(callback);
		sign.setSlaverDomain("/coin/coin_sign");
		assertEquals("5", call(sign).getToday());
		assertEquals("10", sign.getTomorrow());
		assertEquals("-10603", call(sign).getStatus());
		assertEquals("签到", call(new GetCoinRecordNet(callback)).getList().get(0).getType());

		assertEquals("0", call(new GetJiyibiStateNet(callback)).getAccount());
		assertEquals("-10604", call(new GetJiyibiCoinNet(callback)).getStatus());
		AccountPaths.accounted(server.users.get(inviter.getUser_id()));
		assertEquals("1", call(new GetJiyibiStateNet(callback)).getAccount());
		assertEquals("10", call(new GetJiyibiCoinNet(callback)).getToday());
		assertEquals("2", call(new GetJiyibiStateNet(callback)).getAccount());

		assertEquals("-10604", call(new CoinAddCustomCoinNet("auth", callback)).getStatus());
		assertEquals("0", call(new CoinAddCustomCoinNet("review", callback)).getStatus());
		GetCoinSchemeNet scheme = call(new GetCoinSchemeNet(callback));
		assertNull(scheme.getEntity().getReview());
		assertEquals("50", scheme.getEntity().getAuth());
		assertEquals("1", scheme.getEntity().getSign().getSign_inc());
		assertEquals("2", scheme.getEntity().getAccount().getAccount());
		assertEquals("65", call(new GetCoinStateNet(callback)).getCurrent());
	}

	private static List<String> flags(GetRedDotSystemNet net) {
		List<String> flags = new ArrayList<String>();
		for (RedDotSystemEntity dot : net.getRedDotSystemEntity()) {
			flags.add(dot.getDot_flag());
		}
		return flags;
	}

	@Test
	public void weatherHomeAndMisc() {
		GetWeatherInfoNet weather = call(new GetWeatherInfoNet("上海", callback));
		assertEquals(3, weather.getWeatherEntity().size());
		assertEquals("小雨", weather.getWeatherEntity().get(0).getCond_day());
		AccountPaths.weather.put("南京", AccountPaths.days("晴", "1", "2", "微风", "阴", "3", "4", "微风", "雾", "5", "6", "微风"));
		assertEquals("雾", call(new GetWeatherInfoNet("南京", callback)).getWeatherEntity().get(2).getCond_day());
		assertEquals("-10700", call(new GetWeatherInfoNet("火星", callback)).getStatus());

		server.route("/getjob/joblist", r -> ApiServer.ok(JSON.parse(
				"[{\"job_ret\":{\"job_id\":\"7\",\"title\":\"木工\"},\"user_ret\":{}}]")));
		GetHomeDataNet home = call(new GetHomeDataNet(callback));
		assertEquals("木工", home.getJoblist().get(0).getTitle());
		assertEquals(0, home.getBannerlist().size());

		assertEquals(ApiServer.STATUS_TOKEN, call(new AtestNet(callback)).getStatus());
		register("13800000012", "secret1", null);
		assertEquals("0", call(new AtestNet(callback)).getStatus());
		assertEquals("1", call(new LeaderShouldUpDateNet(callback)).getShould_update());
		assertEquals("0", call(new GetGoodsNet(callback)).getStatus());
	}
}
