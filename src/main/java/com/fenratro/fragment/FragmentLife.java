/*
 * Builds the life tab: it inflates the page, wires the entry rows, goods grid and article list,
 * and fills them from network requests run on a thread pool. Banner data is fetched once per view
 * creation, while goods and the coin scheme are refetched on every resume when the user is logged
 * in. Every response lands in onInterfaceActionComplete, which branches on cmdType and casts to
 * the matching request class. Bus events drive the weather lookup, the red-dot refresh and a
 * forced resume. The grid's maxsize ties its adapter, cell layout and onItemClick together, and
 * all three treat the last cell of a full list as an "all goods" link.
 */
package com.fenratro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.fenratro.activity.life.CoinDoTaskActivity;
import com.fenratro.activity.life.InventFriendActivity;
import com.fenratro.activity.life.MyCoinActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.GoodsEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinAddCustomCoinNet;
import com.fenratro.network.GetCoinSchemeNet;
import com.fenratro.network.GetGoodsNet;
import com.fenratro.network.GetHomeDataNet;
import com.fenratro.network.GetWeatherInfoNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.ui.Banner;
import com.fenratro.ui.MyScrollView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, item-click, scroll and network callback, so each request it starts
 * reports back into onInterfaceActionComplete.
 */
public class FragmentLife extends BaseFragment implements View.OnClickListener, BaseNet.InterfaceCallback, AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {
	private LinearLayout dot_li,li_coin_scheme, li_invent_friend, li_my_coin,li_earn_coin;// 轮播条上的点点布局
	private LinearLayout li_use_coin,li_kanshijie;
	private TextView tv_coin_scheme,tv_coin_scheme_des;
	private TextView tv_my_coin,tv_my_coin_des, tv_use;

	private GridView gv_use_coin;
	private ListView lv_life_kanshijie;
	MyScrollView scrollview;
	private GridViewAdapter usecoin_adapter;
	private ListViewAdapter kanshijie_adapter;
	BadgeView badgeview_coin, badgeview_invent , badgeview_use;
	RelativeLayout re_top;
	private Banner banner;
	private TextView tv_invent_friend,tv_use_tips;
	private TextView tv_invent_friend_des;
	private boolean isPrepared = false;//控件是否准备好
	public FragmentLife() {
	}

	String jiyibistat = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_life_v2, container, false);
		// Views must be looked up first, because addListener and initData dereference the fields
		// that initView fills. The home-data request then runs once per view creation, unlike the
		// goods and coin requests that rerun on each resume.
		initView(v);
		addListener();
		initData();
		httpgetdata();
		return v;
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 37 carries a location string at list index 1, which httpgetweather trims to a place
		// name. Type 80 reruns the resume path, so goods and coin data reload.
		if (entity.getType() == 37) {
			httpgetweather((String) entity.getList().get(1));
		}else if(entity.getType() == 64){//显示小红点
			showRedSystem();
		}else if(entity.getType() == 80){
			onResume();
		}
	}
	
	//初始化小红点
	private void initNew(){
		
		//邀请好友小红点系统
		boolean invent_new = application.sharedUtils.readBoolean("invent_new");
		// The flag is written true only when the invite entry is clicked, so the "新" badge appears
		// on every lazy load until then.
		if(!invent_new){
			badgeview_invent.setText("新");
			badgeview_invent.show();
		}
		
		
	}


	/**
	 * 定位
	 */
	@Override
	public void onStart() {
		super.onStart();
		application.reFreshLocation();
	}

	/**
	 * 获取生活页面数据
	 */
	private void httpgetdata() {
		GetHomeDataNet net = new GetHomeDataNet(this);
		// The request runs on the shared pool, and its result comes back to
		// onInterfaceActionComplete as a GetHomeDataNet.
		CommonTools.ThreadPool(net);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Goods and coin requests are reissued on each resume, so returning to the fragment
		// refreshes them. When logged out they are skipped, and the sections keep whatever was
		// last set.
		initviewhttp();
		isPrepared = true;
		lazyLoad();
	}
	/**
	 * 懒加载 onResume中调用
	 */
	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		initNew();
	}

	/**
	 * 初始化列表
	 */
	private void initData() {
		usecoin_adapter = new GridViewAdapter(mContext);
		gv_use_coin.setAdapter(usecoin_adapter);
		kanshijie_adapter = new ListViewAdapter(mContext);
		lv_life_kanshijie.setAdapter(kanshijie_adapter);
	}

	/**
	 * 设置监听
	 */
	private void addListener() {
		li_coin_scheme.setOnClickListener(this);
		li_invent_friend.setOnClickListener(this);
		li_my_coin.setOnClickListener(this);
		li_earn_coin.setOnClickListener(this);
		li_use_coin.setOnClickListener(this);
		gv_use_coin.setOnItemClickListener(this);
		scrollview.setOnScrollListener(this);
	}

	/**
	 * 初始化控件
	 * 
	 * @param v
	 */
	private void initView(final View v) {
		li_coin_scheme = (LinearLayout) v
				.findViewById(R.id.li_coin_scheme);
		li_invent_friend = (LinearLayout) v
				.findViewById(R.id.li_invent_friend);

		li_my_coin = (LinearLayout) v.findViewById(R.id.li_my_coin);
		
		banner = (Banner) v.findViewById(R.id.banner);
		dot_li = (LinearLayout) v.findViewById(R.id.dot_linear);

		tv_coin_scheme = (TextView) v.findViewById(R.id.tv_coin_scheme);
		tv_invent_friend = (TextView) v.findViewById(R.id.tv_invent_friend);
		tv_invent_friend_des = (TextView) v.findViewById(R.id.tv_invent_friend_des); 
		tv_my_coin = (TextView) v.findViewById(R.id.tv_my_coin);
		tv_my_coin_des = (TextView) v.findViewById(R.id.tv_my_coin_des);  

		li_earn_coin = (LinearLayout)v.findViewById(R.id.li_earn_coin);


		tv_use = (TextView) v.findViewById(R.id.tv_use);
		tv_use_tips = (TextView) v.findViewById(R.id.tv_use_tips); 
		li_use_coin = (LinearLayout) v.findViewById(R.id.li_use_coin);
		gv_use_coin = (GridView) v.findViewById(R.id.gv_use_coin); 

		li_kanshijie = (LinearLayout) v.findViewById(R.id.li_kanshijie); 
		lv_life_kanshijie = (ListView) v.findViewById(R.id.lv_life_kanshijie);
		
		re_top = (RelativeLayout)v.findViewById(R.id.re_top);
		// The colour literal has a zero alpha byte, so the header starts fully transparent until
		// onScroll raises the alpha.
		re_top.setBackgroundColor(0x55AEF2);
		scrollview = (MyScrollView)v.findViewById(R.id.scrollview);
		scrollview.setMoveenable(false);
		badgeview_coin = new BadgeView(mContext, tv_my_coin);
		badgeview_invent = new BadgeView(mContext, tv_invent_friend);
		badgeview_use = new BadgeView(mContext,tv_use);
		badgeview_use.setBadgePosition(7);
		// Margins are given in dp and converted to pixels for the current density.
		badgeview_coin.setBadgeMargin(CommonTools.dip2px(mContext, 10));
		badgeview_invent.setBadgeMargin(CommonTools.dip2px(mContext, 10));
	}
	
	/**
	 * 小红点处理系统  12 11 10
	 */
	private void showRedSystem(){
		//邀请好友小红点
		badgeview_invent.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("10"));
		//我的金币小红点
		badgeview_coin.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("11"));
		//用金币小红点
		badgeview_use.ShowBadge(RedDotSystem.getInstance().getDot_flag_Count("12"));
		//用金币提示
		if(!TextUtils.isEmpty(RedDotSystem.getInstance().getDot_flag_Info("12"))){
			// Flag "12" supplies both the use-coin badge count and, when non-empty, the tip text.
			// Otherwise a fixed default tip is shown.
			tv_use_tips.setText(RedDotSystem.getInstance().getDot_flag_Info("12"));
		}else{
			tv_use_tips.setText("全场不花钱，金币夺宝等你来");
		}
	}
	
	/**
	 * 已登录时获取商品和金币体系
	 */
	private void initviewhttp(){
		if(Utils.isLogin()){
			// Both requests report to onInterfaceActionComplete, where cmdType tells them apart;
			// they may finish in either order.
			CommonTools.ThreadPool(new GetGoodsNet(this));
			CommonTools.ThreadPool(new GetCoinSchemeNet(this));
		}
	}
	/**
	 * 获取天气信息
	 * 
	 * @param temp
	 */
	private void httpgetweather(String temp) {
		// The network check comes first, so the no-network message shows even when the location
		// text is empty.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
			return;
		}
		if (TextUtils.isEmpty(temp)) {
			return;
		}
		// 获取市
		if (temp.contains("市") && temp.contains("县")) {
			// Keeps the text between the first 市 and 县, so "X市Y县Z" becomes "Y". With only one
			// marker, the text before it is kept, so "X市" becomes "X". Text with neither marker
			// passes through unchanged.
			temp = temp.substring(temp.indexOf("市") + 1, temp.indexOf("县"));
		} else if (temp.contains("市")) {
			temp = temp.substring(0, temp.indexOf("市"));
		} else if (temp.contains("县")) {
			temp = temp.substring(0, temp.indexOf("县"));
		}
		GetWeatherInfoNet net = new GetWeatherInfoNet(temp, this);
		CommonTools.ThreadPool(net);
	}
	/**
	 * 用金币跳转商品列表web
	 */
	private void toGoodsListWeb(){
		Intent intent = new Intent(mContext,WebviewActivity.class);
		// The uid and ushell values stored in shared preferences are appended to the shop address
		// as query values.
		intent.putExtra("url", "https://shop.example/?/mobile/mobile/glist/&uid="
				+ SharedUtils.getInstance().readString("yyyg_uid")
				+ "&ushell=" + SharedUtils.getInstance().readString("yyyg_ushell"));
		intent.putExtra("navColor", "#E15149");
		toActivity(intent);
	}
	
	@Override
	public void onScroll(int scrollY) {
		// Alpha is half the scroll offset, clamped to 0..255 and placed in the top byte. A scrollY
		// of 100 gives alpha 50 and colour 0x3255AEF2, while any scrollY from 510 up gives the
		// opaque 0xFF55AEF2.
		int alpha = scrollY/2;
		if(alpha<=255&&alpha>=0){
			re_top.setBackgroundColor(alpha<<24| 0X55AEF2);
		}else if(alpha<0){
			re_top.setBackgroundColor(0X55AEF2);
		}else if(alpha>255){
			re_top.setBackgroundColor(0XFF55AEF2);
		}
	}

	@Override
	public void onClick(View v) {
		// One map per click holds the position attribute for the analytics event.
		HashMap<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.li_earn_coin:
			Intent intent = new Intent(mContext,WebviewActivity.class);
			intent.putExtra("url","http://static.example/qa/qa.html");
			startActivity(intent);
			break;
		case R.id.li_coin_scheme://金币体系
			toActivity(CoinDoTaskActivity.class);
			break;
		case R.id.li_invent_friend://邀请好友
			// Clearing dot flag "10" and writing invent_new true removes both the red-dot count
			// and the "新" badge for this entry.
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("10");
			application.sharedUtils.writeBoolean("invent_new",true);
			toActivity(InventFriendActivity.class);
			map.put("位置", "邀请好友");//友盟统计
			MobclickAgent.onEvent(mContext, "生活点击", map);
			break;
		case R.id.li_my_coin://我的金币
			if(Utils.isLogin()){
				RedDotSystem.getInstance().deleteRedDotbyDotFlag("11");
				Intent intent2 = new Intent(mContext,MyCoinActivity.class);
				// The coin text shown on screen is passed on as the "coin" extra. The coin scheme
				// response sets it; before that response arrives it holds the layout's text.
				intent2.putExtra("coin",tv_my_coin_des.getText().toString());  
				toActivity(intent2);
			}else{
				toActivity(ChooseActionActivity.class);
			}
			
			// The click is recorded whether or not the user is logged in.
			map.put("位置", "我的金币");//友盟统计
			MobclickAgent.onEvent(mContext, "生活点击", map);
			break;
		case R.id.li_use_coin://用金币
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("12");
			toGoodsListWeb();
			map.put("位置", "用金币");//友盟统计
			MobclickAgent.onEvent(mContext, "生活点击", map);
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The progress dialog is dismissed before the isAdded check, so it closes even after the
		// fragment is detached. View updates are skipped in that case.
		dismissProgress();
		if(isAdded()){
			if(cmdType == 28720){
				// The cast ties cmdType 28720 to GetGoodsNet; each branch below likewise assumes
				// its matching request class.
				GetGoodsNet net = (GetGoodsNet)object;
				if(net.getEntity() != null){
					if(net.getEntity().getPackage1() != null && net.getEntity().getPackage1().size()!=0){
						List<GoodsEntity.package1> list1= new ArrayList<GoodsEntity.package1>();
						//用金币显示3个，或者6个
						if(net.getEntity().getPackage2() != null && net.getEntity().getPackage2().size()!=0){
							// With 8 goods and a non-empty package2, the grid gets the first 3 and
							// maxsize 3. With 4 goods and no package2, it gets all 4 and maxsize
							// 6, so no "all goods" cell appears.
							usecoin_adapter.setMaxsize(3);
							//有屌丝看世界，只显示三个
							if(net.getEntity().getPackage1().size()>=3){
								for(int i = 0;i<3;i++){
									list1.add(net.getEntity().getPackage1().get(i));
								}
							}else{
								// With fewer items than the cap, the response list itself is
								// handed to the adapter instead of a new list.
								list1 = net.getEntity().getPackage1();
							}
						}else{
							usecoin_adapter.setMaxsize(6);
							//没有屌丝看世界，只显示6个
							if(net.getEntity().getPackage1().size()>=6){
								for(int i = 0;i<6;i++){
									list1.add(net.getEntity().getPackage1().get(i));
								}
							}else{
								list1 = net.getEntity().getPackage1();
							}
						}
						usecoin_adapter.setList(list1);
						li_use_coin.setVisibility(View.VISIBLE);
						gv_use_coin.setVisibility(View.VISIBLE);
					}else{
						// A missing or empty goods list hides both the section header and the
						// grid.
						li_use_coin.setVisibility(View.GONE);
						gv_use_coin.setVisibility(View.GONE);
					}
					//屌丝看世界
					if(net.getEntity().getPackage2() != null && net.getEntity().getPackage2().size()!=0){
						kanshijie_adapter.setList(net.getEntity().getPackage2());
						li_kanshijie.setVisibility(View.VISIBLE);
						lv_life_kanshijie.setVisibility(View.VISIBLE);
					}else{
						li_kanshijie.setVisibility(View.GONE);
						lv_life_kanshijie.setVisibility(View.GONE);
					}
				}
			}else if (cmdType == 4144) {//获取广告等首页信息
				GetHomeDataNet net = (GetHomeDataNet)object;
				// Status "0" marks success in each of these responses; any other status shows the
				// server message instead.
				if("0".equals(net.getStatus())){
					banner.setEntity(net.getBannerlist(),dot_li);
				}else{
					application.showMsg(net.getMsg());
				}
			}else if (cmdType == 12299){
				GetCoinSchemeNet net = (GetCoinSchemeNet)object;
				if("0".equals(net.getStatus())){
					// The scheme is stored on the application object, so it outlives this response
					// and is visible beyond this fragment.
					application.coinSchemeEntity = net.getEntity();
					tv_invent_friend_des.setText("好友双方加"+application.coinSchemeEntity.getInvite()+"金币");
					tv_my_coin_des.setText(application.coinSchemeEntity.getSign().getCurrent());
					//通知金币账户状态
					EventBusMessageEntity event = new EventBusMessageEntity();
					// Subscribers receive event type 33 with the account status string as its
					// message.
					event.setType(33);
					event.setMsg(application.coinSchemeEntity.getAccount().getAccount());
					EventBus.getDefault().post(event);
					String jybstatu = application.coinSchemeEntity.getAccount().getAccount();
					//状态为0或3时清除记录的时间
					if("0".equals(jybstatu)||"3".equals(jybstatu)){
						application.sharedUtils.delete("JYB_TIME");
					}
					//实名认证状态为1或2时，上报认证金币
					if("1".equals(application.sharedUtils.readString("verifystatus"))||"2".equals(application.sharedUtils.readString("verifystatus"))) {
						// The auth reward request also reports to this callback. Clearing auth
						// right after sending does not wait for that result.
						CommonTools.ThreadPool(new CoinAddCustomCoinNet("auth", this));
						application.coinSchemeEntity.setAuth(null);
					}
				}
			}else if (cmdType == 4103) {
				GetWeatherInfoNet net = (GetWeatherInfoNet) object;
				// 获取天气数据
				if (net.getStatus().equals("0")) {

					// Only the entry at index 1 of the weather list is handed to the banner.
					banner.setWeather(net.getWeatherEntity().get(1));
				} else {
					application.showMsg(net.getMsg());
				}
			}
		}
	}


	/**
	 * 首页用金币GridView
	 */
	@SuppressLint("NewApi")
	public class GridViewAdapter extends BaseListAdapter<GoodsEntity.package1> {
		/**
		 * The goods response sets this cap. When the list is exactly this long, the last cell
		 * becomes the "all goods" link.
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
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_life_use_coin, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_goods = (ImageView) convertView
						.findViewById(R.id.iv_goods);
				viewHolder.tv_goods_name = (TextView) convertView
						.findViewById(R.id.tv_goods_name);
				viewHolder.tv_pg_goods = (TextView) convertView
						.findViewById(R.id.tv_pg_goods);
				viewHolder.pb_goods = (ProgressBar) convertView
						.findViewById(R.id.pb_goods);
				viewHolder.li_all_goods = (LinearLayout) convertView
						.findViewById(R.id.li_all_goods);
				viewHolder.li_item_goods = (LinearLayout) convertView
						.findViewById(R.id.li_item_goods);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			application.mImageLoader.displayImage(mList.get(position).getThumb(),
					viewHolder.iv_goods);
			if(!TextUtils.isEmpty(mList.get(position).getTitle())){
				viewHolder.tv_goods_name.setText(Html.fromHtml(mList.get(position).getTitle()));
			}
			//计算进度
			try {
				// Progress is a whole percent of participants over total: 30 of 120 gives 25, and
				// integer division truncates. Any exception from parsing or dividing leaves the
				// bar and label untouched.
				int jindu = Integer.valueOf((mList
						.get(position).getCanyurenshu())) * 100
						/ (Integer.valueOf(mList
								.get(position).getZongrenshu()));
				viewHolder.pb_goods.setProgress(jindu);
				viewHolder.tv_pg_goods.setText("开奖进度" + jindu + "%");
			} catch (Exception e) {
			}
			


			// Matches onItemClick's rule. The final cell of a full list shows the "all goods"
			// block with no background, and every other cell gets the rounded selector.
			if (position == mList.size() -1&&mList.size()==maxsize) {
				viewHolder.li_all_goods.setVisibility(View.VISIBLE);
				viewHolder.li_item_goods.setBackgroundDrawable(null);
			} else {
				viewHolder.li_all_goods.setVisibility(View.GONE);
				viewHolder.li_item_goods
						.setBackgroundDrawable(FragmentLife.this.getResources().getDrawable(R.drawable.selector_bg_round));
			}

			return convertView;
		}

		public class ViewHolder {
			ImageView iv_goods;
			TextView tv_goods_name;
			TextView tv_pg_goods;
			ProgressBar pb_goods;
			LinearLayout li_all_goods, li_item_goods;
		}
	}
	

	/**
	 * 屌丝看世界
	 * 
	 */
	public class ListViewAdapter extends BaseListAdapter<GoodsEntity.package2> {
		
		public ListViewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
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
			if(!TextUtils.isEmpty(mList.get(position).getTitle())){
				viewHolder.tv_kanshijie.setText(Html.fromHtml(mList.get(position).getTitle()));
			}
			try {
				// Image URLs arrive URL-encoded and are decoded as UTF-8 before loading.
				String img =  URLDecoder.decode((mList.get(position).getImg()), "UTF-8");
				application.mImageLoader.displayImage(img, viewHolder.iv_kanshijie);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Each bind sets a new listener, so a recycled row opens the href for its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FragmentLife.this.mContext, WebviewActivity.class);
					intent.putExtra("url", mList.get(position).getHref());
					toActivity(intent);
				}
			});
			return convertView;
		}

		public class ViewHolder {
			ImageView iv_kanshijie;
			TextView tv_kanshijie;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last item of a full grid is the "all goods" cell and opens the goods list. Any other
		// item opens its product page using the goods id and the stored uid and ushell.
		if(position == usecoin_adapter.getList().size()-1 && usecoin_adapter.getList().size() ==usecoin_adapter.getMaxsize()){
			toGoodsListWeb();
		}else{
			Intent intent = new Intent(mContext, WebviewActivity.class);
			intent.putExtra("url", "https://shop.example/?/mobile/mobile/item/"
					+ usecoin_adapter.getList().get(position).getId()
					+ "/&uid=" + SharedUtils.getInstance().readString("yyyg_uid")
					+ "&ushell=" + SharedUtils.getInstance().readString("yyyg_ushell"));
			intent.putExtra("navColor", "#E15149");
			toActivity(intent);
		}
		
		
	}

}
