package com.fenratro;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.fenratro.network.BaseNet;
import com.fenratro.network.LoginNet;
import com.fenratro.utils.SharedUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
		ApiServer server = ApiServer.start();
		System.setProperty("fenratro.api", server.url());
		BaseNet.SetContext(RuntimeEnvironment.getApplication());
		return server;
	}

	/**
	 * Idles the main looper until the condition holds: Volley answers on its own threads and
	 * delivers on the main looper. Fails after TIMEOUT_MS.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		ShadowLooper.idleMainLooper();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + TIMEOUT_MS + " ms");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Makes an account in the stand-in's tables (as a registered one holds it: phone, name,
	 * password, no score, not verified), logs it in through LoginNet and keeps token and user_id
	 * in SharedUtils as LoginActivity does. Returns the account.
	 */
	public static JSONObject signIn(ApiServer server, String phone, String name) {
		JSONObject user = new JSONObject();
		user.put("user_id", server.newId());
		user.put("phonenum", phone);
		user.put("username", name);
		user.put("password", "123456");
		user.put("avedesscore", "0");
		user.put("verifystatus", "0");
		server.users.put(user.getString("user_id"), user);
		final LoginNet[] login = new LoginNet[1];
		new LoginNet(phone, "123456", null, new BaseNet.InterfaceCallback() {
			@Override
			public void onInterfaceActionComplete(int cmdType, BaseNet object) {
				login[0] = (LoginNet) object;
			}

			@Override
			public void onInterfaceErrorComplete(VolleyError error) {
				throw new AssertionError(error);
			}
		}).run();
		waitFor(() -> login[0] != null);
		SharedUtils.getInstance().writeString("token", login[0].getInfo().getTokencode());
		SharedUtils.getInstance().writeString("user_id", login[0].getInfo().getUser_id());
		return user;
	}

	/** signIn, then the phone and role ("1" worker, "2" foreman) that LoginActivity keeps too. */
	public static JSONObject signIn(ApiServer server, String phone, String name, String role) {
		JSONObject user = signIn(server, phone, name);
		SharedUtils.getInstance().writeString("phone", phone);
		SharedUtils.getInstance().writeString("user_role", role);
		return user;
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
		net.run();
		waitFor(() -> net.getStatus() != null);
		return net;
	}
}
