/*
 * Shows the people who applied, either for one job or across all posts of one publisher, chosen by
 * which intent extra is present. initView picks the mode, sets the title and starts one request.
 * The request runs as a Runnable on a new thread and reports back through
 * onInterfaceActionComplete or onInterfaceErrorComplete. Those callbacks clear the progress and
 * list indicators and append the returned applicants to the shared adapter. Pull-to-refresh and
 * load-more only stop their indicators and fetch nothing.
 */
package com.fenratro.activity.fenratro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.adapter.HasApplyAdapter;
import com.fenratro.entity.HasApplyPersonEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.JobHasApplyNet;
import com.fenratro.network.PublishPeopleHasApplyNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActivity implements XListView.IXListViewListener,
		BaseNet.InterfaceCallback {
	private int pageIndex = 1;
	private int num = 10;
	private XListView applyLv;
	private HasApplyAdapter mAdapter;
	/**
	 * Starts empty and is handed to the adapter; each successful response replaces this reference
	 * with the response's list, which is then appended to the adapter.
	 */
	private List<HasApplyPersonEntity> list = new ArrayList<HasApplyPersonEntity>();
	private String jobId;
	private String publistId;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		initView();
	}

	private void initView() {
		jobId = getIntent().getStringExtra("jobId");
		setViewFailure();
		publistId = getIntent().getStringExtra("publistId");
		// The job id wins: when both extras are set, only the job's applicants are requested. When
		// both are empty, no title is set and nothing is fetched.
		if (!TextUtils.isEmpty(jobId)) {
			setTitle("已报名");
		} else if (!TextUtils.isEmpty(publistId)) {
			setTitle("历史总报名");
		}
		mAdapter = new HasApplyAdapter(mContext);
		mAdapter.setList(list);
		applyLv = (XListView) findViewById(R.id.has_apply_lv);
		applyLv.setXListViewListener(this);
		applyLv.setAdapter(mAdapter);
		if (!TextUtils.isEmpty(jobId)) {
			httpHasApply();
		} else if (!TextUtils.isEmpty(publistId)) {
			httpHasTotleApply();
		} 
	}

	private void httpHasTotleApply() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {// 判断有无网络
			if (mAdapter != null) {
				mAdapter.removeAll();
			}
			showWifi();
			// Registers a retry that re-runs this same request when the failure view is tapped.
			showFailureOnClick(new OnClickCallBack() {
				@Override
				public void callBack() {
					httpHasTotleApply();
				}
			});
		}
		showDefaultProgress();
		PublishPeopleHasApplyNet publishPeopleHasApplyNet = new PublishPeopleHasApplyNet(
				publistId, this);
		// The request object reports back through this activity's InterfaceCallback methods.
		new Thread(publishPeopleHasApplyNet).start();
	}

	@Override
	public void onRefresh() {
		applyLv.stopRefresh();
	}

	private void httpHasApply() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {// 判断有无网络
			showWifi();
			showFailureOnClick(new OnClickCallBack() {
				@Override
				public void callBack() {
					httpHasApply();
				}
			});
		}
		showDefaultProgress();
		JobHasApplyNet jobHasApplyNet = new JobHasApplyNet(jobId, this);
		new Thread(jobHasApplyNet).start();
	}

	@Override
	public void onLoadMore() {
		applyLv.stopLoadMore();
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Every response first clears the progress dialog, both list indicators and the failure
		// view, whichever request produced it.
		dismissProgress();
		applyLv.stopLoadMore();
		applyLv.stopRefresh();
		goneFailure();
		// 8200 is the command type paired here with JobHasApplyNet and 8208 with
		// PublishPeopleHasApplyNet; the casts rely on that pairing.
		if (cmdType == 8200) {
			JobHasApplyNet hasApply = (JobHasApplyNet) object;
			// Status "0" counts as success. A non-empty list is appended, while a null list shows
			// the failure view with a no-applicants text and returns before the toast. Every other
			// outcome, including an empty list, ends with the server message as a toast.
			if ("0".equals(hasApply.getStatus())) {
				list = hasApply.getHasApplyPList();
				if (list != null && list.size() != 0 && mAdapter != null) {
					mAdapter.addAll(list);

				}
				if (list == null) {
					showFailure();
					tvNoData.setText("还没有报名列表");
					return;
				}
			}
			CommonTools.showShortToast(mContext, hasApply.getMsg());
		} else if (cmdType == 8208) {
			PublishPeopleHasApplyNet publishApply = (PublishPeopleHasApplyNet) object;
			if ("0".equals(publishApply.getStatus())) {
				list = publishApply.getHasApplyPList();
				if (list != null && list.size() != 0 && mAdapter != null) {
					mAdapter.addAll(list);
				}
				if (list == null) {
					showFailure();
					return;
				}
			}
			CommonTools.showShortToast(mContext, publishApply.getMsg());
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// A 500 response gives the server-error message, any other VolleyError the request-failed
		// message, and a null error the connection message.
		if (error != null)
			if (error.networkResponse != null
					&& error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		else {
			application.showMsg("连接出错");
		}
	}
}
