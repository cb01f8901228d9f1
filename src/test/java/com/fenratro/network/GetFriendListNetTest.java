/*
 * Checks GetFriendListNet against a scripted /accounting/get_accounting_foreman_list route. The
 * success route builds friends whose foreman_id is the request's token plus the name, which shows
 * that the stored token "t1" is sent. The failure route throws ApiServer.Fail, whose status and
 * message the net must expose. TestSupport.call runs the net and returns it for the asserts.
 */
package com.fenratro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenratro.TestSupport;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GetFriendListNetTest {

	private ApiServer server;
	private final BaseNet.InterfaceCallback callback = TestSupport.IGNORE;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The token is stored before any net is built, so the request can carry it.
		SharedUtils.getInstance().writeString("token", "t1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Status "0": the list is parsed, each friend gets the first pinyin letter, sorted by it. */
	@Test
	public void parsesSortedFriendsWithHeaders() {
		server.route("/accounting/get_accounting_foreman_list", request -> {
			JSONArray list = new JSONArray();
			// The names are given out of order, and one starts with a digit, to exercise both
			// sorting and the fallback header.
			for (String name : new String[] { "张三", "8号", "李四", "王五" }) {
				JSONObject friend = new JSONObject();
				friend.put("username", name);
				friend.put("foreman_id", request.param("token") + name);
				list.add(friend);
			}
			return ApiServer.ok(list);
		});
		GetFriendListNet net = TestSupport.call(new GetFriendListNet("1", callback));

		assertEquals("0", net.getStatus());
		List<String> headers = new ArrayList<String>();
		for (FriendInfoTemp friend : net.getFriendList()) {
			headers.add(friend.getHeader() + friend.getUsername());
		}
		// Each header is the upper-case first pinyin letter. "8号" has no letter and gets "#",
		// which sorts first.
		assertEquals("[#8号, L李四, W王五, Z张三]", headers.toString());
		// After sorting, index 3 is "张三". The "t1" prefix on its id shows that the stored token
		// was sent.
		assertEquals("t1张三", net.getFriendList().get(3).getForeman_id());
	}

	@Test
	public void errorStatusKeepsTheListEmpty() {
		server.route("/accounting/get_accounting_foreman_list", request -> {
			throw new ApiServer.Fail(ApiServer.STATUS_TOKEN, "登录已失效,请重新登录");
		});
		GetFriendListNet net = TestSupport.call(new GetFriendListNet("1", callback));

		assertEquals(ApiServer.STATUS_TOKEN, net.getStatus());
		assertEquals("登录已失效,请重新登录", net.getMsg());
		// An error status leaves an empty list, not null, so callers can iterate it.
		assertTrue(net.getFriendList().isEmpty());
	}
}
