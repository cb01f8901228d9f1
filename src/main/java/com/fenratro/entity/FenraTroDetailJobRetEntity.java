/*
 * Holds one job record as flat string fields with no behaviour beyond plain accessors. Each getter
 * returns the stored reference and each setter overwrites it without checks, so any field can be
 * null, empty or arbitrary text. Ids, flags, times and amounts are all kept as String, so callers
 * that need numbers or dates must parse them themselves. FenraTroJobDetail pairs an instance of
 * this class with a user record.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class FenraTroDetailJobRetEntity implements Serializable{

	/**
	 * Fixed at 1. Changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException, while adding or removing fields under the same value stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts as null until its setter runs; nothing here fills defaults.
	 */
	private String job_id;
	private String user_id;
	private String title;
	private String job_type_id;
	private String contractor;
	private String parent_category;
	private String job_category;
	private String wokernum;
	private String job_pay_id;
	private String wokernum_done;
	private String recruitime;
	private String job_seniority_id;
	private String starttime;
	private String endtime;
	private String province;
	private String city;
	private String address;
	private String jobrequire;
	private String jobstatus;
	private String updata_time;
	/**
	 * is_collect and is_signup are plain strings, not booleans, so callers compare text rather
	 * than test a flag.
	 */
	private String is_collect;
	private String is_signup;
	private String view_permission;

	/**
	 * Accessors keep the field name verbatim after get or set, as in getView_permission.
	 * Bean-style tools use these names to find the property, so renaming a field without its
	 * accessors breaks that link.
	 */
	public String getView_permission() {
		return view_permission;
	}
	public void setView_permission(String view_permission) {
		this.view_permission = view_permission;
	}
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
	public String getContractor() {
		return contractor;
	}
	public void setContractor(String contractor) {
		this.contractor = contractor;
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
	public String getRecruitime() {
		return recruitime;
	}
	public void setRecruitime(String recruitime) {
		this.recruitime = recruitime;
	}
	public String getJob_seniority_id() {
		return job_seniority_id;
	}
	public void setJob_seniority_id(String job_seniority_id) {
		this.job_seniority_id = job_seniority_id;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getJobrequire() {
		return jobrequire;
	}
	public void setJobrequire(String jobrequire) {
		this.jobrequire = jobrequire;
	}
	public String getJobstatus() {
		return jobstatus;
	}
	public void setJobstatus(String jobstatus) {
		this.jobstatus = jobstatus;
	}
	public String getUpdata_time() {
		return updata_time;
	}
	public void setUpdata_time(String updata_time) {
		this.updata_time = updata_time;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getIs_signup() {
		return is_signup;
	}
	public void setIs_signup(String is_signup) {
		this.is_signup = is_signup;
	}

	
}
