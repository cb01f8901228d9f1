package com.fenratro.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import server.ApiServer;

/** Job 42: the settings of other versions, update check and log out (SetActivity, ZZSetActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ApiServer server;
	private EventBusMessageEntity posted;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signInAs(server, "13900000001", "老王", "1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** SetActivity checks for an update, then logs out and tells the app by the "loginout" broadcast. */
	@Test
	public void setActivityChecksUpdateAndLogsOut() {
		SetActivity activity = Robolectric.setupActivity(SetActivity.class);
		activity.findViewById(R.id.tv_version_upgrade).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("您的版本是最新版", ShadowToast.getTextOfLatestToast());
		TextView logout = (TextView) activity.findViewById(R.id.tv_login_out);
		assertEquals("退出账号", logout.getText().toString());
		logout.performClick();
		assertFalse(Utils.isLogin());
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "loginout".equals(intent.getAction())));
	}

	/** ZZSetActivity logs out and posts the logout event (type 1) on the EventBus. */
	@Test
	public void zzSetActivityLogsOutByEvent() {
		EventBus.getDefault().register(this);
		ZZSetActivity activity = Robolectric.setupActivity(ZZSetActivity.class);
		activity.findViewById(R.id.tv_login_out).performClick();
		EventBus.getDefault().unregister(this);
		assertFalse(Utils.isLogin());
		assertTrue(activity.isFinishing());
		assertEquals(1, posted.getType());
	}

	public void onEvent(EventBusMessageEntity entity) {
		posted = entity;
	}
}
