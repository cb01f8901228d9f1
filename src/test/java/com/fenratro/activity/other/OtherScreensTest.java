/*
 * Covers the weather screen and the system message list. Only the weather test needs the
 * ApiServer, so it starts the server inside the test and tearDown stops it only when it was
 * started. System messages are written to the local database through DBExecutor before the screen
 * is created, and each action is checked both on the list and in the stored rows.
 */
package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.entity.SystemMsgEntity;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	/**
	 * Stays null unless a test starts it.
	 */
	private ApiServer server;

	@After
	public void tearDown() {
		// The message test never starts a server, so the field can be null here.
		if (server != null) {
			server.stop();
		}
	}

	private static void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(WeatherActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The stored city's weather shows at start; an empty search and an unknown city get their messages. */
	@Test
	public void weatherOfACityAndAnUnknownOne() throws Exception {
		server = TestSupport.startServer();
		// The screen reads this stored city at start; the expected title is the stored value
		// without its last character.
		SharedUtils.getInstance().writeString("city", "上海市");
		final WeatherActivity screen = Robolectric.setupActivity(WeatherActivity.class);
		TestSupport.waitFor(() -> "上海".equals(text(screen, R.id.tv_city)));
		assertEquals("小雨", text(screen, R.id.tv_today_type));
		assertEquals("8~13", text(screen, R.id.tv_today_temp));
		assertEquals("多云", text(screen, R.id.tv_aftertomorrow_type));

		TextView city = (TextView) screen.findViewById(R.id.et_city);
		View search = screen.findViewById(R.id.bt_search);
		// The field is still empty, so the screen answers with a toast and makes no request.
		tap(search);
		assertEquals("请输入城市名字", ShadowToast.getTextOfLatestToast());
		// Sets the screen's current focus, so getCurrentFocus() returns the field when the search
		// runs.
		shadowOf(screen).setCurrentFocus(city);
		city.setText("火星");
		tap(search);
		// The reply comes off the main thread, so the toast is polled for.
		TestSupport.waitFor(() -> "暂无火星的天气".equals(ShadowToast.getTextOfLatestToast()));
		// A failed search leaves the earlier city's weather in place.
		assertEquals("上海", text(screen, R.id.tv_city));
	}

	/**
	 * Detail is derived from the title and the time is fixed; only type and url differ between the
	 * two messages.
	 */
	private static SystemMsgEntity message(String title, String type, String url) {
		SystemMsgEntity msg = new SystemMsgEntity();
		msg.setTitle(title);
		msg.setDetail(title + "的内容");
		msg.setTime("2016-05-01 10:00");
		msg.setMsg_type(type);
		msg.setMsg_url(url);
		return msg;
	}

	/** System messages: one is deleted from its swipe menu and stays gone; tapping the other opens its link. */
	@Test
	public void deleteASystemMessageAndOpenAnother() {
		DBExecutor database = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
		List<SystemMsgEntity> messages = new ArrayList<SystemMsgEntity>();
		// Type "0" with no url, next to a type "1" message that carries a link.
		messages.add(message("版本更新", "0", null));
		messages.add(message("金币活动", "1", "http://rs.company.example/coin.html"));
		database.insertAll(messages);

		SystemMsgActivity screen = Robolectric.setupActivity(SystemMsgActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// The row's second child group holds the swipe menu, and its first child is the delete
		// button.
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		tap(((ViewGroup) row.getChildAt(1)).getChildAt(0));
		// Both the list and the database drop to one entry, so deleting removes the stored row
		// too.
		assertEquals(1, list.getAdapter().getCount());
		List<SystemMsgEntity> kept = database.findAll(SystemMsgEntity.class);
		assertEquals(1, kept.size());
		assertEquals("金币活动", kept.get(0).getTitle());

		// After the delete, position 0 is the remaining message; tapping it starts WebviewActivity
		// with its url and marks it read in the database.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://rs.company.example/coin.html", opened.getStringExtra("url"));
		assertEquals(true, database.findAll(SystemMsgEntity.class).get(0).isRead());
	}
}
