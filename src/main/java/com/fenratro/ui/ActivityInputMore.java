/*
 * Multi-line variant of the text editor screen that caps input at 60 characters and shows how many
 * remain. Title and starting text come from the launching intent. Confirm returns the text as the
 * "result" extra with RESULT_OK.
 */
package com.fenratro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;

public class ActivityInputMore extends BaseActivity implements View.OnClickListener{
	
	private EditText et_input;
	private TextView right_tv,tvNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_more);
		initView();
		initdata();
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		et_input.setFocusable(true);
	}

	private void initdata() {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("title")))
		{
			setTitle(getIntent().getStringExtra("title"));
		}else {
			// Used when the launching intent carries no "title" or an empty one.
			setTitle("通知内容");
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra("text")))
		{
			et_input.setText(getIntent().getStringExtra("text"));
			et_input.setSelection(getIntent().getStringExtra("text").length());
		}
	}

	private void initView() {
		et_input=(EditText)findViewById(R.id.et_input);
		
		right_tv=(TextView)findViewById(R.id.right_tv);
		tvNum=(TextView)findViewById(R.id.tv_num);
		
		right_tv.setText("确定");
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setOnClickListener(this);
		
		// Filter and watcher are installed here, before initdata sets the starting text, so that
		// text is also cut to 60 characters and counted.
		et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
		et_input.addTextChangedListener(mTextWatcher);
	}
	
	/**
	 * Only onTextChanged does work; the other two callbacks are empty.
	 */
	TextWatcher mTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows remaining characters: with 15 typed it reads 45, and at the 60-character cap
			// it reads 0.
			tvNum.setText(new StringBuilder().append(60-s.length()).toString());
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	@Override
	public void onClick(View v) {
		// Blank or whitespace-only text is refused with a message; otherwise the untrimmed text is
		// returned.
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
