/*
 * Holds another user's profile in fourteen String fields: user_id, username, profile_pic, age,
 * avedesscore, verifystatus, description, hope_province, hope_city, native_province, native_city,
 * job_category, seniority and work_status. Unlike UserEntity it has description, hoped places and
 * work_status, but no sex or parent_category. All accessors just store and return text, so any
 * field never set stays null.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * Another user's public profile.
 */
public class UserInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String username;
	private String profile_pic;
	/**
	 * age and avedesscore are text, so numeric use needs a parse and must handle null.
	 */
	private String age;
	private String avedesscore;
	/**
	 * verifystatus is a String code. Comparing it in the "0".equals(value) style makes a null
	 * value give false.
	 */
	private String verifystatus;
	private String description;
	/**
	 * hope_province and hope_city are set one at a time, with no check that they belong together.
	 */
	private String hope_province;
	private String hope_city;
	private String native_province;
	private String native_city;
	private String job_category;
	private String seniority;
	/**
	 * work_status is text as well; nothing here limits it to a set of values.
	 */
	private String work_status;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAvedesscore() {
		return avedesscore;
	}

	public void setAvedesscore(String avedesscore) {
		this.avedesscore = avedesscore;
	}

	public String getVerifystatus() {
		return verifystatus;
	}

	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHope_province() {
		return hope_province;
	}

	public void setHope_province(String hope_province) {
		this.hope_province = hope_province;
	}

	public String getHope_city() {
		return hope_city;
	}

	public void setHope_city(String hope_city) {
		this.hope_city = hope_city;
	}

	public String getNative_province() {
		return native_province;
	}

	public void setNative_province(String native_province) {
		this.native_province = native_province;
	}

	public String getNative_city() {
		return native_city;
	}

	public void setNative_city(String native_city) {
		this.native_city = native_city;
	}

	public String getJob_category() {
		return job_category;
	}

	public void setJob_category(String job_category) {
		this.job_category = job_category;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public String getWork_status() {
		return work_status;
	}

	public void setWork_status(String work_status) {
		this.work_status = work_status;
	}
}
