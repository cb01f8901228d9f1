/*
 * Checks how BaseNet sends a request's params in GET and POST mode. EchoNet sets the mode and
 * params directly, points BuildParams at /echo, and flips answered once a response is parsed. The
 * server's /echo route copies every param it receives into received. Each test waits for answered,
 * then compares received with the sent map and checks getCurrentUrl.
 */
package com.fenratro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.fenratro.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BaseNetTest {

	private ApiServer server;
	private final Map<String, String> received = new HashMap<String, String>();

	/** Sends its params to /echo in the given mode. */
	static class EchoNet extends BaseNet {
		boolean answered;

		EchoNet(int mode, HashMap<String, String> values) {
			// The mode and params are set here, because BuildParams below only sets the path.
			sendMethod_ = mode;
			params = values;
		}

		@Override
		public void run() {
			excute();
		}

		@Override
		protected void BuildParams() {
			slaverDomain_ = "/echo";
		}

		@Override
		protected void ParseResult(org.json.JSONObject response) {
			answered = true;
		}

		@Override
		protected void ErrorResult(VolleyError error) {
		}
	}

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		server.route("/echo", request -> {
			// received is a fresh map for each test, so it holds exactly what this request
			// carried.
			received.putAll(request.params);
			return ApiServer.ok(new JSONObject());
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void getSendsParamsAsQuery() {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("token", "a");
		values.put("user_id", "5");
		final EchoNet net = new EchoNet(BaseNet.GET_MODE, values);
		net.run();
		TestSupport.waitFor(() -> net.answered);

		assertEquals(values, received);
		// GET puts the params in the query after "?". The URL must not end with a dangling "&".
		assertTrue(net.getCurrentUrl().startsWith(server.url() + "/echo?"));
		assertFalse(net.getCurrentUrl().endsWith("&"));
	}

	@Test
	public void postSendsParamsAsForm() {
		HashMap<String, String> values = new HashMap<String, String>();
		// This value holds a space, "&" and "=". It must arrive intact, so the form body has to
		// escape them instead of splitting the value.
		values.put("username", "张 三&x=1");
		values.put("token", "a");
		final EchoNet net = new EchoNet(BaseNet.POST_MODE, values);
		net.run();
		TestSupport.waitFor(() -> net.answered);

		assertEquals(values, received);
		// POST carries the params in the body, so the URL is the bare path.
		assertEquals(server.url() + "/echo", net.getCurrentUrl());
	}
}
