/*
 * Shows one job posting and lets the user collect it, report it, share it, call the poster or
 * apply. onCreate reads the "jobId" extra, binds the views and queues a detail request on
 * CommonTools.ThreadPool. Every request built here reports back through onInterfaceActionComplete
 * or onInterfaceErrorComplete, which branch on cmdType. A successful detail reply is kept in
 * fenraTroJobDetail and drawn by fillView, which also sets isRightToView for CallNumber. onClick
 * needs a network before anything else, and sends logged-out users to ChooseActionActivity.
 */
package com.fenratro.activity.fenratro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenratro.R;
import com.fenratro.activity.me.PersonIdentificationActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.FenraTroDetailJobRetEntity;
import com.fenratro.entity.FenraTroJobDetail;
import com.fenratro.entity.FenraTroJobDetailUserRetEntitiy;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.network.CountCallTimeNet;
import com.fenratro.network.JobApplyNet;
import com.fenratro.network.JobDetailNet;
import com.fenratro.network.JobStoreDeleteNet;
import com.fenratro.network.JobStoreNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

/**
 * 找活详情
 * 
 */
@SuppressLint("NewApi")
public class JobDetailActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {

	private LinearLayout li_share; // 分享
	private ImageView auth;// 认证标志
	private TextView tvDay;
	private TextView right;
	private LinearLayout store;// 收藏
	private RatingBar evaRb;
	private TextView title;// 标题
	private LinearLayout llContraction;// 公司名称
	private LinearLayout li_my_contact_tel;// 拨打电话
	private TextView contraction;// 公司名称
	private TextView salary; // 工资
	private TextView people_count;
	private TextView publishTime; // 发布时间
	private TextView workType; // 工作分类
	private TextView workAddress; // 工作城市
	private TextView workTime; // 工作时间
	private TextView enrolPeopleTime; // 报名截至时间
	private TextView workDemand; // 工作要求
	private TextView detailAddress; // 工作详细地址
	private TextView contactPeople; // 联系人
	private TextView contactTel; // 联系电话
	/**
	 * Both entity fields stay null until fillView runs on a successful detail reply, so the share,
	 * apply and call paths check one of them before use.
	 */
	private FenraTroDetailJobRetEntity jobDetailRet;
	private FenraTroJobDetailUserRetEntitiy jobUserRet;
	private String jobId;
	/**
	 * Set only when the detail reply has status "0"; its is_collect flag is rewritten after each
	 * collect or delete reply, so the next tap on the collect button picks the opposite request.
	 */
	private FenraTroJobDetail fenraTroJobDetail;
	private TextView tv_my_contact_tel;// 电话状态
	private ImageView iv_warning;// 举报垃圾信息
	/**
	 * Rebuilt on every dialogShare call; its buttons use this activity as listener, so onClick is
	 * where it gets dismissed.
	 */
	private Dialog shareDialog;
	/**
	 * Starts true and is changed only by fillView for a logged-in user; CallNumber checks login
	 * before it reads this flag.
	 */
	private boolean isRightToView = true;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_detail);
		// jobId is passed unchanged to every request this screen makes, including when the extra
		// is absent and it is null.
		jobId = getIntent().getStringExtra("jobId");
		// initView must run before addListener and the request, because both use the view fields
		// it assigns.
		initView();
		addListener();
		httpJobDetail();
	}

	private void httpJobDetail() {
		// The progress shown here is dismissed in whichever of the two callbacks fires.
		showProgress("正在获取详情");
		// Token and user_id come from shared storage; the request runs on the thread pool and its
		// reply arrives as cmdType 0x2005.
		JobDetailNet jobDetailNet = new JobDetailNet(SharedUtils.getInstance().readString("token"), SharedUtils
				.getInstance().readString("user_id"), jobId, this);
		CommonTools.ThreadPool(jobDetailNet);
	}

	private void addListener() {
		li_share.setOnClickListener(this);
		contactTel.setOnClickListener(this);
		li_my_contact_tel.setOnClickListener(this);
		store.setOnClickListener(this);
		iv_warning.setOnClickListener(this);
		findViewById(R.id.btn_apply).setOnClickListener(this);
	}

	private void initView() {
		setTitle("职位详情");
		li_share = (LinearLayout) findViewById(R.id.li_share);
		iv_warning = (ImageView) findViewById(R.id.iv_warning);
		contactPeople = (TextView) findViewById(R.id.contact_people);
		contactTel = (TextView) findViewById(R.id.contact_tel);
		li_my_contact_tel = (LinearLayout) findViewById(R.id.li_my_contact_tel);
		detailAddress = (TextView) findViewById(R.id.detail_address);
		workDemand = (TextView) findViewById(R.id.work_demand);
		enrolPeopleTime = (TextView) findViewById(R.id.enrol_people_time);
		workTime = (TextView) findViewById(R.id.work_time);
		workType = (TextView) findViewById(R.id.work_type);
		workAddress = (TextView) findViewById(R.id.work_address);
		contraction = (TextView) findViewById(R.id.contraction);
		llContraction = (LinearLayout) findViewById(R.id.ll_contraction);
		salary = (TextView) findViewById(R.id.tv_salary);
		people_count = (TextView) findViewById(R.id.people_count);
		publishTime = (TextView) findViewById(R.id.publish_time);
		title = (TextView) findViewById(R.id.tv_title);
		tvDay = (TextView) findViewById(R.id.tv_day);
		store = (LinearLayout) findViewById(R.id.save_ly);
		right = (TextView) findViewById(R.id.right_tv);
		// The collect button starts with the uncollected background; fillView replaces it once
		// is_collect is known.
		right.setVisibility(View.VISIBLE);
		right.setText("收藏");
		auth = (ImageView) findViewById(R.id.auth);
		evaRb = (RatingBar) findViewById(R.id.eva_rb1);
		tv_my_contact_tel = (TextView) findViewById(R.id.tv_my_contact_tel);
		right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_default));
	}

	/**
	 * 填充数据
	 * 
	 * @param fenraTroJobDetail
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void fillView(FenraTroJobDetail fenraTroJobDetail) {
		// Called only with a successful detail reply, so both sub-entities are read without a null
		// check.
		jobDetailRet = fenraTroJobDetail.getJob_ret();
		jobUserRet = fenraTroJobDetail.getUser_ret();
		title.setText(jobDetailRet.getTitle());
		// The score string is parsed as an integer and halved, e.g. "7" gives 3.5 stars; a
		// non-numeric value makes Integer.parseInt throw.
		evaRb.setRating(Integer.parseInt(jobUserRet.getAvedesscore()) / 2.0f);// 评分满分5分
		// Each timestamp string is parsed with Long.parseLong and formatted as yyyy-MM-dd by
		// TimeUtils.
		publishTime.setText("发布时间：" + TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobDetailRet.getUpdata_time())));
		// tvDay is hidden when job_pay_id is "1" and is never shown again by this code.
		if ("1".equals(jobDetailRet.getJob_pay_id())) {
			tvDay.setVisibility(View.GONE);
		}
		salary.setText(ShowTrueContentUtils.getSalary(jobDetailRet.getJob_pay_id()));
		people_count.setText(jobDetailRet.getWokernum() + "人");
		workAddress.setText(jobDetailRet.getCity());
		workType.setText(jobDetailRet.getJob_category());
		workTime.setText(TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobDetailRet.getStarttime())));
		enrolPeopleTime.setText("截止到" + TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobDetailRet.getRecruitime())));
		workDemand.setText(jobDetailRet.getJobrequire());
		// Province and city are added to the street address only when non-empty, with no
		// separator; e.g. empty province and city "X" give "X" plus the address.
		if (!TextUtils.isEmpty(jobDetailRet.getProvince())) {
			if (!TextUtils.isEmpty(jobDetailRet.getCity())) {
				detailAddress.setText(jobDetailRet.getProvince() + jobDetailRet.getCity() + jobDetailRet.getAddress());
			} else {
				detailAddress.setText(jobDetailRet.getProvince() + jobDetailRet.getAddress());
			}
		} else {
			if (!TextUtils.isEmpty(jobDetailRet.getCity())) {
				detailAddress.setText(jobDetailRet.getCity() + jobDetailRet.getAddress());
			} else {
				detailAddress.setText(jobDetailRet.getAddress());
			}
		}
		contactPeople.setText(jobUserRet.getUsername());
		contactTel.setText(jobUserRet.getPhonenum());
		// The badge follows verifystatus; only "2" shows the company name row, and any other value
		// keeps the badge from the layout.
		if ("0".equals(jobUserRet.getVerifystatus())) {
			auth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));
		} else if ("1".equals(jobUserRet.getVerifystatus())) {
			auth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));
		} else if ("2".equals(jobUserRet.getVerifystatus())) {
			auth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));
			contraction.setText(jobUserRet.getCompany_name());
			llContraction.setVisibility(View.VISIBLE);
		}

		// Any is_collect value other than "0" shows the selected background.
		if ("0".equals(jobDetailRet.getIs_collect())) { // 0:未收藏 1：已收藏
			right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_default));
		} else {
			right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_select));
		}

		// The contact button reflects login and view_permission; a logged-in user without
		// permission gets isRightToView false, so CallNumber opens identification instead.
		if (Utils.isLogin()) {
			if ("1".equals(jobDetailRet.getView_permission())) {
				tv_my_contact_tel.setText("拨打电话");
				Drawable share_m = getResources().getDrawable(R.drawable.pic_mobile_white);
				share_m.setBounds(0, 0, share_m.getMinimumWidth(), share_m.getMinimumHeight());
				tv_my_contact_tel.setCompoundDrawables(share_m, null, null, null);
				isRightToView = true;
			} else {
				tv_my_contact_tel.setText("此信息仅认证可见");
				Drawable share_m = getResources().getDrawable(R.drawable.msg_state_fail_resend);
				share_m.setBounds(0, 0, share_m.getMinimumWidth(), share_m.getMinimumHeight());
				tv_my_contact_tel.setCompoundDrawables(share_m, null, null, null);
				isRightToView = false;
			}
		} else {
			// When logged out, isRightToView is left as it was; CallNumber never reaches it
			// without login.
			tv_my_contact_tel.setText("未登录");
			Drawable share_m = getResources().getDrawable(R.drawable.msg_state_fail_resend);
			share_m.setBounds(0, 0, share_m.getMinimumWidth(), share_m.getMinimumHeight());
			tv_my_contact_tel.setCompoundDrawables(share_m, null, null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 交给友盟处理分享授权回调
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// The network check covers every click, including the share dialog's cancel button.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
			return;
		}
		switch (view.getId()) {
		case R.id.save_ly:
			if (Utils.isLogin()) {
				// 详情尚未加载完成时不处理
				if (fenraTroJobDetail == null) {
					break;
				}
				// The current flag decides between the collect and delete requests; the reply
				// handlers flip it.
				if ("0".equals(fenraTroJobDetail.getJob_ret().getIs_collect())) {
					httpStore();
				} else {
					httpDelete();
				}
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;

		case R.id.contact_tel:
			CallNumber();
			break;
		case R.id.iv_warning:
			if (Utils.isLogin()) {
				startActivity(new Intent(this, WhistleBlowingActivity.class).putExtra("jobId", jobId));
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.li_share:// 分享微信，朋友圈，qq空间
			// A logged-in user is still sent to ChooseActionActivity if the details have not
			// loaded yet.
			if (jobDetailRet != null && Utils.isLogin()) {
				dialogShare();
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.li_my_contact_tel:// 拨打电话
			CallNumber();
			break;
		case R.id.btn_apply:// 立即报名
			httpApply();
			break;

		// These ids exist only inside the dialog built by dialogShare, so shareDialog is set
		// whenever these branches run.
		case R.id.tvShareQQFriend:// QQ
			share(SHARE_MEDIA.QQ);
			shareDialog.dismiss();
			break;
		case R.id.tvShareQzone:// QQ空间
			share(SHARE_MEDIA.QZONE);
			shareDialog.dismiss();
			break;
		case R.id.tvSharewx:// 微信好友
			share(SHARE_MEDIA.WEIXIN);
			shareDialog.dismiss();
			break;
		case R.id.tvSharewxpy:// 微信朋友圈
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			shareDialog.dismiss();
			break;

		case R.id.tvCancel:
			shareDialog.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * Dials the poster after three gates in order: CALL_PHONE granted to this package, login, then
	 * isRightToView. An empty phone number ends silently.
	 */
	private void CallNumber() {
		boolean flagOfPermission = false;
		PackageManager pm = getPackageManager();
		boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(
				"android.permission.CALL_PHONE", mContext.getPackageName()));
		if (permission) {
			flagOfPermission = true;
		}
		if (!flagOfPermission) {
			application.showMsg("未获得拨打电话权限");
		} else {
			if (Utils.isLogin()) {
				if (isRightToView) {
					if (jobUserRet != null && !TextUtils.isEmpty(jobUserRet.getPhonenum())) {
						// jobDetailRet is set together with jobUserRet in fillView, so it is
						// non-null here. The call count request takes no callback and is queued
						// before the dialer starts.
						CountCallTimeNet countCallTimeNet = new CountCallTimeNet(jobUserRet.getPhonenum(), jobDetailRet
								.getJob_id());
						CommonTools.ThreadPool(countCallTimeNet);
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + jobUserRet.getPhonenum()));
						startActivity(intent);
					}
				} else {
					// Without view permission the user is sent to identification instead of
					// dialing.
					toActivity(PersonIdentificationActivity.class);
				}

			} else {
				toActivity(ChooseActionActivity.class);
			}
		}
	}

	public void share(SHARE_MEDIA shareMedia) {
		// Passing myProgressDialog to Config.dialog lets the share SDK show it while sharing; it
		// needs both detail entities loaded, which the share click path checks.
		setMessage("数据加载中");
		Config.dialog = myProgressDialog;
		UMImage image = new UMImage(mContext, R.drawable.ic_launcher);
		new ShareAction(this).setPlatform(shareMedia).setCallback(umShareListener).withText(jobDetailRet.getJobrequire())
				.withTitle(jobDetailRet.getTitle()).withTargetUrl(jobUserRet.getShare_url()).withMedia(image).share();
	}

	/**
	 * 友盟分享回调
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			{

				// 分享成功后 向服务器加积分
				CoinSystemNet coinSystemNet = new CoinSystemNet(JobDetailActivity.this);
				// The 0x3002 command type is what onInterfaceActionComplete matches to show the
				// coin reply.
				coinSystemNet.setSlaverDomain("/coin/coin_share_job");
				coinSystemNet.setcmdType(0x3002);
				coinSystemNet.AddParams("job_id", jobId);
				CommonTools.ThreadPool(coinSystemNet);

				HashMap<String, String> map = new HashMap<String, String>();
				// The analytics event records which platform the share went to.
				map.put("位置", platform.toString());
				MobclickAgent.onEvent(mContext, "职位分享成功", map);

			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			application.showMsg("分享失败 ");

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			application.showMsg("取消分享");
		}
	};

	public void dialogShare() {
		// Bottom-anchored dialog that can be closed by back or an outside touch; each call
		// replaces the previous instance in shareDialog.
		shareDialog = new Dialog(mContext, R.style.dialog);
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setContentView(R.layout.dialog_share);
		TextView tvShareQQFriend = (TextView) shareDialog.findViewById(R.id.tvShareQQFriend);
		TextView tvShareQzone = (TextView) shareDialog.findViewById(R.id.tvShareQzone);
		TextView tvSharewx = (TextView) shareDialog.findViewById(R.id.tvSharewx);
		TextView tvSharewxpy = (TextView) shareDialog.findViewById(R.id.tvSharewxpy);
		TextView tvCancel = (TextView) shareDialog.findViewById(R.id.tvCancel);
		tvShareQQFriend.setOnClickListener(this);
		tvShareQzone.setOnClickListener(this);
		tvSharewx.setOnClickListener(this);
		tvSharewxpy.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		DialogUtils.dialogSet(shareDialog, mContext, Gravity.BOTTOM, 1.0, 1.0, true, false, true);
		shareDialog.show();
	}

	/**
	 * 立即报名请求接口
	 */
	private void httpApply() {
		// Does nothing until details load, because the poster's user id comes from jobUserRet.
		if (jobUserRet != null) {
			showDefaultProgress();
			JobApplyNet jobApplyNet = new JobApplyNet(SharedUtils.getInstance().readString("token"), SharedUtils
					.getInstance().readString("user_id"), jobId, jobUserRet.getUser_id(), this);
			CommonTools.ThreadPool(jobApplyNet);
		}
	}

	private void httpStore() {
		// The collect reply arrives as cmdType 0x2006; httpDelete follows the same pattern with
		// 0x2016.
		showDefaultProgress();
		JobStoreNet jobStoreNet = new JobStoreNet(SharedUtils.getInstance().readString("token"), SharedUtils
				.getInstance().readString("user_id"), jobId, this);
		CommonTools.ThreadPool(jobStoreNet);
	}

	private void httpDelete() {
		showDefaultProgress();
		JobStoreDeleteNet jobStoreDeleteNet = new JobStoreDeleteNet(SharedUtils.getInstance().readString("token"),
				SharedUtils.getInstance().readString("user_id"), jobId, this);
		CommonTools.ThreadPool(jobStoreDeleteNet);
	}

	/**
	 * 请求回调
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Dismissed for every cmdType, including the coin reply, which showed no progress of its
		// own.
		dismissProgress();
		if (cmdType == 0x2005) {// 找活详情
			JobDetailNet jobDetailNet = (JobDetailNet) object;
			// A non-zero status leaves fenraTroJobDetail null, which keeps the collect button
			// inactive.
			if ("0".equals(jobDetailNet.getStatus())) {
				// A non-zero status leaves the earlier content and state in place.
				fenraTroJobDetail = jobDetailNet.getFenraTroJobDetail();
				fillView(fenraTroJobDetail);
			}
		} else if (cmdType == 0x2006) {// 找活收藏
			JobStoreNet jobStoreNet = (JobStoreNet) object;
			application.showMsg(jobStoreNet.getMsg());
			// On failure, the icon and flag fall back to uncollected, so the next tap tries
			// collecting again.
			if ("0".equals(jobStoreNet.getStatus())) {
				right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_select));
				fenraTroJobDetail.getJob_ret().setIs_collect("1");
			} else {
				right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_default));
				fenraTroJobDetail.getJob_ret().setIs_collect("0");
			}
		} else if (cmdType == 0x2016) {// 找活删除收藏
			JobStoreDeleteNet jobStoreDeleteNet = (JobStoreDeleteNet) object;
			application.showMsg(jobStoreDeleteNet.getMsg());
			// On failure, the icon and flag return to collected, so the next tap tries deleting
			// again.
			if ("0".equals(jobStoreDeleteNet.getStatus())) {
				right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_default));
				fenraTroJobDetail.getJob_ret().setIs_collect("0");
			} else {
				right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_collection_select));
				fenraTroJobDetail.getJob_ret().setIs_collect("1");
			}
		} else if (cmdType == 8199) {// 立即报名
			// The apply reply shows the server message whatever its status.
			application.showMsg(object.getMsg());
		} else if (cmdType == 0x3002) {// 分享加积分
			CoinSystemNet coinSystemNet = (CoinSystemNet) object;
			// The coin message is shown only when the reward request succeeded; failures stay
			// silent.
			if (coinSystemNet.getStatus().equals("0")) {
				application.showMsg(coinSystemNet.getMsg());
			}
		}
	}

	/**
	 * 请求失败回调
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if (error != null) {
			// Only an HTTP 500 response gets its own message; other failures with an error object
			// share one text, and a null error gets a third.
			if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}
}
