/*
 * Hosts the work-entry screen: a ViewPager of three fragments whose first page depends on the
 * user's role. Pages are switched through a drop-down Dialog. Each dropdown row sets the page, the
 * highlighted item and the `click` index, and that index later labels the analytics event sent
 * when the user backs out. Back goes through a confirmation MessageDialog, and only its right
 * button finishes the activity. An event of type 18 updates the shared coin-scheme account state
 * and closes the screen. When first_account is set, it first runs a one-off CoinAddCustomCoinNet
 * request, and either network callback then does the closing.
 */
package com.fenratro.activity.acount;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.adapter.HomePageFragmentAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.dialog.userguide.DialogGuideLeaderJiyibi1;
import com.fenratro.dialog.userguide.DialogGuideLeaderJiyibi2;
import com.fenratro.dialog.userguide.DialogGuideWorkerJiyibi;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.fragment.LeaderAcountJiyibiDianFragment;
import com.fenratro.fragment.WorkerAcountJiyibiBaoFragment;
import com.fenratro.fragment.WorkerAcountJiyibiDianFragment;
import com.fenratro.fragment.WorkerAcountJiyibiJieFragment;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinAddCustomCoinNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AcountJiyibiActivity extends BaseActivity implements View.OnClickListener,MessageDialog.MessageDialogClick,BaseNet.InterfaceCallback
{

	ViewPager viewpager;
	DBExecutor database;
	RelativeLayout re_top;
	LinearLayout li_top;
	LinearLayout li_a,li_b,li_c;
	TextView tv_a,tv_b,tv_c,tv_top;
	ImageView img_a,img_b,img_c,iv_top;
	/**
	 * Pages in ViewPager order: index 0 depends on the role, while 1 and 2 are fixed.
	 * onActivityResult also forwards results to this list.
	 */
	ArrayList<Fragment> fragmentlist = new ArrayList<Fragment>();
	
	/**
	 * Drop-down page chooser built in initdialog; shown from the top bar and, on a first visit, by
	 * initGuide.
	 */
	Dialog dialog; 
	int color_blue,color_gray;
	MessageDialog messagedialog;
	DialogGuideLeaderJiyibi1 leaderGuide1;
	DialogGuideLeaderJiyibi2 leaderGuide2;
	DialogGuideWorkerJiyibi workerGuide;
	
	TextView tv_use_guide;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_acount_jiyibi);
		initview();
		initdata();
		addlistender();
		initdialog();
		// Must run after initdata and initdialog, because it reads `database` and shows dialogs
		// that they create.
		initGuide();
	}

	private void initGuide()
	{
		// Each role's guide shows only while its shared flag is empty, and writing "true"
		// afterwards stops it from showing again. Roles other than "1" and "2" get no guide here.
		if (Utils.getRole().equals("1") && TextUtils.isEmpty(SharedUtils.getInstance().readString("GUIDEWORKERJIYIBI"))) 
		{
			dialog.show();
			workerGuide.show();
			SharedUtils.getInstance().writeString("GUIDEWORKERJIYIBI", "true");
		}else if (Utils.getRole().equals("2")  && TextUtils.isEmpty(SharedUtils.getInstance().readString("GUIDELEADERJIYIBI1")))
		{
			dialog.show();
			// The second leader guide is chosen when at least one FriendInfoTemp row is stored;
			// otherwise the first is shown.
			if (database.findAll(FriendInfoTemp.class)!=null&&database.findAll(FriendInfoTemp.class).size() > 0)
			{
				leaderGuide2.show();
			}else
			{
				leaderGuide1.show();	
			}
			SharedUtils.getInstance().writeString("GUIDELEADERJIYIBI1", "true");
		}
	}

	private void initdata()
	{
		database = DBExecutor.getInstance(mContext);
		Resources resources = getResources();
		color_blue = resources.getColor(R.color.blue);
		color_gray = resources.getColor(R.color.gray);
		// Optional extra; when present and the role is not "2", the first page is built with it.
		CountInfoEntity entity = (CountInfoEntity) getIntent().getSerializableExtra("countinfoentity");
		if (Utils.getRole().equals("2"))
		{
			fragmentlist.add(new LeaderAcountJiyibiDianFragment());
		}else
		{
			if (entity != null)
			{
				fragmentlist.add(new WorkerAcountJiyibiDianFragment(entity));
			}else
			{
				fragmentlist.add(new WorkerAcountJiyibiDianFragment());
			}
		}
		fragmentlist.add(new WorkerAcountJiyibiBaoFragment());
		fragmentlist.add(new WorkerAcountJiyibiJieFragment());
		HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), fragmentlist);
		viewpager.setAdapter(adapter);
		// Keeps one page on each side of the current one alive, so with three pages the far page
		// may be torn down and recreated.
		viewpager.setOffscreenPageLimit(1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every fragment receives every result, so each one sees request codes it did not start.
		for (int i = 0; i < fragmentlist.size(); i++) {
			fragmentlist.get(i).onActivityResult(requestCode, resultCode, data);
		}
	}

	private void addlistender()
	{
		li_top.setOnClickListener(this);
		tv_use_guide.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; the activity closes only through the dialog's right button.
		messagedialog.show();
	}
	@Override
	public void onBack(View view) {
		HashMap<String,String>mapb=new HashMap<String, String>();
		// click stays 0 until a dropdown row is chosen, so an untouched screen logs under the
		// first page's event name. Any value other than 0 or 1 logs the third.
		if (click==0) {
			mapb.put("位置", "取消");
			MobclickAgent.onEvent(mContext, "记工点击_点工",mapb);
		}else if (click==1) {
			mapb.put("位置", "取消");
			MobclickAgent.onEvent(mContext, "记工点击_包工",mapb);
		}else {
			mapb.put("位置", "取消");
			MobclickAgent.onEvent(mContext, "记工点击_借支",mapb);
		}

		onBackPressed();
	}
	private void initview()
	{
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		re_top = (RelativeLayout) findViewById(R.id.re_top_bg);
		li_top = (LinearLayout) findViewById(R.id.li_top);
		tv_top = (TextView) findViewById(R.id.tv_top);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		tv_use_guide = (TextView) findViewById(R.id.tv_use_guide);
	}
	
	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		messagedialog.dismiss();
		if (dialog_position == MessageDialog.DIALOG_RIGHT) {
			finishActivity();
		}
	}
	
	private void initdialog()
	{
		messagedialog = new MessageDialog(mContext, this);
		messagedialog.setMainMessage("提示");
		messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		messagedialog.setDetailMessage("是否放弃记工?");
		messagedialog.setLeft("继续记工");
		messagedialog.setRight("放弃");
		
		leaderGuide1 = new DialogGuideLeaderJiyibi1(mContext);
		leaderGuide2 = new DialogGuideLeaderJiyibi2(mContext);
		workerGuide = new DialogGuideWorkerJiyibi(mContext);
		
		dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.ppw_chose_jiyibi_type);
		// 设置宽度为屏幕的宽度
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Width is set to the full screen width, and y moves the top-gravity window down by 50dp.
		params2.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕
		params2.y = CommonTools.dip2px(mContext, 50);
		Window window2 = dialog.getWindow();
		window2.setGravity(Gravity.TOP);
		window2.setWindowAnimations(R.style.dialogWindowAnim);
		
		tv_a = (TextView) dialog.findViewById(R.id.tv_a);
		tv_b = (TextView) dialog.findViewById(R.id.tv_b);
		tv_c = (TextView) dialog.findViewById(R.id.tv_c);
		img_a = (ImageView) dialog.findViewById(R.id.img_a);
		img_b = (ImageView) dialog.findViewById(R.id.img_b);
		img_c = (ImageView) dialog.findViewById(R.id.img_c);
		li_a = (LinearLayout) dialog.findViewById(R.id.li_a);
		li_b = (LinearLayout) dialog.findViewById(R.id.li_b);
		li_c = (LinearLayout) dialog.findViewById(R.id.li_c);
		li_a.setOnClickListener(TopClickListender);
		li_b.setOnClickListener(TopClickListender);
		li_c.setOnClickListener(TopClickListender);
		
		// The top-bar arrow tracks the dropdown state: it points up while the dropdown is shown
		// and down after it is dismissed.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() 
		{
			@Override
			public void onShow(DialogInterface dialog) {
				iv_top.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			}
		});
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface arg0) {
				iv_top.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
		});
	}
	
	/**
	 * Highlights one of the three dropdown rows and sets the title text. Position 3 greys all
	 * three rows without changing the title, and any other value does nothing.
	 */
	private void updateDrawable(int position)
	{
		switch (position) {
		case 0:
			img_a.setImageResource(R.drawable.btn_dian_selected);
			img_b.setImageResource(R.drawable.btn_bao_default);
			img_c.setImageResource(R.drawable.btn_jie_default);
			tv_a.setTextColor(color_blue);
			tv_b.setTextColor(color_gray);
			tv_c.setTextColor(color_gray);
			tv_top.setText("点工");
			break;
		case 1:
			img_a.setImageResource(R.drawable.btn_dian_default);
			img_b.setImageResource(R.drawable.btn_bao_selected);
			img_c.setImageResource(R.drawable.btn_jie_default);
			tv_a.setTextColor(color_gray);
			tv_b.setTextColor(color_blue);
			tv_c.setTextColor(color_gray);
			tv_top.setText("包工");
			break;
		case 2:
			img_a.setImageResource(R.drawable.btn_dian_default);
			img_b.setImageResource(R.drawable.btn_bao_default);
			img_c.setImageResource(R.drawable.btn_jie_selected);
			tv_a.setTextColor(color_gray);
			tv_b.setTextColor(color_gray);
			tv_c.setTextColor(color_blue);
			tv_top.setText("借支");
			break;
		case 3:
			img_a.setImageResource(R.drawable.btn_dian_default);
			img_b.setImageResource(R.drawable.btn_bao_default);
			img_c.setImageResource(R.drawable.btn_jie_default);
			tv_a.setTextColor(color_gray);
			tv_b.setTextColor(color_gray);
			tv_c.setTextColor(color_gray);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Index of the last dropdown choice, read by onBack for analytics; only the dropdown rows
	 * write it.
	 */
	int click=0;
	View.OnClickListener TopClickListender = new View.OnClickListener()
	{
		@Override
		public void onClick(View view) 
		{
			HashMap<String,String>map=new HashMap<String, String>();
			switch (view.getId()) 
			{
			case R.id.li_a:
				click=0;
				// Passing false switches the page without a scroll animation.
				viewpager.setCurrentItem(0,false);
				updateDrawable(0);
				map.put("位置", "点工");
				MobclickAgent.onEvent(mContext, "记工点击_下拉",map);

				break;
			case R.id.li_b:
				click=1;
				viewpager.setCurrentItem(1,false);
				updateDrawable(1);
				map.put("位置", "包工");
				MobclickAgent.onEvent(mContext, "记工点击_下拉",map);

				break;
			case R.id.li_c:
				click=2;
				viewpager.setCurrentItem(2,false);
				updateDrawable(2);
				map.put("位置", "借支");
				MobclickAgent.onEvent(mContext, "记工点击_下拉",map);
				break;
			default:
				break;
			}
			// The guide link is visible only while the first page is current.
			if (viewpager.getCurrentItem() == 0) {
				tv_use_guide.setVisibility(View.VISIBLE);
			}else {
				tv_use_guide.setVisibility(View.GONE);
			}
			dialog.dismiss();
		}
	};
	
	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		if (entity.getType() == 18) {
			// The account flag moves from "0" to "1" or from "3" to "2"; any other value is left
			// unchanged.
			if ("0".equals(application.coinSchemeEntity.getAccount().getAccount())) {
				application.coinSchemeEntity.getAccount().setAccount("1");
			}else if("3".equals(application.coinSchemeEntity.getAccount().getAccount()))
			{
				application.coinSchemeEntity.getAccount().setAccount("2");
			}
			// Records the time of this first entry as HH:mm only when none is stored yet.
			if (application.sharedUtils.readString("JYB_TIME") == null) {
				application.sharedUtils.writeString("JYB_TIME", TimeUtils.timpStampToDate("HH:mm",System.currentTimeMillis()));
			}
			// first_account is cleared right after the request starts, so a later event does not
			// send it again. The screen then closes from a network callback rather than here.
			if (application.coinSchemeEntity.getFirst_account() != null) {
				showDefaultProgress();
				CommonTools.ThreadPool(new CoinAddCustomCoinNet("first_account", this));
				application.coinSchemeEntity.setFirst_account(null);
			}else {
				finishActivity();
			}
			
		}
	}

	@Override
	public void onClick(View arg0)
	{
		HashMap<String,String>map=new HashMap<String, String>();
		switch (arg0.getId()) 
		{
		case R.id.tv_use_guide:
			// Picks the guide the same way initGuide does, but without the role-"2" check or the
			// shared flag, so any role other than "1" gets a leader guide.
			if (Utils.getRole().equals("1")) {
				workerGuide.show();
			}else if (database.findAll(FriendInfoTemp.class)!=null&&database.findAll(FriendInfoTemp.class).size() > 0) {
				leaderGuide2.show();
			}else {
				leaderGuide1.show();
			}
			break;
		case R.id.li_top:
			dialog.show();
			map.put("位置", "下拉点击");
			MobclickAgent.onEvent(mContext, "记工点击_下拉",map);
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		finishActivity();
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		finishActivity();
	}
}
