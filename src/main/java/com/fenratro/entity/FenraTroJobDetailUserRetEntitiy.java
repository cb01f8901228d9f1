/*
 * Holds one user record as string fields with plain accessors that store and return references
 * without checks, so any field may be null. Numeric-looking values such as age are kept as String
 * and must be parsed by callers. It is Serializable and forms the user half of FenraTroJobDetail.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class FenraTroJobDetailUserRetEntitiy implements Serializable{

	/**
	 * Fixed serial version; keep it unchanged unless older serialized instances should be
	 * rejected.
	 */
	private static final long serialVersionUID = 1L;
	
	private String user_id;
	private String phonenum;
	private String username;
	private String verifystatus;
	private String profile_pic;
	/**
	 * is_login is text, not a boolean, so callers compare strings.
	 */
	private String is_login;
	private String avedesscore;
	/**
	 * These three fields use camelCase while the rest use underscores. Any name-based mapping must
	 * use exactly these spellings.
	 */
	private String jobEnvironment;
	private String jobWage;
	private String jobBoss;
	private String age;
	private String expectJobAddress;
	private String selfDescribe;
	private String share_url;
	private String company_name;
	
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getVerifystatus() {
		return verifystatus;
	}
	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
	}
	public String getProfile_pic() {
		return profile_pic;
	}
	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}
	public String getIs_login() {
		return is_login;
	}
	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}
	public String getAvedesscore() {
		return avedesscore;
	}
	public void setAvedesscore(String avedesscore) {
		this.avedesscore = avedesscore;
	}
	public String getJobEnvironment() {
		return jobEnvironment;
	}
	public void setJobEnvironment(String jobEnvironment) {
		this.jobEnvironment = jobEnvironment;
	}
	public String getJobWage() {
		return jobWage;
	}
	public void setJobWage(String jobWage) {
		this.jobWage = jobWage;
	}
	public String getJobBoss() {
		return jobBoss;
	}
	public void setJobBoss(String jobBoss) {
		this.jobBoss = jobBoss;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getExpectJobAddress() {
		return expectJobAddress;
	}
	public void setExpectJobAddress(String expectJobAddress) {
		this.expectJobAddress = expectJobAddress;
	}
	public String getSelfDescribe() {
		return selfDescribe;
	}
	public void setSelfDescribe(String selfDescribe) {
		this.selfDescribe = selfDescribe;
	}
	
}
