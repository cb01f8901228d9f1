/*
 * Guide screen for gesture passwords whose single button opens GesturePasswordActivity and
 * finishes this screen, so going back from there does not return to the guide.
 */
package com.fenratro.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;

/**
 * 这里用作于手势密码的引导界面
 * 
 *
 */
public class GestureGuide extends BaseActivity {

	private Button btn_open;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_guide);
		btn_open = (Button) findViewById(R.id.btn_open);
		setTitle("手势密码");
		btn_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivity(GesturePasswordActivity.class);
				finishActivity();
			}
		});
	}
}
