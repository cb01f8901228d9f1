package com.fenratro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.DBExecutor.DBExecutor;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.entity.SystemMsgEntity;
import com.fenratro.network.DeleteRedDotSystemNet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton holding the current red dot entries, with no locking, so it is meant
 * for one thread.
 */
public class RedDotSystem {

	private static RedDotSystem reddot;
	private List<RedDotSystemEntity> RedDotSystemEntityList = new ArrayList<RedDotSystemEntity>();
	
	
	private RedDotSystem(){}
	public static RedDotSystem getInstance(){
		
		if(reddot == null){
			reddot = new RedDotSystem();
			
		}
		return reddot;
	}
	public List<RedDotSystemEntity> getRedDotSystemEntityList() {
		return RedDotSystemEntityList;
	}
	public void setRedDotSystemEntityList(
			List<RedDotSystemEntity> redDotSystemEntityList) {
		// The list is kept by reference, so later changes by the caller show through here.
		RedDotSystemEntityList = redDotSystemEntityList;
	}
	
	/**
	 * Returns the count of number-type dots for the flag when there are any, otherwise minus the
	 * count of the other dots, e.g. 0 number and 2 plain gives -2; 0 means none.
	 */
	public int getDot_flag_Count(String dot_flag){
		int n = 0;
		int point = 0; 
		for(int i = 0;i<RedDotSystemEntityList.size();i++){
			if(RedDotSystemEntityList.get(i).getDot_flag().equals(dot_flag)){
				if(RedDotSystemEntityList.get(i).getDot_type().equals(RedDotSystemEntity.RED_DOT_NUMBER)){
					n++;
				}else{
					point--;
				}
			}
		}
		if(n<=0){
			return point;
		}else{
			return n;
		}
	}
	
	/**
	 * Returns an empty string when no matching entry has non-empty info.
	 */
	public String getDot_flag_Info(String dot_flag){
		String str = "";
		if(getDot_Message(dot_flag)!=null){
			str = getDot_Message(dot_flag).getInfo();
		}
		return str;
	}
	
	/**
	 * When several entries match, the last one with non-empty info wins.
	 */
	public RedDotSystemEntity.Message getDot_Message(String dot_flag){
		RedDotSystemEntity.Message info = null;
		for(int i = 0;i<RedDotSystemEntityList.size();i++){
			if(RedDotSystemEntityList.get(i).getDot_flag().equals(dot_flag)){
				if(!TextUtils.isEmpty(RedDotSystemEntityList.get(i).getMessage().getInfo())){
					info = RedDotSystemEntityList.get(i).getMessage();
				}
			}
		}
		return info;
	}
	
	/**
	 * Counts stored system messages not yet marked read; 0 when the table gives back null.
	 */
	public int getSystem_Msg_Unread(Context context){
		int num = 0;
		DBExecutor db = DBExecutor.getInstance(context);
		List<SystemMsgEntity> sysEn = db.findAll(SystemMsgEntity.class);
		if(sysEn!=null){
			for(int i = 0;i<sysEn.size();i++){
				if(!sysEn.get(i).isRead()){
					num++;
				}
			}
			return num;
		}
		return 0;
	}
	
	/**
	 * Counts number-type dots for every flag, plus unread system messages.
	 */
	public int getAll_Number_Count(Context context){
		int all = 0;
		for(int i = 0;i<RedDotSystemEntityList.size();i++){
			if(RedDotSystemEntityList.get(i).getDot_type().equals(RedDotSystemEntity.RED_DOT_NUMBER)){
				all++;
			}
		}
		return all+getSystem_Msg_Unread(context);
	}
	
	public void deleteRedDotbyIdList(List<String> id){
		// Null or empty input returns before the network call and event, because id.get(0) below
		// needs an element.
		if (id==null||id.size()==0) {
			return;
		}
		for(int i = 0; i < RedDotSystemEntityList.size(); i++){
			for (int j = 0; j < id.size(); j++) {
				if (RedDotSystemEntityList.get(i).getId().equals(id.get(j))) {
					// Entries are marked with flag "-1" rather than removed, so flag lookups stop
					// matching them while the list size stays the same.
					RedDotSystemEntityList.get(i).setDot_flag("-1");
				}
			}
		}
		// Builds a comma-separated list, e.g. ["a","b","c"] gives "a,b,c".
		String id_string = id.get(0);
		for (int i = 1; i < id.size(); i++) {
			id_string+=","+id.get(i);
		}
		DeleteRedDotSystemNet deleteRedDotSystemNet = new DeleteRedDotSystemNet(id_string, Utils.getRole(), null);
		CommonTools.ThreadPool(deleteRedDotSystemNet);
		EventBusMessageEntity event = new EventBusMessageEntity();
		// Type 64 tells subscribers the red dots have changed.
		event.setType(64);
		EventBus.getDefault().post(event);
	}
	
	public void deleteRedDotbyId(String id){
		List<String> list = new ArrayList<String>();
		list.add(id);
		deleteRedDotbyIdList(list);
	}
	
	public void deleteRedDotbyDotFlag(String dot_flag){
		List<String> list = new ArrayList<String>();
		for(int i = 0; i < RedDotSystemEntityList.size(); i++){
			if(RedDotSystemEntityList.get(i).getDot_flag().equals(dot_flag)){
				list.add(RedDotSystemEntityList.get(i).getId());
			}
		}
		// When no entry has the flag, the list is empty and nothing is sent.
		deleteRedDotbyIdList(list);
	}

}
