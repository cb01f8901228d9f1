/*
 * Robolectric tests for the "me" screens: feedback, account binding, person and company
 * identification, and personal data. Each test runs against a fresh ApiServer and is signed in
 * before it starts. Pictures answers every MediaStore query with one row pointing at a PNG written
 * to the cache directory, which gives the picture chooser exactly one picture. The helpers text,
 * type and tap read, set and click views. tap also drains the main looper, so toasts and dialogs
 * raised by a click exist before they are asserted. Server-backed results are awaited with
 * TestSupport.waitFor.
 */
package com.fenratro.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.selectpicture.activity.SelectPictureActivity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.album.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

	/**
	 * A new server is started before each test and stopped after it.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn(server, "13900000001", "老李", null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The host's picture store (MediaStore) with one photo in it. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test sets the path
		 * before registering the provider.
		 */
		static String photo;

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The query ignores its uri, projection, selection and order. It always returns one row
		 * with a single DATA column that holds the photo path.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { photo });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// No type is reported for any uri.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert returns null, and delete and update report zero rows.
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

	/**
	 * Reads a view's text on the given screen by id.
	 */
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, as if the user had typed it.
	 */
	private static void type(android.app.Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/**
	 * The click's toasts and dialogs are posted to the main looper, so the looper is drained
	 * before the caller checks them.
	 */
	private static void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Empty feedback is refused on the screen; written feedback is sent and the screen closes. */
	@Test
	public void sendFeedback() {
		final BackFeedActivity screen = Robolectric.setupActivity(BackFeedActivity.class);
		Button send = (Button) screen.findViewById(R.id.submit_back_feed_botton);
		// The first tap is made while the description is still empty.
		tap(send);
		assertEquals(screen.getString(R.string.feed_back_is_null), ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_describe)).setText("记工页面希望能加上备注");
		tap(send);
		// The send is asynchronous, so the test waits until the screen finishes and only then
		// reads the thanks toast.
		TestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	/** Binding QQ goes to the sign-in stand-in, whose refusal is shown; the screen stays unbound. */
	@Test
	public void bindQqShowsTheSignInAnswer() {
		AcountSafeBindQQActivity screen = Robolectric.setupActivity(AcountSafeBindQQActivity.class);
		Button bind = (Button) screen.findViewById(R.id.btn_confirm);
		assertEquals("立即绑定QQ", bind.getText().toString());
		// The refusal is shown as the latest toast after the looper is drained.
		tap(bind);
		assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ViewSwitcher) screen.findViewById(R.id.vsw)).getDisplayedChild());
	}

	/**
	 * A person's identification: the empty fields and the missing photo are refused; a photo chosen
	 * in the picture chooser is uploaded, the identification is sent, and the screen then shows it
	 * under review.
	 */
	@Test
	public void identifyAsAPersonWithAPhoto() throws Exception {
		// A real 40×30 PNG is written so that the chooser and the upload have a file that can be
		// decoded.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		Pictures.photo = photo.getPath();
		// Registers Pictures under the MediaStore authority, so the app's MediaStore queries reach
		// it.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

		final PersonIdentificationActivity screen = Robolectric.setupActivity(PersonIdentificationActivity.class);
		final GridView photos = (GridView) screen.findViewById(R.id.gv_photo);
		// Both the grid's visibility and the "qiniutoken" preference are set asynchronously after
		// the screen starts. The form is exercised only once both are ready.
		TestSupport.waitFor(() -> photos.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(SharedUtils.getInstance().readString("qiniutoken")));
		View submit = screen.findViewById(R.id.save_ly);
		tap(submit);
		// With every field empty, the identity number is the first one refused.
		assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_identification_id, "110101198001010011");
		type(screen, R.id.et_identification_name, "李大明");
		type(screen, R.id.et_identification_gender, "男");
		type(screen, R.id.et_identification_addr, "河北保定");
		type(screen, R.id.et_identification_birthday, "1980-01-01");
		tap(submit);
		// Once all text fields are filled, the missing picture is the next refusal, so the text
		// checks run before the photo check.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

		// Clicking the first grid cell starts the picture chooser for a result.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Robolectric does not launch started activities itself, so the chooser is built by hand
		// from the captured intent.
		SelectPictureActivity chooser = Robolectric.buildActivity(SelectPictureActivity.class, pick.intent).setup().get();
		GridView pictures = (GridView) chooser.findViewById(R.id.gv_picture);
		// Selects the single picture that Pictures supplies.
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		// The confirm view finishes the chooser with a result.
		tap(chooser.findViewById(R.id.right_tv));
		assertTrue(chooser.isFinishing());
		// Hands the chooser's result code and intent back to the screen, as the framework would
		// when the chooser closes.
		shadowOf(screen).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// The upload is asynchronous. Submitting waits until the first Bimp.upSuInfo entry reports
		// success.
		TestSupport.waitFor(() -> "上传成功".equals(Bimp.upSuInfo.get(0).getStatus()));
		tap(submit);
		TestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());

		// A new instance loads the saved identification from the server. It shows the data under
		// review and hides the submit view.
		final PersonIdentificationActivity again = Robolectric.setupActivity(PersonIdentificationActivity.class);
		TestSupport.waitFor(() -> "正在审核".equals(text(again, R.id.tv_identification)));
		assertEquals("李大明", text(again, R.id.et_identification_name));
		assertEquals(View.GONE, again.findViewById(R.id.save_ly).getVisibility());
	}

	/** A company's identification refuses a form without a licence number and one without a photo. */
	@Test
	public void companyIdentificationChecksItsFields() {
		final CompanyIdentificationActivity screen = Robolectric.setupActivity(CompanyIdentificationActivity.class);
		// Unlike the person screen, only the grid's visibility is awaited here.
		TestSupport.waitFor(() -> screen.findViewById(R.id.gv_photo).getVisibility() == View.VISIBLE);
		View submit = screen.findViewById(R.id.save_ly);
		tap(submit);
		assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_identification_id, "91110000100000000X");
		type(screen, R.id.et_identification_name, "大明建筑");
		tap(submit);
		// With the number and name filled, the missing picture is the next refusal.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
	}

	/** Personal data: an empty name is refused; a new name, gender and work status are saved and read back. */
	@Test
	public void editPersonalDataAndReadItBack() {
		final MyDataActivity screen = Robolectric.setupActivity(MyDataActivity.class);
		// The name field is filled from the server asynchronously, so editing starts only after
		// the loaded name appears.
		TestSupport.waitFor(() -> "老李".equals(text(screen, R.id.et_nick_name)));
		View save = screen.findViewById(R.id.save_ly);
		// Clearing the name makes it the field that save refuses.
		type(screen, R.id.et_nick_name, "");
		tap(save);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.et_nick_name, "李师傅");
		tap(screen.findViewById(R.id.tv_gender));
		// Tapping a view in the latest dialog picks the gender option that the reload below
		// expects.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_image));
		tap(screen.findViewById(R.id.status_praesens));
		// This picks the work status from the status dialog, which the reload below also checks.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
		tap(save);
		TestSupport.waitFor(() -> screen.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// A new instance reads the saved values back from the server.
		final MyDataActivity again = Robolectric.setupActivity(MyDataActivity.class);
		TestSupport.waitFor(() -> "李师傅".equals(text(again, R.id.et_nick_name)));
		assertEquals("女", text(again, R.id.tv_gender));
		assertEquals("找活干", text(again, R.id.status_praesens));

		// A save the server refuses keeps the screen open with the edits.
		SharedUtils.getInstance().writeString("token", "stale");
		type(again, R.id.et_nick_name, "李大师傅");
		tap(again.findViewById(R.id.save_ly));
		TestSupport.waitFor(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
