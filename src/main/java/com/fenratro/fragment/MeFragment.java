/*
 * Shows the user's profile tab: it fills a header with the avatar, name and star rating read from
 * SharedUtils, and sends taps on its rows to other screens. Most rows open their screen only when
 * Utils.isLogin() is true and open LoginActivity otherwise. The coin row instead sends a
 * CoinSystemNet request on a background thread, and when the callback reports status "0" it opens
 * the returned URL in WebviewActivity. A broadcast receiver registered in onStart refreshes the
 * header on "changeuserinfo" and resets it on "loginout", so the header follows login changes made
 * on other screens.
 */
package com.fenratro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.R;
import com.fenratro.activity.other.LoginActivity;
import com.fenratro.activity.me.BackFeedActivity;
import com.fenratro.activity.me.IdentificationActivity;
import com.fenratro.activity.life.InventFriendActivity;
import com.fenratro.activity.me.MyDataActivity;
import com.fenratro.activity.me.MyReleaseActivity;
import com.fenratro.activity.me.MyStoreActivity;
import com.fenratro.activity.me.SetActivity;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.ui.CircleImageView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

/**
 * @效果说明 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener,BaseNet.InterfaceCallback{
	private TextView tvMyAuth = null;//身份认证
	private TextView tvMyStore = null;
	private TextView tvInvFriendDownLoad = null;//邀请好友下载
	private TextView tvFeedBack = null;//意见反馈
	private TextView tvMymanager = null;
	private TextView tvPointCity;  
	private TextView tvMyMsg;

	private TextView tvSet = null;//设置
	private TextView tvName = null;//头像的昵称

	private CircleImageView peopleHeader = null;
	private LinearLayout llPeopleData = null;//个人资料布局
	
	/**
	 * Null until the first onStart. The null check there keeps it to a single registration across
	 * repeated starts, matched by the unregister in onDestroy.
	 */
	private Receiver receiver;

	private RatingBar rbEva= null;//评分星星
	/**
	 * Built in onCreateView, which runs before onStart, so initData finds it set. With an empty
	 * URI or a failed load, the avatar shows default_header.
	 */
	private DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_me, container, false);
		initView(v);
		addListener();
		
	    // 给头像添加处理
		options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageOnLoading(R.drawable.default_header)
				.showImageForEmptyUri(R.drawable.default_header)
				.showImageOnFail(R.drawable.default_header).cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.cacheOnDisk(true).build();

		return v;
	}
	
	@Override
	public void onStart() {
		// Reloads the header on every start, so values saved in SharedUtils while another screen
		// was in front show up when the user returns to this tab.
		initData();
		// 只注册一次，onDestroy 中注销
		if (receiver == null) {
			receiver = new Receiver();
			IntentFilter filter  = new IntentFilter() ;   
			filter.addAction("loginout");
			filter.addAction("changeuserinfo");
			getActivity().registerReceiver(receiver, filter);
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart. The receiver stays registered from the first
		// start until the fragment is destroyed.
		getActivity().unregisterReceiver(receiver);
	}

	private void initData() {
		application.mImageLoader.displayImage(SharedUtils.getInstance().readString("profile_pic"), peopleHeader,options);
		if (Utils.isLogin()){
			tvName.setText(SharedUtils.getInstance().readString("username"));
			rbEva.setVisibility(View.VISIBLE);
			// The stored score is halved for the star bar, so a stored "7" gives 3.5 stars. The
			// value must be an integer string, or parseInt throws NumberFormatException.
			rbEva.setRating(Integer.parseInt(SharedUtils.getInstance().readString("avedesscore"))/2f);
		}else{
			tvName.setText("点击头像登陆");
			rbEva.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Puts the header into the logged-out state without checking Utils.isLogin(). The avatar is
	 * reloaded from whatever profile_pic holds now.
	 */
	public void clearData(){
		application.mImageLoader.displayImage(SharedUtils.getInstance().readString("profile_pic"), peopleHeader,options);
		tvName.setText("点击头像登陆");
		rbEva.setVisibility(View.GONE);
	}

	/**
	 * Must run after initView, because it uses the views found there. Every row shares this
	 * fragment as its listener, and onClick tells them apart by view id.
	 */
	private void addListener() {
		tvMyAuth.setOnClickListener(this);
		tvMyStore.setOnClickListener(this);
		tvInvFriendDownLoad.setOnClickListener(this);
		tvFeedBack.setOnClickListener(this);
		tvSet.setOnClickListener(this);
		tvMymanager.setOnClickListener(this);
		llPeopleData.setOnClickListener(this);
		tvPointCity.setOnClickListener(this);
		tvMyMsg.setOnClickListener(this);
	}

	private void initView(View v) {
		tvMyAuth = (TextView) v.findViewById(R.id.tvMyAuth);
		tvMyStore = (TextView) v.findViewById(R.id.tvMyStore);
		tvInvFriendDownLoad = (TextView) v
				.findViewById(R.id.tvInvFriendDownLoad);
		tvFeedBack = (TextView) v.findViewById(R.id.tvFeedBack);
		tvMymanager = (TextView) v.findViewById(R.id.tvMyManager);
		tvPointCity = (TextView) v.findViewById(R.id.tvPointCity);
		tvMyMsg = (TextView) v.findViewById(R.id.tvMyMsg);
		tvSet = (TextView) v.findViewById(R.id.tvSet);
		tvName = (TextView) v.findViewById(R.id.tv_name);
		peopleHeader = (CircleImageView) v.findViewById(R.id.people_header);
		
		llPeopleData = (LinearLayout) v.findViewById(R.id.ll_people_data);
		rbEva= (RatingBar) v.findViewById(R.id.eva_rb1);
	}

	@Override
	public void onClick(View v) {
		// Only shows a message and does not return, so the tapped row is still handled below.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			application.showMsg("没有网络");
		}

		// All rows except the invite and settings rows need a login and open LoginActivity
		// otherwise. ll_people_data and tvMyMsg lead to the same screen.
		switch (v.getId()) {
			case R.id.ll_people_data:
				if (Utils.isLogin()){
					Intent intentMD = new Intent(getActivity(), MyDataActivity.class);
					getActivity().startActivity(intentMD);
			}else{
				Intent intentMD = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intentMD);
			}
			break;
			case R.id.tvMyMsg:
				if (Utils.isLogin()){
					Intent intentMD = new Intent(getActivity(), MyDataActivity.class);
					getActivity().startActivity(intentMD);
				}else{
					Intent intentMD = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intentMD);
				}
			break;
			case R.id.tvMyAuth:
				if (Utils.isLogin()){
					Intent intentID = new Intent(getActivity(), IdentificationActivity.class);
					getActivity().startActivity(intentID);
				}else{
					Intent intentMD = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intentMD);
				}
			break;
			case R.id.tvPointCity:	
				if (Utils.isLogin()){
					// The progress shown here is dismissed in onInterfaceActionComplete on a
					// response, or in onInterfaceErrorComplete when the request fails.
					showDefaultProgress();
					CoinSystemNet net = new CoinSystemNet(this);
					net.setSlaverDomain("/coin/coin_mall");
					// The command type set here, 4132, is the one onInterfaceActionComplete checks
					// to recognise this response.
					net.setcmdType(4132);
					// The request runs on its own thread, and its result comes back through this
					// fragment's InterfaceCallback methods.
					new Thread(net).start();
					
				}else{
					Intent intentMD = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intentMD);
				}
			break;
			
			case R.id.tvMyStore:

				if (Utils.isLogin()){
					Intent intentM = new Intent(getActivity(), MyStoreActivity.class);
					getActivity().startActivity(intentM);
				}else{
					Intent intentMD = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intentMD);
				}
			break;
			
			case R.id.tvMyManager:

				if(Utils.isLogin()){
					getActivity().startActivity(new Intent(getActivity(), MyReleaseActivity.class));
				}else{
					Intent intentMD = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intentMD);
				}
			break;

			case R.id.tvInvFriendDownLoad:
				Intent intentI = new Intent(getActivity(), InventFriendActivity.class);
				getActivity().startActivity(intentI);
			break;
			
			case R.id.tvFeedBack:
				if (Utils.isLogin()){
					Intent intentF = new Intent(getActivity(), BackFeedActivity.class);
					getActivity().startActivity(intentF);
				}else{
					Intent intentMD = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intentMD);
				}
			break;
			case R.id.tvSet:
				Intent intentS = new Intent(getActivity(), SetActivity.class);
				getActivity().startActivity(intentS);
			break;
		}
		
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Dismisses the progress for any command type, before the type is checked.
		dismissProgress();
		if(cmdType == 4132){
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			// A status of "0" counts as success, and getResult() is used as the page URL. Any
			// other status shows the server's message as a toast.
			if("0".equals(coinsystemnet.getStatus())){
				Intent intent = new Intent(getActivity(),WebviewActivity.class);
				intent.putExtra("navColor", "#00aced");
				intent.putExtra("titleColor", "#ffffff");
				intent.putExtra("url", coinsystemnet.getResult());
				intent.putExtra("isShowRule", true);
				getActivity().startActivity(intent);
			}else{
				CommonTools.showShortToast(getActivity(), coinsystemnet.getMsg());
			}
		}
		
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Reports any request failure with one fixed message; the error details are not shown.
		dismissProgress();
		application.showMsg("请求失败");
	}
	
	/**
	 * Receives only the two actions added to the filter in onStart.
	 */
	public class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				String action = intent.getAction();
				// A user-info change re-reads the stored values. Any other registered action,
				// which can only be "loginout", clears the header.
				if("changeuserinfo".equals(action)){
					initData();
				}else{
					clearData();
				}
			}
		}
	}
}
