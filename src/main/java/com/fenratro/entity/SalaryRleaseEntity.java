/*
 * Holds one post for display. Ten String fields hold its id, position, address, salary, nickname,
 * satisfaction, desc, addtime and the praise_up and praise_down counts. Two boolean marks record
 * whether the current user has praised up or down. The class only stores and returns values; how
 * the counts and marks change is left to callers.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One pay talk post: position, place, salary, satisfaction, text, and its praise counts.
 */
public class SalaryRleaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String position;
	private String address;
	private String salary;
	private String nickname;
	private String satisfaction;
	private String desc;
	private String addtime;
	/**
	 * The counts are Strings, so a caller that adds one after a tap must parse, add and write the
	 * text back.
	 */
	private String praise_up;
	private String praise_down;
	/**
	 * Both marks are primitive booleans, so a new object starts with false for each and never
	 * holds null; the is-prefixed getters follow the bean rule for booleans.
	 */
	private boolean self_praise_up_stat;
	private boolean self_praise_down_stat;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getPraise_up() {
		return praise_up;
	}

	public void setPraise_up(String praise_up) {
		this.praise_up = praise_up;
	}

	public String getPraise_down() {
		return praise_down;
	}

	public void setPraise_down(String praise_down) {
		this.praise_down = praise_down;
	}

	public boolean isSelf_praise_up_stat() {
		return self_praise_up_stat;
	}

	public void setSelf_praise_up_stat(boolean self_praise_up_stat) {
		this.self_praise_up_stat = self_praise_up_stat;
	}

	public boolean isSelf_praise_down_stat() {
		return self_praise_down_stat;
	}

	public void setSelf_praise_down_stat(boolean self_praise_down_stat) {
		this.self_praise_down_stat = self_praise_down_stat;
	}
}
