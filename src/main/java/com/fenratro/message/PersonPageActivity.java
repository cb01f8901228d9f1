/*
 * Shows a user's profile page for the user id passed in the launching intent, with four tabs: base
 * info, evaluations, releases and applications. onCreate binds the views, starts a GetUserInfoNet
 * request on a background thread and selects the base-info tab. Each other tab starts its own
 * request thread when clicked. Every request reports back through onInterfaceActionComplete, which
 * dispatches on the command code to fill either the detail scroll view or the shared ListView. The
 * loaded UserInfoEntity is kept in detail so the send button can open a chat with that user, and
 * the release and apply tabs share one ReleaseAdapter.
 */
package com.fenratro.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.activity.other.LoginActivity;
import com.fenratro.adapter.EvaluateMeAdapter;
import com.fenratro.adapter.ReleaseAdapter;
import com.fenratro.entity.EvaluateMeEntity;
import com.fenratro.entity.UserInfoEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.entity.FenraTroJobDetail;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ColleageEvaluateNet;
import com.fenratro.network.GetUserInfoNet;
import com.fenratro.network.PersonApplyNet;
import com.fenratro.network.PersonReleaseNet;
import com.fenratro.ui.CircleImageView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;

public class PersonPageActivity extends BaseActivity implements View.OnClickListener,
		BaseNet.InterfaceCallback {

	private ImageView ivAuth, ivInfo, ivEvaluate, ivRelease, ivApply;
	private TextView tvAge, tvCredit, tvJob,
			tvWage, tvBoss, tvInfo, tvEvaluate,
			tvRelease, tvApply, tvNick, tvAddress, tvJobType, tvJobTime,
			tvJobAddress, tvStatus, tvSelfDescribe, noData;
	private RelativeLayout rlBaseInfo, rlEvaluate, rlRelease, rlApply, job_detail;
	private ListView lvContent;
	private CircleImageView ivPortrait;
	private Button btnSend;
	private ScrollView slDetail;
	private RatingBar rbEva;

	private ReleaseAdapter ra;
	private EvaluateMeAdapter evaluateAdapter;

	/**
	 * Each tab's last result list. A successful response with a non-null list replaces the
	 * reference instead of copying into it, and onDestroy empties all three.
	 */
	private ArrayList<FenraTroEntity> releaseList = new ArrayList<FenraTroEntity>();
	private ArrayList<FenraTroEntity> applyList = new ArrayList<FenraTroEntity>();
	private ArrayList<EvaluateMeEntity> evaluateList = new ArrayList<EvaluateMeEntity>();

	/**
	 * Portrait image options: RGB_565 decoding, cached in memory and on disk, with default_header
	 * shown while loading, for an empty URI and on failure, followed by a 200 ms fade-in.
	 */
	private DisplayImageOptions options;

	/**
	 * Profile owner's id from the "userid" intent extra, used to build every request in this
	 * class. If the extra is absent it is null and is still passed on.
	 */
	private String userid;
	/**
	 * Set only when the user-info request succeeds with a non-null entity. Until then the send
	 * button does nothing for a logged-in user.
	 */
	private UserInfoEntity detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personpage);
		userid = getIntent().getStringExtra("userid");
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(R.drawable.default_header)
				.showImageForEmptyUri(R.drawable.default_header)
				.showImageOnFail(R.drawable.default_header).cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(200)).cacheOnDisk(true)
				.build();
		// initView must run before changeBackground(1), which writes to the tab views that
		// initView looks up.
		initView();
		sendUserInfoRequest(userid);
		changeBackground(1);
		// The adapters are built after the user-info thread starts. Only the tab responses use
		// them, not the user-info response.
		ra = new ReleaseAdapter(this);
		evaluateAdapter = new EvaluateMeAdapter(this);

	}
	
	/**
	 * The result arrives as command 4129 in onInterfaceActionComplete, which dismisses the
	 * progress shown here.
	 */
	private void sendUserInfoRequest(String userid){
		showDefaultProgress();
		GetUserInfoNet net = new GetUserInfoNet(userid, this);
		new Thread(net).start();
	}

	private void initView() {
		hideOrShowView(0, 0, View.GONE);
		setTitle("个人主页");

		ivPortrait = (CircleImageView) findViewById(R.id.pp_header);
		ivAuth = (ImageView) findViewById(R.id.pp_tv_auth_status);
		tvNick = (TextView) findViewById(R.id.pp_tv_name);
		tvAge = (TextView) findViewById(R.id.pp_age);
		tvCredit = (TextView) findViewById(R.id.pp_credit);

		job_detail = (RelativeLayout) findViewById(R.id.pp_job_detail);
		tvJob = (TextView) findViewById(R.id.pp_tv_job);
		tvWage = (TextView) findViewById(R.id.pp_tv_wage);
		tvBoss = (TextView) findViewById(R.id.pp_tv_boss);

		rlBaseInfo = (RelativeLayout) findViewById(R.id.pp_ll_info);
		rlEvaluate = (RelativeLayout) findViewById(R.id.pp_ll_evaluate);
		rlRelease = (RelativeLayout) findViewById(R.id.pp_ll_release);
		rlApply = (RelativeLayout) findViewById(R.id.pp_ll_apply);

		ivInfo = (ImageView) findViewById(R.id.pp_iv_info);
		ivEvaluate = (ImageView) findViewById(R.id.pp_iv_evaluate);
		ivRelease = (ImageView) findViewById(R.id.pp_iv_release);
		ivApply = (ImageView) findViewById(R.id.pp_iv_apply);

		tvInfo = (TextView) findViewById(R.id.pp_tv_baseinfo);
		tvEvaluate = (TextView) findViewById(R.id.pp_tv_evaluate);
		tvRelease = (TextView) findViewById(R.id.pp_tv_release);
		tvApply = (TextView) findViewById(R.id.pp_tv_apply);
		slDetail = (ScrollView) findViewById(R.id.pp_sl_detail);

		tvAddress = (TextView) findViewById(R.id.pp_address);
		rbEva = (RatingBar) findViewById(R.id.eva_rb1);
		tvJobType = (TextView) findViewById(R.id.pp_job_type);
		tvJobTime = (TextView) findViewById(R.id.pp_job_time);
		tvJobAddress = (TextView) findViewById(R.id.pp_job_address);
		tvStatus = (TextView) findViewById(R.id.pp_job_status);
		tvSelfDescribe = (TextView) findViewById(R.id.pp_self_describe);

		lvContent = (ListView) findViewById(R.id.pp_lv_content);
		noData = (TextView) findViewById(R.id.pp_tv_nodata);
		btnSend = (Button) findViewById(R.id.pp_send);
		// Only these five views route clicks to onClick, which dispatches on the view id.
		btnSend.setOnClickListener(this);
		rlBaseInfo.setOnClickListener(this);
		rlEvaluate.setOnClickListener(this);
		rlRelease.setOnClickListener(this);
		rlApply.setOnClickListener(this);

	}
	
	/**
	 * Fills the base-info panel from the loaded profile, and a null entity closes the page. Null
	 * or empty text fields mostly leave the layout's own text; only the nickname and job fall back
	 * to 暂无.
	 */
	private void initValue(UserInfoEntity detail){
		if(detail == null){
			finish();
		}else{
			application.mImageLoader.displayImage(detail.getProfile_pic(),
					ivPortrait, options);
			// Verify status "0", "1" and "2" select the no-certificate, personal and enterprise
			// images. Any other value leaves ivAuth as it was.
			if("0".equals(detail.getVerifystatus())){
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.pic_no_certificate));
			}else if("1".equals(detail.getVerifystatus())){
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.pic_personal_certificate));
			}else if("2".equals(detail.getVerifystatus())){
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));
			}
			if (detail.getUsername() != null
					&& detail.getUsername().length() > 0) {
				tvNick.setText(detail.getUsername());
			} else {
				tvNick.setText("暂无");
			}
			// The job-detail block is always hidden when the page is filled from a UserInfoEntity.
			job_detail.setVisibility(View.GONE);
			if (detail.getAge() != null && detail.getAge().length() > 0) {
				tvAge.setText(detail.getAge());
			}
			if (detail.getAvedesscore() != null && detail.getAvedesscore().length() > 0) {
				tvCredit.setText(detail.getAvedesscore());
				// The score string is parsed as an integer and halved for the star bar, so "7"
				// gives 3.5 stars.
				rbEva.setRating(Integer.parseInt(detail.getAvedesscore()) / 2F);
			}
			if (detail.getJob_category() != null
					&& detail.getJob_category().length() > 0) {
				tvJob.setText(detail.getJob_category());
			} else {
				tvJob.setText("暂无");
			}
			// The native location is written as province-city, or as whichever part is present.
			if (detail.getNative_province() != null
					&& detail.getNative_province().length() > 0) {
				if (detail.getNative_city() != null
						&& detail.getNative_city().length() > 0) {
					tvAddress.setText(detail.getNative_province() + "-"
							+ detail.getNative_city());
				} else {
					tvAddress.setText(detail.getNative_province());
				}
			} else if (detail.getNative_city() != null
					&& detail.getNative_city().length() > 0) {
				tvAddress.setText(detail.getNative_city());
			}

			// A hope location, when present, overwrites the native one in the same tvAddress view.
			// For example, native A-B with hope C shows only C.
			if (detail.getHope_province() != null
					&& detail.getHope_province().length() > 0) {
				if (detail.getHope_city() != null
						&& detail.getHope_city().length() > 0) {
					tvAddress.setText(detail.getHope_province() + "-"
							+ detail.getHope_city());
				} else {
					tvAddress.setText(detail.getHope_province());
				}
			} else if (detail.getHope_city() != null
					&& detail.getHope_city().length() > 0) {
				tvAddress.setText(detail.getHope_city());
			}

			if (detail.getDescription() != null
					&& detail.getDescription().length() > 0) {
				tvSelfDescribe.setText(detail.getDescription());
			}
			if (detail.getJob_category() != null
					&& detail.getJob_category().length() > 0) {
				tvJobType.setText(detail.getJob_category());
			}
			if (detail.getSeniority() != null
					&& detail.getSeniority().length() > 0) {
				// Seniority and work-status codes are converted to display text by
				// ShowTrueContentUtils.
				tvJobTime.setText(ShowTrueContentUtils.getSeniority(detail
						.getSeniority()));
			}

			if (detail.getWork_status() != null
					&& detail.getWork_status().length() > 0) {
				tvStatus.setText(ShowTrueContentUtils.getJobStatus(detail
						.getWork_status()));
			}
		}
	}

	private void initValue(FenraTroJobDetail detail) {
		if (detail == null) {
			finish();
		} else {
			application.mImageLoader.displayImage(detail.getUser_ret()
					.getProfile_pic(), ivPortrait, options);
			if ("0".equals(detail.getUser_ret().getVerifystatus())) {
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.pic_no_certificate));
			} else if ("1"
					.equals(detail.getUser_ret().getVerifystatus())) {
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.pic_personal_certificate));
			} else if ("2"
					.equals(detail.getUser_ret().getVerifystatus())) {
				ivAuth.setImageDrawable(mContext
						.getResources()
						.getDrawable(R.drawable.pic_enterprise_certification));
			}
			tvNick.setText(detail.getUser_ret().getUsername());
			if (detail.getUser_ret().getJobEnvironment() != null
					&& detail.getUser_ret().getJobWage() != null
					&& detail.getUser_ret().getJobBoss() != null
					&& detail.getUser_ret().getJobEnvironment().length() > 0
					&& detail.getUser_ret().getJobWage().length() > 0
					&& detail.getUser_ret().getJobBoss().length() > 0) {
				tvJob.setText("工作环境：" + detail.getUser_ret().getJobEnvironment());
				tvWage.setText("薪资待遇：" + detail.getUser_ret().getJobWage());
				tvBoss.setText("老板为人：" + detail.getUser_ret().getJobBoss());
			} else {
				job_detail.setVisibility(View.GONE);
			}

			if (detail.getUser_ret().getAge() != null
					&& detail.getUser_ret().getAge().length() > 0) {
				tvAge.setText(detail.getUser_ret().getAge());
			}
			tvCredit.setText(detail.getUser_ret().getAvedesscore());
			rbEva.setRating(Integer
					.parseInt(detail.getUser_ret().getAvedesscore()) / 2F);
			tvJob.setText(detail.getJob_ret().getJob_category());
			if(detail.getJob_ret().getAddress() != null){
				tvAddress.setText(detail.getJob_ret().getAddress());
			}
			if(detail.getUser_ret().getExpectJobAddress() != null
					&& detail.getUser_ret().getExpectJobAddress().length() > 0){
				tvJobAddress.setText(detail.getUser_ret().getExpectJobAddress());
			}
			if(detail.getUser_ret().getSelfDescribe() != null
					&& detail.getUser_ret().getSelfDescribe().length() > 0){
				tvSelfDescribe.setText(detail.getUser_ret().getSelfDescribe());
			}
			tvJobType.setText(detail.getJob_ret().getJob_category());
			tvJobTime.setText(ShowTrueContentUtils.getSeniority(detail.getJob_ret()
					.getJob_seniority_id()));
			tvStatus.setText(ShowTrueContentUtils.getJobStatus(detail.getJob_ret()
					.getJobstatus()));
		}
	}

	/**
	 * 1-基本信息，2-大家对我的评价，3-我发布的找活或招人，4-我发布的报名信息
	 * 
	 * @param position
	 */
	private void changeBackground(int position) {
		// One tab gets its select icon and blue text, and the other three get default icons and
		// black text. Position 1 shows the scroll view and hides the list, positions 2 to 4 do the
		// reverse, and any other value changes nothing.
		switch (position) {
		case 1:
			lvContent.setVisibility(View.GONE);
			slDetail.setVisibility(View.VISIBLE);
			ivInfo.setBackgroundResource(R.drawable.btn_basicinformation_select);
			tvInfo.setTextColor(Color.BLUE);
			ivEvaluate
					.setBackgroundResource(R.drawable.btn_evaluation_default);
			tvEvaluate.setTextColor(Color.BLACK);
			ivRelease.setBackgroundResource(R.drawable.btn_send_default);
			tvRelease.setTextColor(Color.BLACK);
			ivApply.setBackgroundResource(R.drawable.btn_signup_default);
			tvApply.setTextColor(Color.BLACK);
			break;
		case 2:
			lvContent.setVisibility(View.VISIBLE);
			slDetail.setVisibility(View.GONE);
			ivInfo.setBackgroundResource(R.drawable.btn_basicinformation_default);
			tvInfo.setTextColor(Color.BLACK);
			ivEvaluate.setBackgroundResource(R.drawable.btn_evaluation_select);
			tvEvaluate.setTextColor(Color.BLUE);
			ivRelease.setBackgroundResource(R.drawable.btn_send_default);
			tvRelease.setTextColor(Color.BLACK);
			ivApply.setBackgroundResource(R.drawable.btn_signup_default);
			tvApply.setTextColor(Color.BLACK);
			break;
		case 3:
			lvContent.setVisibility(View.VISIBLE);
			slDetail.setVisibility(View.GONE);
			ivInfo.setBackgroundResource(R.drawable.btn_basicinformation_default);
			tvInfo.setTextColor(Color.BLACK);
			ivEvaluate
					.setBackgroundResource(R.drawable.btn_evaluation_default);
			tvEvaluate.setTextColor(Color.BLACK);
			ivRelease.setBackgroundResource(R.drawable.btn_send_select);
			tvRelease.setTextColor(Color.BLUE);
			ivApply.setBackgroundResource(R.drawable.btn_signup_default);
			tvApply.setTextColor(Color.BLACK);
			break;
		case 4:
			lvContent.setVisibility(View.VISIBLE);
			slDetail.setVisibility(View.GONE);
			ivInfo.setBackgroundResource(R.drawable.btn_basicinformation_default);
			tvInfo.setTextColor(Color.BLACK);
			ivEvaluate
					.setBackgroundResource(R.drawable.btn_evaluation_default);
			tvEvaluate.setTextColor(Color.BLACK);
			ivRelease.setBackgroundResource(R.drawable.btn_send_default);
			tvRelease.setTextColor(Color.BLACK);
			ivApply.setBackgroundResource(R.drawable.btn_signup_select);
			tvApply.setTextColor(Color.BLUE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Tabs 2 to 4 start a fresh request on every click, so returning to one of them reloads
		// it. Tab 1 reuses the already filled scroll view and only hides the no-data hint.
		switch (view.getId()) {
		case R.id.pp_ll_info:
			changeBackground(1);
			noData.setVisibility(View.GONE);
			break;

		case R.id.pp_ll_evaluate:
			changeBackground(2);
			showDefaultProgress();
			ColleageEvaluateNet cen = new ColleageEvaluateNet(userid, PersonPageActivity.this);
			new Thread(cen).start();
			break;

		case R.id.pp_ll_release:
			changeBackground(3);
			showDefaultProgress();
			PersonReleaseNet prn = new PersonReleaseNet(userid, PersonPageActivity.this);
			new Thread(prn).start();
			break;

		case R.id.pp_ll_apply:
			changeBackground(4);
			showDefaultProgress();
			PersonApplyNet pan = new PersonApplyNet(userid, PersonPageActivity.this);
			new Thread(pan).start();
			break;

		case R.id.pp_send:
			// The chat opens only when the user is logged in and the profile has loaded. Its id is
			// the profile's user id prefixed with huanxin_, so 42 becomes huanxin_42. When not
			// logged in, the page opens the login screen and closes itself.
			if(Utils.isLogin()){
				if (detail != null) {
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId", "huanxin_" + detail.getUser_id());
					intent.putExtra("username", detail.getUsername());
					intent.putExtra("pic", detail.getProfile_pic());
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Dismissing first for every command pairs with the showDefaultProgress call made before
		// each request.
		dismissProgress();
		if(cmdType == 4120){
			ColleageEvaluateNet cen = (ColleageEvaluateNet) object;
			if ("0".equals(cen.getStatus())) {
				evaluateList.clear();
				// The old list is cleared and then replaced by the response's list when it has
				// one, and isNotBlank decides between the list and the no-data hint.
				if (cen.getMeList() != null) evaluateList = cen.getMeList();
				if (CommonTools.isNotBlank(evaluateList)) {
					evaluateAdapter.setList(evaluateList);
					lvContent.setAdapter(evaluateAdapter);
					lvContent.setVisibility(View.VISIBLE);
					noData.setVisibility(View.GONE);
				} else {
					lvContent.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}
			} else {
				lvContent.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				application.showMsg(cen.getMsg());
			}
		}else if (cmdType == 4121) {
			PersonReleaseNet prn = (PersonReleaseNet) object;
			if ("0".equals(prn.getStatus())) {
				// ra is shared with the apply tab, so setList here replaces whatever the apply tab
				// last showed.
				releaseList.clear();
				if (prn.getReleaseList() != null) releaseList = prn.getReleaseList();
				if (CommonTools.isNotBlank(releaseList)) {
					ra.setList(releaseList);
					lvContent.setAdapter(ra);
					lvContent.setVisibility(View.VISIBLE);
					noData.setVisibility(View.GONE);
				} else {
					lvContent.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}
			} else {
				lvContent.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				application.showMsg(prn.getMsg());
			}
		}else if (cmdType == 4128) {
			PersonApplyNet pan = (PersonApplyNet) object;
			if ("0".equals(pan.getStatus())) {
				applyList.clear();
				if (pan.getApplyList() != null) applyList = pan.getApplyList();
				if (CommonTools.isNotBlank(applyList)) {
					lvContent.setVisibility(View.VISIBLE);
					noData.setVisibility(View.GONE);
					// Applications reuse the release adapter ra with their own list, after the
					// visibility switch.
					ra.setList(applyList);
					lvContent.setAdapter(ra);
				} else {
					lvContent.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}
			} else {
				lvContent.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				application.showMsg(pan.getMsg());
			}
		}else if(cmdType == 4129){
			GetUserInfoNet net = (GetUserInfoNet) object;
			if("0".equals(net.getStatus())){
				UserInfoEntity userInfo = net.getUserInfo();
				// A null entity on success is ignored. detail stays unset and the panel keeps its
				// layout defaults.
				if(userInfo != null){
					detail = userInfo;
					initValue(userInfo);
				}
			}else{
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// The message is read here so the runnable only captures a String, and it is shown on the
		// UI thread.
		final String e = error.getMessage();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				application.showMsg(e);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A response may have replaced a list with the request's own list object, so this clears
		// that object too.
		releaseList.clear();
		applyList.clear();
		evaluateList.clear();
	}

}
