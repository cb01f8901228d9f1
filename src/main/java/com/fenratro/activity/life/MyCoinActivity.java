/*
 * Shows the coin balance passed in by the launching intent and a paged list of coin records
 * fetched in the background. onCreate finds views, wires listeners, then starts the first
 * GetCoinRecordNet request. Results arrive in onInterfaceActionComplete, which appends them to the
 * shared list, hands it to the adapter and stores the last record's add time in lasttime. Each
 * pull-up request sends that value, so a page must be processed before the next load can continue
 * from it.
 */
package com.fenratro.activity.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.CoinRecordEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetCoinRecordNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, network callback and list listener, so every request result
 * comes back to this instance.
 */
public class MyCoinActivity extends BaseActivity implements View.OnClickListener,
		BaseNet.InterfaceCallback, XListView.IXListViewListener {
	XListView lv_coin_record;
	TextView tv_my_coin;
	MyAdapter adapter;
	/**
	 * Accumulates all pages received; the adapter is given this same list after each page.
	 */
	List<CoinRecordEntity> list = new ArrayList<CoinRecordEntity>();
	/**
	 * Add time of the last record received, null until the first page arrives; used as the paging
	 * cursor.
	 */
	String lasttime;
	TextView tv_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coin);

		initview();
		addListener();
		initdata();

	}

	/**
	 * Views from initview must exist before the adapter is attached and the first request is
	 * started.
	 */
	private void initdata() {
		adapter = new MyAdapter(mContext);
		lv_coin_record.setAdapter(adapter);

		// Both the success and the error callback dismiss this progress.
		showDefaultProgress();
		if (getIntent().getStringExtra("coin") == null)
			tv_my_coin.setText("0");
		else
			tv_my_coin.setText(getIntent().getStringExtra("coin"));
		// The first page is requested without a cursor.
		CommonTools.ThreadPool(new GetCoinRecordNet(this));

	}

	private void addListener() {
		tv_right.setOnClickListener(this);
		lv_coin_record.setXListViewListener(this);
	}

	private void initview() {
		
		tv_my_coin = (TextView) this.findViewById(R.id.tv_my_coin);
		tv_right = (TextView) this.findViewById(R.id.right_tv);
		lv_coin_record = (XListView) this.findViewById(R.id.lv_coin_record);

		// Only pull-up loading is used.
		lv_coin_record.setNoPullRefresh();
		tv_right.setText("规则");
		setTitle("我的金币");
		tv_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv:
			Intent intent = new Intent(mContext, WebviewActivity.class);
			intent.putExtra("url", "http://rs.company.example/qa/qa.html");
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Requests the records that follow lasttime, the add time of the last record shown.
		CommonTools.ThreadPool(new GetCoinRecordNet(this, lasttime));
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		GetCoinRecordNet net = (GetCoinRecordNet) object;
		// Status "0" is treated as success; any other status shows the server's message.
		if ("0".equals(net.getStatus())) {
			// An empty page ends paging: the footer shows the no-more text and the list is left
			// unchanged.
			if (net.getList() == null || net.getList().size() == 0) {
				lv_coin_record.setNoMoreRefresh("没有更多记录");
				return;
			}

			list.addAll(net.getList());
			adapter.setList(list);
			// Cursor for the next onLoadMore call.
			lasttime = net.getList().get(net.getList().size() - 1).getAddtime();
			lv_coin_record.stopLoadMore();
			// Compares the total accumulated so far, not this page: with 12 records after the
			// first page, paging stops, while 20 or more keep load-more enabled.
			if (list.size() < 20) {
				lv_coin_record.setNoMoreRefresh("没有更多记录");
				return;
			}

		} else {
			application.showMsg(net.getMsg());
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// Resets the footer so the user can pull up again after a failed request.
		lv_coin_record.stopLoadMore();
	}

	private class MyAdapter extends BaseListAdapter<CoinRecordEntity> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given; its holder is kept in the
			// view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_coin_record,
						null);
				holder.tv_coin = (TextView) (convertView
						.findViewById(R.id.tv_coin));
				holder.tv_time = (TextView) (convertView
						.findViewById(R.id.tv_time));
				holder.tv_action = (TextView) convertView
						.findViewById(R.id.tv_action);
				holder.img_header = (ImageView) convertView
						.findViewById(R.id.img_header);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// 支出与收入用不同颜色显示
			if (mList.get(position).getIntegral_cnt() != null
					&& mList.get(position).getIntegral_cnt().contains("-")) {
				holder.tv_coin.setTextColor(0xff00ab1f);
				holder.tv_coin.setText(mList.get(position).getIntegral_cnt());
			} else {
				holder.tv_coin.setTextColor(0xfff9c90f);
				holder.tv_coin.setText("+" + mList.get(position).getIntegral_cnt());
			}
			holder.tv_action.setText(mList.get(position).getType());
			// The icon is chosen by exact match of the type text; some types share a drawable.
			if (mList.get(position).getType().equals("签到"))
				holder.img_header.setImageResource(R.drawable.pic_state_sign);
			else if (mList.get(position).getType().equals("记一笔"))
				holder.img_header.setImageResource(R.drawable.pic_state_jiyibi);
			else if (mList.get(position).getType().equals("邀请好友"))
				holder.img_header.setImageResource(R.drawable.pic_state_invent);
			else if (mList.get(position).getType().equals("金币夺宝"))
				holder.img_header.setImageResource(R.drawable.pic_state_coin);
			else if (mList.get(position).getType().equals("分享职位"))
				holder.img_header
						.setImageResource(R.drawable.pic_state_job_shared);
			else if (mList.get(position).getType().equals("首次记账"))
				holder.img_header.setImageResource(R.drawable.pic_state_jiyibi);
			else if (mList.get(position).getType().equals("首次对账"))
				holder.img_header
						.setImageResource(R.drawable.pic_state_balance);
			else if(mList.get(position).getType().equals("认证"))
				holder.img_header.setImageResource(R.drawable.pic_state_auth);
			
			// Replacing each space with a newline puts date and time on separate lines; an
			// exception here, such as from a null add time, is ignored.
			try {
				holder.tv_time.setText(mList.get(position).getAddtime()
						.replace(" ", "\n"));
			} catch (Exception e) {

			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView skips repeated findViewById calls.
	 */
	private class ViewHolder {
		TextView tv_coin;
		TextView tv_time;
		TextView tv_action;
		ImageView img_header;
	}
}
