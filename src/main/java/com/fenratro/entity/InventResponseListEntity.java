/*
 * A serializable row of an invitation list: addtime, have_sign, the inviter's phone number and
 * name, and integral_cnt, all as strings. It stores values without any checks or conversion.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class InventResponseListEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * addtime is text, so ordering rows by it compares characters, not times.
	 */
	private String addtime;
	private String have_sign;
	private String inviter_phonenum;
	private String inviter_name;
	/**
	 * integral_cnt is a string. Summing rows, e.g. "10" + "5" = 15, needs Integer.parseInt on each
	 * value first, and null or blank entries must be skipped or defaulted.
	 */
	private String integral_cnt;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getHave_sign() {
		return have_sign;
	}
	public void setHave_sign(String have_sign) {
		this.have_sign = have_sign;
	}
	public String getInviter_phonenum() {
		return inviter_phonenum;
	}
	public void setInviter_phonenum(String inviter_phonenum) {
		this.inviter_phonenum = inviter_phonenum;
	}
	public String getInviter_name() {
		return inviter_name;
	}
	public void setInviter_name(String inviter_name) {
		this.inviter_name = inviter_name;
	}
	public String getIntegral_cnt() {
		return integral_cnt;
	}
	public void setIntegral_cnt(String integral_cnt) {
		this.integral_cnt = integral_cnt;
	}
}
