/*
 * A fragment that shows weather, a daily coin sign-in, a coin mall entry, friend invites and a
 * daily "jiyibi" coin reward. onCreateView inflates the layout, binds views, wires clicks and
 * loads a sound. onResume starts the coin-state and jiyibi-state requests when the user is logged
 * in. Every request reports back to onInterfaceActionComplete, which branches on cmdType to update
 * button text, colour and listeners. A sign-in result shows a short-lived dialog and calls
 * onResume again, so the state is fetched anew. Two Handlers fill the city and weather views from
 * the messages they receive.
 */
package com.fenratro.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.activity.life.InventFriendActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.activity.other.WeatherActivity;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.network.GetCoinStateNet;
import com.fenratro.network.GetJiyibiCoinNet;
import com.fenratro.network.GetJiyibiStateNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.DateToNL;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener and the callback for every request it starts, so all
 * results arrive in one method and are told apart only by cmdType.
 */
public class ZZFragmentLife extends BaseFragment implements BaseNet.InterfaceCallback, OnClickListener {
	TextView tv_city, tv_date, tv_nongli, tv_temp, tv_temp_range, tv_now_coin, tv_tomorrow_coin,tv_jiyibi_coin;
	// 地址；日期；农历；温度；温度范围;当前金币，明日可领取
	ImageView img_type;
	LinearLayout li_weather, li_coin_city, li_invent_friend,li_qiandao,li_jiyibi; // 天气；金币商城;邀请朋友
	Button btn_qiandao_get_coin, btn_coin_city, btn_invent_friends,btn_jiyibi_get_coin;

	/**
	 * Read once, from the "city" key, when the fragment instance is built; nothing shown here
	 * updates it later.
	 */
	String mycity = SharedUtils.getInstance().readString("city");
	/**
	 * Set to true in onResume just before lazyLoad, so lazyLoad can rely on the views already
	 * being bound.
	 */
	boolean isPrepared = false; // 是否属于初始化

	Handler timerhander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			application.showMsg("333");
			return false;
		}
	});

	/**
	 * msg.obj must be a String; the view is labelled as tomorrow's city, e.g. "明日 ▪ " followed by
	 * the city name.
	 */
	Handler handlercity = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String city = (String) msg.obj;
			tv_city.setText("明日 ▪ " + city);
			return false;
		}
	});

	/**
	 * msg.obj must be a JSONObject with the keys date, week, type, lowtemp and hightemp. A missing
	 * key throws after the earlier setText calls have run, so the views can end up partly updated.
	 */
	Handler handlerweather = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			JSONObject forecast = (JSONObject) msg.obj;
			try {
				tv_nongli.setText(String.valueOf(new DateToNL().getYear(forecast.getString("date"))));
				tv_date.setText(forecast.getString("date") + " " + forecast.getString("week"));
				tv_temp.setText(forecast.getString("type"));
				// The ℃ sign becomes °, so "12℃" and "20℃" show as "12°~20°".
				tv_temp_range.setText(forecast.getString("lowtemp").replace("℃", "°") + "~"
						+ forecast.getString("hightemp").replace("℃", "°"));
				// The icon resource is chosen from the same weather type string that is shown as
				// text.
				img_type.setImageResource(DataUtils.getWeatherBitMapResource(forecast.getString("type")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
	});
	
	private SoundPool sound;  
    /**
     * Maps the local key 1 to the sound id returned by SoundPool.load, and coinsystemshowdialog
     * plays it by that key.
     */
    private HashMap<Integer, Integer> musicid;  


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_life, container, false);
		// initview must run before addlistener, or the listener calls would hit null fields.
		initview(v);
		addlistener();
		initsoundpool();
		return v;
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// A type 37 event carries the city name at index 1 of its list.
		if (entity.getType() == 37) {
			String city = (String) entity.getList().get(1);
			httpgetweather(city);
		}
	}

	@SuppressLint("UseSparseArrays")
	private void initsoundpool() {
		// At most one stream plays at once, so a new play call cuts off the one before it.
		sound = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 10);
		musicid = new HashMap<Integer, Integer>();
		// SoundPool.load works asynchronously, so a play call made before loading ends may stay
		// silent.
		musicid.put(1, sound.load(mContext, R.raw.super_mario, 1));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Location is refreshed each time the fragment starts, before onResume fetches state.
		application.reFreshLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both state requests start on every resume and on each refresh that
		// onInterfaceActionComplete triggers.
		httpgetcoinstate();
		httpgetjiyibistate();
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		if (isPrepared && !isVisible) {

		}

	}

	private void httpgetcoinstate() {
		// Logged-out users send no request, and the coin views keep their layout defaults.
		if (Utils.isLogin()) {
			GetCoinStateNet net = new GetCoinStateNet(this);
			CommonTools.ThreadPool(net);
		}
	}

	private void httpgetjiyibistate() {
		if (Utils.isLogin()) {
			GetJiyibiStateNet net = new GetJiyibiStateNet(this);
			CommonTools.ThreadPool(net);
		}
	}

	private void initview(View v) {
		tv_city = (TextView) v.findViewById(R.id.tv_city);
		tv_date = (TextView) v.findViewById(R.id.tv_date);
		tv_nongli = (TextView) v.findViewById(R.id.tv_nongli);
		tv_temp = (TextView) v.findViewById(R.id.tv_temp);
		tv_temp_range = (TextView) v.findViewById(R.id.tv_temp_range);
		img_type = (ImageView) v.findViewById(R.id.img_type);
		li_weather = (LinearLayout) v.findViewById(R.id.li_weather);
		tv_now_coin = (TextView) v.findViewById(R.id.tv_now_coin);
		tv_tomorrow_coin = (TextView) v.findViewById(R.id.tv_tomorrow_coin);
		btn_qiandao_get_coin = (Button) v.findViewById(R.id.btn_qiandao_get_coin);
		btn_coin_city = (Button) v.findViewById(R.id.btn_coin_city);
		btn_invent_friends = (Button) v.findViewById(R.id.btn_invent_friends);
		btn_jiyibi_get_coin = (Button) v.findViewById(R.id.btn_jiyibi_get_coin);
		tv_jiyibi_coin = (TextView) v.findViewById(R.id.tv_jiyibi_coin);
		li_coin_city = (LinearLayout) v.findViewById(R.id.li_coin_city);
		li_invent_friend = (LinearLayout) v.findViewById(R.id.li_invent_friend);
		li_jiyibi = (LinearLayout) v.findViewById(R.id.li_jiyibi);
		li_qiandao = (LinearLayout) v.findViewById(R.id.li_qiandao);

	}

	private void addlistener() {
		li_weather.setOnClickListener(this);
		btn_qiandao_get_coin.setOnClickListener(this);
		btn_coin_city.setOnClickListener(this);
		btn_invent_friends.setOnClickListener(this);
		li_coin_city.setOnClickListener(this);
		li_invent_friend.setOnClickListener(this);
		li_qiandao.setOnClickListener(this);
	}

	// 检查网络并截取城市名
	private void httpgetweather(String temp) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
		} else {
			if (!TextUtils.isEmpty(temp)) {
				// When both characters are present, the text between 市 and 县 is kept, e.g. "A市B县"
				// gives "B". With only 市, "A市" gives "A". substring needs 市 to come before 县, or
				// it throws.
				if (temp.contains("市") && temp.contains("县")) {
					temp = temp.substring(temp.indexOf("市") + 1, temp.indexOf("县"));
				} else if (temp.contains("市")) {
					temp = temp.substring(0, temp.indexOf("市"));
				} else if (temp.contains("县")) {
					temp = temp.substring(0, temp.indexOf("县"));
				}
			}
		}
	}

	/**
	 * alread set to true means the user has already signed in today; the caller then passes null
	 * for today, which this branch never reads.
	 */
	private void coinsystemshowdialog(boolean alread, String tomorrow, String today) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coin_system, null);
		Dialog coindialog = new Dialog(mContext, R.style.dialog);
		coindialog.setCancelable(true);
		coindialog.setCanceledOnTouchOutside(true);
		coindialog.setContentView(view);
		LinearLayout ll_coinsystem;
		TextView tv_tomorrow;
		TextView tv_today;
		TextView tv_tips;
		TextView scan_coin_rule;
		ll_coinsystem = (LinearLayout) view.findViewById(R.id.ll_coinsystem_dialog);
		tv_tomorrow = (TextView) view.findViewById(R.id.tv_coinsystem_tomorrow);
		tv_today = (TextView) view.findViewById(R.id.tv_coinsystem_today);
		tv_tips = (TextView) view.findViewById(R.id.tv_coinsystem_tips);
		scan_coin_rule = (TextView) view.findViewById(R.id.scan_coin_rule);
		DialogUtils.dialogSet(coindialog, mContext, Gravity.CENTER, 0, 0, false, false, true);
		tv_tomorrow.setText("明天签到您将获得" + tomorrow + "积分");
		// The already-signed layout hides both the reward row and tomorrow's line and shows only
		// the tip.
		if (alread) {
			ll_coinsystem.setVisibility(View.GONE);
			tv_tomorrow.setVisibility(View.GONE);
			tv_tips.setText("您今天已经签到啦");
		} else {
			ll_coinsystem.setVisibility(View.VISIBLE);
			tv_tips.setText("恭喜您获得");
			tv_today.setText(today);
			// Plays sound key 1 at full left and right volume, priority 0, no loop, normal rate.
			sound.play(musicid.get(1), 1, 1, 0, 0, 1);
		}
		scan_coin_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebviewActivity.class);
				intent.putExtra("navColor", "#55aef2");
				intent.putExtra("titleColor", "#ffffff");
				intent.putExtra("url", "http://rs.app.example/qa/qa.html");
				getActivity().startActivity(intent);
			}
		});
		coindialog.show();
		// Closes the dialog about 2000 ms after it is shown; if the sleep is interrupted, dismiss
		// runs at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				coindialog.dismiss();
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// The ids come in pairs that act the same: li_qiandao with btn_qiandao_get_coin,
		// li_coin_city with btn_coin_city, and li_invent_friend with btn_invent_friends.
		switch (v.getId()) {
		case R.id.li_weather:
			toActivity(WeatherActivity.class);
			break;
		case R.id.li_qiandao:
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("没有网络");
			} else {
				if (Utils.isLogin()) {
					showProgress("正在签到");
					CoinSystemNet net = new CoinSystemNet(this);
					// The sign-in request uses cmdType 12288, which is the branch in
					// onInterfaceActionComplete that opens the sign-in dialog.
					net.setSlaverDomain("/coin/coin_sign");
					net.setcmdType(12288);
					CommonTools.ThreadPool(net);
				} else {
					// Users who are not logged in go to ChooseActionActivity instead of making a
					// request.
					toActivity(ChooseActionActivity.class);
				}
			}
			break;
		case R.id.btn_qiandao_get_coin:
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("没有网络");
			} else {
				if (Utils.isLogin()) {
					showProgress("正在签到");
					CoinSystemNet net = new CoinSystemNet(this);
					net.setSlaverDomain("/coin/coin_sign");
					net.setcmdType(12288);
					CommonTools.ThreadPool(net);
				} else {
					toActivity(ChooseActionActivity.class);
				}
			}
			break;
		case R.id.li_coin_city:
			if (Utils.isLogin()) {
				// Unlike sign-in, the mall request does not check the network first; a failure
				// ends in onInterfaceErrorComplete.
				showDefaultProgress();
				CoinSystemNet net = new CoinSystemNet(this);
				net.setSlaverDomain("/coin/coin_mall");
				// cmdType 12289 makes the result open the returned URL in WebviewActivity.
				net.setcmdType(12289);
				CommonTools.ThreadPool(net);
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.btn_coin_city:
			if (Utils.isLogin()) {
				showDefaultProgress();
				CoinSystemNet net = new CoinSystemNet(this);
				net.setSlaverDomain("/coin/coin_mall");
				net.setcmdType(12289);
				CommonTools.ThreadPool(net);
			} else {
				toActivity(ChooseActionActivity.class);
			}
			break;
		case R.id.btn_invent_friends:
			toActivity(InventFriendActivity.class);
			break;
		case R.id.li_invent_friend:
			toActivity(InventFriendActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The progress indicator is dismissed for every result before the branching, so each
		// caller's showProgress is balanced here.
		dismissProgress();
		if (cmdType == 12294) {
			GetCoinStateNet net = (GetCoinStateNet) object;
			// The status "0" means success; any other status shows the server's message instead.
			if (net.getStatus().equals("0")) {
				tv_now_coin.setText("当前总金币:" + net.getCurrent());
				tv_tomorrow_coin.setText("明天签到将获得:" + net.getTomorrow() + "金币");
				// If have_signed is "1", the button turns grey and is disabled. Otherwise it turns
				// red, is enabled and shows the reward, e.g. today "5" gives "领5金币".
				if (net.getHave_signed().equals("1")) {
					btn_qiandao_get_coin.setText("已领取");
					btn_qiandao_get_coin.setEnabled(false);
					btn_qiandao_get_coin.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_wane_grey));
				} else {
					btn_qiandao_get_coin.setText("领" + net.getToday() + "金币");
					btn_qiandao_get_coin.setEnabled(true);
					btn_qiandao_get_coin.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_red));
				}
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 12289) {
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			if ("0".equals(coinsystemnet.getStatus())) {
				Intent intent = new Intent(getActivity(), WebviewActivity.class);
				// The server's result string is used directly as the page URL.
				intent.putExtra("url", coinsystemnet.getResult());
				intent.putExtra("isShowRule", true);
				getActivity().startActivity(intent);
			} else {
				application.showMsg(coinsystemnet.getMsg());
			}
		} else if (cmdType == 12288) {
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			// Status "-10603" is treated as already signed, so the dialog is shown without a today
			// amount.
			if (coinsystemnet.getStatus().equals("-10603")) {
				coinsystemshowdialog(true, coinsystemnet.getTomorrow(), null);
			} else if ("0".equals(coinsystemnet.getStatus())) {
				coinsystemshowdialog(false, coinsystemnet.getTomorrow(), coinsystemnet.getToday());
			} else {
				application.showMsg(coinsystemnet.getMsg());
			}
			// Runs after every sign-in result, failures included, so the coin and jiyibi state is
			// fetched again.
			onResume();
		}else if (cmdType == 12295) {
			GetJiyibiStateNet net = (GetJiyibiStateNet) object;
			if (net.getStatus().equals("0")) {
				// An account of "0" means nothing was recorded today, "1" means recorded but not
				// claimed, and any other value means already claimed. Each new result replaces the
				// listeners set before.
				if(net.getAccount().equals("0")){
					//当天没有记工记录
					btn_jiyibi_get_coin.setText("去记工");
					btn_jiyibi_get_coin.setEnabled(true);
					btn_jiyibi_get_coin.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							toActivity(AcountJiyibiActivity.class);
						}
					});
					li_jiyibi.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							toActivity(AcountJiyibiActivity.class);
						}
					});
				}else if(net.getAccount().equals("1")){
					//当天有记录未领取金币
					btn_jiyibi_get_coin.setText("领" + net.getToday() + "金币");
					btn_jiyibi_get_coin.setEnabled(true);
					btn_jiyibi_get_coin.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							//去领取记一笔积分
							showDefaultProgress();
							// ZZFragmentLife.this is needed because, inside the anonymous
							// listener, this refers to the listener itself.
							GetJiyibiCoinNet net = new GetJiyibiCoinNet(ZZFragmentLife.this);
							CommonTools.ThreadPool(net);
						}
					});
					li_jiyibi.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							showDefaultProgress();
							GetJiyibiCoinNet net = new GetJiyibiCoinNet(ZZFragmentLife.this);
							CommonTools.ThreadPool(net);
						}
					});
				}else{
					//当天有记录领取了金币
					btn_jiyibi_get_coin.setText("已领取");
					btn_jiyibi_get_coin.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_wane_grey));
					btn_jiyibi_get_coin.setEnabled(false);
					// Disables the row as well as the button, so neither one can start another
					// claim.
					li_jiyibi.setEnabled(false);
				}
				// Set for every successful status, whatever the account state is.
				tv_jiyibi_coin.setText("每天记工可领取"+net.getToday()+"金币");
			} else {
				application.showMsg(net.getMsg());
			}
		}else if (cmdType == 12296){
			GetJiyibiCoinNet net = (GetJiyibiCoinNet)object;
			if (net.getStatus().equals("0")) {
				// On success the fragment re-runs onResume, so the jiyibi button switches to its
				// claimed state.
				onResume();
			}else{
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Errors carry no cmdType, so every failed request gets the same generic message.
		dismissProgress();
		application.showMsg("请求失败");
	}
}
