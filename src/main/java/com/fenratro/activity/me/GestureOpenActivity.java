/*
 * Shows and edits, per user, which features are guarded by the gesture password. Each toggle
 * mirrors a boolean in SharedUtils whose key is the current user_id plus a fixed suffix, and
 * onResume reloads all four. Turning the main toggle off, or turning off the last of the three
 * feature toggles, deletes all five keys including the stored gesture and closes the screen. The
 * change-gesture row opens GesturePasswordActivity in change mode.
 */
package com.fenratro.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.ui.togglebutton.ToggleButton;
import com.fenratro.utils.SharedUtils;

/**
 * 这里用于展示是否开启手势密码的页面
 * 
 *
 */
public class GestureOpenActivity extends BaseActivity {

	private ToggleButton tb_gesture;
	private ToggleButton tb_application;
	private ToggleButton tb_history_salary;
	private ToggleButton tb_jiyibi;
	private LinearLayout li_change_gesture;
	private String user_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_open);
		// user_id is read once and prefixes every key below, so settings of different accounts on
		// one device stay separate.
		user_id = SharedUtils.getInstance().readString("user_id");
		initView();
		addlistener();
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// States are reapplied on every resume, not only at creation, so values written by
		// GesturePasswordActivity after a gesture is created show when this screen returns.
		if(SharedUtils.getInstance().readBoolean(user_id + "TBGESTURE")){
			tb_gesture.setToggleOn();
		}else{
			tb_gesture.setToggleOff();
		}
		if(SharedUtils.getInstance().readBoolean(user_id + "TBAPPLICATION")){
			tb_application.setToggleOn();
		}else{
			tb_application.setToggleOff();
		}
		if(SharedUtils.getInstance().readBoolean(user_id + "TBHISTORYSALARY")){
			tb_history_salary.setToggleOn();
		}else{
			tb_history_salary.setToggleOff();
		}
		if(SharedUtils.getInstance().readBoolean(user_id + "TBJIYIBIZ")){
			tb_jiyibi.setToggleOn();
		}else{
			tb_jiyibi.setToggleOff();
		}
	}
	
	private void initView(){
		tb_gesture = (ToggleButton) findViewById(R.id.tb_gesture);
		tb_application = (ToggleButton) findViewById(R.id.tb_application);
		tb_history_salary = (ToggleButton) findViewById(R.id.tb_history_salary);
		tb_jiyibi = (ToggleButton) findViewById(R.id.tb_jiyibi);
		li_change_gesture = (LinearLayout) findViewById(R.id.li_change_gesture);
		setTitle("手势密码");
	}
	
	private void addlistener(){
		/**
		 * 手势密码的toggele的改变
		 */
		tb_gesture.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// Only the off transition is handled; switching the main toggle on here writes
				// nothing.
				if(!on){
					// Deleting the gesture together with every flag returns the user to the
					// no-gesture state, where GesturePasswordActivity asks for a new gesture to be
					// created.
					SharedUtils.getInstance().delete(user_id + "PSWGESTURE");
					SharedUtils.getInstance().delete(user_id + "TBGESTURE");
					SharedUtils.getInstance().delete(user_id + "TBAPPLICATION");
					SharedUtils.getInstance().delete(user_id + "TBHISTORYSALARY");
					SharedUtils.getInstance().delete(user_id + "TBJIYIBIZ");
					finishActivity();
				}
			}
		});
		
		/**
		 * 打开应用的状态改变
		 */
		tb_application.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// The flag is written before checkTB runs; checkTB reads the toggle views rather
				// than storage and may delete this same key straight away.
				SharedUtils.getInstance().writeBoolean(user_id + "TBAPPLICATION", on);
				checkTB();
			}
		});
		
		tb_history_salary.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				SharedUtils.getInstance().writeBoolean(user_id + "TBHISTORYSALARY", on);
				checkTB();
			}
		});
		tb_jiyibi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				SharedUtils.getInstance().writeBoolean(user_id + "TBJIYIBIZ", on);
				checkTB();
			}
		});
		
		
		li_change_gesture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,GesturePasswordActivity.class);
				// The "gestureopen" marker puts GesturePasswordActivity into change mode, where
				// two matching gestures overwrite the stored one.
				intent.putExtra("from", "gestureopen");
				toActivity(intent);
			}
		});
	}
	
	/**
	 * While at least one of the three feature toggles stays on, nothing happens. Once all three
	 * are off, the same full reset as the main toggle runs. Example: open-app and history salary
	 * already off, then jiyibi switched off, so all five keys are deleted and the screen closes.
	 */
	private void checkTB(){
		if(tb_application.getToggleStatues()
				|| tb_history_salary.getToggleStatues()
				|| tb_jiyibi.getToggleStatues()){
		}else{
			SharedUtils.getInstance().delete(user_id + "PSWGESTURE");
			SharedUtils.getInstance().delete(user_id + "TBGESTURE");
			SharedUtils.getInstance().delete(user_id + "TBAPPLICATION");
			SharedUtils.getInstance().delete(user_id + "TBHISTORYSALARY");
			SharedUtils.getInstance().delete(user_id + "TBJIYIBIZ");
			finishActivity();
		}
	}

}
