package com.fenratro.message;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMContactManager;
import com.fenratro.R;
import com.fenratro.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 40: a person's page and finding a friend (message/*), with the chat they open. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

	private ApiServer server;
	private JSONObject other;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		other = TestSupport.signInAs(server, "13900000002", "小李", "1");
		TestSupport.signInAs(server, "13900000001", "老王", "1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A phone number finds its user; adding him sends a friend request through the chat service. */
	@Test
	public void searchFindsFriendByPhoneAndAddsHim() {
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		activity.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.search_et_friend)).setText("13900000002");
		activity.findViewById(R.id.search_btn).performClick();
		ListView result = (ListView) activity.findViewById(R.id.search_lv_content);
		TestSupport.waitFor(() -> result.getAdapter().getCount() == 1);
		assertEquals("搜索结果", ((TextView) activity.findViewById(R.id.search_result)).getText().toString());
		result.measure(0, 0);
		result.layout(0, 0, 480, 800);
		TextView name = (TextView) result.getChildAt(0).findViewById(R.id.sa_tv_name);
		assertEquals("小李", name.getText().toString());
		result.getChildAt(0).findViewById(R.id.sa_btn_add).performClick();
		TestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("添加好友", EMContactManager.getInstance().getRequests().get("huanxin_" + other.getString("user_id")));

		((EditText) activity.findViewById(R.id.search_et_friend)).setText("13900000009");
		activity.findViewById(R.id.search_btn).performClick();
		TextView tip = (TextView) activity.findViewById(R.id.search_result);
		TestSupport.waitFor(() -> "没有数据！".equals(tip.getText().toString()));
	}
}
