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

/** A job board Net's own error branch, which no screen test reaches. */
@RunWith(RobolectricTestRunner.class)
public class JobBoardNetsTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A job that does not exist: the status and no detail. */
	@Test
	public void unknownJobLeavesTheDetailEmpty() {
		// Job "999" does not exist on the server.
		JobDetailNet unknown = call(new JobDetailNet("", "", "999", TestSupport.IGNORE));
		assertEquals("-10021", unknown.getStatus());
		// The Net passes the server's status through, and the detail stays null.
		assertNull(unknown.getFenraTroJobDetail());
	}
}
