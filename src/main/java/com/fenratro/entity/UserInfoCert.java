/*
 * Carries the user's identification state and certificate data as seven String fields; the
 * accessors only store and return them, with no check on the codes.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * The user's identification: verify status (0 none, 1 person, 2 company), review status and
 * certificate data.
 */
public class UserInfoCert implements Serializable {
	private static final long serialVersionUID = 1L;
	private String verifystatus;
	/**
	 * status is separate from verifystatus, so the two can disagree; each is read on its own.
	 */
	private String status;
	private String cert_name;
	/**
	 * cert_num is plain text held in a non-transient field, so Java serialization writes it with
	 * the rest.
	 */
	private String cert_num;
	private String native_detail;
	private String age;
	/**
	 * rel_sex and age are kept as given text with no parsing.
	 */
	private String rel_sex;

	public String getVerifystatus() {
		return verifystatus;
	}

	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCert_name() {
		return cert_name;
	}

	public void setCert_name(String cert_name) {
		this.cert_name = cert_name;
	}

	public String getCert_num() {
		return cert_num;
	}

	public void setCert_num(String cert_num) {
		this.cert_num = cert_num;
	}

	public String getNative_detail() {
		return native_detail;
	}

	public void setNative_detail(String native_detail) {
		this.native_detail = native_detail;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getRel_sex() {
		return rel_sex;
	}

	public void setRel_sex(String rel_sex) {
		this.rel_sex = rel_sex;
	}
}
