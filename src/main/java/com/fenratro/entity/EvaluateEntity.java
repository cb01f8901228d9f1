/*
 * Serializable pairing of a judgeuser_id with the job and user records it relates to. The setters
 * keep the caller's references rather than copies.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class EvaluateEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String judgeuser_id;
	private JobRetEntity job_ret;
	/**
	 * Serializing writes both nested objects as well, so their runtime classes must be
	 * Serializable.
	 */
	private UserEntity user_ret;
	public String getJudgeuser_id() {
		return judgeuser_id;
	}
	public void setJudgeuser_id(String judgeuser_id) {
		this.judgeuser_id = judgeuser_id;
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
}
