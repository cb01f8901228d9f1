/*
 * A Serializable data holder for one worker record. Every value, including prices, hours and
 * dates, is kept as a String and exposed through getter and setter pairs. DianWorkerAdapter reads
 * username, salary, work_time and project from it.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class DianWorkerInfoEntity implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
	 * Adding a field therefore does not by itself stop older serialized instances from being read.
	 */
	private static final long serialVersionUID = 1L;
	String username;
	String work_type;
	String work_time;
	/**
	 * The price and hour fields are plain strings and are never parsed here, so any numeric check
	 * or conversion belongs to the code that fills or reads them.
	 */
	String day_price;
	String day_hours;
	String hour_price;
	String description;
	String project;
	String salary;
	String addtime;
	
	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getDay_price() {
		return day_price;
	}

	public void setDay_price(String per_day_salary) {
		this.day_price = per_day_salary;
	}

	public String getDay_hours() {
		return day_hours;
	}

	public void setDay_hours(String per_day_hour) {
		this.day_hours = per_day_hour;
	}

	public String getHour_price() {
		return hour_price;
	}

	public void setHour_price(String per_hour_salary) {
		this.hour_price = per_hour_salary;
	}

	public String getWork_type() {
		return work_type;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String name) {
		this.username = name;
	}

	public String getWork_time() {
		return work_time;
	}

	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String date) {
		this.addtime = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
