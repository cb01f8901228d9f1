package com.fenratro.entity;

import java.io.Serializable;

/**
 * The envelope of every server reply: status ("0" is success), msg, and result kept as JSON text.
 */
public class InfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * status is text, so test it with "0".equals(status), which also copes with a null status.
	 */
	private String status;
	private String msg;
	/**
	 * result stays raw JSON text; callers parse it a second time once status is "0", as
	 * GetBoardTitleNet and GetIDCardInfoNet do.
	 */
	private String result;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
