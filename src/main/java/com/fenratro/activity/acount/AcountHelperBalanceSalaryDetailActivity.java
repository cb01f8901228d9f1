/*
 * Shows a side-by-side salary comparison between the current user and one friend for the current
 * year, grouped by month. onResume sends a GetBanlanceCompareNet request on the thread pool, and
 * onInterfaceActionComplete fills the summary header and flattens the returned month lists into
 * datalists, which TempAdapter draws. Each row splits its comma-joined project ids, wages and
 * names into a nested list drawn by TempAdapterForList, and the first row of each month also shows
 * that month's totals. A wage typed into EditDialog goes through httpEditCount, and every
 * successful save calls onResume again, so the whole screen is reloaded from the server instead of
 * being patched locally.
 */
package com.fenratro.activity.acount;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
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

public class AcountHelperBalanceSalaryDetailActivity extends BaseActivity
		implements View.OnClickListener, BaseNet.InterfaceCallback, EditDialog.EditContent {
	FriendInfoTemp friend;
	ListView listview;
	/**
	 * One list instance is shared with the adapter; it is cleared and refilled on each load, and
	 * onEditContent indexes it by the row position passed as the dialog tag.
	 */
	List<SalaryBanlanceEntity.BanlanceMonth> datalists = new ArrayList<SalaryBanlanceEntity.BanlanceMonth>();
	TempAdapter adapter;
	/**
	 * him_uid comes from the launching intent and identifies the other party in the comparison
	 * request.
	 */
	String him_uid, data_id;
	TextView tv_himoverwork, tv_himsalary, tv_himwork, tv_mysalary, tv_mywork,
			tv_myoverwork, tv_friendname;
	EditDialog editdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_helper_balance_salary_detail);
		// initview must run first, because initdata and initrole write into views that it looks
		// up.
		initview();
		initdata();
		initdialog();
		addlistender();
		initrole();
	}

	private void initview() {
		setTitle("完整工资单");
		listview=(ListView)findViewById(R.id.listview);
		tv_friendname=(TextView)findViewById(R.id.tv_friendname);
		tv_mywork=(TextView)findViewById(R.id.tv_mywork);
		tv_myoverwork=(TextView)findViewById(R.id.tv_myoverwork);
		tv_mysalary=(TextView)findViewById(R.id.tv_mysalary);
		tv_himoverwork=(TextView)findViewById(R.id.tv_himoverwork);
		tv_himsalary=(TextView)findViewById(R.id.tv_himsalary);
		tv_himwork=(TextView)findViewById(R.id.tv_himwork);

		listview.setFocusable(false);

	}

	private void initdata() {
		// The "friend" extra is required: its username is read on the next lines, so a missing
		// extra throws NullPointerException.
		friend=(FriendInfoTemp)getIntent().getSerializableExtra("friend");
		him_uid=getIntent().getStringExtra("him_uid");
		tv_friendname.setText(friend.getUsername());
		adapter = new TempAdapter(mContext);
		listview.setAdapter(adapter);
	}

	private void initrole() {
		ImageView img_me_role = (ImageView) findViewById(R.id.img_me_role);
		ImageView img_him_role = (ImageView) findViewById(R.id.img_him_role);
		// Role "1" shows me as worker and the friend as leader; any other role value swaps the two
		// badges.
		if (Utils.getRole().equals("1")) {
			img_me_role.setImageResource(R.drawable.pic_corner_worker);
			img_him_role.setImageResource(R.drawable.pic_corner_leader);
		} else {
			img_me_role.setImageResource(R.drawable.pic_corner_leader);
			img_him_role.setImageResource(R.drawable.pic_corner_worker);
		}
	}

	private void initdialog() {
		editdialog = new EditDialog(mContext, this);
		editdialog.setUnit("元");
		editdialog.setTips("当天工资");
		// Numeric input with the decimal flag, so a daily wage such as 150.5 can be entered.
		editdialog.setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	private void addlistender() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading runs in onResume, so the data refreshes whenever the screen returns to the
		// foreground and whenever a save callback calls onResume directly.
		showDefaultProgress();
		// The year is what DateToNL returns for today's date formatted as yyyy-MM-dd, turned into
		// a string by concatenating it with "".
		GetBanlanceCompareNet net = new GetBanlanceCompareNet(him_uid, Utils.getRole(), new DateToNL().getYear(TimeUtils.timpStampToDate("yyyy-MM-dd", System.currentTimeMillis()))+"", "1", this);
		CommonTools.ThreadPool(net);
	}

	/**
	 * @Description:修改工资
	 */
	private void httpEditCount(CountInfoEntity countinfoentity) {
		showDefaultProgress();
		// Every saved entry is tied to the friend's foreman id and sent with work type "1".
		countinfoentity.setForeman_id(friend.getForeman_id());
		countinfoentity.setWork_type("1");
		// Role "1" always saves through WorkerSaveEditNet; other roles create a new entry when the
		// entity has no id and edit the existing one otherwise.
		if (Utils.getRole().equals("1")) {
			WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity,
					Utils.getRole(), this);
			CommonTools.ThreadPool(net);
		} else {
			// 新增账目
			if (TextUtils.isEmpty(countinfoentity.getId())) {
				// The new entry is sent as a JSON array with a single object that holds the
				// friend's foreman id, name, phone number and the wage.
				JSONArray array = new JSONArray();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("foreman_id", friend.getForeman_id());
				map.put("username", friend.getUsername());
				map.put("phonenum", friend.getPhonenum());
				map.put("wage", countinfoentity.getWage());
				array.add(map);
				LeaderAddDianListCountNet net = new LeaderAddDianListCountNet(
						null, "1", array.toString(), "2", this);
				CommonTools.ThreadPool(net);
			} else {
				WorkerSaveEditNet net = new WorkerSaveEditNet(countinfoentity,
						Utils.getRole(), this);
				CommonTools.ThreadPool(net);
			}
		}
	}
	
	@Override
	public void onEditContent(String content, int tag) {
		editdialog.dismiss();
		// The typed text replaces the row's whole me_wage string, even if that string held several
		// comma-separated project wages, and the same value is then sent as the wage.
		datalists.get(tag).setMe_wage(content);
		CountInfoEntity countinfoentity = new CountInfoEntity();
		countinfoentity.setWage(datalists.get(tag).getMe_wage());
		countinfoentity.setId(data_id);
		httpEditCount(countinfoentity);
	}

	/**
	 * Binds one row per day of the flattened month data and derives the per-day and per-month wage
	 * totals on each bind.
	 */
	public class TempAdapter extends BaseListAdapter<SalaryBanlanceEntity.BanlanceMonth> {
		public TempAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_for_helper_balance_detail, null);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.tv_him_wage = (TextView) convertView
						.findViewById(R.id.tv_him_wage);
				holder.tv_me_wage = (TextView) convertView
						.findViewById(R.id.tv_me_wage);
				holder.tv_title_friendname = (TextView) convertView
						.findViewById(R.id.tv_title_friendname);
				holder.tv_title_me_total = (TextView) convertView
						.findViewById(R.id.tv_title_me_total);
				holder.tv_title_him_total = (TextView) convertView
						.findViewById(R.id.tv_title_him_total);
				holder.li_top = (LinearLayout) convertView
						.findViewById(R.id.li_top);

				holder.tv_me_edit = (TextView) convertView
						.findViewById(R.id.tv_me_edit);
				holder.tv_title_month = (TextView) convertView
						.findViewById(R.id.tv_title_month);
				holder.tv_copy = (TextView) convertView
						.findViewById(R.id.tv_copy);
				holder.listview = (ListView) convertView.findViewById(R.id.listview);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//处理数据
			String[]string_id=mList.get(position).getMe_id().split(",");
			String[]string_wage=mList.get(position).getMe_wage().split(",",-1);
			String[]string_project=mList.get(position).getProject_name().split(",",-1);
			// Sums the row's own wages and skips empty parts: "100,,50.5" gives "150.5".
			String me_total_wage=getTatalWage(string_wage);
			// A row with more than one project id shows the nested per-project list; a single id
			// hides it.
			if(string_id.length>1){
				List<ProjectEntity>projectlist=new ArrayList<ProjectEntity>();
				for(int i=0;i<string_id.length;i++){
					ProjectEntity entity=new ProjectEntity();
					entity.setBe_paid(string_wage[i]);
					entity.setName(string_project[i]);
					entity.setProject_id(string_id[i]);
					projectlist.add(entity);
				}
				// A fresh nested adapter is built on every bind, so a recycled row never keeps the
				// project list of the row it showed before.
				TempAdapterForList adapter=new TempAdapterForList(mContext);
				holder.listview.setAdapter(adapter);
				adapter.setList(projectlist);
				holder.listview.setVisibility(View.VISIBLE);
			}else {
				holder.listview.setVisibility(View.GONE);
			}
			
			//月份总计对比
			String monthtemp=getMonth(mList.get(position).getStarttime());
			// A row opens a new group when its month differs from the row above, and the group's
			// totals are summed over all of its rows, so the draw order does not matter.
			if(position>0&&monthtemp.equals(getMonth(mList.get(position-1).getStarttime()))){
				holder.li_top.setVisibility(View.GONE);
			}else{
				// Totals start at zero for every group header, so values never carry over from one
				// month to the next.
				float me_total=0,him_total=0;
				holder.li_top.setVisibility(View.VISIBLE);
				// getTatalWage always returns a number. Him_wage is parsed as is, so an empty or
				// non-numeric value throws NumberFormatException.
				for(int j=position;j<mList.size()&&getMonth(mList.get(j).getStarttime()).equals(monthtemp);j++){
					me_total=me_total+Float.valueOf(getTatalWage(mList.get(j).getMe_wage().split(",")));
					him_total=him_total +Float.valueOf(mList.get(j).getHim_wage());
				}
				// String.valueOf on a float always prints a decimal part, so 300 is shown as
				// "300.0".
				holder.tv_title_me_total.setText(String.valueOf(me_total ));
				holder.tv_title_him_total.setText(String.valueOf(him_total ));
			}
			
			holder.tv_title_month.setText(monthtemp+"月");
			holder.tv_date.setText(mList.get(position).getStarttime());
			holder.tv_me_wage.setText(me_total_wage);
			holder.tv_him_wage.setText(mList.get(position).getHim_wage());
			holder.tv_title_friendname.setText(friend.getUsername());
			return convertView;
		}

		/**
		 * Adds every non-empty part as a float and returns the sum as text; an empty array gives
		 * "0.0", and a part that is not numeric throws NumberFormatException.
		 */
		private String getTatalWage(String[]wage){
			float count=0;
			for(int i=0;i<wage.length;i++){
				if(!TextUtils.isEmpty(wage[i])){
					count=count+Float.valueOf(wage[i]);
				}
			}
			return String.valueOf(count);
		}

		/**
		 * Returns the text between the first and second hyphen; a value with no hyphen throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private String getMonth(String year){
			return year.split("-")[1];
		}

		private class ViewHolder {
			TextView tv_date, tv_me_wage, tv_him_wage,tv_title_month;
			TextView tv_title_friendname, tv_title_me_total,
					tv_title_him_total;
			TextView tv_me_edit,tv_copy;
			LinearLayout li_top;
			ListView listview;
		}
	}

	/**
	 * Draws one line per project with its name and the paid amount built by TempAdapter from the
	 * comma-separated fields.
	 */
	public class TempAdapterForList extends BaseListAdapter<ProjectEntity> {

		public TempAdapterForList(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_for_helper_balance_listview, null);
				holder.tv_edit = (TextView) convertView
						.findViewById(R.id.tv_edit);
				holder.tv_wage = (TextView) convertView
						.findViewById(R.id.tv_wage);
				holder.tv_project_name = (TextView) convertView
						.findViewById(R.id.tv_project_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_project_name.setText(mList.get(position).getName());
			holder.tv_wage.setText(mList.get(position).getBe_paid());
			return convertView;
		}

		private class ViewHolder {
			TextView tv_project_name, tv_wage;
			TextView tv_edit;
		}
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, final BaseNet object) {
		// The progress indicator is dismissed for every callback before the command type is
		// checked.
		dismissProgress();
		if (cmdType == 28673) {
			final GetBanlanceCompareNet net = (GetBanlanceCompareNet) object;
			// Status "0" takes the success path; any other status shows the server's message
			// instead.
			if (net.getStatus().equals("0")) {
				SalaryBanlanceSummaryEntity entity=net.getSalaryBanlanceSummaryEntity();
				tv_himoverwork.setText("加班:"+entity.getHim_day_hours()+"小时");
				tv_himsalary.setText(entity.getHim_point());
				tv_himwork.setText("上班:"+entity.getHim_equal_day()+"天");
				tv_mysalary.setText(entity.getMe_point());
				tv_mywork.setText("上班:"+entity.getMe_equal_day()+"天");
				tv_myoverwork.setText("加班:"+entity.getMe_day_hours()+"小时");
				// Clearing before refilling keeps repeated loads from stacking duplicate rows; the
				// month lists are appended in server order, which the month grouping in
				// TempAdapter relies on.
				datalists.clear();
				for(int i=0;i<net.getSalaryBanlanceEntity().size();i++){
					datalists.addAll(net.getSalaryBanlanceEntity().get(i).getPoint());
				}
				adapter.setList(datalists);
				
			}else{
				application.showMsg(net.getMsg());
			}
		}
		else if (cmdType == 16388) {
			final WorkerSaveEditNet net = (WorkerSaveEditNet) object;
			if (net.getStatus().equals("0")) {
				// A successful edit reloads the whole comparison so that the totals and the
				// summary header are recomputed on the server.
				onResume();
			}else{
				application.showMsg(net.getMsg());
			}
		}

		else if (cmdType == 16398) {
			final LeaderAddDianListCountNet net = (LeaderAddDianListCountNet) object;
			if (net.getStatus().equals("0")) {
				onResume();
			}else{
				application.showMsg(net.getMsg());
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// Any network error gives the same generic message, whichever request failed.
		application.showMsg("网络连接失败");
	}

}
