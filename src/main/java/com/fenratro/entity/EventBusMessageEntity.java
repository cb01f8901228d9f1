/*
 * A message carried between parts of the app: an int type taken from the constants below, with an
 * optional string list and text as payload. The sender sets the type plus whatever payload that
 * type needs. The receiver can tell messages apart only by this number, so every code must stay
 * unique.
 */
package com.fenratro.entity;

import java.io.Serializable;
import java.util.List;

public class EventBusMessageEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final int LOGOUT =1;
	public static final int LOGIN =2;
	public static final int CHANGE_USER_INFO =3;
	public static final int TOTAL_YEAR = 16;//记一笔,刷新总年模块
	public static final int TOTAL_MONTH = 17;//记一笔,刷新总月模块
	public static final int JIYIBI_FINISH = 18;//结束record_detail中剩余的
	public static final int JIYIBI_SAVE = 19;//存储已经操作得数据到服务器
	public static final int LEADER_DIAN = 20;//记一笔点工
	public static final int LEADER_BAO = 21;//记一笔包工
	public static final int LEADER_JIE = 22;//记一笔借支
	public static final int LEADER_LOAD_WORKERS_OVER = 23;//记一笔报到包单，点工工人加载完毕
	public static final int LEADER_DIAN_SAVE_WORKERS = 24;//记一笔点工保存已经选择工人
	/**
	 * 48 sits out of numeric order in this list. When adding a code, check the whole list for a
	 * clash, not just the neighbouring lines.
	 */
	public static final int WORKER_JIYIBI_SAVE = 48;//记一笔点提交删除员工后对记一笔的刷新
	public static final int UPDATE_FINISH = 32;//检测更新完毕
	public static final int JIYIBISTATUS = 33;//修改记一笔状态
	public static final int BAIDU_LOCATION = 37;//百度定位重新判定全职
	public static final int GET_RED_SYSTEM = 65;//有无系统红点通知
	public static final int REFRESH_RED_SYSTEM = 64;//已读系统红点通知
	public static final int REFRESH_TOTAL_ALL = 80;//招聘信息变动了，首页刷新
	public static final int REFRESH_TOTAL_MONTH_MSG = 81;//结清账单变动了，首页刷新
	public static final int HOME_TAB = 82;//跳转tab
	public static final int EDIT_DIAN = 96;//记一笔历史分组修改点工 完善时候 存储
	/**
	 * type defaults to 0, which matches none of the constants, so a message whose type was never
	 * set falls into no branch.
	 */
	int type;
	/**
	 * list and msg stay null unless set; receivers of types that carry no payload get null.
	 */
	List<String> list;
	String msg;
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
