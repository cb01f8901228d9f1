/*
 * Shows a salary reconciliation between the signed-in user and one friend, whose data comes from
 * the "friend" and "him_uid" intent extras. onCreate wires the views, list adapter and wage
 * dialog, and each onResume requests this year's balance comparison on the shared thread pool. The
 * reply fills the two summary panels and flattens the monthly entries into datalists, which
 * TempAdapter renders. A wage entered in EditDialog is written into datalists and sent as a worker
 * edit or a leader add, and a successful save calls onResume again to reload everything.
 */
package com.fenratro.activity.acount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.EditDialog;
import com.fenratro.entity.CountInfoEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.entity.SalaryBanlanceEntity;
import com.fenratro.entity.SalaryBanlanceSummaryEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CoinAddCustomCoinNet;
import com.fenratro.network.GetBanlanceCompareNet;
import com.fenratro.network.LeaderAddDianListCountNet;
import com.fenratro.network.WorkerSaveEditNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DateToNL;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, network and dialog callback, so every request result arrives in
 * onInterfaceActionComplete.
 */
public class AcountHelperBalanceSalaryActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback, EditDialog.EditContent {

	/**********************************
	 * view
	 ****************************************/
	Button btn_salary_detail;
	/**
	 * Outer list of dated rows; each row may hold a nested ListView of its projects.
	 */
	ListView listview;
	TextView tv_friendname, tv_friendname_b, tv_himoverwork, tv_himsalary, tv_himwork;
	TextView tv_myoverwork, tv_mysalary, tv_mywork;

	/**********************************
	 * Entity
	 ****************************************/

	List<SalaryBanlanceEntity.BanlanceMonth> datalists = new ArrayList<SalaryBanlanceEntity.BanlanceMonth>();

	/**********************************
	 * other
	 ****************************************/
	FriendInfoTemp friend;
	/**
	 * Id of the other party, sent with the comparison request and passed on to the detail screen.
	 */
	String him_uid;
	String data_id;
	/**
	 * Its callback index (tag) is used as a position in datalists.
	 */
	EditDialog editdialog;
	TempAdapter adapter;
	DBExecutor database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_helper_balance_salary);

		// initview must run first, because initdata and initrole write into the views it looks up.
		initview();
		initdata();
		initdialog();
		addlistender();
		initrole();
	}

	private void initview() {
		btn_salary_detail = (Button) findViewById(R.id.btn_salary_detail);
		listview = (ListView) findViewById(R.id.listview);
		tv_friendname = (TextView) findViewById(R.id.tv_friendname);
		tv_friendname_b = (TextView) findViewById(R.id.tv_friendname_b);
		tv_mywork = (TextView) findViewById(R.id.tv_mywork);
		tv_myoverwork = (TextView) findViewById(R.id.tv_myoverwork);
		tv_mysalary = (TextView) findViewById(R.id.tv_mysalary);

		tv_himoverwork = (TextView) findViewById(R.id.tv_himoverwork);
		tv_himsalary = (TextView) findViewById(R.id.tv_himsalary);
		tv_himwork = (TextView) findViewById(R.id.tv_himwork);

	}

	private void initdata() {
		// The intent must carry a "friend" extra; its username is read on the next line with no
		// null check.
		friend = (FriendInfoTemp) getIntent().getSerializableExtra("friend");
		him_uid = getIntent().getStringExtra("him_uid");
		setTitle("与" + friend.getUsername() + "对账");
		tv_friendname.setText(friend.getUsername());
		tv_friendname_b.setText(friend.getUsername());

		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);
	}

	private void initdialog() {
		editdialog = new EditDialog(mContext, this);
		editdialog.setUnit("元");
		editdialog.setTips("当天工资");
		editdialog.setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

	}

	private void addlistender() {
		btn_salary_detail.setOnClickListener(this);
		// Clears any row click handler, so rows themselves do not react to taps.
		listview.setOnItemClickListener(null);
	}

	private void initrole() {
		ImageView img_me_role = (ImageView) findViewById(R.id.img_me_role);
		ImageView img_him_role = (ImageView) findViewById(R.id.img_him_role);

		// Role "1" puts the worker badge on this user and the leader badge on the friend; any
		// other role swaps them.
		if (Utils.getRole().equals("1")) {
			img_me_role.setImageResource(R.drawable.pic_corner_worker);
			img_him_role.setImageResource(R.drawable.pic_corner_leader);
		} else {
			img_me_role.setImageResource(R.drawable.pic_corner_leader);
			img_him_role.setImageResource(R.drawable.pic_corner_worker);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reload the balance comparison for the current year every time the screen is shown
		showDefaultProgress();
		// The year is taken from today's date, formatted as yyyy-MM-dd and passed through
		// DateToNL.getYear.
		GetBanlanceCompareNet net = new GetBanlanceCompareNet(him_uid, Utils.getRole(), String.valueOf(new DateToNL().getYear(TimeUtils.timpStampToDate("yyyy-MM-dd", System.currentTimeMillis()))), "0", this);
		// The pending review reward is sent once and then cleared, so later resumes, including
		// reloads after a save, do not resend it.
		if (application.coinSchemeEntity.getReview() != null) {
			CommonTools.ThreadPool(new CoinAddCustomCoinNet("review", this));
			application.coinSchemeEntity.setReview(null);
		}
		CommonTools.ThreadPool(net);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salary_detail:
			// The detail screen receives the same two extras this screen was started with.
			Intent intent = new Intent(mContext, AcountHelperBalanceSalaryDetailActivity.class);
			intent.putExtra("him_uid", him_uid);
			intent.putExtra("friend", friend);
			toActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Nested adapter for one date's projects, showing each project name with its paid amount.
	 */
	public class TempAdapterForList extends BaseListAdapter<ProjectEntity> {
		public TempAdapterForList(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_helper_balance_listview, null);
				holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
				holder.tv_wage = (TextView) convertView.findViewById(R.id.tv_wage);
				holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_project_name.setText(mList.get(position).getName());
			holder.tv_wage.setText(mList.get(position).getBe_paid());

			return convertView;
		}

		private class ViewHolder {
			TextView tv_wage;
			TextView tv_edit;
			TextView tv_project_name;
		}
	}

	public class TempAdapter extends BaseListAdapter<SalaryBanlanceEntity.BanlanceMonth> {

		public TempAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_helper_balance, null);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_him_wage = (TextView) convertView.findViewById(R.id.tv_him_wage);
				holder.tv_me_wage = (TextView) convertView.findViewById(R.id.tv_me_wage);
				holder.tv_me_edit = (TextView) convertView.findViewById(R.id.tv_me_edit);
				holder.tv_copy = (TextView) convertView.findViewById(R.id.tv_copy);
				holder.listview = (ListView) convertView.findViewById(R.id.listview);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// ids, wages and project names arrive as parallel comma-separated lists
			String[] string_id = mList.get(position).getMe_id().split(",");
			// The wage and project lists keep trailing empty strings, so "80," yields two
			// elements, as many as the id array.
			String[] string_wage = mList.get(position).getMe_wage().split(",", -1);
			String[] string_project = mList.get(position).getProject_name().split(",", -1);

			String me_total_wage = getTatalWage(string_wage);

			// A nested list is built only for two or more ids. With me_id "3,7", me_wage "80,120"
			// and project_name "A,B", two ProjectEntity rows result; with a single id the nested
			// list is hidden.
			if (string_id.length > 1) {
				List<ProjectEntity> projectlist = new ArrayList<ProjectEntity>();
				// This relies on the wage and project arrays having at least as many elements as
				// the id array; a shorter one throws an out-of-bounds exception.
				for (int i = 0; i < string_id.length; i++) {
					ProjectEntity entity = new ProjectEntity();
					entity.setBe_paid(string_wage[i]);
					entity.setName(string_project[i]);
					entity.setProject_id(string_id[i]);
					projectlist.add(entity);
				}

				// A fresh nested adapter is made on every bind, so a recycled row never keeps the
				// previous row's projects.
				TempAdapterForList adapter = new TempAdapterForList(mContext);
				holder.listview.setAdapter(adapter);
				adapter.setList(projectlist);

				// Visibility is set in both branches because convertView is reused, and a recycled
				// row would otherwise keep its old state.
				holder.listview.setVisibility(View.VISIBLE);
			} else {
				holder.listview.setVisibility(View.GONE);
			}

			holder.tv_date.setText(mList.get(position).getStarttime());
			holder.tv_me_wage.setText(me_total_wage);
			holder.tv_him_wage.setText(mList.get(position).getHim_wage());

			return convertView;
		}

		/**
		 * Sums the wages, skipping empty entries. {"80", ""} gives "80.0", and {"80", "120"} gives
		 * "200.0", since String.valueOf(float) always adds a decimal part. A non-numeric entry
		 * makes Float.valueOf throw NumberFormatException.
		 */
		private String getTatalWage(String[] wage) {
			float count = 0f;
			for (int i = 0; i < wage.length; i++) {
				if (!TextUtils.isEmpty(wage[i])) {
					count = count + Float.valueOf(wage[i]);
				}
			}
			return String.valueOf(count);
		}

		private class ViewHolder {
			TextView tv_date;
			TextView tv_him_wage;
			TextView tv_me_wage;
			TextView tv_me_edit;
			TextView tv_copy;
			ListView listview;
		}
	}

	/**
	 * Every save is stamped with the friend's foreman id and work_type "1" before it is routed by
	 * role.
	 */
	private void httpEditCount(CountInfoEntity countinfoentity) {
		showDefaultProgress();

		countinfoentity.setForeman_id(friend.getForeman_id());
		countinfoentity.setWork_type("1");

		if (Utils.getRole().equals("1")) {// 工人编辑
			WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity, Utils.getRole(), this);
			CommonTools.ThreadPool(net);
		} else {// 头来编辑
			// TextUtils.isEmpty also treats a null id as empty. A leader with no record id sends a
			// one-element JSON array describing the friend and the wage as a new entry instead of
			// an edit.
			if (TextUtils.isEmpty(countinfoentity.getId())) {// 添加
				JSONArray array = new JSONArray();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("foreman_id", friend.getForeman_id());
				map.put("username", friend.getUsername());
				map.put("phonenum", friend.getPhonenum());
				map.put("wage", countinfoentity.getWage());
				array.add(map);
				LeaderAddDianListCountNet net = new LeaderAddDianListCountNet(null, "1", array.toString(), "2", this);
				CommonTools.ThreadPool(net);
			} else {// 编辑
				WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity, Utils.getRole(), this);
				CommonTools.ThreadPool(net);
			}
		}

	}

	@Override
	public void onEditContent(String content, int tag) {
		editdialog.dismiss();
		// The entered text is stored in the row at index tag and then sent as the wage. The list
		// is not refreshed here; the new value shows up through the reload after a successful
		// save.
		datalists.get(tag).setMe_wage(content);

		CountInfoEntity countinfoentity = new CountInfoEntity();
		countinfoentity.setWage(datalists.get(tag).getMe_wage());
		countinfoentity.setId(data_id);
		httpEditCount(countinfoentity);

	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// The progress indicator is dismissed before dispatch, so it closes whatever the command
		// or status.
		dismissProgress();

		// Each command code decides which request class the result object is cast to. A status of
		// "0" is treated as success, and any other status shows the server message.
		if (cmdType == 28673) {
			GetBanlanceCompareNet net = (GetBanlanceCompareNet) object;
			if (net.getStatus().equals("0")) {

				SalaryBanlanceSummaryEntity entity = net.getSalaryBanlanceSummaryEntity();

				tv_himoverwork.setText("加班:" + entity.getHim_day_hours() + "小时");
				tv_himsalary.setText(entity.getHim_point());
				tv_himwork.setText("上班:" + entity.getHim_equal_day() + "天");

				tv_mysalary.setText(entity.getMe_point());
				tv_mywork.setText("上班:" + entity.getMe_equal_day() + "天");
				tv_myoverwork.setText("加班:" + entity.getMe_day_hours() + "小时");

				// The list is cleared before refilling, so repeated resumes do not duplicate rows.
				// Each group's point entries are appended in order into one flat list.
				datalists.clear();
				for (int i = 0; i < net.getSalaryBanlanceEntity().size(); i++) {
					datalists.addAll(net.getSalaryBanlanceEntity().get(i).getPoint());
				}
				adapter.setList(datalists);
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 16388) {
			WorkerSaveEditNet net = (WorkerSaveEditNet) object;
			if (net.getStatus().equals("0")) {
				// A successful edit reloads through onResume, which fetches the comparison again
				// and shows the progress indicator again.
				onResume();
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 16398) {
			LeaderAddDianListCountNet net = (LeaderAddDianListCountNet) object;
			if (net.getStatus().equals("0")) {
				onResume();
			} else {
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// A network failure only hides the progress indicator, and no message is shown.
		dismissProgress();
	}

}
