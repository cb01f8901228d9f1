package com.fenratro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.network.ObtainVerificationNet;
import com.fenratro.network.PublishJobNet;
import com.fenratro.network.RegisterNet;
import com.fenratro.utils.SharedUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import server.ApiServer;

/**
 * What the tests share: the backend stand-in the app talks to, and waiting for an answer.
 */
public class TestSupport {

	/** How long waitFor waits before it fails. */
	public static final long TIMEOUT_MS = 10000;

	/**
	 * Starts the backend stand-in, points the app's API setting at it and gives BaseNet its
	 * context. Stop it after the test (server.stop()).
	 */
	public static ApiServer startServer() throws IOException {
		// The bus is reset before anything starts, so no screen subscribes to the old one.
		freshEventBus();
		ApiServer server = ApiServer.start();
		System.setProperty("fenratro.api", server.url());
		BaseNet.SetContext(RuntimeEnvironment.getApplication());
		return server;
	}

	/**
	 * Gives the test a new default EventBus: screens of earlier tests, never destroyed, stay
	 * subscribed to the old one and would hear this test's events.
	 */
	private static void freshEventBus() {
		try {
			Field instance = EventBus.class.getDeclaredField("defaultInstance");
			instance.setAccessible(true);
			// The field is static, so the target is null. The next getDefault builds a new bus.
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Idles the main looper until the condition holds: Volley answers on its own threads and
	 * delivers on the main looper. Fails after TIMEOUT_MS.
	 */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock, since Volley's threads run in real time.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		// Idled once before the first check, so answers already posted count.
		ShadowLooper.idleMainLooper();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + TIMEOUT_MS + " ms");
			}
			try {
				// The sleep gives the background threads time to answer before the looper is idled
				// again.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Registers an account as RegisterActivity does (code asked for, read from the stand-in's SMS
	 * gateway, register with the invite code if any, then log in), and keeps token and user_id in
	 * SharedUtils as the screen does.
	 */
	public static void signIn(ApiServer server, String phone, String name, String inviteCode) {
		Answer answer = new Answer();
		answer.await(new ObtainVerificationNet(answer, phone));
		answer.await(new RegisterNet(phone, server.smsCodes.get(phone), name, "123456", null, inviteCode, answer));
		LoginNet login = new LoginNet(phone, "123456", null, answer);
		answer.await(login);
		SharedUtils.getInstance().writeString("token", login.getInfo().getTokencode());
		SharedUtils.getInstance().writeString("user_id", login.getInfo().getUser_id());
	}

	/** Keeps the last answer of the Nets it is handed to. */
	private static class Answer implements BaseNet.InterfaceCallback {
		private BaseNet last;

		@Override
		public void onInterfaceActionComplete(int cmdType, BaseNet net) {
			// The callback runs on the main looper during waitFor.
			last = net;
		}

		@Override
		public void onInterfaceErrorComplete(VolleyError error) {
			// Any network error fails the test from inside waitFor.
			throw new AssertionError(error);
		}

		/** Runs the Net and waits for its answer, which must have status "0". */
		void await(BaseNet net) {
			net.run();
			// Compared by identity, so an earlier Net's answer cannot end the wait.
			waitFor(() -> last == net);
			if (!"0".equals(net.getStatus())) {
				throw new AssertionError(net.getMsg());
			}
		}
	}

	/**
	 * signIn, then keeps the phone, the name, the password and the role ("1" worker, "2" foreman)
	 * as LoginActivity and ChooseRoleActivity do; returns the account as the stand-in holds it.
	 */
	public static JSONObject signInAs(ApiServer server, String phone, String name, String role) {
		// No invite code is used.
		signIn(server, phone, name, null);
		SharedUtils.getInstance().writeString("phone", phone);
		SharedUtils.getInstance().writeString("username", name);
		SharedUtils.getInstance().writeString("password", "123456");
		SharedUtils.getInstance().writeString("user_role", role);
		return server.userByPhone(phone);
	}

	/** The callback of a Net that a test runs only for its answer (see call). */
	public static final BaseNet.InterfaceCallback IGNORE = new BaseNet.InterfaceCallback() {
		@Override
		public void onInterfaceActionComplete(int cmdType, BaseNet info) {
		}

		@Override
		public void onInterfaceErrorComplete(VolleyError error) {
			throw new AssertionError(error);
		}
	};

	/** Runs a Net and waits until its answer has been read; returns the Net. */
	public static <T extends BaseNet> T call(final T net) {
		// a Net may start with a status, or keep its last run's: the answer is the one that sets it
		net.setStatus(null);
		net.run();
		// Waits for any status, failures included; the caller checks it.
		waitFor(() -> net.getStatus() != null);
		return net;
	}

	/** The next screen that from started (it must be of the given class), started and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent even when the check fails.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, was " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Posts a job for one worker, day work (点工), as the user signed in; returns the Net. */
	public static PublishJobNet postJob(String title, String province, String city) {
		// The same moment is used for all three time fields.
		String now = String.valueOf(System.currentTimeMillis());
		return call(new PublishJobNet(SharedUtils.getInstance().readString("token"), SharedUtils.getInstance().readString("user_id"),
				title, "1", "木工", "木工", "1", "2", now, "1", now, now, province, city, "朝阳路1号", "有经验", "1", IGNORE));
	}

	/** A plain activity hosting the fragment, shown, for the fragments no screen of this version hosts. */
	public static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Run now, so the fragment's views exist when host returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}
}
