/*
 * Carries one address as text fields: address_id, the receiver's name and phone, a summary and a
 * detail part, and the is_default mark. Nothing here checks or formats a value.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * A delivery address of the user.
 */
public class PersonalAddressEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address_id;
	private String name;
	private String phone;
	private String summary;
	private String detail;
	/**
	 * is_default is text, not a boolean, so callers compare it as a String; null means it was
	 * never set.
	 */
	private String is_default;

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
