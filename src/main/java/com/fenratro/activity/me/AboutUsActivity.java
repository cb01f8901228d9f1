/*
 * Shows the about-us screen and lets the user call the number it displays. Tapping the phone row
 * builds a call intent from the number view's text, and the QQ views are looked up but get no
 * listener.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout tel;
	private LinearLayout qq;
	private TextView tvQQ;
	private TextView tvTel;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initView();
		addListener();
	}
	
	private void addListener() {
		tel.setOnClickListener(this);
	};

	private void initView() {
		setTitle("关于我们");
		tel = (LinearLayout) findViewById(R.id.ll_tel);
		qq = (LinearLayout) findViewById(R.id.ll_QQ);
		tvQQ = (TextView) findViewById(R.id.tv_QQ);
		tvTel = (TextView) findViewById(R.id.tv_tel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tel:
			// ACTION_CALL places the call directly, which Android allows only when the app holds
			// the call phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tvTel.getText()));
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

}
