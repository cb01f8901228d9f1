package com.fenratro.entity;

import java.io.Serializable;

/**
 * The serializable form of an audit entry: the audit uin and type as strings, plus the job and
 * user records they concern. The setters store the given references directly, so the nested
 * objects are shared with the caller, not copied.
 */
public class CheckEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String audit_uin;
	private String audit_type;
	/**
	 * Serializing this class writes job_ret and user_ret too. Whatever objects they hold must be
	 * Serializable at runtime, or writing fails with NotSerializableException.
	 */
	private JobRetEntity job_ret;
	private UserEntity user_ret;
	public String getAudit_uin() {
		return audit_uin;
	}
	public void setAudit_uin(String audit_uin) {
		this.audit_uin = audit_uin;
	}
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
	public String getAudit_type() {
		return audit_type;
	}
	public void setAudit_type(String audit_type) {
		this.audit_type = audit_type;
	}
}
