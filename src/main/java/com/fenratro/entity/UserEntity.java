/*
 * Carries the user side of a record in twelve String fields: user_id, username, profile_pic, age,
 * sex, avedesscore, verifystatus, native_province, native_city, parent_category, job_category and
 * seniority. Each getter returns the stored text and each setter replaces it. Nothing is checked,
 * converted or given a default, so unset fields are null.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * The user part of a check or evaluation record.
 */
public class UserEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String username;
	private String profile_pic;
	/**
	 * age is text, so comparing or sorting by age needs a parse first; a null or non-numeric value
	 * fails there.
	 */
	private String age;
	private String sex;
	/**
	 * avedesscore and verifystatus are text as well. A caller that tests verifystatus compares
	 * Strings, for example "1".equals(value), which gives false for null instead of throwing.
	 */
	private String avedesscore;
	private String verifystatus;
	/**
	 * native_province and native_city are set apart, with no check that they match.
	 */
	private String native_province;
	private String native_city;
	private String parent_category;
	private String job_category;
	private String seniority;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}
}
