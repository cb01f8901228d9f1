/*
 * A project record that extends CountInfoEntity and implements Serializable. It adds org, name,
 * the three paid amounts, worker counts, duration, foreman name and a disabled flag. It overrides
 * the inherited addr and project_id accessors to use its own private fields. dataid carries the
 * @Id annotation from com.example.DBExecutor.
 */
package com.fenratro.entity;

import com.example.DBExecutor.Id;

import java.io.Serializable;

public class ProjectEntity extends CountInfoEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String org;//组织
    private String name;//工程名字
    private String be_paid;//已经结算的
    private String been_paid;//已经支付
    private String not_paid;//未付款
    /**
     * worker_nums and workers are both kept; nothing here ties one value to the other.
     */
    private String worker_nums;
    private String duration;
    private String workers;//工人数
    private String foreman_name;//工头名
    /**
     * disabled is a string flag, and its allowed values are not defined here.
     */
    private String disabled;
    /**
     * As an int, dataid is 0 until set or loaded.
     */
    @Id
    private int dataid;
    public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public int getDataid() {
		return dataid;
	}

	public void setDataid(int dataid) {
		this.dataid = dataid;
	}

	/**
	 * The override reads this class's own addr field, so calls through a CountInfoEntity reference
	 * return this value.
	 */
	@Override
	public String getAddr() {
		return addr;
	}

	@Override
	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * The field is declared after its accessors. Java allows that, and with no initializer the
	 * order has no effect.
	 */
	private String addr;//工程地址
    /**
     * Like getAddr, this override and its setter use the private project_id declared below.
     */
    @Override
	public String getProject_id() {
		return project_id;
	}

	@Override
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	private String project_id;
    

    public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getWorker_nums() {
		return worker_nums;
	}

	public void setWorker_nums(String worker_nums) {
		this.worker_nums = worker_nums;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getWorkers() {
		return workers;
	}

	public void setWorkers(String workers) {
		this.workers = workers;
	}

	public String getForeman_name() {
		return foreman_name;
	}

	public void setForeman_name(String foreman_name) {
		this.foreman_name = foreman_name;
	}

}
