/*
 * A serializable red-dot notification record holding id, dot_type, addtime and dot_flag as
 * strings. It also has a nested Message with the sender, info, invitee id, foreman name, wage,
 * hour fields and phone number. Message is a non-static inner class, so serializing a Message also
 * writes its enclosing RedDotSystemEntity.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class RedDotSystemEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These are string values "1" and "0" shared by all instances. Compare with equals, not ==,
	 * since values read from elsewhere are separate String objects.
	 */
	public static String RED_DOT_NUMBER = "1";
	public static String RED_DOT_POINT = "0";
	String id;
	String dot_type;
	String addtime;
	String dot_flag;
	/**
	 * Created eagerly with this instance as its enclosing object, so getMessage returns non-null
	 * unless setMessage(null) is called.
	 */
	Message message= new Message();
	
	public Message getMessage() {
		return message;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDot_type() {
		return dot_type;
	}
	public void setDot_type(String dot_type) {
		this.dot_type = dot_type;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getDot_flag() {
		return dot_flag;
	}
	public void setDot_flag(String dot_flag) {
		this.dot_flag = dot_flag;
	}
	/**
	 * This is an inner class that is Serializable. It keeps a reference to its outer instance
	 * and must be created through one.
	 */
	public class Message implements Serializable{
		/**
		 * Message declares no serialVersionUID of its own, so the JVM computes one from the class
		 * shape, and it changes when fields change.
		 */
		String from;
		String info;
		String invitee_id;
		String foreman_name;
		/**
		 * wage, day_hours and work_hours are strings; any arithmetic on them, such as work_hours
		 * divided by day_hours, needs parsing and a zero check first.
		 */
		String wage;
		String day_hours;
		String work_hours;
		String phonenum;
		
		public String getFrom() {
			return from;
		}
		public void setFrom(String from) {
			this.from = from;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public String getInvitee_id() {
			return invitee_id;
		}
		public void setInvitee_id(String invitee_id) {
			this.invitee_id = invitee_id;
		}
		public String getForeman_name() {
			return foreman_name;
		}
		public void setForeman_name(String foreman_name) {
			this.foreman_name = foreman_name;
		}
		public String getWage() {
			return wage;
		}
		public void setWage(String wage) {
			this.wage = wage;
		}
		public String getDay_hours() {
			return day_hours;
		}
		public void setDay_hours(String day_hours) {
			this.day_hours = day_hours;
		}
		public String getWork_hours() {
			return work_hours;
		}
		public void setWork_hours(String work_hours) {
			this.work_hours = work_hours;
		}
		public String getPhonenum() {
			return phonenum;
		}
		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}
	}
}
