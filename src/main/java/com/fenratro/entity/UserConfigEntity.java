/*
 * Keeps salary settings as strings and derives two hourly rates from them on each call, so the
 * rates always reflect the current string values.
 */
package com.fenratro.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class UserConfigEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	String auto_caculate_salary;
	String daily_salary;//每天工资
	String daily_worktime;	//每天工作时长
	String overtime_standard;
	String my_role_type;
	
	float daily_salary_perhour;//每小时工资
	float overtime_salary_perhour;//超过标准工作时长每小时工资
	
	public float getDaily_salary_perhour() {
		// Divides daily_salary by daily_worktime as floats; for example, "300" and "8" give 37.5.
		// It returns 0 when either string is null or empty, throws NumberFormatException on
		// non-numeric text, and yields Infinity for a "0" worktime.
		if(!TextUtils.isEmpty(daily_salary) && !TextUtils.isEmpty(daily_worktime))
			return Float.valueOf(daily_salary) /  Float.valueOf(daily_worktime);
		
		return 0.0f;
	}
	public float getOvertime_salary_perhour() {
		// Same steps with overtime_standard as the divisor; for example, "300" over "10" gives
		// 30.0.
		if(!TextUtils.isEmpty(daily_salary) && !TextUtils.isEmpty(overtime_standard))
			return Float.valueOf(daily_salary) /  Float.valueOf(overtime_standard);
		
		return 0.0f;
	}
	
	public String getOvertime_standard() {
		return overtime_standard;
	}
	public void setOvertime_standard(String overtime_standard) {
		this.overtime_standard = overtime_standard;
	}
	public String getAuto_caculate_salary() {
		return auto_caculate_salary;
	}
	public void setAuto_caculate_salary(String auto_caculate_salary) {
		this.auto_caculate_salary = auto_caculate_salary;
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
	public String getMy_role_type() {
		return my_role_type;
	}
	public void setMy_role_type(String my_role_type) {
		this.my_role_type = my_role_type;
	}
	
	
}
