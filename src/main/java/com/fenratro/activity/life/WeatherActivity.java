/*
 * Shows a three-day weather forecast for a city, either the one saved under the "city" key or one
 * typed into the search box. Both paths go through httpgetweather, which checks connectivity,
 * trims the administrative suffix, shows a progress dialog and runs a GetWeatherInfoNet request on
 * the thread pool with this activity as the callback. The result arrives in
 * onInterfaceActionComplete, which fills the today, tomorrow and day-after views from the first
 * three forecast entries, or in onInterfaceErrorComplete; both dismiss the progress dialog. A
 * background image is loaded separately and set on the root layout when it finishes.
 */
package com.fenratro.activity.life;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.WeatherEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetWeatherInfoNet;
import com.fenratro.ui.EditTextWithDel;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;

import java.util.HashMap;

public class WeatherActivity extends BaseActivity implements BaseNet.InterfaceCallback,View.OnClickListener{
	TextView tv_date,tv_city,tv_today_type,tv_today_temp,tv_today_feng,tv_tomorrow_type,tv_tomorrow_temp,tv_tomorrow_feng,
			 tv_aftertomorrow_type,tv_aftertomorrow_temp,tv_aftertomorrow_feng;
	ImageView img_today_type,img_tomorrow_type,img_aftertomorrow_type;
	EditTextWithDel et_city;
	Button bt_search;
	LinearLayout rootLayout;
	/**
	 * Read once, when the activity instance is constructed, so a city saved later is not seen
	 * until a new instance is created; an empty value means onCreate fetches nothing.
	 */
	String mycity = SharedUtils.getInstance().readString("city");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		// Views are bound before listeners are attached and before any request can start, because
		// the click handler and the response callbacks both use these fields.
		initview();
		addlistener();
		initbg();
		if(!TextUtils.isEmpty(mycity)){
			httpgetweather(mycity);
		}
	}
	private void initview(){
		tv_date = (TextView) findViewById(R.id.tv_today_date);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_today_type = (TextView) findViewById(R.id.tv_today_type);
		tv_today_temp = (TextView) findViewById(R.id.tv_today_temp);
		tv_today_feng = (TextView) findViewById(R.id.tv_today_feng);
		tv_tomorrow_type = (TextView) findViewById(R.id.tv_tomorrow_type);
		tv_tomorrow_temp = (TextView) findViewById(R.id.tv_tomorrow_temp);
		tv_tomorrow_feng = (TextView) findViewById(R.id.tv_tomorrow_feng);
		tv_aftertomorrow_type = (TextView) findViewById(R.id.tv_aftertomorrow_type);
		tv_aftertomorrow_temp = (TextView) findViewById(R.id.tv_aftertomorrow_temp);
		tv_aftertomorrow_feng = (TextView) findViewById(R.id.tv_aftertomorrow_feng);
		
		img_today_type = (ImageView) findViewById(R.id.img_today_type);
		img_tomorrow_type = (ImageView) findViewById(R.id.img_tomorrow_type);
		img_aftertomorrow_type = (ImageView) findViewById(R.id.img_aftertomorrow_type);
		
		et_city = (EditTextWithDel) findViewById(R.id.et_city);
		bt_search = (Button) findViewById(R.id.bt_search);
		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
	}
	private void initbg(){
		// Only completion is handled; the started, failed and cancelled callbacks do nothing, so
		// after a failed load the layout keeps its default background.
		application.mImageLoader.loadImage("http://cdn.weather.example/weather_bg.jpg", new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
				// Wraps the decoded bitmap so it can be used as the root layout's background.
				Drawable bmpDraw=new BitmapDrawable(bm);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					rootLayout.setBackgroundDrawable(bmpDraw);
				} else {
					rootLayout.setBackgroundDrawable(bmpDraw);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
	private void addlistener(){
		bt_search.setOnClickListener(this);
	}
	/**
	 * With no network this only shows a message, and neither the progress dialog nor a request is
	 * started.
	 */
	private void httpgetweather(String temp){
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			application.showMsg("没有网络");
		
		}else {
			// strip the city/county suffix; with both, keep the part between them
			if(temp.contains("市")&&temp.contains("县")){
				temp= temp.substring(temp.indexOf("市")+1,temp.indexOf("县"));
			}else if(temp.contains("市")){
				temp= temp.substring(0,+temp.indexOf("市"));				
			}else if(temp.contains("县")){
				temp= temp.substring(0,+temp.indexOf("县"));		
			}
			// The progress dialog is dismissed in onInterfaceActionComplete or
			// onInterfaceErrorComplete.
			showDefaultProgress();
			GetWeatherInfoNet net = new GetWeatherInfoNet(temp, this);
			// The request runs off the UI thread, and its outcome comes back through this
			// activity's InterfaceCallback methods.
			CommonTools.ThreadPool(net);			
		}
	}
	
	public void back(View view) {
		finishActivity();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_search:
			// Empty input shows a prompt and sends no request, but the analytics event below is
			// still logged, with the empty text.
			if(TextUtils.isEmpty(et_city.getText().toString())){
				application.showMsg("请输入城市名字");
			}else{
				InputMethodManager imm = 
						(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard for the window of the currently focused view before the
				// search starts.
				imm.hideSoftInputFromWindow(WeatherActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				String temp = et_city.getText().toString();
				httpgetweather(temp);
			
			}
			// Logged on every search button click, whatever the outcome, with the entered text
			// under the "城市" key.
			HashMap<String, String> map = new HashMap<>();
			map.put("城市", et_city.getText().toString());
			MobclickAgent.onEvent(mContext, "天气页面点击查询事件", map );
			break;

		default:
			break;
		}
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Dismissed before cmdType is checked, so the dialog closes for any completed request.
		dismissProgress();
		// Only responses with cmdType 4103 update the screen; a status other than "0" shows the
		// server message instead.
		if (cmdType== 4103) {
			GetWeatherInfoNet net = (GetWeatherInfoNet) object;
			if (net.getStatus().equals("0")) {
				// Entries 0, 1 and 2 fill today, tomorrow and the day after, so the list must hold
				// at least three; only the first entry supplies the city and date.
				WeatherEntity today = net.getWeatherEntity().get(0);
				tv_city.setText(today.getCity());
				tv_date.setText(today.getDate());
				// Shown as min~max, so a minimum of 3 and a maximum of 12 give "3~12".
				tv_today_temp.setText(today.getTmp_min()+"~"+today.getTmp_max());
				tv_today_type.setText(today.getCond_day());
				tv_today_feng.setText(today.getWind_sc());
				// The day's condition text selects the icon resource through DataUtils.
				img_today_type.setImageDrawable(this.getResources().
						getDrawable(DataUtils.getWeatherBitMapResource(today.getCond_day())));
				
				WeatherEntity tomorrow = net.getWeatherEntity().get(1);
				tv_tomorrow_temp.setText(tomorrow.getTmp_min()+"~"+tomorrow.getTmp_max());
				tv_tomorrow_type.setText(tomorrow.getCond_day());
				tv_tomorrow_feng.setText(tomorrow.getWind_sc());
				img_tomorrow_type.setImageDrawable(this.getResources().
						getDrawable(DataUtils.getWeatherBitMapResource(tomorrow.getCond_day())));
				
				WeatherEntity aftertomorrow = net.getWeatherEntity().get(2);
				tv_aftertomorrow_temp.setText(aftertomorrow.getTmp_min()+"~"+aftertomorrow.getTmp_max());
				tv_aftertomorrow_type.setText(aftertomorrow.getCond_day());
				tv_aftertomorrow_feng.setText(aftertomorrow.getWind_sc());
				img_aftertomorrow_type.setImageDrawable(this.getResources().
						getDrawable(DataUtils.getWeatherBitMapResource(aftertomorrow.getCond_day())));
			}else {
				application.showMsg(net.getMsg());
			}
		}
	}
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// Any Volley error just closes the dialog and shows a generic failure message; the views
		// keep their previous values.
		dismissProgress();
		application.showMsg("网络请求失败");
	}
	
	
}
