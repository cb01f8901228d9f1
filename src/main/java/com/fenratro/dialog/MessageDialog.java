/*
 * Shows a centered dialog with a main message, a detail text, an image and up to two buttons. Each
 * button tap reports the caller's tag together with DIALOG_LEFT (1) or DIALOG_RIGHT (2) to
 * MessageDialogClick. A button becomes visible only through setLeft or setRight, and the divider
 * between the buttons shows only when both are visible. The dialog does not dismiss itself on a
 * click; the listener decides.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.utils.DialogUtils;

public class MessageDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Button codes passed as the second argument of OnMessageDialogClick.
	 */
	public static int DIALOG_RIGHT = 2;
	public static int DIALOG_LEFT = 1;
	TextView tv_left;
	TextView tv_right;
	TextView tv_message_detail;
	TextView tv_message_main;
	View line;
	ImageView img_message_main;

	MessageDialogClick dialogclick;
	Context context;

	/**
	 * Caller-chosen value, echoed back with each click so one listener can serve several dialogs.
	 */
	int tag;

	public int getTag()
	{
		return tag;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}

	public MessageDialog(Context context, MessageDialogClick dialogclick)
	{

		super(context, R.style.dialog);
		this.context = context;
		this.dialogclick = dialogclick;
		initview();
	}

	@Override
	public void show()
	{

		super.show();
		DialogUtils.dialogSet(MessageDialog.this, context, Gravity.CENTER, 0.8, 1.0, true, false, false);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	private void initview()
	{
		View viewType = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
		setContentView(viewType);
		tv_left = (TextView) viewType.findViewById(R.id.tv_left);
		tv_right = (TextView) viewType.findViewById(R.id.tv_right);
		tv_message_detail = (TextView) viewType.findViewById(R.id.tv_message_detail);
		tv_message_main = (TextView) viewType.findViewById(R.id.tv_message_main);
		img_message_main = (ImageView) viewType.findViewById(R.id.img_message_main);
		line = viewType.findViewById(R.id.line);

		tv_left.setOnClickListener(MessageDialog.this);
		tv_right.setOnClickListener(MessageDialog.this);
	}

	public void setMainMessage(String string)
	{
		tv_message_main.setText(string);
	}

	public void setDetailMessage(String string)
	{
		tv_message_detail.setText(string);
	}

	public void setLeft(String string)
	{
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setText(string);
		// The divider copies the other button's visibility, so it appears once both buttons are
		// set, in either order.
		line.setVisibility(tv_right.getVisibility());
	}

	public void setRight(String string)
	{
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText(string);
		line.setVisibility(tv_left.getVisibility());
	}

	public interface MessageDialogClick
	{
		public void OnMessageDialogClick(int tag, int button);
	}

	public void setMainImage(Drawable drawable)
	{
		img_message_main.setImageDrawable(drawable);
	}

	@Override
	public void onClick(View v)
	{
		// Taps are told apart by view id; the dialog stays open afterwards.
		switch (v.getId())
		{
		case R.id.tv_left:
			dialogclick.OnMessageDialogClick(tag, DIALOG_LEFT);
			break;
		case R.id.tv_right:
			dialogclick.OnMessageDialogClick(tag, DIALOG_RIGHT);
			break;
		default:
			break;
		}

	}
}
