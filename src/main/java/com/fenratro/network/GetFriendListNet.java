/*
 * Fetches a list from "/accounting/get_accounting_foreman_list" and groups it by initial letter.
 * setUserHead gives each parsed FriendInfoTemp a one-letter header from its username, taken
 * through CharacterParser. Digits, non-letters and empty names get "#". getFriendsInfo then sorts
 * the list by that header. run() hands off to the inherited excute(). BuildParams adds the token,
 * user id and role type only when non-empty, and ParseResult stores the sorted list before
 * notifying the callback with this object.
 */
package com.fenratro.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.InfoEntity;
import com.fenratro.utils.CharacterParser;
import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/** 获得账本好友列表 */
public class GetFriendListNet extends BaseNet {
	public GetFriendListNet(String my_role_type, InterfaceCallback callback) {
		this.callback = callback;
		this.my_role_type = my_role_type;
	}

	BaseNet.InterfaceCallback callback;
	List<FriendInfoTemp> list = new ArrayList<FriendInfoTemp>();
	String my_role_type;

	public List<FriendInfoTemp> getFriendList() {
		return list;
	}

	public void setFriendList(List<FriendInfoTemp> list) {
		this.list = list;
	}
	/**
	 * Sorts the given list in place and returns that same list. Headers compare as strings, so "#"
	 * sorts before "A" through "Z".
	 */
	public List<FriendInfoTemp> getFriendsInfo(
			List<FriendInfoTemp> friendinfo) {
		Collections.sort(friendinfo, new Comparator<FriendInfoTemp>() {
			@Override
			public int compare(FriendInfoTemp lhs,
					FriendInfoTemp rhs) {
				if (lhs.getHeader() != null && rhs.getHeader() != null)
					return lhs.getHeader().compareTo(rhs.getHeader());
				else
					return 1;

			}
		});
		return friendinfo;
	}
	
	/**
	 * Changes and returns the same object. For example, "3abc" gets "#" because it starts with a
	 * digit. If getSelling returns text starting with "w", the header is "W".
	 */
	FriendInfoTemp setUserHead(FriendInfoTemp info) {
		String username = info.getUsername();
		if (!TextUtils.isEmpty(username)) {
			if (Character.isDigit(username.charAt(0))) {
				info.setHeader("#");
			} else {
				info.setHeader(new CharacterParser().getSelling(username)
						.substring(0, 1).toUpperCase());
				// Lower-casing the upper-cased letter lets a single a-to-z range check cover both
				// cases. Any other character becomes "#".
				char header = info.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					info.setHeader("#");
				}
			}
		} else {
			info.setHeader("#");
		}
		return info;
	}

	@Override
	public void run() {
		excute();
	}

	@Override
	protected void BuildParams() {
		slaverDomain_ = "/accounting/get_accounting_foreman_list";
		sendMethod_ = 1;
		cmdType_ = 16386;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String token = SharedUtils.getInstance().readString("token");
		String user_id = SharedUtils.getInstance().readString("user_id");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(user_id)) {
			params.put("user_id", user_id);
		}
		if (!TextUtils.isEmpty(my_role_type)) {
			params.put("my_role_type", my_role_type);
		}

	}

	@Override
	protected void ParseResult(JSONObject response) {
		InfoEntity infoEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				InfoEntity.class);
		if ("0".equals(infoEntity.getStatus()) && infoEntity.getResult() != null) {
			List<FriendInfoTemp> lists = (ArrayList<FriendInfoTemp>) JSONArray
					.parseArray(infoEntity.getResult().toString(),
							FriendInfoTemp.class);
			List<FriendInfoTemp> listtemp=new ArrayList<FriendInfoTemp>();
			// Every entry gets its header before sorting, because the comparator orders by header.
			for (int i = 0; i < lists.size(); i++) {
				listtemp.add(setUserHead(lists.get(i)));
			}
			setFriendList(getFriendsInfo(listtemp));
		}
		if (infoEntity != null) {
			setStatus(infoEntity.getStatus());
			setMsg(infoEntity.getMsg());
		}
		// Runs for every parsed response; on a status other than "0" the list keeps its earlier
		// value.
		callback.onInterfaceActionComplete(cmdType_, this);
	}

	@Override
	protected void ErrorResult(VolleyError error) {
		callback.onInterfaceErrorComplete(error);
	}
}
