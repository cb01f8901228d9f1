/*
 * Groups one month label with a list of BanlanceMonth rows, all as strings. Each row holds
 * matching me_ and him_ figures plus a start time, work type and project name. The list is stored
 * and returned by reference, so changes made through getPoint are seen by every holder of the
 * entity. Fields here and in the inner class are package-private, so code in the same package can
 * bypass the accessors.
 */
package com.fenratro.entity;

import java.io.Serializable;
import java.util.List;

public class SalaryBanlanceEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	String month;
	/**
	 * Null until setPoint is called. An empty list and a null list are different states that
	 * callers must tell apart.
	 */
	List<BanlanceMonth> point;
	
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public List<BanlanceMonth> getPoint() {
		return point;
	}
	public void setPoint(List<BanlanceMonth> point) {
		this.point = point;
	}
	
	/**
	 * Non-static inner class, so every instance holds a reference to an outer SalaryBanlanceEntity
	 * and cannot be created without one. It implements Serializable so that it is written out
	 * along with the outer object.
	 */
	public class BanlanceMonth implements Serializable{
		/**
		 * The inner class declares no serialVersionUID, so the JVM derives one from its structure,
		 * and any change to its fields or methods alters that value.
		 */
		String starttime;
		String work_type;
		String me_wage;
		String me_day_hours;
		String me_work_hours;
		String me_equal_day;
		/**
		 * Each him_ field has a me_ counterpart with the same suffix; keep the pairs in step when
		 * adding fields.
		 */
		String him_id;
		String him_day_hours;
		String him_work_hours;
		String him_equal_day;
		String him_wage;
		String me_id;
		String project_name;
		
		public String getProject_name() {
			return project_name;
		}
		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}
		public String getHim_wage() {
			return him_wage;
		}
		public void setHim_wage(String him_wage) {
			this.him_wage = him_wage;
		}
		public String getMe_id() {
			return me_id;
		}
		public void setMe_id(String me_id) {
			this.me_id = me_id;
		}
		public String getStarttime() {
			return starttime;
		}
		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}
		public String getWork_type() {
			return work_type;
		}
		public void setWork_type(String work_type) {
			this.work_type = work_type;
		}
		public String getMe_wage() {
			return me_wage;
		}
		public void setMe_wage(String me_wage) {
			this.me_wage = me_wage;
		}
		public String getMe_day_hours() {
			return me_day_hours;
		}
		public void setMe_day_hours(String me_day_hours) {
			this.me_day_hours = me_day_hours;
		}
		public String getMe_work_hours() {
			return me_work_hours;
		}
		public void setMe_work_hours(String me_work_hours) {
			this.me_work_hours = me_work_hours;
		}
		public String getMe_equal_day() {
			return me_equal_day;
		}
		public void setMe_equal_day(String me_equal_day) {
			this.me_equal_day = me_equal_day;
		}
		public String getHim_id() {
			return him_id;
		}
		public void setHim_id(String him_id) {
			this.him_id = him_id;
		}
		public String getHim_day_hours() {
			return him_day_hours;
		}
		public void setHim_day_hours(String him_day_hours) {
			this.him_day_hours = him_day_hours;
		}
		public String getHim_work_hours() {
			return him_work_hours;
		}
		public void setHim_work_hours(String him_work_hours) {
			this.him_work_hours = him_work_hours;
		}
		public String getHim_equal_day() {
			return him_equal_day;
		}
		public void setHim_equal_day(String him_equal_day) {
			this.him_equal_day = him_equal_day;
		}
		
	}
	
}
