/*
 * Creates, changes and checks the gesture password, choosing its behaviour by whether user_id plus
 * "PSWGESTURE" holds a value and by the "from" intent extra. A GesturePasswordView attached to the
 * frame layout reports each finished gesture to checked. Creating and changing both need the same
 * gesture drawn twice, with the first one kept in the password field between calls. When checking,
 * a gesture that matches the stored string makes toWhichActivity route by "from", and the forget
 * link hands off to GestureForgetLoginActivity.
 */
package com.fenratro.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.activity.acount.AcountJiyibiActivity;
import com.fenratro.activity.acount.LeaderProjectListActivity;
import com.fenratro.activity.acount.WorkerHistoryUserAllActivity;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.ui.GesturePasswordView;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.HashMap;

/**
 * 这里用于保存和验证手势密码的界面
 * 这里需要自定义一个界面
 * 
 *
 */
public class GesturePasswordActivity extends BaseActivity implements GesturePasswordView.GestureCallBack,View.OnClickListener{

	private FrameLayout frameLayout;
	private ImageView imageview;
	private TextView tv_forget;
	private TextView tv_msg;
	/**
	 * Holds the first gesture of a create or change pair; null or empty means the next gesture is
	 * treated as the first.
	 */
	private String password;
	private String user_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_password);
		initView();
		initData();
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	//初始化数据，根据是否保存了手势密码来实现文字显示的处理
	private void initData(){
		user_id = SharedUtils.getInstance().readString("user_id");
		// An empty stored gesture means create mode: the guide image shows and the forget link is
		// hidden.
		if(TextUtils.isEmpty(SharedUtils.getInstance().readString(user_id + "PSWGESTURE"))) {
			imageview.setVisibility(View.VISIBLE);
			tv_forget.setVisibility(View.GONE);
			setTitle("手势密码");
			tv_msg.setText("滑动手指，创建你的手势密码");
		}else{
			imageview.setVisibility(View.GONE);
			tv_forget.setVisibility(View.VISIBLE);
			setTitle("输入手势");
			tv_msg.setText("先输入手势密码，才能进行操作哦");
		}
		//这里通过来源判断是否修改手势密码来判断文字的改变
		if(!TextUtils.isEmpty(getIntent().getStringExtra("from")) 
				&& getIntent().getStringExtra("from").equals("gestureopen")){
			tv_forget.setVisibility(View.VISIBLE);
			setTitle("修改手势密码");
			tv_msg.setText("滑动手指，修改你的手势密码");
		}
	}
	private void initView(){
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		tv_forget.setOnClickListener(this);
		imageview = (ImageView) findViewById(R.id.imageview);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		// The view gets this activity as its callback and attaches itself to frameLayout; no field
		// keeps a reference to it.
		GesturePasswordView gestrueview = new GesturePasswordView(mContext, this);
		gestrueview.setParentView(frameLayout);
	}
	//这里对手势住的回调
	@Override
	public void checked(String gesture) {
		//用于判断是否创建新的手势密码
		if(TextUtils.isEmpty(SharedUtils.getInstance().readString(user_id + "PSWGESTURE")) ){
			// The first gesture is held in memory only, and nothing is written until the second
			// one matches.
			if(TextUtils.isEmpty(password)){
				password = gesture;
				tv_msg.setText("手势已创建，请再确认一次手势密码");
			}else{
				if(password.equals(gesture)){
					//这里为创建手势密码成功的时候的处理，这里将手势密码的保存以及相应Togle按钮的设置				
					SharedUtils.getInstance().writeString(user_id + "PSWGESTURE", gesture);
					// A new gesture starts with the main toggle on, open-app off, and jiyibi and
					// history salary on, which GestureOpenActivity reads on resume.
					SharedUtils.getInstance().writeBoolean(user_id + "TBGESTURE", true);
					SharedUtils.getInstance().writeBoolean(user_id + "TBAPPLICATION", false);
					SharedUtils.getInstance().writeBoolean(user_id + "TBJIYIBIZ", true);
					SharedUtils.getInstance().writeBoolean(user_id + "TBHISTORYSALARY", true);
					
					toActivity(GestureOpenActivity.class);
					finishActivity();
				}else{
					
					application.showMsg("手势密码输入不一致，请重新输入");
					// A mismatch clears the pair. Example: draw A then B, the message appears, and
					// a following A counts as a first gesture again.
					password = "";
					tv_msg.setText("滑动手指，创建你的手势密码");
				}
			}
		}else{
            //这里判断是否改变手势密码
			if(!TextUtils.isEmpty(getIntent().getStringExtra("from")) 
					&& getIntent().getStringExtra("from").equals("gestureopen")){
				// In change mode the stored gesture is never compared; two matching new gestures
				// replace it and the toggle flags keep their values.
				if(TextUtils.isEmpty(password)){
					password = gesture;
					tv_msg.setText("请再确认一次手势密码");
				}else{
					if(password.equals(gesture)){
						SharedUtils.getInstance().writeString(user_id + "PSWGESTURE", gesture);
						finishActivity();
					}else{
						application.showMsg("手势密码输入不一致，请重新输入");
						password = "";
						tv_msg.setText("滑动手指，修改你的手势密码");
					}
				}
				
			}else if(gesture.equals(SharedUtils.getInstance().readString(user_id + "PSWGESTURE")) ){
			//这里为验证手势密码，然后跳转至相应的界面上去
				toWhichActivity();
				// Finishing after routing means backing out of the target screen does not land on
				// gesture entry again.
				finishActivity();
			}else{
				// A wrong gesture only shows a message; no count of attempts is kept.
				application.showMsg("输入密码错误，请重新输入密码");
			}
		}
		
	}
	//跳转至相应的手势密码保护页面
	private void toWhichActivity(){
		HashMap<String, String> map = new HashMap<String, String>();
		// A missing "from" extra routes to HomeActivity with no analytics event.
		if(TextUtils.isEmpty(getIntent().getStringExtra("from"))){
			toActivity(HomeActivity.class);
		}else if (getIntent().getStringExtra("from").contains("记一笔")) {
			toActivity(AcountJiyibiActivity.class);
			
			map.put("点击位置", getIntent().getStringExtra("from"));
			MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
		}else if(getIntent().getStringExtra("from").equals("historysalary")){
			// Role "1" opens the worker's history list; every other role opens the project list.
			if (Utils.getRole().equals("1")) {//如果是普通工人，跳转至工人流水记工的历史清单
				toActivity(WorkerHistoryUserAllActivity.class);
				
				map.put("点击位置", "工资清单");
				MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
			}else {// 代表是班组长，跳转至项目历史清单
				toActivity(LeaderProjectListActivity.class);
				
				map.put("点击位置", "我的项目");
				MobclickAgent.onEvent(mContext, "记工Fragment点击事件", map);
			}
		}else if(getIntent().getStringExtra("from").equals("acountsafe")){
			// For any other "from" value nothing opens, yet checked still finishes this screen.
			toActivity(GestureOpenActivity.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only tv_forget registers this listener, so every click here is the forget-gesture link.
		toActivity(GestureForgetLoginActivity.class);
		finishActivity();
	}
}
