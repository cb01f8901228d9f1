/*
 * Shows the signed-in user's own posted entries in a paged pull-to-refresh list, fetching 20 per
 * request through MyReleaseNet on a thread pool. onResume, onRefresh and onLoadMore each build a
 * request for the current page. Results come back through the two InterfaceCallback methods, which
 * stop the list's loading indicators and then either replace the adapter rows on page 1 or append
 * them on later pages. The page counter is shared state: fresh loads reset it to 1, load-more
 * advances it before sending, and a failed request steps it back.
 */
package com.fenratro.activity.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.adapter.ReleaseAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.MyReleaseNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

import java.util.ArrayList;

/**
 * 我发布的信息
 */
public class MyReleaseActivity extends BaseActivity implements BaseNet.InterfaceCallback, XListView.IXListViewListener{
	private XListView contentLv;
	private ReleaseAdapter adapter;
	private final int MY_RELEASE = 0;
	private int type = MY_RELEASE;
	private int page = 1;
	private final String num = "20";
	private ArrayList<FenraTroEntity> releaseList = new ArrayList<FenraTroEntity>();
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_my_release);
		initView();
		initdata();
		super.onCreate(arg0);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(Utils.isLogin()) {
			// Reloads on every return to the screen, starting again from page 1.
			page = 1;
			sendHttpRequest(type);
		}
	}
	
	private void initView() {
		contentLv = (XListView) findViewById(R.id.manager_listview);
		contentLv.setXListViewListener(this);
		adapter = new ReleaseAdapter(this);
		adapter.setList(releaseList);
		contentLv.setAdapter(adapter);
		
		setTitle(getResources().getString(R.string.my_release));
	}
	
	private void initdata() {
		
	}
	@Override
	public void onRefresh() {
        if(type == MY_RELEASE) {
        	page = 1;
    		MyReleaseNet net = new MyReleaseNet(page + "",num,this);
    		CommonTools.ThreadPool(net);
        }
	}
	@Override
	public void onLoadMore() {
		if(type == MY_RELEASE) {
			// releaseList holds only the last page returned, because each successful response
			// reassigns it. Fewer than 20 entries therefore means the last fetch was short, so no
			// further page is requested; for example, a first page of 12 stops here and leaves
			// page at 1.
			if(releaseList == null || releaseList.size() < 20) {
				contentLv.stopLoadMore();
				return;
			}
			++ page;
			MyReleaseNet net = new MyReleaseNet(page + "",num,this);
			CommonTools.ThreadPool(net);
		}
	}
	
	private void sendHttpRequest(int type) {
		BaseNet net = null;
		// The list's refresh and load-more indicators are stopped before the progress dialog is
		// shown for this request.
		contentLv.stopLoadMore();
		contentLv.stopRefresh();
		showDefaultProgress();
		switch (type) {
		case MY_RELEASE:
			net =  new MyReleaseNet(page + "",num,this);
			break;

		default:
			break;
		}
		// net stays null only for a type other than MY_RELEASE, and that case is logged instead of
		// submitted.
		if(net != null) {
			CommonTools.ThreadPool(net);
		}else {
			Log.e("manager manager", "管理中发布的请求为null");
		}

	}
	private ArrayList<FenraTroEntity> getDownList(ArrayList<FenraTroEntity> entity) {
		ArrayList<FenraTroEntity> temp = new ArrayList<FenraTroEntity>();
		for(int i = 0;i < entity.size();i++) {
			if("4".equals(entity.get(i).getJob_ret().getJobstatus()))
				temp.add(entity.get(i));
		}
		return temp;
	}
	private ArrayList<FenraTroEntity> getGoingList(ArrayList<FenraTroEntity> entity) {
		ArrayList<FenraTroEntity> temp = new ArrayList<FenraTroEntity>();
		for(int i = 0;i < entity.size();i++) {
			if(!"4".equals(entity.get(i).getJob_ret().getJobstatus()))
				temp.add(entity.get(i));
		}
		return temp;
	}
	
	//显示已发的信息
	private ArrayList<FenraTroEntity> disShowList(ArrayList<FenraTroEntity> entity) {
		ArrayList<FenraTroEntity> temp = new ArrayList<FenraTroEntity>();
		// Returns a new list holding the same entries, so releaseList no longer shares the list
		// object kept by the network result.
		temp.addAll(entity);
		return temp;
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		contentLv.stopLoadMore();
       contentLv.stopRefresh();
       dismissProgress();
		switch (cmdType) {
		case 4101:
			MyReleaseNet releaseNet = (MyReleaseNet) object;
			if(releaseNet != null) {
				if("0".equals(releaseNet.getStatus())) {
					releaseList =  releaseNet.getReleaseList();
					releaseList = disShowList(releaseList);
					// On page 1 the adapter is emptied first so a refresh replaces the rows, while
					// later pages append. An empty later page leaves the rows unchanged, and an
					// empty first page hides the list and shows the no-data text.
					if(CommonTools.isNotBlank(releaseList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						if(page == 1 && adapter != null)
							adapter.removeAll();
						adapter.addAll(releaseList);
						contentLv.setAdapter(adapter);
					}else if(page == 1) {
						contentLv.setVisibility(View.GONE);
						showFailure();
						tvNoData.setText("还没有发布职位！");
					}
				}else {
					// On a non-zero status releaseList still holds the previous successful page,
					// so the empty view is shown only when nothing was loaded before.
					if(!CommonTools.isNotBlank(releaseList)) {
						contentLv.setVisibility(View.GONE);
						showFailure();
						tvNoData.setText("还没有发布职位！");
					}
					application.showMsg(releaseNet.getMsg());
				}			
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		contentLv.stopLoadMore();
		contentLv.stopRefresh();
		dismissProgress();
		// Undoes the increment from onLoadMore so that a retry asks for the same page: a failure
		// on page 3 leaves page at 2, and the next load-more requests 3 again.
		if (page > 1) {
			page--;
		}
		if(error != null) {
			if(error.networkResponse != null && error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			}else {
				application.showMsg("请求失败");
			}
		}else {
			application.showMsg("连接出错");
		}
	}
	
}
