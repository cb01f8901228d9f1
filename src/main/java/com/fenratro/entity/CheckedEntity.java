/*
 * Serializable pairing of a job record and a user record with an audit_ret string. It has
 * CheckEntity's nested fields, with audit_ret in place of the audit uin and type.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class CheckedEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	private JobRetEntity job_ret;
	private UserEntity user_ret;
	/**
	 * audit_ret is free text; this class enforces no set of allowed values.
	 */
	private String audit_ret;
	public JobRetEntity getJob_ret() {
		return job_ret;
	}
	public void setJob_ret(JobRetEntity job_ret) {
		this.job_ret = job_ret;
	}
	public UserEntity getUser_ret() {
		return user_ret;
	}
	public void setUser_ret(UserEntity user_ret) {
		this.user_ret = user_ret;
	}
	public String getAudit_ret() {
		return audit_ret;
	}
	public void setAudit_ret(String audit_ret) {
		this.audit_ret = audit_ret;
	}
}
