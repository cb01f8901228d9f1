package com.fenratro.network;

import static com.fenratro.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenratro.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** An accounting Net's own error branch, which no screen test reaches. */
@RunWith(RobolectricTestRunner.class)
public class AccountingNetsTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** An unknown project: the status and no history entity. */
	@Test
	public void unknownProjectLeavesTheHistoryEmpty() {
		// Sign-in is needed because the Net calls the server as a signed-in user.
		TestSupport.signIn(server, "13800000002", "张工头", null);
		// No project "404" exists on the server.
		GetLeaderHistoryAllNet history = call(new GetLeaderHistoryAllNet("404", "2016-03", TestSupport.IGNORE));
		assertEquals("-10004", history.getStatus());
		// The Net keeps the server's status and leaves the entity null.
		assertNull(history.getEntity());
	}
}
