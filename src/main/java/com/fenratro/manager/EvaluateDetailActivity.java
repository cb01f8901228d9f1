/*
 * Shows the evaluate layout and nothing more, binding no views and sending no request.
 */
package com.fenratro.manager;

import android.os.Bundle;

import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;

public class EvaluateDetailActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.evaluate);
	}

}
