/*
 * Exercises the person page, the friend search and the chats they open, against a local ApiServer.
 * setUp signs in the applicant first and keeps his token, then signs in the foreman, so the
 * screens run as the foreman. The first test goes from a job's applicant list to the applicant's
 * page and its released and applied tabs, then opens chat from both the page and the applicant
 * row. The second test searches by phone number, adds the user as a friend and checks a search
 * that finds nothing.
 */
package com.fenratro.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.fenratro.ApplyActivity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.network.JobApplyNet;
import com.fenratro.network.MyReleaseNet;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** A person's page and finding a friend (message/*), with the chat they open. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

	private ApiServer server;
	private JSONObject other;
	private String otherToken;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		other = TestSupport.signInAs(server, "13900000002", "小李", "1");
		// The token is kept before the foreman's sign-in replaces the stored one.
		otherToken = SharedUtils.getInstance().readString("token");
		TestSupport.signInAs(server, "13900000001", "老王", "2");
	}

	/**
	 * The applicants of a foreman's job (ApplyActivity) open the applicant's page, which lists the
	 * jobs he applied for; its message button opens the chat, where a message is sent.
	 */
	@Test
	public void applicantsPageListsHisApplicationsAndOpensChat() {
		TestSupport.postJob("招木工", "北京", "北京市");
		String jobId = TestSupport.call(new MyReleaseNet("1", "20", TestSupport.IGNORE)).getReleaseList().get(0).getJob_ret().getJob_id();
		// The application is sent with the applicant's own token, while the stored identity stays
		// the foreman's.
		TestSupport.call(new JobApplyNet(otherToken, other.getString("user_id"), jobId, "1", TestSupport.IGNORE));

		ApplyActivity applicants = Robolectric.buildActivity(ApplyActivity.class,
				new Intent().putExtra("jobId", jobId)).setup().get();
		ListView list = (ListView) applicants.findViewById(R.id.has_apply_lv);
		// With one applicant the adapter reports 3 items. His row is read at position 1.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小李", ((TextView) row.findViewById(R.id.username_tv)).getText().toString());
		// Tapping the avatar opens the applicant's PersonPageActivity.
		row.findViewById(R.id.header_pic).performClick();
		PersonPageActivity page = TestSupport.next(applicants, PersonPageActivity.class);
		TextView name = (TextView) page.findViewById(R.id.pp_tv_name);
		TestSupport.waitFor(() -> "小李".equals(name.getText().toString()));
		page.findViewById(R.id.pp_ll_release).performClick();
		// The applicant has released no jobs, so the released tab shows its no-data view.
		TestSupport.waitFor(() -> page.findViewById(R.id.pp_tv_nodata).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.pp_ll_apply).performClick();
		ListView jobs = (ListView) page.findViewById(R.id.pp_lv_content);
		TestSupport.waitFor(() -> jobs.getVisibility() == View.VISIBLE && jobs.getAdapter() != null);
		// This list has no header, so the applied job is at position 0.
		assertEquals(jobId, ((FenraTroEntity) jobs.getAdapter().getItem(0)).getJob_ret().getJob_id());

		page.findViewById(R.id.pp_send).performClick();
		ChatActivity chat = TestSupport.next(page, ChatActivity.class);
		// The chat id is "huanxin_" plus the user id, the same key the friend request uses in the
		// other test.
		String chatId = "huanxin_" + other.getString("user_id");
		assertEquals(chatId, chat.getIntent().getStringExtra("userId"));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天来上工");
		chat.findViewById(R.id.btn_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.list);
		// The sent text is stored in the chat service's conversation under the chat id, and it
		// also appears as the list's only message.
		TestSupport.waitFor(() -> messages.getAdapter().getCount() == 1);
		assertEquals("明天来上工", EMChatManager.getInstance().getConversation(chatId).getAllMessages().get(0).getText());
		// The applicant row drawn earlier has its own chat button, which opens a chat with the
		// same id.
		row.findViewById(R.id.chat).performClick();
		assertEquals(chatId, TestSupport.next(applicants, ChatActivity.class).getIntent().getStringExtra("userId"));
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
		// An empty search is refused with a toast.
		assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.search_et_friend)).setText("13900000002");
		activity.findViewById(R.id.search_btn).performClick();
		ListView result = (ListView) activity.findViewById(R.id.search_lv_content);
		TestSupport.waitFor(() -> result.getAdapter().getCount() == 1);
		assertEquals("搜索结果", ((TextView) activity.findViewById(R.id.search_result)).getText().toString());
		// ListView creates its child rows only during layout, so getChildAt would find nothing
		// without this manual measure and layout.
		result.measure(0, 0);
		result.layout(0, 0, 480, 800);
		TextView name = (TextView) result.getChildAt(0).findViewById(R.id.sa_tv_name);
		assertEquals("小李", name.getText().toString());
		result.getChildAt(0).findViewById(R.id.sa_btn_add).performClick();
		TestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The add button records a friend request, keyed by the found user's chat id, with "添加好友"
		// as its text.
		assertEquals("添加好友", EMContactManager.getInstance().getRequests().get("huanxin_" + other.getString("user_id")));

		((EditText) activity.findViewById(R.id.search_et_friend)).setText("13900000009");
		activity.findViewById(R.id.search_btn).performClick();
		TextView tip = (TextView) activity.findViewById(R.id.search_result);
		// An unknown number gives no list. The result label shows the no-data text instead.
		TestSupport.waitFor(() -> "没有数据！".equals(tip.getText().toString()));
	}
}
