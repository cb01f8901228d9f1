/*
 * Single-field text editor screen: it shows an optional title and starting text from the launching
 * intent, and on Save returns the typed text as the "result" extra with RESULT_OK.
 */
package com.fenratro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;

public class ActivityInput extends BaseActivity implements View.OnClickListener{
	
	private EditText et_input;
	private TextView right_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		initView();
		initdata();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the soft keyboard open each time the screen resumes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		et_input.setFocusable(true);
	}

	private void initdata() {
		// A missing or empty "title" extra falls back to the default heading.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("title")))
		{
			setTitle(getIntent().getStringExtra("title"));
		}else {
			setTitle("我的名称");
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra("text")))
		{
			et_input.setText(getIntent().getStringExtra("text"));
			// Moves the cursor to the end of the prefilled text.
			et_input.setSelection(getIntent().getStringExtra("text").length());
		}
	}

	private void initView() {
		et_input=(EditText)findViewById(R.id.et_input);
		
		right_tv=(TextView)findViewById(R.id.right_tv);
		
		right_tv.setText("保存");
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Whitespace-only input is rejected, but the returned value is the untrimmed text, so "
		// abc " comes back as " abc ".
		if(TextUtils.isEmpty(et_input.getText().toString().trim()))
		{
			application.showMsg("不能输入为空，请重新输入");
		}else {
			Intent intent =new Intent();
			intent.putExtra("result", et_input.getText().toString());
			setResult(RESULT_OK,intent);
			finishActivity();
		}
	}
}
