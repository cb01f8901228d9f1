/*
 * Shows the account and security screen: phone number, QQ binding, gesture password and real-name
 * verification status, with each row opening its own screen or a choice dialog. onCreate binds
 * views and listeners once. onResume refreshes the badge, gesture and QQ labels from SharedUtils
 * and starts a UserInfoCertNet request on the thread pool each time the screen becomes visible.
 * The response comes back in onInterfaceActionComplete, which maps the returned codes to a status
 * label through getVerifyStatus. Row clicks also log an analytics event tagged with the tapped
 * row.
 */
package com.fenratro.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.QQBindEntity;
import com.fenratro.entity.UserInfoCert;
import com.fenratro.network.BaseNet;
import com.fenratro.network.UserInfoCertNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

public class AcountSafeActivity extends BaseActivity implements
		View.OnClickListener,BaseNet.InterfaceCallback  {
	private LinearLayout li_phone, li_qq, li_gesture_password,li_name_auth;
	private TextView tv_phone, tv_QQ_status,tv_gesture_password,tv_auth_status;
	/**
	 * Attached to the QQ label in initView and shown or hidden by initNew, so it must exist before
	 * onResume runs.
	 */
	BadgeView badgeview;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);
		initView();
		addlistener();
	}	
	
	private void initNew(){
		// The badge stays visible while the "qq_new" flag is false; tapping the QQ row writes
		// true, so the badge disappears at the next onResume.
		if(!application.sharedUtils.readBoolean("qq_new")){
			badgeview.setText("新");
			badgeview.setBadgePosition(5);
			badgeview.show();
		}else{
			badgeview.hide();
		}		
	}
	
	private void addlistener() {
		li_phone.setOnClickListener(this);
		li_qq.setOnClickListener(this);
		li_gesture_password.setOnClickListener(this);
		li_name_auth.setOnClickListener(this);
	}

	private void initView() {
		li_phone = (LinearLayout) findViewById(R.id.li_phone);
		li_qq = (LinearLayout) findViewById(R.id.li_qq);
		tv_QQ_status = (TextView) findViewById(R.id.tv_QQ_status);
		li_gesture_password = (LinearLayout) findViewById(R.id.li_gesture_password);
		li_name_auth = (LinearLayout) findViewById(R.id.li_name_auth);
		tv_gesture_password = (TextView) findViewById(R.id.tv_gesture_password);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_auth_status = (TextView) findViewById(R.id.tv_auth_status);
		setTitle("账户与安全");
		tv_phone.setText(CommonTools.formatPhone(SharedUtils.getInstance().readString("phone")));
		// Placeholder until a verification response arrives; it stays if the request fails or
		// returns a non-zero status.
		tv_auth_status.setText("未知状态");
		badgeview = new BadgeView(mContext, findViewById(R.id.tv_QQ));
	}
	/**
	 * 用于设置实名认证状态
	 * @param verifystatus
	 * @param status
	 */
	private void getVerifyStatus(String verifystatus,String status){
		// verifystatus takes precedence: "1" or "2" set the type whatever status is, and only "0"
		// consults status ("3", "2", "1" or anything else); a verifystatus outside 0–2 leaves the
		// label as it was.
		if("1".equals(verifystatus)){
			tv_auth_status.setText("个人认证");
		}else if("2".equals(verifystatus)){
			tv_auth_status.setText("企业认证");
		}else if("0".equals(verifystatus)){
			if("3".equals(status)){
				tv_auth_status.setText("审核中");
			}else if("2".equals(status)){
				tv_auth_status.setText("审核不通过");
			}else if("1".equals(status)){
				// status "1" leaves the text unchanged
			}else{
				tv_auth_status.setText("未认证");
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		initNew();
		// Gesture keys are per user, the stored user_id followed by a suffix, so user_id "42"
		// reads "42TBGESTURE"; true shows the on label.
		if (SharedUtils
				.getInstance()
				.readBoolean(
						SharedUtils.getInstance().readString("user_id")+"TBGESTURE")) {
			tv_gesture_password.setText("打开");
		} else {
			tv_gesture_password.setText("关闭");
		}
		// The bound label depends only on whether a QQBindEntity is stored under "qqentity".
		if(application.sharedUtils.getObject("qqentity", QQBindEntity.class)==null){
			tv_QQ_status.setText("未绑定");
		}else{
			tv_QQ_status.setText("已绑定");
		}
		// Issued on every resume, so returning from another screen fetches the verification status
		// again; the cmdType 8212 response is handled below.
		CommonTools.ThreadPool(new UserInfoCertNet(SharedUtils.getInstance().readString("token"), SharedUtils.getInstance().readString("user_id"), this));
	}

	@Override
	public void onClick(View v) {
		// A fresh map for each click; each case adds its row name under "位置" before logging the
		// event.
		HashMap<String, String> map = new HashMap<>();
		switch (v.getId()) {
		case R.id.li_phone:
			toActivity(ChangePhoneActivity.class);
			map.put("位置", "手机号码");
			MobclickAgent.onEvent(mContext, "我的页面_账户", map );
			break;
		case R.id.li_qq:
			// Written before navigating, so the new badge is hidden when this screen resumes.
			application.sharedUtils.writeBoolean("qq_new", true);
			toActivity(AcountSafeBindQQActivity.class);
			map.put("位置", "绑定qq");
			MobclickAgent.onEvent(mContext, "我的页面_账户", map );
			break;
		case R.id.li_gesture_password:
			// Three outcomes: with no stored gesture password it goes to the guide; with a stored
			// and enabled one it goes to verification with from=acountsafe; with a stored but
			// disabled one it goes to the open screen.
			if (!TextUtils.isEmpty(SharedUtils
					.getInstance()
					.readString(
							SharedUtils.getInstance().readString("user_id")+"PSWGESTURE"))) {
				if (SharedUtils
						.getInstance()
						.readBoolean(
								SharedUtils.getInstance().readString("user_id")+"TBGESTURE")) {
					Intent intent = new Intent(mContext,
							GesturePasswordActivity.class);
					intent.putExtra("from", "acountsafe");
					toActivity(intent);
				} else {
					toActivity(GestureOpenActivity.class);
				}

			} else {
				toActivity(GestureGuide.class);
			}
			map.put("位置", "手势密码");
			MobclickAgent.onEvent(mContext, "我的页面_账户", map );
			break;
		case R.id.li_name_auth:
			dialogChoiceModel();
			map.put("位置", "实名认证");
			MobclickAgent.onEvent(mContext, "我的页面_账户", map );
			break;
		default:
			break;
		}
	}
	
	private void dialogChoiceModel() {
		View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_my_choice, null);
		// Cancelable by back and by an outside touch; each item starts its identification activity
		// from mContext and then dismisses the dialog.
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(viewType);
		TextView tv_title = (TextView) dialog.findViewById(R.id.title);
		TextView tv_item1 = (TextView) dialog.findViewById(R.id.tv_item1);
		TextView tv_item2 = (TextView) dialog.findViewById(R.id.tv_item2);
		ImageView img_item1 = (ImageView) dialog.findViewById(R.id.img_item1);
		ImageView img_item2 = (ImageView) dialog.findViewById(R.id.img_item2);
		RelativeLayout re_item1 = (RelativeLayout) dialog.findViewById(R.id.re_item1);
		RelativeLayout re_item2 = (RelativeLayout) dialog.findViewById(R.id.re_item2);
		// The item icons are hidden, leaving only the two text choices.
		img_item1.setVisibility(View.INVISIBLE);
		img_item2.setVisibility(View.INVISIBLE);
		tv_title.setText("我的认证");
		tv_item1.setText("个人认证");
		tv_item2.setText("企业认证");
		
		re_item1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intentID = new Intent(mContext,PersonIdentificationActivity.class);
				mContext.startActivity(intentID);	
				dialog.dismiss();
			}
		});
		
		re_item2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intentID = new Intent(mContext,CompanyIdentificationActivity.class);
				mContext.startActivity(intentID);	
				dialog.dismiss();
			}
		});


		// Layout is applied through DialogUtils, with centered gravity, before the dialog is
		// shown.
		DialogUtils.dialogSet(dialog, mContext,
				Gravity.CENTER, 0.8, 1.0, true,
				false, false);
		dialog.show();
	}
	

	/**
	 * Returns the default display's width in pixels through the deprecated Display API;
	 * getScreenHeight does the same for height.
	 */
	@SuppressWarnings("deprecation")  
    public int getScreenWidth() {  
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
        return wm.getDefaultDisplay().getWidth();  
    }  
  
    @SuppressWarnings("deprecation")  
    public int getScreenHeight() {  
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
        return wm.getDefaultDisplay().getHeight();  
    } 

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Only cmdType 8212 with status "0" updates the label; other results are ignored.
		if (cmdType == 8212) {
			UserInfoCertNet userInfoCertNet = (UserInfoCertNet)object;
			if("0".equals(userInfoCertNet.getStatus())){
				UserInfoCert userInfoCert = userInfoCertNet.getUserInfoCert();
				getVerifyStatus(userInfoCert.getVerifystatus(),userInfoCert.getStatus());
			}
		}
	}

	/**
	 * Failures are ignored, so the verification label keeps its last value.
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
	}
}
