package com.fenratro.dialog.userguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.utils.CommonTools;

/**
 * Full-screen guide for a foreman who already has workers: how to record their day. Close and
 * start both close it; the guide link opens the web guide, as DialogGuideLeaderJiyibi1's does.
 */
public class DialogGuideLeaderJiyibi2 extends Dialog implements View.OnClickListener {
	Context context;

	/** The context must be an Activity, for the screen size. */
	public DialogGuideLeaderJiyibi2(Context context) {
		this(context, R.layout.dialog_guide_leader_jiyibi2);
	}

	/**
	 * Subclasses pass their own layout. It must contain btn_start, tv_use_guide and iv_close, or
	 * the listener lines below fail.
	 */
	protected DialogGuideLeaderJiyibi2(Context context, int layout) {
		super(context, R.style.dialog);
		this.context = context;
		View v = LayoutInflater.from(context).inflate(layout, null);
		setContentView(v);
		// This cast fails with ClassCastException when the context is not an Activity.
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = d.getWidth();
		// The status bar is left out of the height: a 1920-pixel display with a 75-pixel bar gives
		// 1845.
		params.height = d.getHeight() - CommonTools.getStatusBarHeight(context);
		v.findViewById(R.id.btn_start).setOnClickListener(this);
		v.findViewById(R.id.tv_use_guide).setOnClickListener(this);
		v.findViewById(R.id.iv_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_use_guide) {
			Intent intent = new Intent(context, WebviewActivity.class);
			intent.putExtra("url", "http://app.example/guide/index.html");
			context.startActivity(intent);
		}
		// Every click closes the dialog, including the one that opens the guide page.
		dismiss();
	}
}
