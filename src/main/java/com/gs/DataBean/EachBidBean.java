/*
 * Holds one bid, a merchant name and its quoted price, and implements Serializable so bids can be
 * serialized.
 */
package com.gs.DataBean;

import java.io.Serializable;

public class EachBidBean implements Serializable{
	/**
	 * 商家名称 
	 */
	private String sjname;
	/**
	 * 报价
	 */
	private String n_jj;
	public String getSjname() {
		return sjname;
	}
	public void setSjname(String sjname) {
		this.sjname = sjname;
	}
	public String getN_jj() {
		return n_jj;
	}
	public void setN_jj(String n_jj) {
		this.n_jj = n_jj;
	}
	/**
	 * Sets both fields. The price stays a String, so callers must parse it before comparing bids.
	 */
	public EachBidBean(String sjname, String n_jj) {
		super();
		this.sjname = sjname;
		this.n_jj = n_jj;
	}
	
}
