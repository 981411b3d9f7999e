/*
 * Holds one invoice record as five string fields and a selection flag, with getter/setter pairs
 * that store values unchanged. Strings start empty and the flag starts false, so a new instance
 * never returns null from its getters. toString lists all six fields.
 */
package com.gs.DataBean;

public class OrderFpxxBean {
	private String n_fpiaoid = ""; // 发票id
	private String v_fplxname = ""; // 发票类型
	private String v_fpttname = ""; // 发票抬头
	private String v_fpnrname = ""; // 发票内容
	private String v_dwmc = ""; // 单位名称

	/**
	 * Exposed as the boolean property checked through isChecked/setChecked; starts unselected.
	 */
	private boolean isChecked = false;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getN_fpiaoid() {
		return n_fpiaoid;
	}

	public void setN_fpiaoid(String n_fpiaoid) {
		this.n_fpiaoid = n_fpiaoid;
	}

	public String getV_fplxname() {
		return v_fplxname;
	}

	public void setV_fplxname(String v_fplxname) {
		this.v_fplxname = v_fplxname;
	}

	public String getV_fpttname() {
		return v_fpttname;
	}

	public void setV_fpttname(String v_fpttname) {
		this.v_fpttname = v_fpttname;
	}

	public String getV_fpnrname() {
		return v_fpnrname;
	}

	public void setV_fpnrname(String v_fpnrname) {
		this.v_fpnrname = v_fpnrname;
	}

	public String getV_dwmc() {
		return v_dwmc;
	}

	public void setV_dwmc(String v_dwmc) {
		this.v_dwmc = v_dwmc;
	}

	@Override
	public String toString() {
		return "OrderFpxxBean [n_fpiaoid=" + n_fpiaoid + ", v_fplxname="
				+ v_fplxname + ", v_fpttname=" + v_fpttname + ", v_fpnrname="
				+ v_fpnrname + ", v_dwmc=" + v_dwmc + ", isChecked="
				+ isChecked + "]";
	}

}
