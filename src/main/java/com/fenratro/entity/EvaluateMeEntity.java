/*
 * A serializable record of one evaluation: the judge's id and name, the text, a score, a time and
 * the evaluation's own judge_id. Every field is a String, including the score and the time.
 * Callers must parse them before comparing or doing arithmetic, and must handle null or
 * non-numeric values at that point.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class EvaluateMeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String judgeuser_id;
	private String judgeuser_name;
	private String judgecontext;
	/**
	 * desscore is kept as text; a value like "4.5" must go through Double.parseDouble before use,
	 * and that call throws on null or blank input.
	 */
	private String desscore;
	/**
	 * judgetime is a string too, so sorting by it compares text, not time, unless the caller
	 * parses it first.
	 */
	private String judgetime;
	private String judge_id;

	public String getJudgeuser_id() {
		return judgeuser_id;
	}

	public void setJudgeuser_id(String judgeuser_id) {
		this.judgeuser_id = judgeuser_id;
	}

	public String getJudgeuser_name() {
		return judgeuser_name;
	}

	public void setJudgeuser_name(String judgeuser_name) {
		this.judgeuser_name = judgeuser_name;
	}

	public String getJudgecontext() {
		return judgecontext;
	}

	public void setJudgecontext(String judgecontext) {
		this.judgecontext = judgecontext;
	}

	public String getDesscore() {
		return desscore;
	}

	public void setDesscore(String desscore) {
		this.desscore = desscore;
	}

	public String getJudgetime() {
		return judgetime;
	}

	public void setJudgetime(String judgetime) {
		this.judgetime = judgetime;
	}

	public String getJudge_id() {
		return judge_id;
	}

	public void setJudge_id(String judge_id) {
		this.judge_id = judge_id;
	}
}
