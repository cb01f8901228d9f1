package com.fenratro;

import com.fenratro.network.BaseNet;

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
}
