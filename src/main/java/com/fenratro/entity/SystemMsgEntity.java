/*
 * Carries one message as text (title, detail, time, pic_profile, msg_type, msg_url), together with
 * an int dataid marked @Id and a read flag. The accessors only copy values in and out.
 */
package com.fenratro.entity;

import com.example.DBExecutor.Id;
import java.io.Serializable;

/**
 * A system message from a push, kept in the local store with its read mark.
 */
public class SystemMsgEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	private int dataid;
	private String title;
	private String detail;
	private String time;
	private String pic_profile;
	private String msg_type;
	private String msg_url;
	/**
	 * read is a primitive boolean, so a newly built message starts as not read until
	 * setRead(true).
	 */
	private boolean read;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPic_profile() {
		return pic_profile;
	}

	public void setPic_profile(String pic_profile) {
		this.pic_profile = pic_profile;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getMsg_url() {
		return msg_url;
	}

	public void setMsg_url(String msg_url) {
		this.msg_url = msg_url;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
