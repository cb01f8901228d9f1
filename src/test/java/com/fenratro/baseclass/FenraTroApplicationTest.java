package com.fenratro.baseclass;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.fenratro.TestSupport;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetCoinSchemeNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FenraTroApplicationTest {

	/** Right after start-up the settings are there and a request gets through to the server. */
	@Test
	public void startUpLeavesSettingsAndRequestsReady() throws Exception {
		FenraTroApplication application = (FenraTroApplication) RuntimeEnvironment.getApplication();
		application.sharedUtils.writeString("token", "t1");
		assertEquals("t1", SharedUtils.getInstance().readString("token"));

		// no BaseNet.SetContext here: the application gave it its context
		ApiServer server = ApiServer.start();
		System.setProperty("fenratro.api", server.url());
		final String[] token = new String[1];
		server.route("/coin/coin_scheme", request -> {
			token[0] = request.params.get("token");
			JSONObject scheme = new JSONObject();
			scheme.put("invite", "5");
			return ApiServer.ok(scheme);
		});
		final GetCoinSchemeNet[] answered = new GetCoinSchemeNet[1];
		try {
			CommonTools.ThreadPool(new GetCoinSchemeNet(new BaseNet.InterfaceCallback() {
				@Override
				public void onInterfaceActionComplete(int cmdType, BaseNet info) {
					answered[0] = (GetCoinSchemeNet) info;
				}

				@Override
				public void onInterfaceErrorComplete(VolleyError error) {
				}
			}));
			TestSupport.waitFor(() -> answered[0] != null);
		} finally {
			server.stop();
		}
		assertEquals("t1", token[0]);
		assertEquals("5", answered[0].getEntity().getInvite());
	}

	/** reFreshLocation keeps the fix with the places near it, which the accounting pages offer as the work place. */
	@Test
	public void reFreshLocationKeepsTheFixWithThePlacesNearIt() {
		System.setProperty("fenratro.location", "39.9087,116.3975");
		System.setProperty("fenratro.location.pois", "天安门|东长安街;王府井");
		try {
			FenraTroApplication application = (FenraTroApplication) RuntimeEnvironment.getApplication();
			application.reFreshLocation();
			ShadowLooper.idleMainLooper();

			assertEquals(39.9087, application.location.getLatitude(), 0.0001);
			assertEquals("王府井", application.location.getPoiList().get(1).getName());
		} finally {
			System.clearProperty("fenratro.location");
			System.clearProperty("fenratro.location.pois");
		}
	}
}
