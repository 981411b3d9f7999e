/*
 * Holds a three-level province, city and county selection plus a parent id. It has only Java's
 * default constructor, so each field stays null until its setter runs.
 */
package com.gs.DataBean;

/**
 * 省市县
 *
 */
public class CVBean {
       
	private String first;  //省
	/**
	 * The field keeps the spelling seocond, and its accessors getSeocond and setSeocond use the
	 * same spelling.
	 */
	private String seocond;//市
	private String third; //县
	private String FID;  //父id
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSeocond() {
		return seocond;
	}
	public void setSeocond(String seocond) {
		this.seocond = seocond;
	}
	public String getThird() {
		return third;
	}
	public void setThird(String third) {
		this.third = third;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}

	
}
