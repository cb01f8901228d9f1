package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;

import server.ApiServer;

/** The start, and the choice of a role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ApiServer server;

	@Before
	public void setUp() throws IOException {
		server = TestSupport.startServer();
		// the role choice's pictures pulse for ever: frames run only as the clock moves, or idling would never end
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Runs the launch page's delay out. */
	private static void splash() {
		// Two seconds of main-looper time are run at once, so the launch page's delay must not be
		// longer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The first start shows the guide, then the role choice, then home; the next start counts the day and goes home. */
	@Test
	public void aNewUserIsGuidedHomeAndGoesStraightThereNextTime() {
		LaunchPageActivity launch = Robolectric.setupActivity(LaunchPageActivity.class);
		splash();
		// The launch page finishes itself when it hands over to the next screen.
		assertTrue(launch.isFinishing());
		WelcomeActivity welcome = TestSupport.next(launch, WelcomeActivity.class);
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.viewpager);
		View start = welcome.findViewById(R.id.button);
		// The start button shows only on the guide's last page.
		assertEquals(View.INVISIBLE, start.getVisibility());
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		ChooseRoleActivity role = TestSupport.next(welcome, ChooseRoleActivity.class);
		role.findViewById(R.id.img_worker).performClick();
		assertEquals("1", Utils.getRole());
		assertEquals("找活", text(TestSupport.next(role, HomeActivity.class), R.id.tv_job));

		// On a second launch the day count is shown at once, and after the delay home opens
		// directly, skipping the guide and the role choice.
		launch = Robolectric.setupActivity(LaunchPageActivity.class);
		assertEquals("这是你记工的第1天", text(launch, R.id.tv_time));
		splash();
		TestSupport.next(launch, HomeActivity.class);
	}

	/** A role chosen while logged in is kept on the server too; a foreman's home has the hiring tab. */
	@Test
	public void aRoleChosenWhileLoggedInIsSentToTheServer() {
		// Signed in with no role, so the choice below is what the server receives.
		TestSupport.signIn(server, "13800000002", "赵工", null);
		final JSONObject user = server.userByPhone("13800000002");
		ChooseRoleActivity role = Robolectric.setupActivity(ChooseRoleActivity.class);
		role.findViewById(R.id.img_leader).performClick();
		// The role is written to the server off the main thread; this wait only ends if the object
		// read here reflects the server's update.
		TestSupport.waitFor(() -> "2".equals(user.getString("my_role_type")));
		assertEquals("2", Utils.getRole());
		assertEquals("招人", text(TestSupport.next(role, HomeActivity.class), R.id.tv_job));
	}
}
