/*
 * Shows the coin task list and lets the user earn coins from it. onCreate finds the views, wires
 * one click handler to all six task rows, loads the sign-in sound and fills each row from
 * application.coinSchemeEntity, which every method reads and the sign-in reply also writes. A
 * click either opens another screen or starts a network request on CommonTools.ThreadPool with
 * this activity as the callback. Replies arrive in onInterfaceActionComplete or
 * onInterfaceErrorComplete, which redraw the affected row. The sign-in dialog is built fresh on
 * each call from four strings passed in.
 */
package com.fenratro.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountHelperBalanceActivity;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.activity.me.CompanyIdentificationActivity;
import com.fenratro.activity.me.GesturePasswordActivity;
import com.fenratro.activity.me.PersonIdentificationActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinAddCustomCoinNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.network.GetJiyibiCoinNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;

import java.util.HashMap;

/**=====================
 * 使用金币赚金币的任务
 * =====================
 * */
public class CoinDoTaskActivity extends BaseActivity implements View.OnClickListener,BaseNet.InterfaceCallback{
	/**
	 * Views of the task rows. Each row has a title, a subtitle and a coin label, and the label is
	 * replaced by the pic_ok check mark once the task is done.
	 */
	private TextView tv_newsjob,tv_first_account_coin,tv_auth_coin,tv_review_coin,tv_account,tv_account_sub,tv_account_coin,
	tv_sign,tv_sign_sub,tv_sign_coin,tv_invite,tv_invite_sub,tv_invite_coin;
	private RelativeLayout rl_first_account,rl_auth,rl_review,rl_account,rl_sign,rl_invite;

	/**
	 * Check-mark drawable shared by every completed row; its bounds are set once in initView.
	 */
	private Drawable pic_ok;
	private SoundPool sound;
	/**
	 * Maps key 1 to the sound id that SoundPool.load returned; coinsystemshowdialog plays that id.
	 */
	private HashMap<Integer, Integer> musicid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_coin_do_task);
		// Order matters here. initView must run first because addListener and initData dereference
		// the view fields, and the sound pool must exist before any sign-in dialog can play.
		initView();
		addListener();
		initsoundpool();
		initData();
	}
	private void initData(){
		// Without the coin scheme there is nothing to show, so the screen toasts and closes
		// instead of filling the rows.
		if (application.coinSchemeEntity!=null) {
			tv_first_account_coin.setText("+"+application.coinSchemeEntity.getFirst_account());
			tv_auth_coin.setText("+"+application.coinSchemeEntity.getAuth());
			tv_review_coin.setText("+"+application.coinSchemeEntity.getReview());
			tv_invite_coin.setText("+"+application.coinSchemeEntity.getInvite());
			tv_account_coin.setText("+"+application.coinSchemeEntity.getAccount().getToday());
			tv_sign_coin.setText("+"+application.coinSchemeEntity.getSign().getToday());
			tv_invite_sub.setText("喊朋友来使用，你和他都可获得"+application.coinSchemeEntity.getInvite()+"金币");
			// Sign row: have_signed "1" swaps the coin label for the check mark and announces
			// tomorrow's reward. Any other value announces today's reward, e.g. today "5" gives
			// "今天可领5金币".
			if ("1".equals(application.coinSchemeEntity.getSign().getHave_signed())) {
				tv_sign_coin.setText("");
				tv_sign_coin.setCompoundDrawables(null, null, pic_ok, null);
				tv_sign_sub.setText("明天可领"+application.coinSchemeEntity.getSign().getTomorrow()+"金币，最高每天可领30金币");
			}else{
				tv_sign_sub.setText("今天可领"+application.coinSchemeEntity.getSign().getToday()+"金币，最高每天可领30金币");
			}
			// Account status "2" or "3" is treated as already claimed and shown with the check
			// mark; onClick reads status "1" as ready to claim.
			if ("2".equals(application.coinSchemeEntity.getAccount().getAccount())||"3".equals(application.coinSchemeEntity.getAccount().getAccount())) {
				tv_account_coin.setText("");
				tv_account_coin.setCompoundDrawables(null, null, pic_ok, null);
				tv_account_sub.setText("明天可领"+application.coinSchemeEntity.getAccount().getTomorrow()+"金币，最高每天可领70金币");
			}else{
				tv_account_sub.setText("今天可领"+application.coinSchemeEntity.getAccount().getToday()+"金币，最高每天可领70金币");
			}
		}else{
			CommonTools.showShortToast(application, "获取任务列表失败，请重新进入");
			finishActivity();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so rows hidden here stay hidden when the user returns; nothing in
		// this class makes them visible again.
		showNewJob();
	}
	private void showNewJob(){
		// A null reward for a one-off task hides its row, and when all three are null the section
		// header is hidden too.
		if (application.coinSchemeEntity.getFirst_account()==null) {
			rl_first_account.setVisibility(View.GONE);
		}
		if (application.coinSchemeEntity.getAuth()==null) {
			rl_auth.setVisibility(View.GONE);
		}
		if (application.coinSchemeEntity.getReview()==null) {
			rl_review.setVisibility(View.GONE);
		}
		if (application.coinSchemeEntity.getFirst_account()==null&&application.coinSchemeEntity.getAuth()==null&&application.coinSchemeEntity.getReview()==null) {
			tv_newsjob.setVisibility(View.GONE);
		}
	}
	private void addListener(){
		rl_first_account.setOnClickListener(this);
		rl_auth.setOnClickListener(this);
		rl_review.setOnClickListener(this);
		rl_account.setOnClickListener(this);
		rl_sign.setOnClickListener(this);
		rl_invite.setOnClickListener(this);
	}

	private void initView(){
		tv_newsjob=(TextView) findViewById(R.id.tv_newsjob);
		tv_first_account_coin=(TextView) findViewById(R.id.tv_first_account_coin);
		tv_auth_coin=(TextView) findViewById(R.id.tv_auth_coin);
		tv_review_coin=(TextView) findViewById(R.id.tv_review_coin);
		tv_account=(TextView) findViewById(R.id.tv_account);
		tv_account_sub=(TextView) findViewById(R.id.tv_account_sub);
		tv_account_coin=(TextView) findViewById(R.id.tv_account_coin);
		tv_sign=(TextView) findViewById(R.id.tv_sign);
		tv_sign_sub=(TextView) findViewById(R.id.tv_sign_sub);
		tv_sign_coin=(TextView) findViewById(R.id.tv_sign_coin);
		tv_invite=(TextView) findViewById(R.id.tv_invite);
		tv_invite_sub=(TextView) findViewById(R.id.tv_invite_sub);
		tv_invite_coin=(TextView) findViewById(R.id.tv_invite_coin);

		rl_first_account=(RelativeLayout) findViewById(R.id.rl_first_account);
		rl_auth=(RelativeLayout) findViewById(R.id.rl_auth);
		rl_review=(RelativeLayout) findViewById(R.id.rl_review);
		rl_account=(RelativeLayout) findViewById(R.id.rl_account);
		rl_sign=(RelativeLayout) findViewById(R.id.rl_sign);
		rl_invite=(RelativeLayout) findViewById(R.id.rl_invite);

		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are fixed
		// here to its minimum size.
		pic_ok=getResources().getDrawable(R.drawable.pic_ok_green);
		pic_ok.setBounds(0, 0, pic_ok.getMinimumWidth(), pic_ok.getMinimumHeight());
		setTitle("金币任务");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_first_account://记一笔
			// Both per-user flags, keyed by user_id plus a suffix, must be true to route through
			// GesturePasswordActivity. That screen receives a from extra naming the task;
			// otherwise the record screen opens directly.
			if (application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id")+"TBGESTURE")&&application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id")+"TBJIYIBIZ")) {//如果开启了手势密码
				Intent intent=new Intent(mContext,GesturePasswordActivity.class);
				intent.putExtra("from", "首次记一笔");
				toActivity(intent);
			}else{
				toActivity(AcountJiyibiActivity.class);
			}
			break;
		case R.id.rl_auth:
			// Verification status "1" or "2" claims the auth reward at once, with no progress
			// shown. Any other status offers the personal or company choice dialog instead.
			if ("1".equals(application.sharedUtils.readString("verifystatus"))||"2".equals(application.sharedUtils.readString("verifystatus"))) {
				CommonTools.ThreadPool(new CoinAddCustomCoinNet("auth", this));
			}else{
				dialogChoiceModel();
			}
			break;
		case R.id.rl_review:
			toActivity(AcountHelperBalanceActivity.class);
			break;
		case R.id.rl_account:
			// The reward is claimable only when the status is "1" and a JYB_TIME value is stored;
			// then it is requested, and either callback dismisses the progress shown here.
			// Otherwise the user is sent to record an entry, through the gesture check when both
			// flags are set.
			if ("1".equals(application.coinSchemeEntity.getAccount().getAccount())&&application.sharedUtils.readString("JYB_TIME")!=null) {
				showDefaultProgress();
				CommonTools.ThreadPool(new GetJiyibiCoinNet(this));
			}else{
				if (application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id")+"TBGESTURE")&&application.sharedUtils.readBoolean(application.sharedUtils.readString("user_id")+"TBJIYIBIZ")) {//如果开启了手势密码
					Intent intent=new Intent(mContext,GesturePasswordActivity.class);
					intent.putExtra("from", "每天记一笔");
					toActivity(intent);
				}else{
					toActivity(AcountJiyibiActivity.class);
				}
			}
			break;
		case R.id.rl_sign:
			// Only have_signed "0" sends a sign request, and 12288 is the type that
			// onInterfaceActionComplete matches on. Any other value just reopens the dialog with
			// the stored figures.
			if ("0".equals(application.coinSchemeEntity.getSign().getHave_signed())) {
				showDefaultProgress();
				CoinSystemNet net=new CoinSystemNet(this);
				net.setSlaverDomain("/coin/coin_sign");
				net.setcmdType(12288);
				CommonTools.ThreadPool(net);
			}else{
				coinsystemshowdialog(application.coinSchemeEntity.getSign().getHave_signed(), application.coinSchemeEntity.getSign().getSign_inc(), application.coinSchemeEntity.getSign().getTomorrow(), application.coinSchemeEntity.getSign().getToday());
			}
			break;
		case R.id.rl_invite:
			toActivity(InventFriendActivity.class);
			break;
		}
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Progress is dismissed on every reply, including replies that match neither branch, whose
		// results are ignored.
		dismissProgress();
		// On a status "0" reply of type 12296, the account row switches to the check mark and to
		// tomorrow's reward.
		if (cmdType==12296&&"0".equals(object.getStatus())) {
			tv_account_coin.setText("");
			tv_account_coin.setCompoundDrawables(null, null, pic_ok, null);
			application.showMsg("您已经领取了"+application.coinSchemeEntity.getAccount().getToday()+"金币");
			tv_account_sub.setText("明天可领"+application.coinSchemeEntity.getAccount().getTomorrow()+"金币，最高每天可领70金币");
		}else if(cmdType==12288&&"0".equals(object.getStatus())){
			// The streak is stored as a string and incremented by parsing it, so "4" becomes "5";
			// it must hold a decimal integer.
			application.coinSchemeEntity.getSign().setSign_inc((Integer.valueOf(application.coinSchemeEntity.getSign().getSign_inc())+1)+"");
			// The dialog is shown before have_signed is set to "1", so it still sees "0" and takes
			// the success branch, which shows today's coins and plays the sound. Swapping these
			// two lines would show the already-signed text instead.
			coinsystemshowdialog(application.coinSchemeEntity.getSign().getHave_signed(), application.coinSchemeEntity.getSign().getSign_inc(), application.coinSchemeEntity.getSign().getTomorrow(), application.coinSchemeEntity.getSign().getToday());
			application.coinSchemeEntity.getSign().setHave_signed("1");
			tv_sign_coin.setText("");
			tv_sign_coin.setCompoundDrawables(null, null, pic_ok, null);
			tv_sign_sub.setText("明天可领"+application.coinSchemeEntity.getSign().getTomorrow()+"金币，最高每天可领30金币");
		}
	}
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Any network error clears the progress and only shows a toast; the cached scheme and the
		// rows are left unchanged.
		dismissProgress();
		CommonTools.showShortToast(application, "网络异常，请稍后重试");
	}
	/**
	 * 签到音效
	 */
	@SuppressLint("UseSparseArrays")
	private void initsoundpool() {
		// Allows one stream at a time and plays on the voice-call stream.
		sound = new SoundPool(1,AudioManager.STREAM_VOICE_CALL,10);
		musicid = new HashMap<Integer, Integer>();
		// SoundPool.load is asynchronous, so a play call made before loading finishes may produce
		// no sound.
		musicid.put(1, sound.load(mContext, R.raw.super_mario, 1));
	}
	/**
	 * have_signed decides the layout. "1" shows the already-signed tip and hides today's line;
	 * anything else shows the success tip and today's coins, then plays the loaded sound.
	 */
	private void coinsystemshowdialog(String have_signed,String sign_inc,String tomorrow,String today){
		View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_coin_system, null);
		final Dialog coindialog= new Dialog(mContext,R.style.dialog);
		coindialog.setCancelable(true);
		coindialog.setCanceledOnTouchOutside(true);
		coindialog.setContentView(view);
		ImageView iv_close=(ImageView) view.findViewById(R.id.iv_close);
		TextView tv_coinsystem_days=(TextView)view.findViewById(R.id.tv_coinsystem_days);
		TextView tv_tomorrow=(TextView)view.findViewById(R.id.tv_coinsystem_tomorrow);
		TextView tv_today=(TextView)view.findViewById(R.id.tv_coinsystem_today);
		TextView tv_tips=(TextView)view.findViewById(R.id.tv_coinsystem_tips);
		TextView scan_coin_rule= (TextView) view.findViewById(R.id.scan_coin_rule);
		DialogUtils.dialogSet(coindialog, mContext, Gravity.CENTER, 0, 0, false, false, true);
		tv_coinsystem_days.setText("已经连续签到"+sign_inc+"天");
		tv_tomorrow.setText("明天签到您将获得"+tomorrow+"金币");
		if ("1".equals(have_signed)) {
			tv_tips.setText("您今天已经签到啦");
			// The 20dp top padding fills the space left by the hidden today line.
			tv_coinsystem_days.setPadding(0, CommonTools.dip2px(mContext, 20), 0, 0);
			tv_today.setVisibility(View.GONE);
		}else{
			tv_tips.setText("签到成功");
			tv_today.setText("恭喜您获得"+today+"金币");
			tv_today.setVisibility(View.VISIBLE);
			// Plays sound id 1 at full volume on both channels, with priority 0, no loop and
			// normal rate.
			sound.play(musicid.get(1), 1, 1, 0, 0, 1);
		}
		// The rule link opens the help page in WebviewActivity with fixed bar and title colours,
		// then closes the dialog.
		scan_coin_rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, WebviewActivity.class);
				intent.putExtra("navColor", "#55aef2");
				intent.putExtra("titleColor", "#ffffff");
				intent.putExtra("url", "http://rs.coinhelp.example/qa/qa.html");
				toActivity(intent);
				coindialog.dismiss();
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coindialog.dismiss();
			}
		});
		coindialog.show();
	}

	/**
	 * Offers personal or company identification; each item opens its screen and then dismisses the
	 * dialog.
	 */
	private void dialogChoiceModel() {
		View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_my_choice, null);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// 设置对话框布局
		dialog.setContentView(viewType);
		// Views are found through the dialog, which works because setContentView has already
		// attached viewType.
		TextView tv_title = (TextView) dialog.findViewById(R.id.title);
		TextView tv_item1 = (TextView) dialog.findViewById(R.id.tv_item1);
		TextView tv_item2 = (TextView) dialog.findViewById(R.id.tv_item2);
		ImageView img_item1 = (ImageView) dialog.findViewById(R.id.img_item1);
		ImageView img_item2 = (ImageView) dialog.findViewById(R.id.img_item2);
		RelativeLayout re_item1 = (RelativeLayout) dialog
				.findViewById(R.id.re_item1);
		RelativeLayout re_item2 = (RelativeLayout) dialog
				.findViewById(R.id.re_item2);

		// INVISIBLE rather than GONE hides the item icons but keeps their space in the row layout.
		img_item1.setVisibility(View.INVISIBLE);
		img_item2.setVisibility(View.INVISIBLE);
		tv_title.setText("我的认证");
		tv_item1.setText("个人认证");
		tv_item2.setText("企业认证");
		re_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toActivity(new Intent(mContext, PersonIdentificationActivity.class));
				dialog.dismiss();
			}
		});
		re_item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toActivity(new Intent(mContext, CompanyIdentificationActivity.class));
				dialog.dismiss();
			}
		});
		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1, true, false, false);
		dialog.show();
	}



}
