/*
 * A serializable summary of a leader's project history: the be_paid, been_paid and not_paid
 * amounts, a valid_days count, and a list of per-worker LeaderUserInfoEntity rows. getList returns
 * the stored list itself, so changes a caller makes to it show up in this object. The list is null
 * until set.
 */
package com.fenratro.entity;

import java.io.Serializable;
import java.util.List;

public class LeaderProjectHistoryAllEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The amounts are strings, so a check such as been_paid + not_paid against be_paid requires
	 * parsing each value first.
	 */
	String be_paid;
	String been_paid;
	String not_paid;
	String valid_days;
	List<LeaderUserInfoEntity> list;
	
	public String getValid_days() {
		return valid_days;
	}
	public void setValid_days(String valid_days) {
		this.valid_days = valid_days;
	}
	public String getBe_paid() {
		return be_paid;
	}
	public void setBe_paid(String be_paid) {
		this.be_paid = be_paid;
	}
	public String getBeen_paid() {
		return been_paid;
	}
	public void setBeen_paid(String been_paid) {
		this.been_paid = been_paid;
	}
	public String getNot_paid() {
		return not_paid;
	}
	public void setNot_paid(String not_paid) {
		this.not_paid = not_paid;
	}
	public List<LeaderUserInfoEntity> getList() {
		return list;
	}
	public void setList(List<LeaderUserInfoEntity> list) {
		this.list = list;
	}
}
