/*
 * Runs the home screen: a banner, a job list, shortcut tiles, a weather panel and a coin sign-in
 * flow. onCreateView binds the views, wires the listeners, attaches the list adapter, loads the
 * sign-in sound and starts a home-data request on a thread pool. Replies come back through
 * onInterfaceActionComplete or onInterfaceErrorComplete, and the command type decides whether the
 * banner and list are filled, the coin mall page opens or the sign-in dialog appears. The top bar
 * fades in as the scroll view moves, and the user role from Utils changes two tile texts and where
 * the third tile leads.
 */
package com.fenratro.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.activity.other.WeatherActivity;
import com.fenratro.activity.other.ZZSalaryReleaseActivity;
import com.fenratro.activity.fenratro.JobDetailActivity;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinSystemNet;
import com.fenratro.network.GetHomeDataNet;
import com.fenratro.ui.Banner;
import com.fenratro.ui.ListViewForScrollView;
import com.fenratro.ui.MyScrollView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

public class ZZHomeFragment extends BaseFragment implements View.OnClickListener, MyScrollView.OnScrollListener,
		BaseNet.InterfaceCallback, AdapterView.OnItemClickListener
{
	ListViewForScrollView list_career;
	TempAdapter adapter;
	RelativeLayout re_top, re_banner;
	MyScrollView scrollview;
	Banner banner;
	Button title;
	TextView tv_city, tv_curtemp, tv_date, tv_week, tv_type, tv_load_more;
	LinearLayout li_weather, li_a, li_b, li_c, li_d;
	/**
	 * Read once when the instance is created; an empty value makes onCreateView skip the weather
	 * call.
	 */
	String mycity = SharedUtils.getInstance().readString("city");

	ImageView img_type, img_c;
	TextView tv_a_title, tv_a_msg, tv_c_title, tv_c_msg;
	TextView coinSign;
	private SoundPool sound;
	private HashMap<Integer, Integer> musicid;

	/**
	 * Host callback the first two tiles use to switch pages; it can stay null, so each use checks
	 * it first.
	 */
	HomeFragmentInterface homeinterface;

	public ZZHomeFragment()
	{

	}

	public ZZHomeFragment(HomeFragmentInterface homeinterface)
	{
		this.homeinterface = homeinterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		// Recreated through the no-argument constructor, the fragment takes its host as the interface.
		if (homeinterface == null && getActivity() instanceof HomeFragmentInterface)
			homeinterface = (HomeFragmentInterface) getActivity();
		// Order matters: views must be bound before addlistener and initdata touch them, and the
		// adapter must exist before the home-data reply calls setList on it.
		iniview(v);
		addlistener();
		initdata();
		initsoundpool();
		httpgetdata();
		if (!TextUtils.isEmpty(mycity))
			httpgetweather(mycity);
		return v;

	}

	@SuppressLint("UseSparseArrays")
	private void initsoundpool()
	{
		this.sound = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 10);
		this.musicid = new HashMap<Integer, Integer>();
		// The loaded sample is stored under key 1, which coinsystemshowdialog plays; SoundPool
		// loads asynchronously, so a play issued before loading finishes can be silent.
		this.musicid.put(1, this.sound.load(this.mContext, R.raw.super_mario, 1));
	}

	/**
	 * Set in onResume; until then lazyLoad returns without touching the list.
	 */
	private boolean isPrepared;

	@Override
	public void onResume()
	{
		super.onResume();
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad()
	{
		super.lazyLoad();
		// isVisible comes from BaseFragment, so the list focus change runs only for a fragment
		// that is both resumed and visible.
		if (!isPrepared || !isVisible)
		{
			return;
		}
		list_career.setFocusable(false);
	}

	private void iniview(View v)
	{
		scrollview = (MyScrollView) v.findViewById(R.id.scollview);
		re_top = (RelativeLayout) v.findViewById(R.id.re_top);
		re_banner = (RelativeLayout) v.findViewById(R.id.re_banner);
		banner = (Banner) v.findViewById(R.id.banner);
		title = (Button) v.findViewById(R.id.title);
		list_career = (ListViewForScrollView) v.findViewById(R.id.list_career);
		li_weather = (LinearLayout) v.findViewById(R.id.li_weather);

		// The alpha byte is zero, so the bar starts fully transparent and onScroll raises its
		// alpha.
		re_top.setBackgroundColor(0x55aef2);

		tv_city = (TextView) v.findViewById(R.id.tv_city);
		tv_curtemp = (TextView) v.findViewById(R.id.tv_curtemp);
		tv_date = (TextView) v.findViewById(R.id.tv_date);
		tv_week = (TextView) v.findViewById(R.id.tv_week);
		tv_type = (TextView) v.findViewById(R.id.tv_type);
		coinSign = (TextView) v.findViewById(R.id.coin_sign);
		img_type = (ImageView) v.findViewById(R.id.img_tpye);

		li_a = (LinearLayout) v.findViewById(R.id.li_a);
		li_b = (LinearLayout) v.findViewById(R.id.li_b);
		li_c = (LinearLayout) v.findViewById(R.id.li_c);
		li_d = (LinearLayout) v.findViewById(R.id.li_d);

		tv_a_msg = (TextView) v.findViewById(R.id.tv_a_msg);
		tv_a_title = (TextView) v.findViewById(R.id.tv_a_title);
		tv_c_msg = (TextView) v.findViewById(R.id.tv_c_msg);
		tv_c_title = (TextView) v.findViewById(R.id.tv_c_title);
		img_c = (ImageView) v.findViewById(R.id.img_c);

		tv_load_more = (TextView) v.findViewById(R.id.tv_load_more);

		// Role "1" keeps the layout's own texts; any other role gets the recruiting texts and the
		// release image, matching the li_c branch in onClick.
		if (!Utils.getRole().equals("1"))
		{
			tv_a_title.setText("招人");
			tv_a_msg.setText("一键发布好职位");
			tv_c_title.setText("添加工人");
			tv_c_msg.setText("快速添加好工人");
			img_c.setImageResource(R.drawable.pic_release_career);
		}

	}

	/**
	 * With no network only a message is shown and no spinner opens; otherwise the spinner stays up
	 * until one of the two callbacks dismisses it.
	 */
	private void httpgetdata()
	{
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			application.showMsg("没有网络");
		}
		else
		{
			showDefaultProgress();
			GetHomeDataNet net = new GetHomeDataNet(this);
			// The request runs off the main thread and reports back through this fragment's
			// callback methods.
			CommonTools.ThreadPool(net);
		}
	}

	private void initdata()
	{
		adapter = new TempAdapter(mContext);
		list_career.setAdapter(adapter);
		// Clicks go to onItemClick, which reads the adapter's list at the same position.
		list_career.setOnItemClickListener(this);
	}

	private void httpgetweather(String temp)
	{
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			application.showMsg("没有网络");
		}
		else
		{
			if (temp.contains("市") && temp.contains("县"))
				temp = temp.substring(temp.indexOf("市") + 1, temp.indexOf("县"));
			else if (temp.contains("市"))
				temp = temp.substring(0, temp.indexOf("市"));
			else if (temp.contains("县"))
				temp = temp.substring(0, temp.indexOf("县"));
		}
	}

	private void addlistener()
	{
		li_weather.setOnClickListener(this);
		scrollview.setOnScrollListener(this);
		coinSign.setOnClickListener(this);
		li_a.setOnClickListener(this);
		li_b.setOnClickListener(this);
		li_c.setOnClickListener(this);
		li_d.setOnClickListener(this);
		tv_load_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// The li_c, li_d and coin_sign tiles require login and send a logged-out user to
		// ChooseActionActivity instead of making a request.
		switch (view.getId())
		{
			case R.id.li_weather:
				toActivity(WeatherActivity.class);
				break;
			case R.id.li_a:
				if (homeinterface != null)
					homeinterface.showViewPager(1);
				break;
			case R.id.li_b:
				if (homeinterface != null)
					homeinterface.showViewPager(2);
				break;
			case R.id.li_c:
				if (Utils.isLogin())
				{
					if (Utils.getRole().equals("1"))
					{
						toActivity(ZZSalaryReleaseActivity.class);
					}
					else
					{
						toActivity(PhoneContactsActivity.class);
					}
				}
				else
				{
					toActivity(ChooseActionActivity.class);
				}
				break;

			case R.id.li_d:
				if (Utils.isLogin())
				{
					showDefaultProgress();
					CoinSystemNet net = new CoinSystemNet(this);
					net.setSlaverDomain("/coin/coin_mall");
					// onInterfaceActionComplete compares this command type to pick the coin mall
					// branch; the sign-in request below uses 12288 for its own branch.
					net.setcmdType(12289);
					CommonTools.ThreadPool(net);
				}
				else
				{
					toActivity(ChooseActionActivity.class);
				}
				break;
			case R.id.tv_load_more:
				application.showMsg("没有更多");
				break;
			case R.id.coin_sign:
				// Sign-in checks the network before login, while the mall tile goes straight to
				// its request.
				if (!NetworkUtils.isNetworkAvailable(mContext))
				{
					application.showMsg("没有网络");
				}
				else if (Utils.isLogin())
				{
					showProgress("正在签到");
					CoinSystemNet net = new CoinSystemNet(this);
					net.setSlaverDomain("/coin/coin_sign");
					net.setcmdType(12288);
					CommonTools.ThreadPool(net);
				}
				else
				{
					toActivity(ChooseActionActivity.class);
				}
				break;
		}
	}

	/**
	 * With alread true the reward row and tomorrow line are hidden and the already-signed tip
	 * shows; with false, today's amount shows and the sound plays. today is read only in the false
	 * branch, so null is accepted when alread is true.
	 */
	private void coinsystemshowdialog(boolean alread, String tomorrow, String today)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coin_system, null);
		final Dialog coindialog = new Dialog(mContext, R.style.dialog);
		coindialog.setCancelable(true);
		coindialog.setCanceledOnTouchOutside(true);
		coindialog.setContentView(view);
		LinearLayout ll_coinsystem = (LinearLayout) view.findViewById(R.id.ll_coinsystem_dialog);
		TextView tv_tomorrow = (TextView) view.findViewById(R.id.tv_coinsystem_tomorrow);
		TextView tv_today = (TextView) view.findViewById(R.id.tv_coinsystem_today);
		TextView tv_tips = (TextView) view.findViewById(R.id.tv_coinsystem_tips);
		TextView scan_coin_rule = (TextView) view.findViewById(R.id.scan_coin_rule);

		DialogUtils.dialogSet(coindialog, mContext, Gravity.CENTER, 0, 0, false, false, true);

		// Set on both paths, but hidden again when the user has already signed in.
		tv_tomorrow.setText("明天签到您将获得" + tomorrow + "积分");
		if (alread)
		{
			ll_coinsystem.setVisibility(View.GONE);
			tv_tomorrow.setVisibility(View.GONE);
			tv_tips.setText("您今天已经签到啦");
		}
		else
		{
			ll_coinsystem.setVisibility(View.VISIBLE);
			tv_tips.setText("恭喜您获得");
			tv_today.setText(today);
			this.sound.play(musicid.get(1), 1.0F, 1.0F, 0, 0, 1.0F);
		}

		scan_coin_rule.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 积分规则
				Intent intent = new Intent(getActivity(), WebviewActivity.class);
				intent.putExtra("navColor", "#55aef2");
				intent.putExtra("titleColor", "#ffffff");
				intent.putExtra("url", "http://help.example/qa/qa.html");
				getActivity().startActivity(intent);
			}
		});
		coindialog.show();
		// close the dialog automatically after two seconds
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				coindialog.dismiss();
			}
		}).start();
	}

	@Override
	public void onScroll(int scrollY)
	{
		// Half the scroll distance becomes the alpha: scrollY 100 gives v 50 and colour
		// 0x3255aef2, scrollY 511 gives v 255 and full opacity, and anything larger takes the
		// opaque branch.
		int v = scrollY / 2;
		if (v <= 255 && v >= 0)
		{
			// Shifting v into the top byte sets only the alpha, while the low 24 bits keep the
			// bar's RGB.
			re_top.setBackgroundColor((v << 24) | 0x55aef2);
		}
		else if (v < 0)
		{
			// A negative scroll offset resets the bar to fully transparent.
			re_top.setBackgroundColor(0x55aef2);
		}
		else if (v > 255)
		{
			re_top.setBackgroundColor(0xff55aef2);
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object)
	{
		// The spinner is closed before any branch, so every reply ends whatever progress display
		// its request opened.
		dismissProgress();
		// The cast below depends on this value: 4144 is handled as the home-data reply.
		if (cmdType == 4144)
		{
			GetHomeDataNet net = (GetHomeDataNet) object;
			if ("0".equals(net.getStatus()))
			{
				// The dot container is looked up in the host activity's views, not in this
				// fragment's inflated view.
				banner.setEntity(net.getBannerlist(), (LinearLayout) getActivity().findViewById(R.id.dot_linear));
				adapter.setList(net.getJoblist());
			}
			else
			{
				application.showMsg(net.getMsg());
			}
		}
		else if (cmdType == 12289)
		{
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			if ("0".equals(coinsystemnet.getStatus()))
			{
				Intent intent = new Intent(getActivity(), WebviewActivity.class);
				// The server's result is used directly as the page address; isShowRule is passed
				// along to WebviewActivity.
				intent.putExtra("url", coinsystemnet.getResult());
				intent.putExtra("isShowRule", true);
				getActivity().startActivity(intent);
			}
			else
			{
				application.showMsg(coinsystemnet.getMsg());
			}
		}
		else if (cmdType == 12288)
		{
			CoinSystemNet coinsystemnet = (CoinSystemNet) object;
			// Status "-10603" is handled as already signed in today: the dialog opens with alread
			// true and no today value.
			if (coinsystemnet.getStatus().equals("-10603"))
			{
				coinsystemshowdialog(true, coinsystemnet.getTomorrow(), null);
			}
			else if ("0".equals(coinsystemnet.getStatus()))
			{
				// Status "0" counts as a fresh sign-in and plays the sound.
				coinsystemshowdialog(false, coinsystemnet.getTomorrow(), coinsystemnet.getToday());
			}
			else
			{
				application.showMsg(coinsystemnet.getMsg());
			}
		}
	}

	/**
	 * Builds one row per job; mList and mInflater come from BaseListAdapter.
	 */
	public class TempAdapter extends BaseListAdapter<JobRetEntity>
	{

		public TempAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Rows are recycled: a holder is created only when a row is first inflated and is then
			// fetched from the view tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_home_career, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_title.setText(mList.get(position).getTitle());
			// The pay id is turned into display text by ShowTrueContentUtils rather than shown as
			// is.
			holder.tv_price.setText(ShowTrueContentUtils.getSalaryUtil(mList.get(position).getJob_pay_id()));
			String type = mList.get(position).getJob_type_id();
			// Type ids "1" to "4" each pick an icon; any other value sets no icon in this method.
			if ("1".equals(type))
			{
				holder.img_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_diangong));
			}
			else if ("2".equals(type))
			{
				holder.img_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_dianbao));
			}
			else if ("3".equals(type))
			{
				holder.img_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_baogong));
			}
			else if ("4".equals(type))
			{
				holder.img_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_yuexin));
			}
			return convertView;
		}

		private class ViewHolder
		{
			TextView tv_title;
			TextView tv_price;
			ImageView img_type;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(mContext, JobDetailActivity.class);
		// The position indexes the adapter's list directly, since the list shows no header rows.
		intent.putExtra("jobId", adapter.getList().get(position).getJob_id());
		mContext.startActivity(intent);
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error)
	{
		dismissProgress();
		if (error != null)
		{
			// Only a response carrying HTTP 500 gets the server-error message.
			if (error.networkResponse != null && error.networkResponse.statusCode == 500)
			{
				application.showMsg("服务器出错");
			}
			else
			{
				// Every failure other than HTTP 500 is reported as a connection error.
				application.showMsg("连接出错");
			}
		}
		else
		{
			// A null error is reported the same way as any other connection failure.
			application.showMsg("连接出错");
		}

	}

	/**
	 * Implemented by the host; tile a asks for index 1 and tile b for index 2.
	 */
	public interface HomeFragmentInterface
	{
		public void showViewPager(int index);
	}

}
