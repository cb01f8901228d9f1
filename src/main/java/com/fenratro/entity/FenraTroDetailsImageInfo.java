package com.fenratro.entity;

import java.io.Serializable;

/**
 * A picture of an identification form: its url and upload status.
 */
public class FenraTroDetailsImageInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps saved copies readable across compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;
	private String url;
	/**
	 * Status is text, as sent with the picture.
	 */
	private String status;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
