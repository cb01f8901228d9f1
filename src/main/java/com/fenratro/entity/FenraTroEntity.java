/*
 * Groups one JobRetEntity and one UserRetEntity, each null until set. Serializing it also writes
 * both referenced objects, so each type must itself be Serializable whenever its field is
 * non-null.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class FenraTroEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private JobRetEntity job_ret;
	private UserRetEntity user_ret;

	public JobRetEntity getJob_ret() {
		return job_ret;
	}

	public void setJob_ret(JobRetEntity job_ret) {
		this.job_ret = job_ret;
	}

	public UserRetEntity getUser_ret() {
		return user_ret;
	}

	public void setUser_ret(UserRetEntity user_ret) {
		this.user_ret = user_ret;
	}

}
