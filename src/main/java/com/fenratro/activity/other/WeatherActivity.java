/*
 * Weather forecast screen showing the city, date, temperature range, condition, wind and icon for
 * today, tomorrow and the day after. On creation it binds views, wires the search button, loads a
 * remote background image and, if a city name is stored under "city", queries it at once. A query,
 * from startup or from the search button, trims the city and county suffixes from the name, shows
 * a progress indicator and runs a GetWeatherInfoNet request on a thread pool with this activity as
 * callback. The success or error callback dismisses the progress, then fills the three day panels
 * or shows a message.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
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

/**
 * 天气预报页面
 */
public class WeatherActivity extends BaseActivity implements
		BaseNet.InterfaceCallback, View.OnClickListener
{

	// 城市名字
	String mycity = SharedUtils.getInstance().readString(
			"city");
	/**
	 * mycity is read from shared preferences when the activity object is constructed, before
	 * onCreate; an empty or null value skips the automatic query.
	 */
	TextView tv_date, tv_city;
	// 今明后天的天气 风向 温度 图片
	TextView tv_today_type, tv_today_temp, tv_today_feng, tv_tomorrow_type,
			tv_tomorrow_temp, tv_tomorrow_feng, tv_aftertomorrow_type,
			tv_aftertomorrow_temp, tv_aftertomorrow_feng;
	ImageView img_today_type, img_tomorrow_type, img_aftertomorrow_type;
	// 城市名字编辑框 搜索按钮
	EditTextWithDel et_city;
	Button bt_search;
	LinearLayout rootLayout;// 天气预报背景

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		initview();
		addlistener();
		initbg();

		if (!TextUtils.isEmpty(mycity))
		{
			// 联网查询天气
			httpgetweather(mycity);
		}
	}

	/**
	 * @category 初始化控件
	 */
	private void initview()
	{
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

	/**
	 * @category 加载天气预报背景
	 */
	private void initbg()
	{
		// RGB_565 uses half the memory per pixel of ARGB_8888. The same placeholder is shown while
		// loading, for an empty URI and on failure. The result is cached in memory and on disk and
		// fades in over 500 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(R.drawable.selector_about_btn_write)
				.showImageForEmptyUri(R.drawable.selector_about_btn_write)
				.showImageOnFail(R.drawable.selector_about_btn_write)
				.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(500))
				.cacheOnDisk(true).build();
		// loadImage is used rather than display into an ImageView because the target is the layout
		// background; the bitmap is wrapped in a drawable on completion, and a failed or cancelled
		// load leaves the background unchanged.
		application.mImageLoader.loadImage(
				"http://7xj3bp.com2.z0.glb.qiniucdn.com/weather_bg.jpg",
				options, new ImageLoadingListener()
				{

					@Override
					public void onLoadingStarted(String imageUri, View view)
					{

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason)
					{

					}

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage)
					{
						Drawable drawable = new BitmapDrawable(loadedImage);
						if (android.os.Build.VERSION.SDK_INT >= 16)
						{
							rootLayout.setBackgroundDrawable(drawable);
						} else
						{
							rootLayout.setBackgroundDrawable(drawable);
						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view)
					{

					}
				});
	}

	/**
	 * @category 添加监听器
	 */
	private void addlistener()
	{
		bt_search.setOnClickListener(this);
	}

	/**
	 * @category 联网查询天气
	 */
	private void httpgetweather(String temp)
	{
		// Without a network only a message is shown: no progress indicator appears and no request
		// starts.
		if (!NetworkUtils.isNetworkAvailable(mContext))
			application.showMsg("没有网络");
		else
		{// 取得市区
			// Keeps the district part of the name: "甲市乙县" gives "乙" (between the two suffixes),
			// "甲市" gives "甲", "乙县" gives "乙", and a name with neither suffix is sent unchanged.
			if (temp.contains("市") && temp.contains("县"))
				temp = temp.substring(temp.indexOf("市") + 1,
						temp.indexOf("县"));
			else if (temp.contains("市"))
				temp = temp.substring(0, temp.indexOf("市"));
			else if (temp.contains("县"))
				temp = temp.substring(0, temp.indexOf("县"));
			// The progress indicator is shown before dispatch, and both the success and error
			// callbacks dismiss it.
			showDefaultProgress();
			GetWeatherInfoNet net = new GetWeatherInfoNet(temp, this);
			CommonTools.ThreadPool(net);
		}
	}

	public void back(View v)
	{
		finishActivity();
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error)
	{
		dismissProgress();
		application.showMsg("查询天气失败");
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		// 点击搜索
		case R.id.bt_search:
			// Empty input only prompts for a city name and sends no request.
			if (TextUtils.isEmpty(et_city.getText().toString()))
				application.showMsg("请输入城市名字");
			else
			{
				// 隐藏输入法
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Hides the soft keyboard from the focused window so the results are not covered.
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				String temp = et_city.getText().toString();
				httpgetweather(temp);
			}
			// The analytics event is recorded on every search click, including empty input, with
			// the raw text as the city value.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("城市", et_city.getText().toString());
			MobclickAgent.onEvent(mContext, "天气页面点击查询事件", map);
			break;

		default:
			break;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object)
	{
		dismissProgress();
		// Only responses with command type 4103 update the screen; any other type just dismisses
		// the progress indicator.
		if (cmdType == 4103)
		{
			GetWeatherInfoNet net = (GetWeatherInfoNet) object;
			// A status of "0" takes the success branch; any other status shows the message carried
			// in the response.
			if (net.getStatus().equals("0"))
			{
				// 今日天气
				WeatherEntity entity = (WeatherEntity) net.getWeatherEntity().get(0);
				tv_city.setText(entity.getCity());
				tv_date.setText(entity.getDate());
				tv_today_temp.setText(entity.getTmp_min() + "~"
						+ entity.getTmp_max());
				tv_today_type.setText(entity.getCond_day());
				tv_today_feng.setText(entity.getWind_sc());
				img_today_type.setImageDrawable(getResources().getDrawable(
						DataUtils.getWeatherBitMapResource(entity.getCond_day())));
				// 明日天气
				WeatherEntity entity1 = (WeatherEntity) net.getWeatherEntity().get(1);
				tv_tomorrow_temp.setText(entity1.getTmp_min() + "~"
						+ entity1.getTmp_max());
				tv_tomorrow_type.setText(entity1.getCond_day());
				tv_tomorrow_feng.setText(entity1.getWind_sc());
				img_tomorrow_type.setImageDrawable(getResources().getDrawable(
						DataUtils.getWeatherBitMapResource(entity1.getCond_day())));
				// 后天天气
				WeatherEntity entity2 = (WeatherEntity) net.getWeatherEntity().get(2);
				tv_aftertomorrow_temp.setText(entity2.getTmp_min() + "~"
						+ entity2.getTmp_max());
				tv_aftertomorrow_type.setText(entity2.getCond_day());
				tv_aftertomorrow_feng.setText(entity2.getWind_sc());
				img_aftertomorrow_type.setImageDrawable(getResources()
						.getDrawable(DataUtils.getWeatherBitMapResource(entity2.getCond_day())));

			} else
			{
				application.showMsg(net.getMsg());
			}
		}
	}

}
