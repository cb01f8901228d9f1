/*
 * Holds one ranking row as four display strings, already formatted as in the sample above number,
 * so the class does no parsing or formatting. It is not Serializable.
 */
package com.fenratro.entity;

public class SalaryRankEntity {

	/**
	 * {"number":"第1名", "worktype":"临工", "worksalary":"￥300.00/天", "workupdown":"上升了12名"}
	 */
	String number;
	String worktype;
	String worksalary;
	String workupdown;
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getWorktype() {
		return worktype;
	}
	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}
	public String getWorksalary() {
		return worksalary;
	}
	public void setWorksalary(String worksalary) {
		this.worksalary = worksalary;
	}
	public String getWorkupdown() {
		return workupdown;
	}
	public void setWorkupdown(String workupdown) {
		this.workupdown = workupdown;
	}
	
}
