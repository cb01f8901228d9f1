/*
 * Shows the user's borrowing figures (credit amount, interest and creditworthiness) and links to
 * related web pages. Each onStart shows a progress indicator and runs a role-specific request on
 * CommonTools' thread pool. The request reports back through onInterfaceActionComplete or
 * onInterfaceErrorComplete; both clear the indicator, then either fill the text views or show a
 * toast. Tapping borrow opens a dialog built once in onCreate. The dialog's right button and the
 * creditworthiness row both open a web view on the ranking page for the user's role, and the
 * interest row opens the tips URL.
 */
package com.fenratro.activity.acount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.activity.me.WebviewActivity;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.config.Config;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetBorrowInfoForLeaderNet;
import com.fenratro.network.GetBorrowInfoForWorkerNet;
import com.fenratro.ui.AutofitTextView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

import java.text.NumberFormat;
import java.util.Locale;

public class AcountBorrowActivity extends BaseActivity implements
		MessageDialog.MessageDialogClick, View.OnClickListener, BaseNet.InterfaceCallback {

	LinearLayout li_lixi, li_xinyong;
	TextView tv_borrow, tv_interest, tv_creditworthiness;
	AutofitTextView tv_credit;

	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_leader_borrow);

		initview();
		initdata();
		initdialog();
		addlistender();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen returns to the foreground, so the figures reload after coming
		// back from a web page. Either callback clears the progress shown here.
		showDefaultProgress();
		//获得借款信息
		if(Utils.getRole().equals("1")){
			GetBorrowInfoForWorkerNet net = new GetBorrowInfoForWorkerNet(this);
			CommonTools.ThreadPool(net);
		}else{
			GetBorrowInfoForLeaderNet net = new GetBorrowInfoForLeaderNet(this);
			CommonTools.ThreadPool(net);
		}
	}

	private void initview() {
		setTitle("借钱");
		li_lixi = (LinearLayout) findViewById(R.id.li_lixi);
		li_xinyong = (LinearLayout) findViewById(R.id.li_xinyong);
		tv_borrow = (TextView) findViewById(R.id.tv_borrow);
		tv_credit = (AutofitTextView) findViewById(R.id.tv_credit);
		tv_creditworthiness = (TextView) findViewById(R.id.tv_creditworthiness);
		tv_interest = (TextView) findViewById(R.id.tv_interest);
	}

	private void initdata() {
	}

	/**
	 * Reused on every borrow tap; button presses come back through OnMessageDialogClick.
	 */
	private void initdialog() {
		dialog = new MessageDialog(mContext, this);
		dialog.setMainMessage("信用度不足");
		dialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		dialog.setDetailMessage("请提升之后再申请借款。");
		dialog.setLeft("取消");
		dialog.setRight("提高信用");
	}

	private String trans(String money) {
		String str = "";
		if (!TextUtils.isEmpty(money)) {
			StringBuilder builder = new StringBuilder(money);
			for (int i = 0; i < money.length() % 3; i++) {
				builder.insert((i + 1) * 3, ',');
			}
			str = builder.toString();
		}
		return str;
	}

	private void addlistender() {
		li_lixi.setOnClickListener(this);
		li_xinyong.setOnClickListener(this);
		tv_borrow.setOnClickListener(this);
	}

	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		dialog.dismiss();
		// Only the right button does more than close the dialog. Role "2" gets the leader page,
		// and every other role, including "1", gets the worker page.
		if (dialog_position == MessageDialog.DIALOG_RIGHT) {
			Intent intent = new Intent(this, WebviewActivity.class);
			if (Utils.getRole().equals("2")) {
				intent.putExtra("url", "http://rank.worklog.example/salary_rank_leader.html");
			} else {
				intent.putExtra("url", "http://rank.worklog.example/salary_rank_worker.html");
			}
			toActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, WebviewActivity.class);
		switch (v.getId()) {
		case R.id.li_lixi:
			intent.putExtra("url", Config.getTipsUrl());
			toActivity(intent);
			break;
		case R.id.li_xinyong:
			if (Utils.getRole().equals("2")) {
				intent.putExtra("url", "http://rank.worklog.example/salary_rank_leader.html");
			} else {
				intent.putExtra("url", "http://rank.worklog.example/salary_rank_worker.html");
			}
			toActivity(intent);
			break;
		case R.id.tv_borrow:
			dialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// The command type decides which request class the result is cast to. Status "0" fills the
		// views; any other status leaves them unchanged and shows no message.
		if (cmdType == 28721) {
			GetBorrowInfoForLeaderNet net = (GetBorrowInfoForLeaderNet) object;
			if (net.getStatus().equals("0")) {
				//成功
				NumberFormat format = NumberFormat.getCurrencyInstance( Locale.CHINA);
			    // Credit must be numeric text; for example, 1234.5 is shown as 1,234.50 after the
			    // currency symbol for China.
			    tv_credit.setText(format.format(Float.valueOf(net.getCredit())));
				
				tv_interest.setText(net.getInterest());
				tv_creditworthiness.setText(net.getCreditworthiness());
			}
		}else if(cmdType == 28722){
			GetBorrowInfoForWorkerNet net = (GetBorrowInfoForWorkerNet) object;
			if (net.getStatus().equals("0")) {
				//成功
				NumberFormat format = NumberFormat.getCurrencyInstance( Locale.CHINA);
				tv_credit.setText(format.format(Float.valueOf(net.getCredit())));
				tv_interest.setText(net.getInterest());
				tv_creditworthiness.setText(net.getCreditworthiness());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		Toast.makeText(this, "获取借款信息失败", Toast.LENGTH_SHORT).show();
		
	}
}
