package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.fenratro.JobReleaseActivity;
import com.fenratro.activity.life.CoinDoTaskActivity;
import com.fenratro.activity.me.MyReleaseActivity;
import com.fenratro.fragment.FenraTroFragment;
import com.fenratro.fragment.FragmentLife;
import com.fenratro.fragment.FragmentMe;
import com.fenratro.fragment.LeaderCareerFragment;
import com.fenratro.fragment.WorkerAcountFragment;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.network.RegisterNet;
import com.fenratro.ui.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import me.leolin.shortcutbadger.ShortcutBadger;
import server.ApiServer;

/** Home and its tabs, for a worker and for a foreman, and the role chosen again. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private ApiServer server;

	@Before
	public void setUp() throws IOException {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so a location set by one test does not reach the next.
		System.clearProperty("fenratro.location");
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The page the tab bar shows, after a tap on the tab. */
	private static Fragment open(HomeActivity home, int tab) {
		tap(home.findViewById(tab));
		ViewPager pages = (ViewPager) home.findViewById(R.id.viewPager_home);
		// The fragment for the page now current.
		return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
	}

	/** The red badge BadgeView lays over the view. */
	private static String badge(View target) {
		// The badge is taken as the second child of the target's parent.
		View badge = ((ViewGroup) target.getParent()).getChildAt(1);
		// A hidden badge reads as "", so waits on "1" hold only once it shows.
		return badge.getVisibility() == View.VISIBLE ? text(badge) : "";
	}

	/** Whether a text that is shown under the view holds the part. */
	private static boolean shows(View view, String part) {
		// isShown also looks at the ancestors, so hidden subtrees are skipped; the first match
		// ends the search.
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), part)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A worker's home: each tab opens; the life tab has the weather and coins (with the day's sign-in
	 * among the coin tasks), the me tab the user; red dots badge the tabs and, once home stops, the
	 * launcher.
	 */
	@Test
	public void aWorkersHomeOpensEachTabWithItsRedDots() {
		TestSupport.signInAs(server, "13800000011", "张三", "1");
		// a friend signs up with the worker's phone as invite code: a red dot with a count (life tab)
		TestSupport.call(new ObtainVerificationNet(TestSupport.IGNORE, "13900000099"));
		// Registers through the network classes directly, with the code the server recorded; the
		// worker's phone is the invite code.
		TestSupport.call(new RegisterNet("13900000099", server.smsCodes.get("13900000099"), "小王", "abc123", "", "13800000011", TestSupport.IGNORE));
		// Set before home is built; tearDown clears it.
		System.setProperty("fenratro.location", "39.9,116.4,北京市,北京市,长安街1号");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		final HomeActivity home = controller.get();
		assertEquals("记工 找活 生活 我", text(home.findViewById(R.id.tv_jigong)) + " " + text(home.findViewById(R.id.tv_job)) + " "
				+ text(home.findViewById(R.id.tv_life)) + " " + text(home.findViewById(R.id.tv_me)));
		// One invited friend, so the life badge reads "1".
		TestSupport.waitFor(() -> "1".equals(badge(home.findViewById(R.id.iv_life))));

		assertTrue(open(home, R.id.rl_job) instanceof FenraTroFragment);
		final FragmentLife life = (FragmentLife) open(home, R.id.rl_life);
		TestSupport.waitFor(() -> !TextUtils.isEmpty(text(life.getView().findViewById(R.id.tv_my_coin_des))));
		// The weather shows once a text with ℃ appears.
		TestSupport.waitFor(() -> shows(life.getView(), "℃"));
		tap(life.getView().findViewById(R.id.li_coin_scheme));
		tap(TestSupport.next(home, CoinDoTaskActivity.class).findViewById(R.id.rl_sign));
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签到成功"));
		FragmentMe me = (FragmentMe) open(home, R.id.rl_me);
		assertEquals("张三", text(me.getView().findViewById(R.id.tv_user_name)));
		assertEquals("不安全", text(me.getView().findViewById(R.id.tv_safe_status)));
		assertTrue(open(home, R.id.rl_jigong) instanceof WorkerAcountFragment);
		// keys other than back, such as volume, go on to the system's handling
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		// The launcher badge is set once home stops, with the same count of 1.
		controller.pause().stop();
		assertEquals(1, ShortcutBadger.getBadgeCount());
	}

	/** A worker chooses the foreman's role again from the me tab: the server keeps it and home has the hiring tab. */
	@Test
	public void theRoleIsChosenAgainFromTheMeTab() {
		final JSONObject user = TestSupport.signInAs(server, "13800000013", "王五", "1");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		View me = open(home, R.id.rl_me).getView();
		// the role choice's pictures pulse for ever: frames run only as the clock moves, or idling would never end
		ShadowChoreographer.setPaused(true);
		tap(me.findViewById(R.id.tv_change_role));
		ChooseRoleActivity role = TestSupport.next(home, ChooseRoleActivity.class);
		tap(role.findViewById(R.id.img_leader));
		// signInAs returned the server's own user object, so the role change shows on it.
		TestSupport.waitFor(() -> "2".equals(user.getString("my_role_type")));
		assertEquals("招人", text(TestSupport.next(role, HomeActivity.class).findViewById(R.id.tv_job)));
	}

	/** A foreman's home has the hiring tab: his posts counted and opened, the job board, posting. */
	@Test
	public void aForemansHomeHasTheHiringTab() {
		TestSupport.signInAs(server, "13800000012", "李工头", "2");
		// Posted before home opens, so the ongoing count badge reads 1.
		TestSupport.postJob("招木工", "北京", "朝阳区");
		final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals("招人", text(home.findViewById(R.id.tv_job)));
		final View career = ((LeaderCareerFragment) open(home, R.id.rl_job)).getView();
		TestSupport.waitFor(() -> "1".equals(badge(career.findViewById(R.id.li_going))));
		tap(career.findViewById(R.id.li_going));
		TestSupport.next(home, MyReleaseActivity.class);
		tap(career.findViewById(R.id.li_release));
		TestSupport.next(home, JobReleaseActivity.class);
		tap(career.findViewById(R.id.li_down));
		final XListView board = (XListView) TestSupport.next(home, FenratroActivity.class).findViewById(R.id.zhao_huo_lv);
		// Adapter count less header and footer views leaves exactly the one job posted.
		TestSupport.waitFor(() -> board.getAdapter().getCount() - board.getHeaderViewsCount() - board.getFooterViewsCount() == 1);
	}
}
