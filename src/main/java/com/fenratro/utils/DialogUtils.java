package com.fenratro.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.fenratro.R;

public class DialogUtils {

	/**
	 * Places and sizes a dialog. width is a share of the screen width (0 keeps the content's
	 * width); height a share of the screen height, used only when setHeight is true. animation
	 * slides the dialog in from the bottom.
	 */
	public static void dialogSet(Dialog dialog, Context context, int gravity, double width,
			double height, boolean canceledOnTouchOutside, boolean setHeight, boolean animation) {
		// A share of 0.8 on a 1080 px screen gives a width of 864 px.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = gravity;
		if (width > 0) {
			params.width = (int) (metrics.widthPixels * width);
		}
		// Without setHeight, the window keeps the height it already has.
		if (setHeight && height > 0) {
			params.height = (int) (metrics.heightPixels * height);
		}
		// Changes to params take effect only through setAttributes.
		window.setAttributes(params);
		if (animation) {
			window.setWindowAnimations(R.style.dialogWindowAnim);
		}
	}
}
