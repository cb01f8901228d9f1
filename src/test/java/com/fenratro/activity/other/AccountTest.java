/*
 * Runs account flows end to end under Robolectric against an ApiServer started fresh for each test
 * and stopped after it. Screens are created with Robolectric, filled with type and clicked with
 * tap, and the screen each step opens is fetched with TestSupport.next. Server replies arrive off
 * the main thread, so steps that depend on them poll a condition with TestSupport.waitFor. SMS
 * codes are read back from the server's smsCodes map, and the server's user records are checked
 * for what was stored.
 */
package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.activity.me.AcountSafeActivity;
import com.fenratro.activity.me.ChangePhoneActivity;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import server.ApiServer;

/** Register, log in, reset a password; and the change of phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * logIn asserts that the login screen shows this phone already filled in, so a test must have
	 * it stored before calling logIn.
	 */
	private static final String PHONE = "13912345678";
	private ApiServer server;

	@Before
	public void setUp() throws IOException {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Idling the main looper after the click runs the handlers, toasts and activity starts that
	 * the click posted before the next step. Work on other threads still needs waitFor.
	 */
	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The message dialog shown last, once one is shown. */
	private static Dialog shownDialog() {
		// Requiring the message view picks out the message dialog, not just any dialog that
		// happens to be shown last.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_main) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_message_main)).getText().toString();
	}

	/** Logs in on the login screen with the phone it shows and this password. */
	private static LoginActivity logIn(String password) {
		// setupActivity runs the screen through resume, so its fields are filled before the phone
		// is checked.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(PHONE, ((EditText) login.findViewById(R.id.login_account_et)).getText().toString());
		type(login, R.id.login_password_pwd, password);
		tap(login, R.id.login_btn_login);
		return login;
	}

	/** Register with the SMS code (the terms one tap away), log out, a wrong password refused, log in again. */
	@Test
	public void aNewUserRegistersLogsOutAndLogsInAgain() {
		SharedUtils.getInstance().writeString("user_role", "1"); // chosen at the first start
		ChooseActionActivity action = Robolectric.setupActivity(ChooseActionActivity.class);
		tap(action, R.id.btn_register);
		RegisterActivity register = TestSupport.next(action, RegisterActivity.class);
		tap(register, R.id.protocol);
		assertEquals("用户协议", ((TextView) TestSupport.next(register, ProtocolActivity.class).findViewById(R.id.tv_title)).getText());
		type(register, R.id.phone_num_et, PHONE);
		// the code asked for on its own first: its answer comes with no waiting dialog open
		tap(register, R.id.obtain_code_tv);
		// The code is removed once it arrives, so the later wait succeeds only when the submit
		// asks the server for a fresh code.
		TestSupport.waitFor(() -> server.smsCodes.containsKey(PHONE));
		server.smsCodes.remove(PHONE);
		type(register, R.id.register_nick_name, "李四");
		type(register, R.id.register_password_et, "abc123");
		tap(register, R.id.register_submit_botton);
		TestSupport.waitFor(() -> server.smsCodes.containsKey(PHONE));
		// Moves the main looper's clock twenty seconds ahead so delayed work posted there runs
		// before the verify-code screen is fetched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		final WriteVerifyCodeActivity code = TestSupport.next(register, WriteVerifyCodeActivity.class);
		// The code typed is the one the server issued for the second request.
		type(code, R.id.verification_code_et, server.smsCodes.get(PHONE));
		tap(code, R.id.register_submit_botton);
		TestSupport.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
		TestSupport.next(code, HomeActivity.class);
		assertTrue(Utils.isLogin());
		assertEquals("李四", server.userByPhone(PHONE).getString("username"));

		// LogOut is called directly on a freshly set-up launch page; the login flag must be
		// cleared right after.
		Robolectric.setupActivity(LaunchPageActivity.class).LogOut();
		assertFalse(Utils.isLogin());
		// The password differs from the registered one in its last character, so the server
		// refuses it.
		logIn("abc124");
		Dialog refused = shownDialog();
		assertEquals("登录失败", message(refused));
		refused.dismiss();
		assertFalse(Utils.isLogin());
		// Declared final so the lambda can capture it; the wait ends once the login screen has
		// started the next activity.
		final LoginActivity right = logIn("abc123");
		TestSupport.waitFor(() -> shadowOf(right).peekNextStartedActivity() != null);
		TestSupport.next(right, HomeActivity.class);
		assertTrue(Utils.isLogin());
	}

	/** An unknown phone is offered registration; QQ login reports the sign-in service as unavailable. */
	@Test
	public void anUnknownPhoneIsOfferedRegistrationAndQqSignInIsUnavailable() {
		// Storing the phone makes the login screen fill it in, but no user with this phone exists
		// on the server.
		SharedUtils.getInstance().writeString("phone", PHONE);
		LoginActivity login = logIn("abc123");
		Dialog offer = shownDialog();
		assertEquals("号码未注册", message(offer));
		// The dialog's right button opens registration with the phone carried over.
		offer.findViewById(R.id.tv_right).performClick();
		RegisterActivity register = TestSupport.next(login, RegisterActivity.class);
		assertEquals(PHONE, ((EditText) register.findViewById(R.id.phone_num_et)).getText().toString());

		ChooseActionActivity action = Robolectric.setupActivity(ChooseActionActivity.class);
		tap(action, R.id.tv_qq);
		assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
	}

	/** A forgotten password is reset with an SMS code: the old one then logs the user out at the next start, the new one logs in. */
	@Test
	public void aForgottenPasswordIsResetWithAnSmsCode() {
		// Creates the user with the old password and signs in, so a later start has stored
		// credentials to check.
		TestSupport.signInAs(server, PHONE, "王五", "1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		tap(login, R.id.login_forget_pwd);
		final FindPasswordActivity find = TestSupport.next(login, FindPasswordActivity.class);
		type(find, R.id.phone_num_et, PHONE);
		tap(find, R.id.obtain_code_tv);
		TestSupport.waitFor(() -> server.smsCodes.containsKey(PHONE));
		type(find, R.id.verification_code_et, server.smsCodes.get(PHONE));
		type(find, R.id.find_password_et, "newpass1");
		tap(find, R.id.find_submit_botton);
		// The screen finishing is taken as the sign that the reset succeeded.
		TestSupport.waitFor(find::isFinishing);

		Robolectric.setupActivity(LaunchPageActivity.class);
		// The login flag clears only after the launch page's check completes off the main thread,
		// hence a wait, not a single assertion.
		TestSupport.waitFor(() -> !Utils.isLogin());
		final LoginActivity right = logIn("newpass1");
		TestSupport.waitFor(() -> shadowOf(right).peekNextStartedActivity() != null);
		assertTrue(Utils.isLogin());
	}

	/** A logged-in user changes the phone from account safety, with an SMS code sent to the new one. */
	@Test
	public void aUserChangesThePhoneWithAnSmsCode() {
		// user_id is kept to look up the server record after the change.
		final String user = TestSupport.signInAs(server, PHONE, "王五", "1").getString("user_id");
		AcountSafeActivity safe = Robolectric.setupActivity(AcountSafeActivity.class);
		tap(safe, R.id.li_phone);
		ChangePhoneActivity change = TestSupport.next(safe, ChangePhoneActivity.class);
		// With spaces removed this equals PHONE (139 1234 5678 becomes 13912345678), so the screen
		// refuses it as unchanged.
		type(change, R.id.et_new_phone, "139 1234 5678");
		tap(change, R.id.btn_next);
		assertEquals("手机号码一致无需更改", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_new_phone, "139 8765 4321");
		tap(change, R.id.btn_next);
		// The server stores the code under the digits alone, so the spaces are stripped before the
		// request is sent.
		TestSupport.waitFor(() -> server.smsCodes.containsKey("13987654321"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		WriteVerifyCodeActivity code = TestSupport.next(change, WriteVerifyCodeActivity.class);
		// The button text shows the verify-code screen opened for changing the phone, not for
		// registering.
		assertEquals("完成改绑", ((TextView) code.findViewById(R.id.register_submit_botton)).getText().toString());
		type(code, R.id.verification_code_et, server.smsCodes.get("13987654321"));
		tap(code, R.id.register_submit_botton);
		// Waits for the locally stored phone to change, then checks the server's phonenum field.
		TestSupport.waitFor(() -> "13987654321".equals(SharedUtils.getInstance().readString("phone")));
		assertEquals("13987654321", server.users.get(user).getString("phonenum"));
		TestSupport.next(code, HomeActivity.class);
	}
}
