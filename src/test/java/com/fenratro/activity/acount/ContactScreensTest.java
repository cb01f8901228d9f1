/*
 * Covers the contact screens under Robolectric, against an ApiServer started fresh for each test.
 * The tests exercise the contacts list, importing from the host's contacts, the worker chooser and
 * first-use guide, adding and editing by hand, and sending a notice. The host's contacts come from
 * HostContacts, a ContentProvider that the import test registers under the contacts authority and
 * that serves the rows of its static array. Screens opened by a tap are read from the shadow's
 * started Intents and built with that same Intent, so their extras arrive. Results are checked on
 * the screens and, through the network calls or the server's user objects, on the server.
 */
package com.fenratro.activity.acount;

import static com.fenratro.TestSupport.IGNORE;
import static com.fenratro.TestSupport.call;
import static com.fenratro.activity.acount.EntryScreensTest.chooseInGrid;
import static com.fenratro.activity.acount.EntryScreensTest.tapInDialog;
import static com.fenratro.activity.acount.HelperScreensTest.tap;
import static com.fenratro.activity.acount.HelperScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.dialog.MutipleChooseDialog;
import com.fenratro.dialog.userguide.DialogGuideLeaderJiyibi1;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.ui.ActivityInputMore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Contacts: the list, adding from the host's contacts or by hand, editing, and notifying one. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The host's contacts (ContactsContract phones): name and number rows. */
	public static class HostContacts extends ContentProvider {
		/**
		 * The field is static so a test can set the rows before registering the provider; it is
		 * empty by default.
		 */
		static String[][] rows = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row is written by position as name, number, 0 and an id counting from 1. The
			// query's projection must therefore have exactly those four columns, because
			// MatrixCursor.addRow throws when the counts differ. Selection, arguments and order
			// are ignored.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < rows.length; i++) {
				cursor.addRow(new Object[] { rows[i][0], rows[i][1], 0, i + 1 });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The provider is read-only: every write does nothing and reports no rows changed.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The screen the activity asked for last, started with that Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
		// Takes the Intent the shadow reports next. The class check fails the test when a
		// different screen was asked for.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/**
	 * Joins the adapter's usernames with single spaces; an empty list gives an empty string.
	 */
	private static String names(FriendsListActivity screen) {
		StringBuilder names = new StringBuilder();
		for (FriendInfoTemp friend : screen.adapter.getList()) {
			names.append(friend.getUsername()).append(' ');
		}
		return names.toString().trim();
	}

	/** A worker imports a foreman from the host's contacts (number cleaned); the contacts list shows him. */
	@Test
	public void workerImportsForemanFromHostContacts() {
		// The foreman's number is given with a country code, spaces and dashes, and the screen is
		// expected to show it cleaned to 11 digits.
		HostContacts.rows = new String[][] { { "张工头", "+86 138-0000-0002" }, { "李四", "13900000009" } };
		// Registers HostContacts under ContactsContract.AUTHORITY, so the import screen's queries
		// reach it.
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
		TestSupport.signInAs(server, "13800000001", "老王", "1");
		ActivityController<FriendsListActivity> contacts = Robolectric.buildActivity(FriendsListActivity.class).setup();
		FriendsListActivity list = contacts.get();
		// With no contacts yet, the list waits for its empty-state text.
		TestSupport.waitFor(() -> text(list, R.id.tvNoData).equals("没有好友，请点击右上角添加"));

		tap(list, R.id.li_add_friends);
		PhoneContactsActivity phone = next(list, PhoneContactsActivity.class).get();
		// A dialog opens together with the contacts screen and is dismissed before the rows are
		// read.
		ShadowDialog.getLatestDialog().dismiss();
		ListView rows = (ListView) phone.findViewById(R.id.country_lvcountry);
		assertEquals(2, rows.getAdapter().getCount());
		// The foreman, who is first in the provider, is expected at row 1, so the screen orders
		// rows differently from the provider.
		View zhang = rows.getAdapter().getView(1, null, rows);
		assertEquals("张工头 13800000002", text(zhang, R.id.name) + " " + text(zhang, R.id.phone));
		zhang.findViewById(R.id.btn_add).performClick();
		// The add dialog's phone field comes prefilled with the cleaned number.
		assertEquals("13800000002", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_phone_worker));
		tapInDialog(R.id.tv_confirm);
		// The add goes to the server, and the test polls until the row's button text changes.
		TestSupport.waitFor(() -> text(rows.getAdapter().getView(1, null, rows), R.id.btn_add).equals("已添加"));

		// Pausing and resuming makes the list reload, now with the added contact, and the failure
		// view is expected hidden.
		contacts.pause().resume();
		assertEquals("张工头", names(list));
		assertEquals(View.GONE, list.findViewById(R.id.lyFailure).getVisibility());

		// With the active network removed, a fresh list warns by toast but still shows the
		// contact, read from the phone's store. The old network is put back afterwards.
		NetworkInfo network = EntryScreensTest.setNetwork(null);
		FriendsListActivity offline = Robolectric.setupActivity(FriendsListActivity.class);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertEquals("张工头", names(offline));
		EntryScreensTest.setNetwork(network);
	}

	/** The foreman's first-use guide and the worker chooser with nobody left to choose open the phone contacts. */
	@Test
	public void guideAndChooserOpenPhoneContacts() {
		// Signs in with role 2, the foreman role in these tests.
		TestSupport.signInAs(server, "13800000001", "老王", "2");
		// A plain Activity hosts both dialogs, so its shadow records what they start.
		Activity home = Robolectric.setupActivity(Activity.class);
		DialogGuideLeaderJiyibi1 guide = new DialogGuideLeaderJiyibi1(home);
		guide.show();
		guide.findViewById(R.id.btn_start).performClick();
		assertEquals(PhoneContactsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(guide.isShowing());
		// Given an empty list, the chooser is expected to start the contacts screen and close
		// itself when shown.
		MutipleChooseDialog chooser = new MutipleChooseDialog(home, null);
		chooser.setList(new java.util.ArrayList<FriendInfoTemp>());
		chooser.show();
		assertEquals(PhoneContactsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(chooser.isShowing());
	}

	/** A foreman adds a worker by hand (no name refused) with his wage, then renames him in the list. */
	@Test
	public void foremanAddsWorkerByHandAndEditsHim() {
		TestSupport.signInAs(server, "13800000001", "老王", "2");
		PhoneContactsActivity phone = Robolectric.setupActivity(PhoneContactsActivity.class);
		tap(phone, R.id.right_tv);
		// Saving with no name gives a toast, and the dialog stays open to be filled.
		tapInDialog(R.id.tv_save);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		Dialog worker = ShadowDialog.getLatestDialog();
		View dialog = worker.getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.et_name_leader)).setText("小李");
		((EditText) dialog.findViewById(R.id.et_phone_leader)).setText("13900000003");
		((EditText) dialog.findViewById(R.id.et_oneday_salary)).setText("200");
		// Work hours are chosen from grid dialogs rather than typed.
		dialog.findViewById(R.id.li_chose_normal_workhour).performClick();
		chooseInGrid("8.0");
		dialog.findViewById(R.id.li_chose_overduty_workhour).performClick();
		chooseInGrid("4.0");
		dialog.findViewById(R.id.tv_save).performClick();
		// Waits for the dialog to close before the server is read.
		TestSupport.waitFor(() -> !worker.isShowing());
		// The contact is read back from the server, where get(0) is the only contact this test
		// added. The hours come back as the grid's texts, 8.0 and 4.0.
		FriendInfoTemp held = call(new GetFriendListNet("2", IGNORE)).getFriendList().get(0);
		assertEquals("小李 13900000003 200 8.0 4.0", held.getUsername() + " " + held.getPhonenum() + " " + held.getDaily_salary()
				+ " " + held.getDaily_worktime() + " " + held.getOvertime_standard());

		FriendsListActivity list = Robolectric.setupActivity(FriendsListActivity.class);
		TestSupport.waitFor(() -> names(list).equals("小李"));
		ListView rows = (ListView) list.findViewById(R.id.list_friends);
		// Tapping a row opens the edit dialog, prefilled with the contact's data.
		list.adapter.getView(0, null, rows).performClick();
		View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("200", text(edit, R.id.et_oneday_salary));
		((EditText) edit.findViewById(R.id.et_name_leader)).setText("小李子");
		tapInDialog(R.id.tv_save);
		// The list reloads after the edit and shows the new name.
		TestSupport.waitFor(() -> names(list).equals("小李子"));
	}

	/** A foreman writes a notice to a registered worker; the worker gets it, and the screen says so. */
	@Test
	public void foremanNotifiesWorker() {
		JSONObject worker = new JSONObject();
		// The worker is registered by putting his user object into the server's users map. The
		// same object later receives the notice that the last assertion reads.
		worker.put("user_id", server.newId());
		worker.put("phonenum", "13900000003");
		worker.put("username", "小李");
		server.users.put(worker.getString("user_id"), worker);
		// withContact also signs in, here as the foreman (role 2), and adds the worker as his
		// contact.
		EntryScreensTest.withContact(server, "2", "小李", "13900000003", "200");
		FriendsListActivity list = Robolectric.setupActivity(FriendsListActivity.class);
		TestSupport.waitFor(() -> names(list).equals("小李"));
		tap(list, R.id.right_tv);
		FriendsListForChoseActivity chose = next(list, FriendsListForChoseActivity.class).get();
		ListView rows = (ListView) chose.findViewById(R.id.list_friends);
		rows.getAdapter().getView(0, null, rows).performClick();
		// ActivityInputMore is only asked for; its answer is delivered through receiveResult, with
		// the text in the result extra.
		Intent input = shadowOf(chose).getNextStartedActivityForResult().intent;
		assertEquals(ActivityInputMore.class.getName(), input.getComponent().getClassName());
		shadowOf(chose).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("result", "明天7点开工"));
		// Waits for a dialog that is showing and has the message view, because another dialog may
		// be the latest before it.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_main) != null);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("成功 已通知小李", text(dialog, R.id.tv_message_main) + " " + text(dialog, R.id.tv_message_detail));
		// The notice is stored on the worker's object, under the first reddots entry's
		// message.info.
		assertEquals("明天7点开工", worker.getJSONArray("reddots").getJSONObject(0).getJSONObject("message").getString("info"));
	}
}
