/*
 * Plain serializable holder of the coin rules, with two nested holders for the accounting and
 * sign-in tasks. Every number and flag is kept as text, so callers parse counts and compare states
 * as strings. FenraTroApplication builds one with an empty Account and Sign at start, so
 * getAccount() and getSign() return objects before any rules arrive, though their fields still
 * read null.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * The coin rules: coins per task, and the account and sign-in state of today.
 */
public class CoinSchemeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String invite;
	private String first_account;
	private String auth;
	private String review;
	/**
	 * Null unless set: a plain new CoinSchemeEntity has neither task holder; only the one the app
	 * builds at start gets both.
	 */
	private Account account;
	private Sign sign;

	public String getInvite() {
		return invite;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public String getFirst_account() {
		return first_account;
	}

	public void setFirst_account(String first_account) {
		this.first_account = first_account;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Sign getSign() {
		return sign;
	}

	public void setSign(Sign sign) {
		this.sign = sign;
	}

	/** The accounting task: state (0 to 3) and the coins today and tomorrow. */
	public static class Account implements Serializable {
		private static final long serialVersionUID = 1L;
		private String account;
		private String today;
		private String tomorrow;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getToday() {
			return today;
		}

		public void setToday(String today) {
			this.today = today;
		}

		public String getTomorrow() {
			return tomorrow;
		}

		public void setTomorrow(String tomorrow) {
			this.tomorrow = tomorrow;
		}
	}

	/** The sign-in task: current coins, signed today, days in a row, coins today and tomorrow. */
	public static class Sign implements Serializable {
		private static final long serialVersionUID = 1L;
		private String current;
		/**
		 * Kept as text, not a boolean, so a test for signed today compares strings rather than
		 * reading a flag.
		 */
		private String have_signed;
		private String sign_inc;
		private String today;
		private String tomorrow;

		public String getCurrent() {
			return current;
		}

		public void setCurrent(String current) {
			this.current = current;
		}

		public String getHave_signed() {
			return have_signed;
		}

		public void setHave_signed(String have_signed) {
			this.have_signed = have_signed;
		}

		public String getSign_inc() {
			return sign_inc;
		}

		public void setSign_inc(String sign_inc) {
			this.sign_inc = sign_inc;
		}

		public String getToday() {
			return today;
		}

		public void setToday(String today) {
			this.today = today;
		}

		public String getTomorrow() {
			return tomorrow;
		}

		public void setTomorrow(String tomorrow) {
			this.tomorrow = tomorrow;
		}
	}
}
