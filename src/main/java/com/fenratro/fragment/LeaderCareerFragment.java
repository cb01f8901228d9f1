/*
 * Shows the foreman's business menu, whose three entries each open a separate screen: publishing a
 * job, the user's own posts, and the FenratroActivity screen. On every resume, a logged-in user
 * with a network connection triggers a request for the number of ongoing posts. Its result sets or
 * hides a badge on the "进行中" entry.
 */
package com.fenratro.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.me.MyReleaseActivity;
import com.fenratro.activity.other.FenratroActivity;
import com.fenratro.activity.fenratro.JobReleaseActivity;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetMyReleaseCountNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.Utils;

/**
 * 工头界面中的我的业务界面,用来选择求招工信息和找活干信息
 */
public class LeaderCareerFragment extends BaseFragment implements
		View.OnClickListener, BaseNet.InterfaceCallback {

	/**
	 * Set in onResume; until then lazyLoad does nothing.
	 */
	private boolean isPrepared = false;
	ViewPager viewpager;
	LinearLayout li_going, li_down, li_release;
	ImageView img_add, img_dota, img_dotb;
	BadgeView badge;
	Button btn_count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_leader_career, container,
				false);
		initview(v);// 初始化控件
		initdata();// 初始化数据
		addlistender();// 添加监听事件
		return v;
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		// Returns unless onResume has run and the fragment is visible; initbg has no body.
		if (!isPrepared || !isVisible) {
			return;
		} else {
			initbg();// 初始化背景状态
		}
	}

	// 初始化背景状态
	private void initbg() {

	}

	// 初始化控件等
	private void initview(View v) {
		li_going = (LinearLayout) v.findViewById(R.id.li_going);// 进行中
		li_down = (LinearLayout) v.findViewById(R.id.li_down);
		li_release = (LinearLayout) v.findViewById(R.id.li_release);// 发布求招工
	}

	// 初始化数据
	private void initdata() {
		// Badge is attached to the ongoing-posts entry and starts hidden until a count arrives.
		badge = new BadgeView(mContext, li_going);
		badge.setTextSize(18);
	}

	// 添加监听事件
	private void addlistender() {
		li_going.setOnClickListener(this);
		li_down.setOnClickListener(this);
		li_release.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		isPrepared = true;
		lazyLoad();
		// Runs on every resume, so the badge refreshes each time the screen returns.
		httpgetcount();// 获取我的发布中进行中的数量
	}

	// 请求网络数据
	private void httpgetcount() {
		// Logged-out users send no request, so the badge keeps its previous state.
		if (Utils.isLogin()) {
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
			} else {
				GetMyReleaseCountNet net = new GetMyReleaseCountNet(this);
				CommonTools.ThreadPool(net);
			}
		}
	}

	// 界面的点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.li_release:
			toActivity(JobReleaseActivity.class);
			break;
		case R.id.li_going:
			toActivity(MyReleaseActivity.class);
			break;
		case R.id.li_down:
			toActivity(FenratroActivity.class);
			break;

		}

	}

	/**
	 * 网络回调
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		if (cmdType == 16397) {
			GetMyReleaseCountNet net = (GetMyReleaseCountNet) object;
			if (net.getStatus().equals("0")) {
				// A count of "0" hides the badge; e.g. "3" shows 3 on the ongoing entry.
				if (!net.getGoing().equals("0")) {
					badge.setText(net.getGoing());
					badge.show();
				} else {
					badge.hide();
				}
			} else {
				application.showMsg(net.getMsg());
			}
		}
	}

	/**
	 * Failures are ignored here, leaving the badge as it was.
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {

	}
}
