/*
 * Lists the friends stored in the local database so one can be picked to receive a notification.
 * Tapping a row records its index in check_position, moves the green check mark to that row and
 * opens ActivityInputMore for a result. When that screen returns RESULT_OK, its "result" text is
 * sent with the picked friend's foreman_id and the current role through NotifyWorkerNet on the
 * thread pool. The reply or error opens a MessageDialog, and any click on that dialog closes both
 * the dialog and this screen.
 */
package com.fenratro.activity.acount;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.network.BaseNet;
import com.fenratro.network.NotifyWorkerNet;
import com.fenratro.ui.ActivityInputMore;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

public class FriendsListForChoseActivity extends BaseActivity
		implements BaseNet.InterfaceCallback,MessageDialog.MessageDialogClick{
	
	ListView listview;
	FriendsAdapter adapter;
	DBExecutor database;

    /**
     * Index into the adapter's list of the picked friend. It starts at 0, so the first row shows
     * the check mark before any tap, and it is saved and restored so a result arriving after
     * recreation still goes to the same friend.
     */
    int check_position = 0;
	MessageDialog messagedialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before the views and adapter are built, so the first getView pass already marks
		// the right row.
		if (savedInstanceState != null) {
			check_position = savedInstanceState.getInt("check_position", 0);
		}
		setContentView(R.layout.activity_list_friends_for_chose);
		initview();
		initdata();
		initdialog();
	}
	
	private void initview() {
		setTitle("发送通知");
		listview = (ListView) findViewById(R.id.list_friends);
	}
	
	private void initdata() {
		adapter = new FriendsAdapter(mContext);
		database = DBExecutor.getInstance(mContext);
		// Rows come only from the FriendInfoTemp records held locally, in the order findAll
		// returns them; nothing is fetched from the network here.
		adapter.setList(database.findAll(FriendInfoTemp.class));
		listview.setAdapter(adapter); 
	}
	
	private void initdialog(){
		messagedialog = new MessageDialog(mContext, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("check_position", check_position);
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only a confirmed input sends anything; a cancelled input screen leaves this list as it
		// was.
		if (arg1 == RESULT_OK) {
			String data = arg2.getStringExtra("result");
			showDefaultProgress();
			// check_position here is the value set by the row click that opened the input screen,
			// so the text goes to that row's foreman_id.
			NotifyWorkerNet net = new NotifyWorkerNet((adapter.getList().get(check_position)).getForeman_id(), Utils.getRole(), data, this);
			// The request runs off the UI thread; its answer arrives in onInterfaceActionComplete
			// or onInterfaceErrorComplete, and both dismiss the progress shown above.
			CommonTools.ThreadPool(net);
		}
	}
	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		messagedialog.dismiss();
		finishActivity();
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// 4355 is the only command type handled; any other answer just dismisses the progress.
		if(cmdType == 4355){
			NotifyWorkerNet net = (NotifyWorkerNet) object;
			// Status "0" counts as success; any other status shows the error dialog with the
			// message returned by NotifyWorkerNet.
			if(net.getStatus().equals("0")){
				messagedialog.setMainMessage("成功");
				messagedialog.setDetailMessage(net.getMsg());
				messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_ok_blue));
				messagedialog.setLeft("返回");
				messagedialog.show();
			}else{
				messagedialog.setDetailMessage(net.getMsg());
				messagedialog.setMainMessage("错误");
				messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
				messagedialog.setLeft("确定");
				messagedialog.show();
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError object) {
		dismissProgress();
		// Falls back to an empty detail line when the error or its message is null.
		messagedialog.setDetailMessage(object != null && object.getMessage() != null ? object.getMessage() : "");
		messagedialog.setMainMessage("错误");
		messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		messagedialog.setLeft("确定");
		messagedialog.show();
	}


	public class FriendsAdapter extends BaseListAdapter<FriendInfoTemp>{
		
		/**
		 * One drawable is shared by every row, and its bounds are set once in the constructor
		 * because setCompoundDrawables draws it using the bounds already set.
		 */
		Drawable left = getResources().getDrawable(R.drawable.pic_ok_green); 
		public FriendsAdapter(Context context) {
			super(context);
			left.setBounds(0, 0, left.getMinimumWidth(),  
			        left.getMinimumHeight());
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null ){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_for_count_list, null);
				holder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
				holder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
				holder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
				holder.tv_d = (TextView) convertView.findViewById(R.id.tv_d);
				holder.tv_e = (TextView) convertView.findViewById(R.id.tv_e);
				holder.header = (TextView) convertView.findViewById(R.id.header);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv_a.setText(mList.get(position).getUsername());
			holder.tv_b.setText(mList.get(position).getPhonenum());
			// Rows are recycled, so the unchecked branch must clear the drawable explicitly or an
			// old check mark would stay on a reused view.
			if(check_position == position){
				holder.tv_c.setCompoundDrawables(left, null, null, null); 
				holder.tv_c.setPadding(CommonTools.dip2px(mContext, 30), 0, 0, 0);
			}else{
				holder.tv_c.setCompoundDrawables(null, null, null, null); 
				holder.tv_c.setPadding(CommonTools.dip2px(mContext, 30), 0, 0, 0);
			}
			
			holder.tv_d.setVisibility(View.GONE);
			holder.tv_e.setVisibility(View.GONE);
			holder.header.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// position is captured per bind, so each listener picks its own row;
					// notifyDataSetChanged redraws the list so the mark moves before the input
					// screen opens. The request code 100 is not checked in onActivityResult.
					check_position = position;
					notifyDataSetChanged();
					Intent intent = new Intent(mContext, ActivityInputMore.class);
					startActivityForResult(intent, 100);
				}
			});
			return convertView;
		}
		public class ViewHolder{
			TextView tv_a,tv_b,tv_c,tv_d,tv_e,header;
		}
	}
}
