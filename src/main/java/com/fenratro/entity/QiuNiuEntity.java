package com.fenratro.entity;

import java.io.Serializable;

/**
 * The cloud storage answer to an upload: the key the file is kept under.
 */
public class QiuNiuEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * key is what the upload is stored under; null when the answer lacks it.
	 */
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
