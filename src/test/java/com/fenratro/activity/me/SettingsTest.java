package com.fenratro.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.fragment.MeFragment;
import com.fenratro.fragment.ZZMeFragment;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The me tabs of other versions open their settings, which check for an update and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signInAs(server, "13900000001", "老王", "1");
		SharedUtils.getInstance().writeString("username", "老王");
		SharedUtils.getInstance().writeString("avedesscore", "0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** MeFragment's coin-mall row opens the shop; its settings (SetActivity) log out with the "loginout" broadcast, which the tab hears. */
	@Test
	public void meFragmentSettingsCheckUpdateAndLogOut() {
		FragmentActivity host = TestSupport.host(new MeFragment());
		TextView name = (TextView) host.findViewById(R.id.tv_name);
		assertEquals("老王", name.getText().toString());
		// The coin-mall row opens the shop at the address the server gives.
		host.findViewById(R.id.tvPointCity).performClick();
		TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertTrue(TestSupport.next(host, WebviewActivity.class).getIntent().getStringExtra("url").startsWith("http://shop."));
		host.findViewById(R.id.tvSet).performClick();
		SetActivity settings = TestSupport.next(host, SetActivity.class);
		settings.findViewById(R.id.tv_version_upgrade).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("您的版本是最新版", ShadowToast.getTextOfLatestToast());
		TextView logout = (TextView) settings.findViewById(R.id.tv_login_out);
		assertEquals("退出账号", logout.getText().toString());
		logout.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(Utils.isLogin());
		assertTrue(settings.isFinishing());
		assertEquals("点击头像登陆", name.getText().toString());
	}

	/** ZZMeFragment's my-data row opens the personal data; its settings (ZZSetActivity) log out by the EventBus event the tab hears. */
	@Test
	public void zzMeFragmentSettingsLogOutByEvent() {
		SharedUtils.getInstance().writeString("phone", "13900000001");
		FragmentActivity host = TestSupport.host(new ZZMeFragment());
		TextView name = (TextView) host.findViewById(R.id.tv_my_name);
		assertEquals("老王", name.getText().toString());
		host.findViewById(R.id.tvMyMsg).performClick();
		TestSupport.next(host, MyDataActivity.class);
		host.findViewById(R.id.tvSet).performClick();
		ZZSetActivity settings = TestSupport.next(host, ZZSetActivity.class);
		settings.findViewById(R.id.tv_login_out).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(Utils.isLogin());
		assertTrue(settings.isFinishing());
		assertEquals("点击登陆", name.getText().toString());
	}

}
