/*
 * Carries one department's name, id, phone and summed money as strings, which a single constructor
 * fills all at once.
 */
package com.gs.DataBean;

import java.io.Serializable;

public class BranchExpenditureBean implements Serializable {
	private String dept_name;
	private String dept_id;
	private String n_tel;
	/**
	 * The total is kept as text, so any sums or comparisons need it parsed first.
	 */
	private String summoney;

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getN_tel() {
		return n_tel;
	}

	public void setN_tel(String n_tel) {
		this.n_tel = n_tel;
	}

	public String getSummoney() {
		return summoney;
	}

	public void setSummoney(String summoney) {
		this.summoney = summoney;
	}

	/**
	 * The arguments follow the field order. The only constructor takes every value, so the class
	 * has no no-argument form.
	 */
	public BranchExpenditureBean(String dept_name, String dept_id,String n_tel, String summoney) {
		super();
		this.dept_name = dept_name;
		this.dept_id = dept_id;
		this.n_tel = n_tel;
		this.summoney = summoney;
	}
	
}
