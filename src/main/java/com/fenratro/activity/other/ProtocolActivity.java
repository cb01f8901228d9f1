package com.fenratro.activity.other;

import android.os.Bundle;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;

/**
 * The terms page that RegisterActivity opens: the terms (protocol_content) under the title bar.
 */
public class ProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the terms; only the title is set here.
		setContentView(R.layout.activity_protocol);
		setTitle("用户协议");
	}
}
