package com.fenratro.activity.life;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.CoinRecordEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinAddCustomCoinNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.ui.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LifeScreensTest {

	private ApiServer server;
	private final List<BaseNet> answered = new ArrayList<BaseNet>();
	private final BaseNet.InterfaceCallback callback = new BaseNet.InterfaceCallback() {
		@Override
		public void onInterfaceActionComplete(int cmdType, BaseNet net) {
			answered.add(net);
		}

		@Override
		public void onInterfaceErrorComplete(VolleyError error) {
			throw new AssertionError(error);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn(server, "13900000004", "赵师傅");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void send(final BaseNet net) {
		net.run();
		TestSupport.waitFor(() -> answered.contains(net));
		assertEquals(net.getMsg(), "0", net.getStatus());
	}

	/** Coins earned by the day's sign-in and by a task show in the coin record, newest first. */
	@Test
	public void coinRecord() {
		CoinSystemNet sign = new CoinSystemNet(callback);
		sign.setSlaverDomain("/coin/coin_sign");
		send(sign);
		send(new CoinAddCustomCoinNet("review", callback));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCoinActivity.class);
		intent.putExtra("coin", "35");
		MyCoinActivity screen = Robolectric.buildActivity(MyCoinActivity.class, intent).setup().get();
		assertEquals("35", ((TextView) screen.findViewById(R.id.tv_my_coin)).getText().toString());
		XListView list = (XListView) screen.findViewById(R.id.lv_coin_record);
		final ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		TestSupport.waitFor(() -> records.getCount() == 2);
		CoinRecordEntity newest = (CoinRecordEntity) records.getItem(0);
		assertEquals("首次对账", newest.getType());
		assertEquals("30", newest.getIntegral_cnt());
		assertEquals("签到", ((CoinRecordEntity) records.getItem(1)).getType());
	}
}
