/*
 * Plain serializable holder for one accounting entry: times, hours, wage, price, amount, area,
 * address, ids and a name, all kept as text and null until set. Nothing here checks or converts
 * them, so a caller that totals wages or hours must parse each string and handle null or empty
 * ones.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One accounting entry: day work, piece work or advance, as the accounting replies carry it.
 */
public class CountInfoEntity implements Serializable {
	/**
	 * Fixed at 1 so serialized entries stay readable after fields are added or removed; changing
	 * the value makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String foreman_id;
	private String firend_name;
	/**
	 * Plain text with no set of allowed values here; the kind of entry is whatever string the
	 * setter got.
	 */
	private String work_type;
	private String starttime;
	private String endtime;
	private String work_hours;
	private String overtime_hours;
	/**
	 * The class computes nothing from hours, unit price or amount, so wage holds exactly what was
	 * set and can disagree with them.
	 */
	private String wage;
	private String unit_price;
	private String amount;
	private String area;
	private String addr;
	private String description;
	private String project_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getForeman_id() {
		return foreman_id;
	}

	public void setForeman_id(String foreman_id) {
		this.foreman_id = foreman_id;
	}

	public String getFirend_name() {
		return firend_name;
	}

	public void setFirend_name(String firend_name) {
		this.firend_name = firend_name;
	}

	public String getWork_type() {
		return work_type;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getWork_hours() {
		return work_hours;
	}

	public void setWork_hours(String work_hours) {
		this.work_hours = work_hours;
	}

	public String getOvertime_hours() {
		return overtime_hours;
	}

	public void setOvertime_hours(String overtime_hours) {
		this.overtime_hours = overtime_hours;
	}

	public String getWage() {
		return wage;
	}

	public void setWage(String wage) {
		this.wage = wage;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
}
