/*
 * Plain serializable holder for one coin record entry; type, coin count and time all stay as text,
 * so a count such as "5" must be parsed before any sum.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One entry of the coin record.
 */
public class CoinRecordEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String integral_cnt;
	private String addtime;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIntegral_cnt() {
		return integral_cnt;
	}

	public void setIntegral_cnt(String integral_cnt) {
		this.integral_cnt = integral_cnt;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
