package com.fenratro.entity;

import java.io.Serializable;

/**
 * 	'jobName',
	'jobAddress':工作地点,
	'jobPeoples':工作人数,
	'jobTime':工作时间,
	'jobType':工作性质,
	'jobStartTime':工作开始时间,
	'jobWage':工作薪水
 */
public class JobDetail  implements Serializable{
	/**
	 * A serializable job description: name, auth type, address, head count, time, type, start time
	 * and wage. Each value is a plain String with a getter and setter. authType is stored too,
	 * though the block above the class does not list it.
	 */
	private static final long serialVersionUID = 1L;
	private String jobName;
	private String authType;
	private String jobAddress;
	/**
	 * jobPeoples holds a count as text, e.g. "5". Integer.parseInt is needed before arithmetic,
	 * and it throws NumberFormatException on blank or null input.
	 */
	private String jobPeoples;
	private String jobTime;
	private String jobType;
	private String jobStartTime;
	/**
	 * jobWage is also text; this class fixes no number format or unit for it.
	 */
	private String jobWage;
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public String getAuthType() {
		return authType;
	}
	public void setAuthType(String authType) {
		this.authType = authType;
	}
	public String getJobAddress() {
		return jobAddress;
	}
	public void setJobAddress(String jobAddress) {
		this.jobAddress = jobAddress;
	}
	public String getJobPeoples() {
		return jobPeoples;
	}
	public void setJobPeoples(String jobPeoples) {
		this.jobPeoples = jobPeoples;
	}
	public String getJobTime() {
		return jobTime;
	}
	public void setJobTime(String jobTime) {
		this.jobTime = jobTime;
	}
	public String getJobType() {
		return jobType;
	}
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
	public String getJobStartTime() {
		return jobStartTime;
	}
	public void setJobStartTime(String jobStartTime) {
		this.jobStartTime = jobStartTime;
	}
	public String getJobWage() {
		return jobWage;
	}
	public void setJobWage(String jobWage) {
		this.jobWage = jobWage;
	}
}
