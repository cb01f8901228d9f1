/*
 * Robolectric tests for the coin record and invite-friends screens, run against a local ApiServer
 * that each test starts fresh and signs in to. Requests made directly by a test go through send.
 * It runs a BaseNet, waits until the shared callback has recorded that net in answered, then
 * requires the status "0". Any Volley error turns into an AssertionError inside the callback.
 * Screens are built with Robolectric, and their asynchronous loads are polled with
 * TestSupport.waitFor before the rows and texts are checked.
 */
package com.fenratro.activity.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.CoinRecordEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinAddCustomCoinNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LifeScreensTest {

	/**
	 * A new server is started before each test and stopped after it.
	 */
	private ApiServer server;
	/**
	 * Every net the callback reports as complete is added here; send polls this list to learn that
	 * its own request has been answered.
	 */
	private final List<BaseNet> answered = new ArrayList<BaseNet>();
	/**
	 * One callback is shared by all requests in a test, so answered can hold several nets at once.
	 */
	private final BaseNet.InterfaceCallback callback = new BaseNet.InterfaceCallback() {
		@Override
		public void onInterfaceActionComplete(int cmdType, BaseNet net) {
			answered.add(net);
		}

		@Override
		public void onInterfaceErrorComplete(VolleyError error) {
			// Any network error fails the test at once instead of leaving send waiting.
			throw new AssertionError(error);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The last argument is null here; the invite test passes this user's phone in that place
		// when it signs in the second user.
		TestSupport.signIn(server, "13900000004", "赵师傅", null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The request is asynchronous, so the answer is awaited through the callback before its status
	 * is read. On failure the server's message becomes the assertion text.
	 */
	private void send(final BaseNet net) {
		net.run();
		TestSupport.waitFor(() -> answered.contains(net));
		assertEquals(net.getMsg(), "0", net.getStatus());
	}

	/** Coins earned by the day's sign-in and by a task show in the coin record, newest first. */
	@Test
	public void coinRecord() {
		CoinSystemNet sign = new CoinSystemNet(callback);
		// Points the coin request at the sign-in path, so it earns the day's sign-in coins.
		sign.setSlaverDomain("/coin/coin_sign");
		send(sign);
		send(new CoinAddCustomCoinNet("review", callback));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCoinActivity.class);
		// The balance view shows whatever the "coin" extra carries, so the test passes 35 and
		// expects that same text.
		intent.putExtra("coin", "35");
		MyCoinActivity screen = Robolectric.buildActivity(MyCoinActivity.class, intent).setup().get();
		assertEquals("35", ((TextView) screen.findViewById(R.id.tv_my_coin)).getText().toString());
		XListView list = (XListView) screen.findViewById(R.id.lv_coin_record);
		// XListView wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is taken
		// to count records without header or footer rows.
		final ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The records load asynchronously; two are expected, one for each grant sent above.
		TestSupport.waitFor(() -> records.getCount() == 2);
		// Index 0 belongs to the grant sent last, which is how the newest-first order is checked.
		CoinRecordEntity newest = (CoinRecordEntity) records.getItem(0);
		assertEquals("首次对账", newest.getType());
		assertEquals("30", newest.getIntegral_cnt());
		assertEquals("签到", ((CoinRecordEntity) records.getItem(1)).getType());
	}

	/** A friend registered with my invite code and logged in shows in my invite list with the coins paid; sharing gets the share service's answer. */
	@Test
	public void inviteFriendsAndSeeTheAnswers() {
		// Signing in the second user overwrites the saved token and user_id. They are kept here
		// and written back, so the screen loads as the first user.
		String token = SharedUtils.getInstance().readString("token");
		String userId = SharedUtils.getInstance().readString("user_id");
		// The last argument is the first user's phone, which makes this new user that user's
		// invited friend.
		TestSupport.signIn(server, "13900000005", "钱师傅", "13900000004");
		SharedUtils.getInstance().writeString("token", token);
		SharedUtils.getInstance().writeString("user_id", userId);

		final InventFriendActivity screen = Robolectric.setupActivity(InventFriendActivity.class);
		final ListView answers = (ListView) screen.findViewById(R.id.lv_invent_msg);
		TestSupport.waitFor(() -> answers.getAdapter().getCount() == 1);
		// Running the main looper for 100 ms lets the list lay out its rows, so getChildAt(0)
		// returns the friend's row.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		View row = answers.getChildAt(0);
		// The phone is shown in groups of 3, 4 and 4 digits, followed by the name in full-width
		// parentheses.
		assertEquals("139 0000 0005（钱师傅）", text(row, R.id.tv_invent_phone));
		assertEquals("已到账", text(row, R.id.tv_received_or_not));
		// The totals sit outside the list row, so they are looked up from the window's decor view.
		assertEquals("已到帐：20", text(screen.getWindow().getDecorView(), R.id.tv_received_code));
		assertEquals("未到账：0", text(screen.getWindow().getDecorView(), R.id.tv_unreceived_code));

		screen.findViewById(R.id.tv_qq_friend).performClick();
		// Runs the work posted by the click, so the share answer's toast exists before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals("分享失败 ", ShadowToast.getTextOfLatestToast());

		// The shop page is opened over HTTPS, as it carries the user's id and session.
		screen.findViewById(R.id.btn_use_coin).performClick();
		// The button's click starts an activity. Its intent is taken from the shadow, and the url
		// extra must use https.
		assertTrue(Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
	}

	/**
	 * Reads a TextView's text, looked up by id under the given parent view.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
