/*
 * A dialog that shows one guide image and closes on a tap. The caller constructs it, which
 * inflates the layout and sizes the window parameters from the display. The caller then chooses
 * the picture through setImageViewGuide.
 */
package com.fenratro.dialog.userguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenratro.R;
import com.fenratro.utils.CommonTools;

public class DialogGuidePic extends Dialog implements View.OnClickListener {
	Context context;
	ImageView iv_guide;
	public DialogGuidePic(Context c) {
		super(c,R.style.dialog);
		context = c;
		initview();
	}

	private void initview() {
		View viewType = LayoutInflater.from(context).inflate(R.layout.dialog_guide_pic, null);
		// Looked up before setContentView, which works because findViewById searches the inflated
		// root directly.
		iv_guide = (ImageView) viewType.findViewById(R.id.iv_guide);
		setContentView(viewType);
		// The listener sits on the root view, so a tap on the layout dismisses the dialog unless a
		// clickable child takes the click first.
		viewType.setOnClickListener(this);
		// Needs an Activity context, or the cast throws ClassCastException.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
		params.width = d.getWidth(); // 宽度为屏幕宽度
		params.height = d.getHeight()-CommonTools.getStatusBarHeight(context); // 高度为屏幕高度减去状态栏高度
	}
	
	/**
	 * Usable only after construction, since iv_guide is assigned in initview; the argument is a
	 * drawable resource id.
	 */
	public void setImageViewGuide(int resoure){
		iv_guide.setImageResource(resoure);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	
}
