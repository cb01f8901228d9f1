/*
 * Robolectric tests that drive secondary screens and fragments against a local backend server.
 * Each test starts the server and signs in a worker, then clicks views by id. It waits on Volley
 * answers with TestSupport.waitFor, then checks toasts, dialogs, shown texts and the intents that
 * were started. Screens are built directly or through TestSupport.next, which also checks the
 * started activity's class. Fragments are hosted in a bare FragmentActivity. The server is stopped
 * after every test.
 */
package com.fenratro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.acount.AcountBorrowActivity;
import com.fenratro.activity.acount.AcountSalaryActivity;
import com.fenratro.activity.acount.HistoryUserAllActivity;
import com.fenratro.activity.acount.LeaderProjectActivity;
import com.fenratro.activity.acount.LeaderProjectJoinActivity;
import com.fenratro.activity.fenratro.JobInfoActivity;
import com.fenratro.activity.me.AboutUsActivity;
import com.fenratro.activity.me.IdentificationActivity;
import com.fenratro.activity.me.PersonalAddAddressActivity;
import com.fenratro.activity.me.PersonalAddressActivity;

import com.fenratro.entity.CountInfoEntity;
import com.fenratro.fragment.FragmentLifeV2;
import com.fenratro.fragment.ZZFragmentLife;
import com.fenratro.fragment.ZZHomeFragment;
import com.fenratro.manager.EvaluateDetailActivity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.WorkerAddOneFriendNet;
import com.fenratro.network.WorkerSaveEditNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The rest of the other versions' screens, each started as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

	/**
	 * Started anew in setUp and stopped in tearDown, so each test gets its own server.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Role "1" is a worker; the screens below read the token and user id that this stores in
		// SharedUtils.
		TestSupport.signInAs(server, "13900000001", "老王", "1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** An address is added with a region picked from the list, then listed on my addresses. */
	@Test
	public void addressIsAddedAndListed() {
		PersonalAddressActivity addresses = Robolectric.setupActivity(PersonalAddressActivity.class);
		addresses.findViewById(R.id.li_add_address).performClick();
		PersonalAddAddressActivity add = TestSupport.next(addresses, PersonalAddAddressActivity.class);
		((EditText) add.findViewById(R.id.et_name)).setText("老王");
		((EditText) add.findViewById(R.id.et_phone)).setText("139 0000 0001");
		// Saving is refused with a toast while no region is chosen, even with name and phone
		// filled.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.rl_summary).performClick();
		// The region picker is a dialog. Picking the first province and then the first entry of
		// the second list fills the summary.
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView provinces = (ListView) regions.findViewById(R.id.listView1);
		provinces.performItemClick(null, 0, 0);
		((ListView) regions.findViewById(R.id.listView2)).performItemClick(null, 0, 0);
		// The region is read as shown, so the later check holds whichever region comes first.
		String region = ((TextView) add.findViewById(R.id.tv_summary)).getText().toString();
		((EditText) add.findViewById(R.id.et_detail_address)).setText("朝阳路1号");
		add.findViewById(R.id.btn_save).performClick();
		// A new list screen is built afterwards, so it loads the stored address from the server.
		TestSupport.waitFor(add::isFinishing);

		ListView list = (ListView) Robolectric.setupActivity(PersonalAddressActivity.class).findViewById(R.id.lv_address);
		// The list fills from a server answer, so the test waits for the single address before
		// reading row 0.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		// getView builds row 0 straight from the adapter, with no need for a laid-out list.
		TextView address = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_address);
		assertEquals(region, address.getText().toString());
	}

	/** The pay analysis shows the rank score and leads to borrowing, which shows the credit. */
	@Test
	public void salaryAnalysisLeadsToBorrowing() {
		AcountSalaryActivity analysis = Robolectric.setupActivity(AcountSalaryActivity.class);
		TextView tips = (TextView) analysis.findViewById(R.id.tv_score_tips);
		// The tip is filled by a server answer; only its prefix is checked, not the score.
		TestSupport.waitFor(() -> tips.getText().toString().startsWith("领先全国"));
		analysis.findViewById(R.id.li_borrow).performClick();
		AcountBorrowActivity borrow = TestSupport.next(analysis, AcountBorrowActivity.class);
		TextView worthiness = (TextView) borrow.findViewById(R.id.tv_creditworthiness);
		// For a newly registered account the server's answer leaves the credit rating at the
		// "none" text.
		TestSupport.waitFor(() -> "暂无".equals(worthiness.getText().toString()));
		// This is asserted without waiting, so the rate must be set when the screen is created.
		assertEquals("0.05%/天", ((TextView) borrow.findViewById(R.id.tv_interest)).getText().toString());
		borrow.findViewById(R.id.tv_borrow).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A worker's history of the year lists each foreman with what he owes; a row opens that foreman's entries. */
	@Test
	public void historyOfTheYearListsEachForeman() {
		FriendInfoTemp foreman = new FriendInfoTemp();
		foreman.setUsername("张工头");
		foreman.setPhonenum("13800000002");
		foreman.setStat("1");
		// Adds a foreman as this worker's contact; his id is then read back from the friend list
		// as the server assigned it.
		TestSupport.call(new WorkerAddOneFriendNet(foreman, "1", TestSupport.IGNORE));
		// get(0) relies on this foreman being the worker's only contact.
		String foremanId = TestSupport.call(new GetFriendListNet("1", TestSupport.IGNORE)).getFriendList().get(0).getForeman_id();
		CountInfoEntity day = new CountInfoEntity();
		day.setForeman_id(foremanId);
		day.setWork_type("1");
		// The start time of this one day decides which year window the history screen shows,
		// checked below.
		day.setStarttime("2016-3-5");
		day.setWage("200");
		day.setWork_hours("8");
		day.setOvertime_hours("0");
		day.setAddr("工地");
		TestSupport.call(new WorkerSaveEditNet(day, "1", TestSupport.IGNORE));

		HistoryUserAllActivity history = Robolectric.setupActivity(HistoryUserAllActivity.class);
		ListView list = (ListView) history.findViewById(R.id.list_year_salary);
		// One row per foreman, so the single entry gives one row.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("（2016年2月~2017年1月）", ((TextView) history.findViewById(R.id.tv_year)).getText().toString());
		assertEquals("我的包工头", ((TextView) history.findViewById(R.id.tv_role)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals(foremanId, detail.getStringExtra("foreman_id"));
		assertEquals("2016", detail.getStringExtra("year"));
	}

	/** The home and life tabs of other versions: jobs near me and the day's sign-in, which the life tabs then show as done. */
	@Test
	public void otherHomeAndLifeTabsSignInForCoins() {
		// A job is posted first so that the home fragment's career list has an entry to show.
		TestSupport.postJob("招木工", "北京", "北京市");
		// A one-element array lets the lambda record the page index that the fragment asks its
		// host to switch to.
		int[] page = { 0 };
		FragmentActivity home = TestSupport.host(new ZZHomeFragment(index -> page[0] = index));
		ListView careers = (ListView) home.findViewById(R.id.list_career);
		TestSupport.waitFor(() -> careers.getAdapter().getCount() == 1);
		home.findViewById(R.id.li_a).performClick();
		assertEquals(1, page[0]);
		home.findViewById(R.id.coin_sign).performClick();
		// The coin dialog appears only after the sign-in answer, so the test waits until the
		// latest dialog has its tips view.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_coinsystem_tips) != null);
		assertEquals("恭喜您获得", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coinsystem_tips)).getText().toString());

		// Fragments created after the sign-in load the day's state from the server, so each one's
		// button or row turns to its done text.
		TextView signButton = (TextView) TestSupport.host(new ZZFragmentLife()).findViewById(R.id.btn_qiandao_get_coin);
		TestSupport.waitFor(() -> "已领取".equals(signButton.getText().toString()));
		TextView signRow = (TextView) TestSupport.host(new FragmentLifeV2()).findViewById(R.id.tv_sign_up);
		TestSupport.waitFor(() -> "已经签到".equals(signRow.getText().toString()));
	}

	/** Joining a project by its number opens the project; the title bar's back asks before it gives up. */
	@Test
	public void projectJoinOpensProjectAndBackAsksFirst() {
		LeaderProjectJoinActivity join = Robolectric.setupActivity(LeaderProjectJoinActivity.class);
		View joinButton = join.findViewById(R.id.btn_join);
		// Hidden before any project number is entered.
		assertEquals(View.GONE, joinButton.getVisibility());
		((EditText) join.findViewById(R.id.et_input)).setText("000");
		joinButton.performClick();
		// Joining asks for confirmation first; tv_right confirms, and the project screen opens
		// with the typed number.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		assertEquals("000", TestSupport.next(join, LeaderProjectActivity.class).getIntent().getStringExtra("project_id"));

		LeaderProjectJoinActivity again = Robolectric.setupActivity(LeaderProjectJoinActivity.class);
		((ViewGroup) again.findViewById(R.id.tv_title).getParent()).getChildAt(0).performClick();
		assertEquals("放弃加入", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_main)).getText().toString());
		// Confirming the give-up dialog finishes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		assertTrue(again.isFinishing());
	}

	/** About us calls the service number; the job-offer and identification forms check their fields; the evaluation detail, big picture and test screens open. */
	@Test
	public void aboutUsCallsAndFormsCheckTheirFields() {
		AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
		about.findViewById(R.id.ll_tel).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		// ACTION_CALL dials at once, unlike ACTION_DIAL, which only opens the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01055501234", call.getDataString());
		Robolectric.setupActivity(JobInfoActivity.class).findViewById(R.id.publish_botton).performClick();
		// Publishing with an empty form is refused, and the type of work is the first field
		// checked.
		assertEquals("工种未选择", ShadowToast.getTextOfLatestToast());
		IdentificationActivity identification = Robolectric.setupActivity(IdentificationActivity.class);
		// Idles the looper so that work the identification screen posts at start runs before its
		// fields are filled.
		ShadowLooper.idleMainLooper();
		((EditText) identification.findViewById(R.id.et_identification_name)).setText("老王");
		((EditText) identification.findViewById(R.id.et_identification)).setText("110101199001011234");
		identification.findViewById(R.id.save_ly).performClick();
		// With name and ID number filled, the missing photo is what blocks the save.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
		// These last screens are only checked to open; ShowBigImage only has to set up without
		// throwing.
		assertFalse(Robolectric.setupActivity(EvaluateDetailActivity.class).isFinishing());
		Robolectric.buildActivity(com.fenratro.activity.other.ShowBigImage.class,
				new Intent().putExtra("img_url", "")).setup();
		assertFalse(Robolectric.setupActivity(com.fenratro.activity.other.TestActivity.class).isFinishing());
	}
}
