/*
 * A guide dialog with three actions: a close icon, a start button that opens the phone-contacts
 * screen, and a text link that opens a guide page in the in-app web view. The constructor first
 * inflates the layout, sets the window size from the display and looks up the three views, then
 * registers this dialog as their click listener. The listener step depends on the lookup step
 * having run first.
 */
package com.fenratro.dialog.userguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.activity.other.PhoneContactsActivity;
import com.fenratro.utils.CommonTools;

public class DialogGuideLeaderJiyibi1 extends Dialog implements View.OnClickListener {
	/**
	 * Kept for inflation, the window manager lookup and each startActivity call.
	 */
	Context context;
	private Button btn_start;
	private TextView tv_use_guide;
	private ImageView iv_close;

	public DialogGuideLeaderJiyibi1(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		initView();
		// This must run after initView, because it sets listeners on the views that initView looks
		// up. In the reverse order the view fields would still be null here.
		addlistener();
	}

	private void addlistener() {
		btn_start.setOnClickListener(this);
		tv_use_guide.setOnClickListener(this);
		iv_close.setOnClickListener(this);
	}

	private void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_guide_leader_jiyibi1, null);
		setContentView(v);
		// The cast requires the dialog to be built with an Activity context; any other Context
		// throws ClassCastException here.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
		params.width = d.getWidth();
		// The height is the display height less the status bar, e.g. 1920 − 75 = 1845 px.
		params.height = d.getHeight() - CommonTools.getStatusBarHeight(context);
		
		btn_start = (Button) v.findViewById(R.id.btn_start);
		tv_use_guide = (TextView) v.findViewById(R.id.tv_use_guide);
		iv_close = (ImageView) v.findViewById(R.id.iv_close);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id reaches default and does nothing.
		switch (v.getId()) {
		case R.id.iv_close:
			this.dismiss();
			break;
		case R.id.btn_start:
			// Dismisses first and then starts the contacts screen. The guide branch below does the
			// same two steps in the opposite order.
			this.dismiss();
			context.startActivity(new Intent(context,PhoneContactsActivity.class));
			break;
		case R.id.tv_use_guide:
			Intent intent = new Intent(context, WebviewActivity.class);
			// The page address travels under the extra key "url".
			intent.putExtra("url", "http://app.example/guide/index.html");
			context.startActivity(intent);
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
