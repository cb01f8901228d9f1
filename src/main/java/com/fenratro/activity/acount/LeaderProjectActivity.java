/*
 * Lets a user create a project with a list of workers, or edit an existing project and manage its
 * workers. onCreate finds the views, wires the listeners, reads the intent extras and builds the
 * delete dialog, in that order. Intent extras pick the mode: an address extra means edit mode and
 * loads the project's workers, while a project_id alone shows the join-info panel. Each request
 * runs through CommonTools.ThreadPool and reports back to onInterfaceActionComplete or
 * onInterfaceErrorComplete. Without a project_id, worker changes stay in projectfriendlist until
 * save; with one, each add or delete goes to the server at once.
 */
package com.fenratro.activity.acount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.adapter.BaseListAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.dialog.MutipleChooseDialog;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CreateProjectNet;
import com.fenratro.network.DeleteProjectWorkerNet;
import com.fenratro.network.EditProjectNet;
import com.fenratro.network.GetProjectWorkersNet;
import com.fenratro.network.SaveProjectWorkersNet;
import com.fenratro.utils.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: LeaderProjectActivity 
 * @Description: 新建/修改项目信息 
 *
 */
public class LeaderProjectActivity extends BaseActivity implements View.OnClickListener,MutipleChooseDialog.MutipleChooseComplete,BaseNet.InterfaceCallback{
    private LinearLayout li_project_info,li_project_info_join;
    private LinearLayout li_add_person;
    private Button btn_save;
    private TextView tv_name;
    private WorkerAdapter adapter;
    private ListView listview;
    private EditText et_project_name, et_project_org, et_project_addr;
    /**
     * Reused across save clicks; name, org and addr are overwritten each time before sending.
     */
    private ProjectEntity projectentity=new ProjectEntity();
    private DBExecutor database;
    /**
     * A non-empty value switches save, add-worker and delete-worker to their server-side paths.
     */
    private String project_id;
    private MutipleChooseDialog dialog;
    private MessageDialog deleteDialog;
    /**
     * Adapter position of the worker awaiting deletion; set by a row's delete button and read when
     * the dialog is confirmed and again when the delete reply arrives.
     */
    private int whichclick;
    //该项目下原有工人
    private List<FriendInfoTemp> projectfriendlist=new ArrayList<FriendInfoTemp>();
    //待添加的工人
    private List<FriendInfoTemp> addfriendlist=new ArrayList<FriendInfoTemp>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_project);
		initview();
		addlistener();
		initdata();
		initdialog();
	}
	@Override
	public void onResume(){
		super.onResume();	
		// Refreshes the picker's candidates from the local database each time the screen returns
		// to the foreground; dialog must already exist, which initdata guarantees since onCreate
		// runs first.
		dialog.setList(database.findAll(FriendInfoTemp.class));
	}
	private void initdata() {
		database=DBExecutor.getInstance(mContext);
		adapter=new WorkerAdapter(mContext);
		listview.setAdapter(adapter);
		dialog=new MutipleChooseDialog(mContext,this);
		if(getIntent().getStringExtra("project_id")!=null){
			project_id=getIntent().getStringExtra("project_id");
		}
		// Name and org extras only prefill fields; the address extra alone switches the layout to
		// edit mode.
		if (getIntent().getStringExtra("projcet_name")!=null) {
			et_project_name.setText(getIntent().getStringExtra("projcet_name"));
		}
		if (getIntent().getStringExtra("projcet_org")!=null) {
			et_project_org.setText(getIntent().getStringExtra("projcet_org"));
		}
		if (getIntent().getStringExtra("projcet_addr")!=null) {
			et_project_addr.setText(getIntent().getStringExtra("projcet_addr"));
			setTitle("修改项目");
			btn_save.setText("修改");
			li_project_info.setVisibility(View.VISIBLE);
			li_project_info_join.setVisibility(View.GONE);
			//获取项目里的工人列表
			showDefaultProgress();
			// The progress shown here is dismissed by whichever callback the request ends in.
			CommonTools.ThreadPool(new GetProjectWorkersNet(project_id,this));
		}else {
			// A project_id with no address shows the join panel, with the name as title and the id
			// in tv_name.
			if (project_id!=null) {
				setTitle(getIntent().getStringExtra("projcet_name"));
				tv_name.setText(getIntent().getStringExtra("project_id"));
				li_project_info.setVisibility(View.GONE);
				li_project_info_join.setVisibility(View.VISIBLE);
			}
			
		}
    }
    private void addlistener() {
    	li_add_person.setOnClickListener(this);
    	btn_save.setOnClickListener(this);			
	}
    private void initdialog() {
    	deleteDialog = new MessageDialog(mContext,
    			new MessageDialog.MessageDialogClick() {
			@Override
			public void OnMessageDialogClick(int tag, int dialog_position) {
				// Only position 2 sends the delete request; every click, including that one,
				// closes the dialog.
				if (dialog_position==2) {				
					//删除工人
					showDefaultProgress();
					// Deletes by the foreman_id of the row at whichclick, so whichclick must
					// already point at the tapped row.
					CommonTools.ThreadPool(new DeleteProjectWorkerNet(adapter.getList().get(whichclick).getForeman_id(), "-1",LeaderProjectActivity.this));
				}
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setMainMessage("删除工人");
		deleteDialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		deleteDialog.setLeft("取消");
		deleteDialog.setRight("删除");
		deleteDialog.setDetailMessage("删除该项目下该工人记账信息\n此操作不可恢复,确定删除此条信息吗?");
	}
    private void initview() {
		setTitle("新建项目");
    	li_project_info=(LinearLayout) findViewById(R.id.li_project_info);
    	tv_name=(TextView) findViewById(R.id.tv_name);
    	li_project_info_join=(LinearLayout) findViewById(R.id.li_project_info_join);
		et_project_name = (EditText) findViewById(R.id.et_project_name);
		et_project_org = (EditText) findViewById(R.id.et_project_org);
		et_project_addr = (EditText) findViewById(R.id.et_project_addr);
    	li_add_person=(LinearLayout) findViewById(R.id.li_add_person);
    	listview = (ListView) findViewById(R.id.lv_woker);
    	btn_save=(Button) findViewById(R.id.btn_save);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_add_person:
			//添加工人
			dialog.setSelectItem(projectfriendlist);
			dialog.show();
			break;
		case R.id.btn_save:
			// 保存
			if(TextUtils.isEmpty(et_project_name.getText().toString())){
				application.showMsg("请输入项目名");
				return;
			}
			if(TextUtils.isEmpty(et_project_org.getText().toString())){
				application.showMsg("请输入单位");
				return;
			}
			if(TextUtils.isEmpty(et_project_addr.getText().toString())){
				application.showMsg("请输入地址");
				return;
			}
			
			// Commas are removed from the name only; org and addr are sent as typed.
			projectentity.setName(et_project_name.getText().toString().replace(",", ""));
			projectentity.setOrg(et_project_org.getText().toString());
			projectentity.setAddr(et_project_addr.getText().toString());
			if (!TextUtils.isEmpty(project_id)) {
				showDefaultProgress();
				projectentity.setProject_id(project_id);
				CommonTools.ThreadPool(new EditProjectNet(projectentity,this));
			}else {
				// Create mode: a name matching any ProjectEntity stored locally is rejected, and
				// at least one worker is required.
				List<ProjectEntity> projectlist=database.findAll(ProjectEntity.class);
				for (int i = 0; i < projectlist.size(); i++) {
					if (et_project_name.getText().toString().equals(projectlist.get(i).getName())) {
						application.showMsg("该项目名已创建过");
						return;
					}
				}
				if ((projectfriendlist==null)||(projectfriendlist.size()==0)) {
					application.showMsg("请添加工人");
					return;
				}
				showDefaultProgress();
				// Each worker becomes an object with six string fields, so two workers give a
				// two-element JSON array stored as one string in workers.
				JSONArray array = new JSONArray();
				for(int i = 0; i < projectfriendlist.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();				
					map.put("username", projectfriendlist.get(i).getUsername());
					map.put("phonenum", projectfriendlist.get(i).getPhonenum());
					map.put("daily_worktime", projectfriendlist.get(i).getDaily_worktime());
					map.put("daily_salary", projectfriendlist.get(i).getDaily_salary());
					map.put("overtime_standard", projectfriendlist.get(i).getOvertime_standard());
					map.put("foreman_id", projectfriendlist.get(i).getForeman_id());
					array.add(map);
				}
				projectentity.setWorkers(array.toString());
				CommonTools.ThreadPool(new CreateProjectNet(projectentity, this));
			}			
			break;

		default:
			break;
		}
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();		
		//创建项目
		if (cmdType == 20481) {
			CreateProjectNet net = (CreateProjectNet) object;
			if ("0".equals(net.getStatus())) {
				finishActivity();
			} else {
				application.showMsg(net.getMsg());
			}
		}
		//修改项目
		if (cmdType == 20485) {
			EditProjectNet net = (EditProjectNet) object;
			if ("0".equals(net.getStatus())) {
				finishActivity();
			} else {
				application.showMsg(net.getMsg());
			}
		}
		//项目工人表
		if (cmdType == 20486) {
			GetProjectWorkersNet net = (GetProjectWorkersNet) object;
			if ("0".equals(net.getStatus())) {
				// Replaces the list reference, so the picker preselection and later local edits
				// use the server's workers.
				projectfriendlist=net.getList();
				adapter.setList(projectfriendlist);
			} else {
				application.showMsg(net.getMsg());
			}
		}
		//删除工人
		if (cmdType == 20487) {
			DeleteProjectWorkerNet net = (DeleteProjectWorkerNet) object;
			if ("0".equals(net.getStatus())) {		
				// Removes the row the user confirmed in the delete dialog, only after the server
				// reports success.
				adapter.getList().remove(whichclick);
				adapter.notifyDataSetChanged();
			} else {
				application.showMsg(net.getMsg());
			}
		}
		//添加工人
		if (cmdType == 20488) {
			SaveProjectWorkersNet net = (SaveProjectWorkersNet) object;
			if ("0".equals(net.getStatus())) {		
				// Picked workers appear in the list only once the server accepts them;
				// addfriendlist was set when the picker returned.
				adapter.getList().addAll(addfriendlist);
				adapter.notifyDataSetChanged();

			} else {
				application.showMsg(net.getMsg());
			}
		}
	}
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		application.showMsg("网络请求失败");
	}
	@Override
	public void onMutipleChooseComplete(List<FriendInfoTemp> entity) {		
		// Kept so the add-worker reply can append these workers once the server confirms.
		addfriendlist=entity;
		if (!TextUtils.isEmpty(project_id)) {
			JSONArray array=new JSONArray();
			for (int i = 0; i < entity.size(); i++) {
				Map<String, String> map = new HashMap<String,String>();
				map.put("username", entity.get(i).getUsername());
				map.put("phonenum", entity.get(i).getPhonenum());
				map.put("daily_worktime", entity.get(i).getDaily_worktime());
				map.put("daily_salary", entity.get(i).getDaily_salary());
				map.put("overtime_standard", entity.get(i).getOvertime_standard());
				map.put("foreman_id", entity.get(i).getForeman_id());
				array.add(map);
			}
			showDefaultProgress();
			//给已有项目添加工人
			CommonTools.ThreadPool(new SaveProjectWorkersNet(array.toString(), project_id,
					this));
		}else{
			// Create mode: picked workers are appended locally and sent later with the create
			// request.
			projectfriendlist.addAll(entity);
			adapter.setList(projectfriendlist);
		}	
	}
    /**
     * Shows each worker's username with a delete button whose behaviour depends on whether
     * project_id is set.
     */
    public class WorkerAdapter extends BaseListAdapter<FriendInfoTemp>{

		public WorkerAdapter(Context context) {
			super(context);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is offered, caching its two TextViews in a
			// ViewHolder tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_project_worker, null);
				viewHolder.tv_worker = (TextView) convertView.findViewById(R.id.tv_worker);
				viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_worker.setText(mList.get(position).getUsername());
			// A new listener is attached on every bind so the captured position matches the row
			// currently shown.
			viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(project_id)) {
						//项目已经创建的,删除项目中的工人
						whichclick=position;
						deleteDialog.show();
					}else{
						//未创建,只在本地list中去掉
						projectfriendlist.remove(position);
						adapter.setList(projectfriendlist);
					}
				}
			});
			return convertView;
		}
		class ViewHolder {
			TextView tv_worker;
			TextView tv_delete;
		}
	}
}
