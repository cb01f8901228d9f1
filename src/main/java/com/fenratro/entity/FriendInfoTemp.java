package com.fenratro.entity;

import android.text.TextUtils;
import com.example.DBExecutor.Id;
import java.io.Serializable;

/**
 * A worker or foreman in the account book, kept in the local store; header is the first letter
 * of the name, for the sorted list.
 */
public class FriendInfoTemp extends FriendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	private int dataid;
	private String foreman_id;
	private String username;
	private String phonenum;
	private String daily_salary;
	private String daily_worktime;
	private String overtime_standard;
	private String stat;
	private String header;

	public String getForeman_id() {
		return foreman_id;
	}

	public void setForeman_id(String foreman_id) {
		this.foreman_id = foreman_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getDaily_salary() {
		return daily_salary;
	}

	public void setDaily_salary(String daily_salary) {
		this.daily_salary = daily_salary;
	}

	public String getDaily_worktime() {
		return daily_worktime;
	}

	public void setDaily_worktime(String daily_worktime) {
		this.daily_worktime = daily_worktime;
	}

	public String getOvertime_standard() {
		return overtime_standard;
	}

	public void setOvertime_standard(String overtime_standard) {
		this.overtime_standard = overtime_standard;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/** Wage per hour: daily_salary / daily_worktime, 0 when either is empty. */
	public float getDaily_salary_perhour() {
		// For example, "300" and "8" give 37.5. A divisor of "0" gives Infinity by float division,
		// and text that is not a number throws NumberFormatException.
		if (!TextUtils.isEmpty(daily_salary) && !TextUtils.isEmpty(daily_worktime))
			return Float.valueOf(daily_salary) / Float.valueOf(daily_worktime);
		return 0.0f;
	}

	/** Overtime wage per hour: daily_salary / overtime_standard, 0 when either is empty. */
	public float getOvertime_salary_perhour() {
		// For example, "300" and "10" give 30.0. A zero overtime_standard gives Infinity, and
		// non-numeric text throws NumberFormatException.
		if (!TextUtils.isEmpty(daily_salary) && !TextUtils.isEmpty(overtime_standard))
			return Float.valueOf(daily_salary) / Float.valueOf(overtime_standard);
		return 0.0f;
	}

	/** The friend search keeps the found user's id as foreman_id. */
	@Override
	public String getUser_id() {
		// Anything that stores or compares search results by user id is comparing foreman_id.
		return foreman_id;
	}

	@Override
	public String getName() {
		return username;
	}

	/** The search reply carries no picture: the list shows the default one. */
	@Override
	public String getProfile() {
		// Callers must handle null here.
		return null;
	}
}
