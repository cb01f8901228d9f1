package com.fenratro.entity;

import java.io.Serializable;

/**
 * Detail view that pairs FenraTroDetailJobRetEntity with FenraTroJobDetailUserRetEntitiy. Both are
 * Serializable, so the whole object can be serialized. Either field may be null until set.
 */
public class FenraTroJobDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	private FenraTroDetailJobRetEntity job_ret;
	private FenraTroJobDetailUserRetEntitiy user_ret;
	
	public FenraTroDetailJobRetEntity getJob_ret() {
		return job_ret;
	}
	public void setJob_ret(FenraTroDetailJobRetEntity job_ret) {
		this.job_ret = job_ret;
	}
	public FenraTroJobDetailUserRetEntitiy getUser_ret() {
		return user_ret;
	}
	public void setUser_ret(FenraTroJobDetailUserRetEntitiy user_ret) {
		this.user_ret = user_ret;
	}
	
}
