package com.fenratro.activity.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.other.PoiSearchActivity;
import com.fenratro.utils.SharedUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** The accounting helper's screens: place search, backup, reminder, automatic salary and balancing. */
@RunWith(RobolectricTestRunner.class)
public class HelperScreensTest {

	private ApiServer server;

	/** Where the location stand-in puts the device, before the Application asks for a fix. */
	@BeforeClass
	public static void placeDevice() {
		System.setProperty("fenratro.location", "39.9087,116.3975");
		System.setProperty("fenratro.location.pois", "万达广场|建国路93号;国贸|建国门外大街1号");
	}

	@AfterClass
	public static void forgetPlace() {
		System.clearProperty("fenratro.location");
		System.clearProperty("fenratro.location.pois");
	}

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The places near the device are offered (after "不显示"), the one passed in is checked, a tap returns the name. */
	@Test
	public void choosePlaceNearby() {
		ShadowLooper.idleMainLooper();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class).putExtra("name", "国贸");
		PoiSearchActivity screen = Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		View guomao = list.getAdapter().getView(2, null, list);
		assertEquals("不显示 国贸 建国门外大街1号", text(first, R.id.tv_string) + " " + text(guomao, R.id.tv_string) + " " + text(guomao, R.id.tv_addr));
		assertEquals(View.VISIBLE, guomao.findViewById(R.id.img_check).getVisibility());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("万达广场", shadowOf(screen).getResultIntent().getStringExtra("name"));
	}

	/** Switching the automatic backup on is kept; a backup now shows its time (today). */
	@Test
	public void backUpNow() {
		TestSupport.signIn(server, "13800000001", "老王", "1");
		AcountHelperCopydataActivity screen = Robolectric.setupActivity(AcountHelperCopydataActivity.class);
		screen.findViewById(R.id.toggleButton).performClick();
		assertTrue(SharedUtils.getInstance().readBoolean("switcher_state"));
		assertTrue(text(screen, R.id.tv_auto_copy_data).startsWith("自动将你的工资单"));
		tap(screen, R.id.li_copy_data);
		TestSupport.waitFor(() -> text(screen, R.id.tv_copy_oldtime).startsWith("今天"));
	}
}
