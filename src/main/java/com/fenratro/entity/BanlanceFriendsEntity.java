/*
 * A serializable record linking a foreman id to the him_ name, uid and phone number, plus a valid
 * flag, all kept as strings. It only stores and returns values and checks none of them.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class BanlanceFriendsEntity  implements Serializable{
	/**
	 * The fixed version id keeps earlier serialized instances readable as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields are package-private, so other classes in com.fenratro.entity can read and write
	 * them without the accessors.
	 */
	String foreman_id;
	String him_name;
	String him_uid;
	String him_phonenum;
	String valid;
	public String getForeman_id() {
		return foreman_id;
	}
	public void setForeman_id(String foreman_id) {
		this.foreman_id = foreman_id;
	}
	public String getHim_name() {
		return him_name;
	}
	public void setHim_name(String him_name) {
		this.him_name = him_name;
	}
	public String getHim_uid() {
		return him_uid;
	}
	public void setHim_uid(String him_uid) {
		this.him_uid = him_uid;
	}
	public String getHim_phonenum() {
		return him_phonenum;
	}
	public void setHim_phonenum(String him_phonenum) {
		this.him_phonenum = him_phonenum;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
}
