/*
 * Shows a salary-analysis screen that fetches a ranking score for the current role on the
 * background pool and animates it as a percentage. Loading starts in initdata with a progress
 * indicator. Both network callbacks dismiss the indicator, and only a result with command type
 * 4356 updates the views.
 */
package com.fenratro.activity.acount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetSalaryRankNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.ui.NumberView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

public class AcountSalaryActivity extends BaseActivity implements View.OnClickListener,BaseNet.InterfaceCallback {

	LinearLayout li_borrow,li_rank;
	NumberView tv_score;
	TextView tv_score_tips;
	BadgeView newview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_analysis);
		initview();
		initdata();
		initdialog();
		addlistener();
	}

	private void initview() {
		setTitle("工钱分析");
		li_borrow = (LinearLayout) findViewById(R.id.li_borrow);
		li_rank = (LinearLayout) findViewById(R.id.li_rank);
		tv_score = (NumberView) findViewById(R.id.tv_score);
		tv_score_tips = (TextView) findViewById(R.id.tv_score_tips);
		// The badge is attached to the rank row and shown on every visit.
		newview = new BadgeView(mContext, li_rank);
		newview.setText("新功能");
		newview.setBadgePosition(5);
		newview.show();
	}
	
	private void initdata() {
		showDefaultProgress();
		GetSalaryRankNet net = new GetSalaryRankNet(Utils.getRole(), this);
		CommonTools.ThreadPool(net);
	}

	private void initdialog() {
		
	}

	private void addlistener() {
		li_borrow.setOnClickListener(this);
		li_rank.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_borrow:
			// Only the borrow row navigates; the other clicks fall through to the default case.
			toActivity(AcountBorrowActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		if (cmdType == 4356) {
			GetSalaryRankNet net = (GetSalaryRankNet) object;
			try {
				// The score arrives as a string holding a fraction and is scaled by 100: "0.5"
				// animates to 50 and the text reads 50.0%. A value that fails to parse leaves both
				// views unchanged.
				float score = Float.valueOf(net.getScore());
				tv_score.showNumberWithAnimation(score*100);
				tv_score_tips.setText("领先全国\n" + String.valueOf(score*100) + "%的工人");
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
	}
}
