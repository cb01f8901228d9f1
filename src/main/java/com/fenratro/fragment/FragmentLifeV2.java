/*
 * Builds a screen of reward tiles (daily sign-in, a record entry, friend invitation, coin
 * balance), a banner with weather, a grid of goods bought with coins and a list of linked items.
 * Lifecycle methods and clicks start requests through CommonTools.ThreadPool, passing this
 * fragment as the callback. Each result returns to onInterfaceActionComplete with a cmdType, which
 * picks the request class to cast to and the views to update. The fields jiyibistat and the grid
 * adapter's maxsize are written by responses and read later by click handlers. EventBus messages
 * trigger the weather request, a badge refresh or a full reload.
 */
package com.fenratro.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.activity.life.InventFriendActivity;
import com.fenratro.activity.life.MyCoinActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.BannerEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.GoodsEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.network.GetCoinStateNet;
import com.fenratro.network.GetGoodsNet;
import com.fenratro.network.GetHomeDataNet;
import com.fenratro.network.GetJiyibiCoinNet;
import com.fenratro.network.GetJiyibiStateNet;
import com.fenratro.network.GetWeatherInfoNet;
import com.fenratro.network.InventCoinNumNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.ui.Banner;
import com.fenratro.ui.MyScrollView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object is the click listener for the tiles, the item listener for the goods grid, the scroll
 * listener for the header fade and the callback for every request it starts, so all network
 * results arrive at the same two callback methods.
 */
public class FragmentLifeV2 extends BaseFragment implements View.OnClickListener, BaseNet.InterfaceCallback
,AdapterView.OnItemClickListener,MyScrollView.OnScrollListener{

	private boolean isPrepared = false;

	private LinearLayout li_sign_up;

	private LinearLayout li_jiyibi;

	private LinearLayout li_invent_friend;

	private LinearLayout li_my_coin;

	private Banner banner;

	private LinearLayout dot_li;

	private List<BannerEntity> list;

	private TextView tv_sign_up;

	private TextView tv_jiyibi;

	private TextView tv_invent_friend;

	private TextView tv_my_coin;

	private TextView tv_my_coin_des;

	private LinearLayout li_use_coin;

	private GridView gv_use_coin;

	private LinearLayout li_kanshijie;

	private ListView lv_life_kanshijie;

	private LinearLayout li_earn_coin;

	/** 用金币GridView 数据 */
	private List<Map<String, Object>> gv_list = new ArrayList<Map<String, Object>>();

	private TextView tv_use_tips;

	private TextView tv_sign_up_des;

	private TextView tv_jiyibi_des;

	private TextView tv_invent_friend_des;

	private TextView tv_use;

	/**
	 * One badge sits on each tile's title text; showRedSystem fills them with counts, and initNew
	 * also uses the invite badge for a text marker.
	 */
	BadgeView badgeview_sign;
	BadgeView badgeview_jiyibi;
	BadgeView badgeview_invent;
	BadgeView badgeview_coin;
	BadgeView badgeview_use;

	MyScrollView scrollview;
	RelativeLayout re_top;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initView must run first because addListener and initData use the views it looks up. The
		// sound pool is loaded before any sign-in result can ask for the sound. The banner request
		// is sent only here, once per view creation, while the coin and goods requests repeat in
		// onResume.
		View v = inflater.inflate(R.layout.fragment_life_v2, container,false);
		initView(v);
		addListener();
		initData();
		initsoundpool();
		httpgetdata();

		return v;
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 37 carries a place name at list index 1, which goes to the weather request; type 64
		// reloads the badges from RedDotSystem; type 80 calls onResume again to resend the
		// logged-in requests and rerun lazyLoad.
		if (entity.getType() == 37) {
			// 天气更新，取城市名
			httpgetweather((String) entity.getList().get(1));


		} else if (entity.getType() == 64) {
			showRedSystem();
		}else if (entity.getType() == 80) {
			onResume();
		}
	}

	private void initNew(){
		// The marker stays on every resume until the invite tile is clicked, because that click
		// writes "invent_new" as true.
		if(!application.sharedUtils.readBoolean("invent_new")){
			//邀请好友显示新图标
			badgeview_invent.setText("新");
			badgeview_invent.show();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		application.reFreshLocation();
	}

	private void httpgetdata() {
		// The response comes back with cmdType 4144 and feeds the banner pictures and their dot
		// row.
		GetHomeDataNet net = new GetHomeDataNet(FragmentLifeV2.this);
		CommonTools.ThreadPool(net);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The four logged-in requests are resent on every resume, so coin, sign-in, record and
		// goods data are reloaded each time the screen returns to the front.
		initviewhttp();
		isPrepared = true;
		lazyLoad();

	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		initNew();

	}

	// 用金币Adapter
	private GridViewAdapter usecoin_adapter;
	// 我要看世界adapter
	private ListViewAdapter kanshijie_adapter;

	private void initData() {
		// Both adapters start empty; the goods response (cmdType 28720) gives them their lists
		// later.
		usecoin_adapter = new GridViewAdapter(mContext);
		gv_use_coin.setAdapter(usecoin_adapter);

		kanshijie_adapter = new ListViewAdapter(mContext);
		lv_life_kanshijie.setAdapter(kanshijie_adapter);

	}

	private void addListener() {
		li_sign_up.setOnClickListener(FragmentLifeV2.this);
		li_jiyibi.setOnClickListener(FragmentLifeV2.this);
		li_invent_friend.setOnClickListener(FragmentLifeV2.this);
		li_my_coin.setOnClickListener(FragmentLifeV2.this);
		li_earn_coin.setOnClickListener(FragmentLifeV2.this);
		li_use_coin.setOnClickListener(FragmentLifeV2.this);
		gv_use_coin.setOnItemClickListener(FragmentLifeV2.this);
		scrollview.setOnScrollListener(this);
	}

	private void initView(View v) {
		li_sign_up = (LinearLayout) v.findViewById(R.id.li_sign_up);
		li_jiyibi = (LinearLayout) v.findViewById(R.id.li_jiyibi);
		li_invent_friend = (LinearLayout) v.findViewById(R.id.li_invent_friend);
		li_my_coin = (LinearLayout) v.findViewById(R.id.li_my_coin);
		banner = (Banner) v.findViewById(R.id.banner);
		dot_li = (LinearLayout) v.findViewById(R.id.dot_linear);
		tv_sign_up = (TextView) v.findViewById(R.id.tv_sign_up);
		tv_sign_up_des = (TextView) v.findViewById(R.id.tv_sign_up_des);
		tv_jiyibi = (TextView) v.findViewById(R.id.tv_jiyibi);
		tv_jiyibi_des = (TextView) v.findViewById(R.id.tv_jiyibi_des);
		tv_invent_friend = (TextView) v.findViewById(R.id.tv_invent_friend);
		tv_invent_friend_des = (TextView) v
				.findViewById(R.id.tv_invent_friend_des);
		tv_my_coin = (TextView) v.findViewById(R.id.tv_my_coin);
		tv_my_coin_des = (TextView) v.findViewById(R.id.tv_my_coin_des);
		li_earn_coin = (LinearLayout) v.findViewById(R.id.li_earn_coin);
		tv_use = (TextView) v.findViewById(R.id.tv_use);
		tv_use_tips = (TextView) v.findViewById(R.id.tv_use_tips);
		li_use_coin = (LinearLayout) v.findViewById(R.id.li_use_coin);
		gv_use_coin = (GridView) v.findViewById(R.id.gv_use_coin);
		li_kanshijie = (LinearLayout) v.findViewById(R.id.li_kanshijie);
		lv_life_kanshijie = (ListView) v.findViewById(R.id.lv_life_kanshijie);
		re_top = (RelativeLayout) v.findViewById(R.id.re_top);
		// The alpha byte of this colour is zero, so the header starts fully transparent, the same
		// value onScroll sets for a negative scroll.
		re_top.setBackgroundColor(0x55aef2);
		scrollview = (MyScrollView) v.findViewById(R.id.scrollview);
		scrollview.setMoveenable(false);

		badgeview_coin = new BadgeView(mContext,tv_my_coin);
		badgeview_sign = new BadgeView(mContext,tv_sign_up);
		badgeview_invent = new BadgeView(mContext,tv_invent_friend);
		badgeview_jiyibi = new BadgeView(mContext,tv_jiyibi);
		badgeview_use = new BadgeView(mContext,tv_use);
		// Only the use-coin badge gets a custom position and no margin; the other four share a
		// margin of 10 dp, converted to pixels for the screen density.
		badgeview_use.setBadgePosition(7);
		int margin = 10;
		badgeview_coin.setBadgeMargin(CommonTools.dip2px(mContext, margin));
		badgeview_sign.setBadgeMargin(CommonTools.dip2px(mContext, margin));
		badgeview_invent.setBadgeMargin(CommonTools.dip2px(mContext, margin));
		badgeview_jiyibi.setBadgeMargin(CommonTools.dip2px(mContext, margin));

	}

	// 播放声音资源
	private SoundPool sound;

	// 播放音频时所需的数据，每个音频对应一个id，根据id得出该音频响度播放音频
	private HashMap<Integer, Integer> musicid;

	/**
	 * 初始化声音资源
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	private void initsoundpool() {
		// A pool of one stream on the voice-call stream; with a single stream, a new play call
		// takes the place of a sound that is still playing.
		sound = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 10);
		musicid = new HashMap<Integer, Integer>();
		// Key 1 holds the sample id returned by load, which coinsystemshowdialog passes to play.
		musicid.put(1, sound.load(mContext, R.raw.super_mario, 1));
	}

	/**
	 * 显示红点系统的消息
	 */
	private void showRedSystem() {

		// Each badge shows the count that RedDotSystem holds for its flag, from "8" for sign-in to
		// "12" for use-coin.
		badgeview_sign.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("8"));
		badgeview_jiyibi.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("9"));
		badgeview_invent.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("10"));
		badgeview_coin.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("11"));
		badgeview_use.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("12"));

		// The use-coin tip shows the text stored for flag "12" when there is any; otherwise it
		// falls back to the fixed promotional line.
		if (!TextUtils.isEmpty(RedDotSystem.getInstance().getDot_flag_Info(
				"12"))) {
			tv_use_tips.setText(RedDotSystem.getInstance().getDot_flag_Info(
					"12"));
		} else {
			tv_use_tips.setText("全场不花钱，金币夺宝等你来");
		}

	}

	private void initviewhttp() {
		// When the user is not logged in, nothing is requested and the tiles keep their layout
		// defaults.
		if (Utils.isLogin()) {
			CommonTools.ThreadPool(new InventCoinNumNet(FragmentLifeV2.this));
			CommonTools.ThreadPool(new GetGoodsNet(FragmentLifeV2.this));
			CommonTools.ThreadPool(new GetCoinStateNet(FragmentLifeV2.this));
			CommonTools.ThreadPool(new GetJiyibiStateNet(FragmentLifeV2.this));
		}

	}

	/**
	 * 获取天气网络请求
	 *
	 * @param str
	 */
	private void httpgetweather(String str) {
		// Without a network only a message is shown; an empty place name sends no request at all.
		if(!NetworkUtils.isNetworkAvailable(mContext)){
			//没有网络
			application.showMsg("没有网络");
		}else if(!TextUtils.isEmpty(str)){
			// The name is cut around its place suffixes: "X市Y县" gives "Y", "X市" gives "X", "Y县"
			// gives "Y", and a name with neither suffix is sent unchanged.
			if(str.contains("市")&&str.contains("县")){
				str = str.substring(str.indexOf("市")+1, str.indexOf("县"));
			}else if(str.contains("市")){
				str = str.substring(0, str.indexOf("市"));
			}else if(str.contains("县")){
				str = str.substring(0, str.indexOf("县"));
			}
			GetWeatherInfoNet net = new GetWeatherInfoNet(str, this);
			CommonTools.ThreadPool(net);
		}
	}

	private void coinsystemshowdialog(boolean alread, String tomorrow,
			String today) {
		// Builds the sign-in result dialog; a touch outside it or the back key can close it early.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_coin_system, null);
		final Dialog coindialog = new Dialog(mContext, R.style.dialog);
		coindialog.setCancelable(true);
		coindialog.setCanceledOnTouchOutside(true);
		coindialog.setContentView(view);
		LinearLayout ll_coinsystem = (LinearLayout) view
				.findViewById(R.id.ll_coinsystem_dialog);
		TextView tv_tomorrow = (TextView) view
				.findViewById(R.id.tv_coinsystem_tomorrow);
		TextView tv_today = (TextView) view
				.findViewById(R.id.tv_coinsystem_today);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_coinsystem_tips);

		TextView scan_coin_rule = (TextView) view.findViewById(R.id.scan_coin_rule);
		DialogUtils.dialogSet(coindialog, mContext, Gravity.CENTER, 0, 0, false,
				false, true);
		// The tomorrow line is filled in both cases but is hidden again when the user has already
		// signed in.
		tv_tomorrow.setText("明天签到您将获得" + tomorrow + "金币");
		// The already-signed case hides the reward area and tomorrow's amount and shows only the
		// tip; a new sign-in shows today's amount and plays the loaded sound.
		if (alread) {
			ll_coinsystem.setVisibility(View.GONE);
			tv_tomorrow.setVisibility(View.GONE);
			tv_tips.setText("您今天已经签到啦");
		} else {
			ll_coinsystem.setVisibility(View.VISIBLE);
			tv_tips.setText("恭喜您获得");
			tv_today.setText(today);
			sound.play(musicid.get(1), 1, 1, 0, 0, 1);
		}

		scan_coin_rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WebviewActivity.class);
				intent.putExtra("navColor","#55aef2");
				intent.putExtra("titleColor", "#ffffff");
				intent.putExtra("url","http://rs.workapp.example/qa/qa.html");
				getActivity().startActivity(intent);
			}
		});

		coindialog.show();
		// 2秒后自动关闭
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (final InterruptedException ex) {
					ex.printStackTrace();
				}
				coindialog.dismiss();
			}
		}).start();

	}

	/**
	 * 跳转商品列表
	 */
	private void toGoodsListWeb(){
		Intent intent = new Intent(mContext, WebviewActivity.class);
		// The user id and shell values saved in SharedUtils are appended as query parameters so
		// the web page gets the current shop account.
		intent.putExtra("url", "http://shop.workapp.example"
				+ "/?/mobile/mobile/glist/&uid="
				+ SharedUtils.getInstance().readString("yyyg_uid") + "&ushell="
				+ SharedUtils.getInstance().readString("yyyg_ushell"));
		intent.putExtra("navColor", "#E15149");
		toActivity(intent);
	}

	@Override
	public void onScroll(int scrollY) {

		// Half the scroll offset becomes the header's alpha byte over the same RGB value: scrollY
		// 200 gives ytop 100, so alpha 100 of 255; from scrollY 512 (ytop 256) the header is fully
		// opaque, and a negative offset makes it transparent.
		int ytop = scrollY/2;
		if(ytop<=255 && ytop>=0){
			re_top.setBackgroundColor(ytop<<24 |0x55aef2 );
		}else if(ytop<0){
			re_top.setBackgroundColor(0x55aef2);
		}else if(ytop>255){
			re_top.setBackgroundColor(0xff55aef2);
		}
	}

	/**
	 * Last record state from the cmdType 12295 response; it is "0" until that response arrives, so
	 * a click before then opens the record screen.
	 */
	String jiyibistat = "0";

	@Override
	public void onClick(View v) {
		// A fresh map for each click carries the "位置" parameter of the analytics event; the
		// earn-coin branch sends no event.
		Map<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {

			// 签到
			case R.id.li_sign_up:
				// The network check comes before the login check, so an offline user gets the
				// message and no analytics event is recorded.
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					application.showMsg("没有网络");
					break;
				}
				// Only a logged-in user clears the sign-in red dot and sends the request; the
				// result returns as cmdType 12288.
				if (Utils.isLogin()) {
					showProgress("正在签到");
					RedDotSystem.getInstance().deleteRedDotbyDotFlag("8");
					CoinSystemNet net = new CoinSystemNet(FragmentLifeV2.this);
					net.setSlaverDomain("/coin/coin_sign");
					net.setcmdType(12288);
					CommonTools.ThreadPool(net);// 签到接口

				}
				// 友盟事件计算
				map.put("位置", "签到");
				MobclickAgent.onEvent(mContext, "生活点击", map);
				break;
			// 记一笔
			case R.id.li_jiyibi: {
				RedDotSystem.getInstance().deleteRedDotbyDotFlag("9");
				// State "1" sends the request that claims the record coins (result 12296); any
				// other state opens the record screen.
				if(jiyibistat.equals("1")){
					showDefaultProgress();
					GetJiyibiCoinNet net = new GetJiyibiCoinNet(this);
					CommonTools.ThreadPool(net);
				}else{
					toActivity(AcountJiyibiActivity.class);
				}
				map.put("位置", "记一笔");
				MobclickAgent.onEvent(mContext, "生活点击", map);
				break;
			}
			// 邀请好友
			case R.id.li_invent_friend:
				RedDotSystem.getInstance().deleteRedDotbyDotFlag("10");

				// Writing true here stops initNew from showing the marker on later resumes.
				application.sharedUtils.writeBoolean("invent_new", true);
				toActivity(InventFriendActivity.class);

				map.put("位置", "邀请好友");
				MobclickAgent.onEvent(mContext, "生活点击", map);
				break;
			// 赚金币
			case R.id.li_earn_coin:
				Intent intent = new Intent(mContext,WebviewActivity.class);
				intent.putExtra("url", "http://rs.workapp.example/qa/qa.html");
				startActivity(intent);
				break;
			// 我的金币
			case R.id.li_my_coin:
				if (Utils.isLogin()) {
					RedDotSystem.getInstance().deleteRedDotbyDotFlag("11");
					Intent it = new Intent(mContext,MyCoinActivity.class);
					// The balance currently shown on the tile is passed on as text, so the next
					// screen gets whatever the last coin state response set.
					it.putExtra("coin", tv_my_coin_des.getText().toString());
					toActivity(it);
				}else{
					toActivity(ChooseActionActivity.class);
				}
				map.put("位置", "我的金币");
				MobclickAgent.onEvent(mContext, "生活点击", map);
				break;

			// 用金币
			case R.id.li_use_coin:
				RedDotSystem.getInstance().deleteRedDotbyDotFlag("12");
				toGoodsListWeb();
				map.put("位置", "用金币");
				MobclickAgent.onEvent(mContext, "生活点击", map);
				break;

			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id){
		// The last cell opens the full goods list only when the list has reached maxsize, the same
		// test the adapter uses to draw the "all goods" tile: with maxsize 3, position 2 of three
		// items opens the list, while with two items each cell opens its own item page.
		if(position==usecoin_adapter.getList().size()-1 && usecoin_adapter.getList().size()==usecoin_adapter.getMaxsize()){
			//全部商品
			toGoodsListWeb();

		}else{
			Intent intent = new Intent(mContext, WebviewActivity.class);
			intent.putExtra("url", "http://shop.workapp.example"
					+ "/?/mobile/mobile/item/"
					+ usecoin_adapter.getList().get(position).getId() + "/&uid="
					+ SharedUtils.getInstance().readString("yyyg_uid") + "&ushell="
					+ SharedUtils.getInstance().readString("yyyg_ushell"));
			intent.putExtra("navColor", "#E15149");
			toActivity(intent);
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The progress indicator is dismissed before the isAdded check, so it closes even when the
		// fragment has been detached and the result is dropped.
		dismissProgress();
		if (!isAdded()) {
			return;
		}
		// Coin state: on status "0" the balance is shown, and the sign-in tile shows the signed
		// icon and tomorrow's amount when have_signed is "1", otherwise the unsigned icon and
		// today's amount.
		if (cmdType == 12294) {
			GetCoinStateNet net = (GetCoinStateNet) object;
			if (net.getStatus().equals("0")) {
				tv_my_coin_des.setText(net.getCurrent());
				if (net.getHave_signed().equals("1")) {
					tv_sign_up.setText("已经签到");
					tv_sign_up_des.setText("明天可领:" + net.getTomorrow());
					Drawable top = getResources().getDrawable(
							R.drawable.pic_life_has_sign_up);
					// 这一步必须要做,否则不会显示.
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					tv_sign_up.setCompoundDrawables(null, top, null, null);
				} else {
					tv_sign_up.setText("签到");
					tv_sign_up_des.setText("今天可领:" + net.getToday());
					Drawable top = getResources().getDrawable(
							R.drawable.pic_life_sign_up);
					// 这一步必须要做,否则不会显示.
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					tv_sign_up.setCompoundDrawables(null, top, null, null);
				}
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 12289) {
			// 奖励规则
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			// On success the returned result is opened as a web page with isShowRule set; any
			// other status shows the server's message.
			if ("0".equals(coinsystemnet.getStatus())) {
				Intent intent = new Intent(getActivity(),
				WebviewActivity.class);
				intent.putExtra("url", coinsystemnet.getResult());
				intent.putExtra("isShowRule", true);
				getActivity().startActivity(intent);
			} else {
				application.showMsg(coinsystemnet.getMsg());
			}

		} else if (cmdType == 12288) {
			// 在线签到接口
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			// Status "-10603" gets the already-signed dialog with no today value; any other status
			// gets the reward dialog and a new coin state request so the balance and the sign-in
			// tile update.
			if (coinsystemnet.getStatus().equals("-10603")) {
				coinsystemshowdialog(true, coinsystemnet.getTomorrow(), null);
			} else {
				coinsystemshowdialog(false, coinsystemnet.getTomorrow(),
						coinsystemnet.getToday());
				CommonTools.ThreadPool(new GetCoinStateNet(FragmentLifeV2.this));
			}
		} else if (cmdType == 12295) {
			// Record state: account "0" and "1" keep the unrecorded icon, showing today's amount
			// as available or as ready to claim; any other value shows the recorded icon and
			// tomorrow's amount and also refreshes the coin balance.
			GetJiyibiStateNet net = (GetJiyibiStateNet) object;
			if(net.getStatus().equals("0")){
				if(net.getAccount().equals("0")){
					tv_jiyibi_des.setText("今天可领:"+net.getToday());
					tv_jiyibi.setText("记一笔");
					Drawable top = getResources().getDrawable(
							R.drawable.pic_life_jiyibi);
					// 这一步必须要做,否则不会显示.
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					tv_jiyibi.setCompoundDrawables(null, top, null, null);
				}else if(net.getAccount().equals("1")){
					tv_jiyibi_des.setText("点击领取"+net.getToday());
					tv_jiyibi.setText("记一笔");
					Drawable top = getResources().getDrawable(
							R.drawable.pic_life_jiyibi);
					// 这一步必须要做,否则不会显示.
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					tv_jiyibi.setCompoundDrawables(null, top, null, null);
				}else{
					tv_jiyibi.setText("已记一笔");
					tv_jiyibi_des.setText("明天可领:"+net.getTomorrow());
					CommonTools.ThreadPool(new GetCoinStateNet(FragmentLifeV2.this));
					Drawable top = getResources().getDrawable(
							R.drawable.pic_life_has_jiyibi);
					// 这一步必须要做,否则不会显示.
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					tv_jiyibi.setCompoundDrawables(null, top, null, null);
				}
				// The state is saved for the record tile's click handler and broadcast as EventBus
				// type 33 with the account value as its message.
				jiyibistat = net.getAccount();
				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(33);
				entity.setMsg(net.getAccount());
				EventBus.getDefault().post(entity);
			}else{
				application.showMsg(net.getMsg());
			}

		} else if(cmdType == 12296){
			// After a successful claim the record state is requested again so the tile moves to
			// its recorded form.
			GetJiyibiCoinNet net = (GetJiyibiCoinNet) object;
			if(net.getStatus().equals("0")){
				CommonTools.ThreadPool(new GetJiyibiStateNet(this));
				CommonTools.ThreadPool(new GetJiyibiStateNet(this));
			}else{
				application.showMsg(net.getMsg());
			}
		} 
		else if (cmdType == 4103) {
			GetWeatherInfoNet net = (GetWeatherInfoNet) object;
			if (net.getStatus().equals("0")) {

				// Only the entry at index 1 of the returned weather list goes to the banner.
				banner.setWeather(net.getWeatherEntity().get(1));

			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 28720) {
			// When the response has no entity, both goods sections keep their current visibility
			// and data.
			GetGoodsNet net = (GetGoodsNet) object;
			if(net.getEntity()!=null){
				//用金币 list
				if(net.getEntity().getPackage1()==null || net.getEntity().getPackage1().size()==0){
					li_use_coin.setVisibility(View.GONE);
					gv_use_coin.setVisibility(View.GONE);
				}else{
					List<GoodsEntity.package1> list = new ArrayList<GoodsEntity.package1>();

					// The grid limit depends on the second package: with no second list up to 6
					// goods are shown, otherwise 3. For example, 8 goods plus a non-empty second
					// list gives maxsize 3 and the first 3 goods; 2 goods give a list of 2, which
					// never reaches maxsize, so no "all goods" tile appears.
					if(net.getEntity().getPackage2()==null || net.getEntity().getPackage2().size()==0){
						//当不存在我要看世界模块时，用金币显示6个图
						usecoin_adapter.setMaxsize(6);
						if(net.getEntity().getPackage1().size()>=6){
							for(int i=0;i<6;i++){
								list.add(net.getEntity().getPackage1().get(i));
							}
						}else{
							list = net.getEntity().getPackage1();
						}
					}else{
						//否则只显示3个商品
						usecoin_adapter.setMaxsize(3);
						if(net.getEntity().getPackage1().size()>=3){
							for(int i=0;i<3;i++){
								list.add(net.getEntity().getPackage1().get(i));
							}
						}else{
							list = net.getEntity().getPackage1();
						}
					}

					usecoin_adapter.setList(list);
					li_use_coin.setVisibility(View.VISIBLE);
					gv_use_coin.setVisibility(View.VISIBLE);
				}

				// The second section is shown only when its list is non-empty, and the adapter
				// gets the whole list with no limit.
				if(net.getEntity().getPackage2()==null || net.getEntity().getPackage2().size()==0){
					li_kanshijie.setVisibility(View.GONE);
					lv_life_kanshijie.setVisibility(View.GONE);
				}else{
					List<GoodsEntity.package2> list = new ArrayList<GoodsEntity.package2>();
					kanshijie_adapter.setList(net.getEntity().getPackage2());
					li_kanshijie.setVisibility(View.VISIBLE);
					lv_life_kanshijie.setVisibility(View.VISIBLE);
				}
			}
		}else if(cmdType == 12297){
			//设置 邀请好友 处的 金币数量
			InventCoinNumNet net = (InventCoinNumNet) object;
			// The invite reward is saved under "INVENT_COIN_NUMS" as well as shown on the tile; a
			// non-zero status changes nothing and shows no message.
			if(net.getStatus().equals("0")){
				SharedUtils.getInstance().writeString("INVENT_COIN_NUMS", net.getInvite_friend_coin());
				tv_invent_friend_des.setText("好友双方+"+net.getInvite_friend_coin());
			}
		}
		else {

			// cmdType values not handled above are ignored, except 4144, which loads the banner
			// pictures with dot_li as the container for their dots.
			if (cmdType == 4144) {
				GetHomeDataNet net = (GetHomeDataNet) object;
				if ("0".equals(net.getStatus())) {
					banner.setEntity(net.getBannerlist(), dot_li);

				} else {
					application.showMsg(net.getMsg());
				}

			}

		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Errors from any request end up here and show one generic message, but only while the
		// fragment is still attached.
		dismissProgress();
		if (isAdded()) {
			application.showMsg("网络异常，请稍后重试");
		}

	}

	// 我要看世界
	public class ListViewAdapter extends BaseListAdapter<GoodsEntity.package2> {

		public ListViewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Reuses the recycled row and its tagged holder when there is one, and inflates and
			// tags a new one only when convertView is null.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_life_kanshijie, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_kanshijie = (ImageView) convertView
						.findViewById(R.id.iv_kanshijie);
				viewHolder.tv_kanshijie = (TextView) convertView
						.findViewById(R.id.tv_kanshijie);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The title is parsed as HTML so markup in it is rendered; an empty title leaves
			// whatever text the recycled row already had.
			if (!TextUtils.isEmpty(mList.get(position).getTitle())) {
				viewHolder.tv_kanshijie.setText(Html.fromHtml(mList.get(position)
						.getTitle()));
			}

			try{
				// The image address arrives URL-encoded and is decoded as UTF-8 before it goes to
				// the image loader.
				String imgurl = java.net.URLDecoder.decode(mList.get(position).getImg(), "UTF-8");
				application.mImageLoader.displayImage(imgurl, viewHolder.iv_kanshijie);
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The click listener is replaced on each bind, so the row opens the href of the item
			// at its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FragmentLifeV2.this.mContext,WebviewActivity.class);
					intent.putExtra("url", mList.get(position).getHref());
					FragmentLifeV2.this.toActivity(intent);
				}
			});

			return convertView;
		}

		public class ViewHolder {
			ImageView iv_kanshijie;
			TextView tv_kanshijie;
		}
	}

	// 用金币GridView
	@SuppressLint("NewApi") public class GridViewAdapter extends BaseListAdapter<GoodsEntity.package1> {

		/**
		 * Starts at 6 and is changed by the goods response to 6 or 3; getView and onItemClick both
		 * compare the list size with it.
		 */
		private int maxsize = 6;

		public int getMaxsize() {
			return maxsize;
		}

		public void setMaxsize(int maxsize) {
			this.maxsize = maxsize;
		}

		public GridViewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_life_use_coin, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
				viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
				viewHolder.tv_pg_goods = (TextView) convertView.findViewById(R.id.tv_pg_goods);
				viewHolder.pb_goods = (ProgressBar) convertView.findViewById(R.id.pb_goods);
				viewHolder.li_all_goods = (LinearLayout) convertView.findViewById(R.id.li_all_goods);
				viewHolder.li_item_goods = (LinearLayout) convertView.findViewById(R.id.li_item_goods);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The thumbnail is loaded directly from getThumb, without the URL decoding the list
			// adapter applies.
			application.mImageLoader.displayImage(mList.get(position).getThumb(), viewHolder.iv_goods);

			if(!TextUtils.isEmpty(mList.get(position).getTitle())){
				viewHolder.tv_goods_name.setText(Html.fromHtml(mList.get(position).getTitle()));
			}
			try{
				// Progress is participants times 100 divided by the total, using integer division:
				// 45 of 200 gives 4500 / 200 = 22, shown as "开奖进度22%". Non-numeric counts or a
				// total of zero throw an exception that is caught, and the bar and text are left
				// as they were.
				int jindu = Integer.valueOf(mList.get(position).getCanyurenshu())*100/Integer.valueOf(mList.get(position).getZongrenshu());
				viewHolder.pb_goods.setProgress(jindu);
				viewHolder.tv_pg_goods.setText("开奖进度"+jindu+"%");
			}catch (Exception e){

			}

			// The last cell of a full list turns into the "all goods" tile without the rounded
			// background; every other cell hides the tile and gets the round selector background
			// again, which is needed because cells are recycled.
			if(position==mList.size()-1 && mList.size()==maxsize){
				viewHolder.li_all_goods.setVisibility(View.VISIBLE);
				viewHolder.li_item_goods.setBackgroundDrawable(null);
			}else{
				viewHolder.li_all_goods.setVisibility(View.GONE);
				viewHolder.li_item_goods.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_round));
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView iv_goods;
			TextView tv_goods_name;
			TextView tv_pg_goods;
			ProgressBar pb_goods;
			LinearLayout li_all_goods;
			LinearLayout li_item_goods;
		}
	}
}
