/*
 * A serializable job record, used as the nested job_ret in CheckEntity, CheckedEntity and
 * EvaluateEntity. It stores ids for the job and its users, type and category labels, worker
 * counts, a pay id, update and start times, location and status. All of these are strings with
 * plain accessors. Nothing here keeps the counts consistent or reads the status, so callers parse
 * and interpret the fields themselves.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * 'job_id'
 * 'user_id'
 * 'title':工作标题
 * 'job_type_id':工作类别
 * 'job_category':二级类别
 * 'wokernum':需求工人数(需求人数+分包人数)
 * 'wokernum_done':	已做工人数(点工已做工人数)
 * 'job_pay_id':
 * 'starttime':
 * 'province':
 * 'city':
 * 'jobstatus':	该招聘信息是否失效
 * 'job_user_id':									该信息所对应的用户id
 */
public class JobRetEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String job_id;
	private String user_id;
	private String title;
	private String job_type_id;
	/**
	 * parent_category and updata_time are stored as well, though the list above the class names
	 * neither.
	 */
	private String parent_category;
	private String job_category;
	/**
	 * wokernum and wokernum_done are both strings. A remaining count, e.g. "10" minus "4" = 6,
	 * needs each one parsed first, and no relation between the two is enforced here.
	 */
	private String wokernum;
	private String wokernum_done;
	private String job_pay_id;
	/**
	 * The accessors for updata_time come after those for city, not in field order.
	 */
	private String updata_time;
	private String starttime;
	private String province;
	private String city;
	/**
	 * jobstatus is text; this class does not define which values mean valid or expired.
	 */
	private String jobstatus;
	/**
	 * job_user_id is held apart from user_id; neither is derived from the other.
	 */
	private String job_user_id;
	
	
	public String getJob_id() {
		return job_id;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getJob_type_id() {
		return job_type_id;
	}
	public void setJob_type_id(String job_type_id) {
		this.job_type_id = job_type_id;
	}
	public String getParent_category() {
		return parent_category;
	}
	public void setParent_category(String parent_category) {
		this.parent_category = parent_category;
	}
	public String getJob_category() {
		return job_category;
	}
	public void setJob_category(String job_category) {
		this.job_category = job_category;
	}
	public String getWokernum() {
		return wokernum;
	}
	public void setWokernum(String wokernum) {
		this.wokernum = wokernum;
	}
	public String getWokernum_done() {
		return wokernum_done;
	}
	public void setWokernum_done(String wokernum_done) {
		this.wokernum_done = wokernum_done;
	}
	public String getJob_pay_id() {
		return job_pay_id;
	}
	public void setJob_pay_id(String job_pay_id) {
		this.job_pay_id = job_pay_id;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getUpdata_time() {
		return updata_time;
	}
	public void setUpdata_time(String updata_time) {
		this.updata_time = updata_time;
	}
	public String getJobstatus() {
		return jobstatus;
	}
	public void setJobstatus(String jobstatus) {
		this.jobstatus = jobstatus;
	}
	public String getJob_user_id() {
		return job_user_id;
	}
	public void setJob_user_id(String job_user_id) {
		this.job_user_id = job_user_id;
	}
}
