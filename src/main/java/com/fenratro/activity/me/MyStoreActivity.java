/*
 * Lists the user's saved entries in a paged XListView, loading 20 per request through MyStoreNet
 * with the token and user id read from SharedUtils. onResume and onRefresh reset page to 1 and
 * onLoadMore advances it; all three then go through httpMyStore, which submits the request on a
 * thread pool. Results arrive through the InterfaceCallback methods: page 1 replaces the adapter
 * rows, later pages append, and a failed request steps page back.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.FenraTroAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.MyStoreNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStoreActivity extends BaseActivity implements XListView.IXListViewListener,
		BaseNet.InterfaceCallback {
	private XListView lvMyStore;
	private FenraTroAdapter mAdapter;

	private int page = 1;
	private int num = 20;
	private List<FenraTroEntity> storeList = new ArrayList<FenraTroEntity>();
	/**
	 * Both flags are set together by onRefresh and onLoadMore, and they only decide whether
	 * httpMyStore shows the progress dialog.
	 */
	private boolean isRefresh = false;
	private boolean isLoadmore = false;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		initView();
	}

	private void initView() {
		setTitle("我的收藏");
		setViewFailure();
		 
		lvMyStore = (XListView) findViewById(R.id.my_store_lv);
		lvMyStore.setXListViewListener(this);
		mAdapter = new FenraTroAdapter(mContext);
		mAdapter.setList(storeList);
		lvMyStore.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		httpMyStore();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoadmore = true;
		page = 1;
		httpMyStore();
	}

	private void httpMyStore() {
		// Without a network the rows are cleared, and the failure view gets a click handler that
		// calls this method again to retry.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			if (mAdapter != null) {
				mAdapter.removeAll();
			}
			showWifi();
			showFailureOnClick(new OnClickCallBack() {
				@Override
				public void callBack() {
					httpMyStore();
				}
			});
		}
		// Both flags are true only when the call comes from onRefresh or onLoadMore, which have
		// the list's own indicator. The dialog therefore appears for onResume and the retry click,
		// and the flags are cleared before the next call.
		if (!isRefresh || !isLoadmore) {
			showDefaultProgress();
		}
		isRefresh = false;
		isLoadmore = false;

		MyStoreNet net = new MyStoreNet(SharedUtils.getInstance().readString(
				"token"), SharedUtils.getInstance().readString(
						"user_id"), page, num, this);
		CommonTools.ThreadPool(net);
	}

	@Override
	public void onLoadMore() {
		isRefresh = true;
		isLoadmore = true;
		page++;
		httpMyStore();
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		goneFailure();
		lvMyStore.stopLoadMore();
		lvMyStore.stopRefresh();

		switch (cmdType) {
		case 8193:
			MyStoreNet myStoreNet = (MyStoreNet) object;
			if ("0".equals(myStoreNet.getStatus())) {
				if (page == 1 && mAdapter != null) {
					mAdapter.removeAll();
				}

				// An empty result on page 1 shows the empty-collection text, while an empty later
				// page only shows a no-more-content message.
				if (page == 1
						&& (myStoreNet.getFenraTroList() == null || myStoreNet
								.getFenraTroList().size() == 0)) {
					showFailure();
					tvNoData.setText("还没有收藏，赶紧去收藏吧！");
				} else {
					if (myStoreNet.getFenraTroList() == null
							|| myStoreNet.getFenraTroList().size() == 0) {
						application.showMsg("没有更多内容");
					}
					mAdapter.addAll(myStoreNet.getFenraTroList());
				}
			} else if ("-10020".equals(myStoreNet.getStatus())) {
				mAdapter.removeAll();
				application.showMsg(myStoreNet.getMsg());
			} else {
				application.showMsg(myStoreNet.getMsg());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		lvMyStore.stopLoadMore();
		lvMyStore.stopRefresh();
		// Undoes the increment from onLoadMore so the next load-more requests the same page again.
		if (page > 1) {
			page--;
		}
		if (error != null) {
			if (error.networkResponse != null
					&& error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}

}
