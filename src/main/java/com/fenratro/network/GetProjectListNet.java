/*
 * Downloads the user's project list from "/accounting/get_project_list" and mirrors it into a
 * local database through DBExecutor. On status "0", ParseResult keeps the full parsed list on the
 * object. The ProjectEntity table is wiped and refilled with only the entries whose project_id is
 * not "-1", and a null result just wipes the table. Status and message are then copied and this
 * object goes to the callback.
 */
package com.fenratro.network;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.example.DBExecutor.DBExecutor;
import com.fenratro.entity.InfoEntity;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetProjectListNet extends BaseNet {

	/**
	 * Starts empty, so getList is non-null before a successful reply.
	 */
	private List<ProjectEntity> list = new ArrayList<ProjectEntity>();
	
	public GetProjectListNet(InterfaceCallback callback) {
		super();
		this.callback = callback;
	}

	InterfaceCallback callback;
	
	@Override
	public void run() 
	{
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_project_list";
		sendMethod_ = 1;
		cmdType_ = 20482;
		if(params == null){
			params = new HashMap<String, String>();
		}
		params.put("token", SharedUtils.getInstance().readString("token"));
	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity jsonObj = com.alibaba.fastjson.JSONObject.parseObject(
				response.toString(), InfoEntity.class);

		if ("0".equals(jsonObj.getStatus())) {
			if (jsonObj.getResult() != null) {
				List<ProjectEntity> lists = JSONArray.parseArray(jsonObj.getResult().toString(),ProjectEntity.class);
				List<ProjectEntity> projectlist = new ArrayList<ProjectEntity>();
				// For example, ids "5", "-1" and "7" put "5" and "7" into projectlist, while
				// setList below still receives all three.
				for(int i =0 ; i<lists.size();i++){
					if(!"-1".equals(lists.get(i).getProject_id())){
						projectlist.add(lists.get(i));
					}
				}
				setList(lists);
				DBExecutor db = DBExecutor.getInstance(context_);
				// The table is cleared before inserting so rows from earlier fetches do not
				// remain. The database is opened with context_ from the inherited base.
				db.deleteAll(ProjectEntity.class);
				db.insertAll(projectlist);
			}else{
				// A status "0" reply without a result still empties the stored projects.
				DBExecutor db = DBExecutor.getInstance(context_);
				db.deleteAll(ProjectEntity.class);
			}
		} 

		if (jsonObj != null) {
			setStatus(jsonObj.getStatus());
			setMsg(jsonObj.getMsg());
		}

		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}

	public List<ProjectEntity> getList() {
		return list;
	}

	public void setList(List<ProjectEntity> list) {
		this.list = list;
	}
}
