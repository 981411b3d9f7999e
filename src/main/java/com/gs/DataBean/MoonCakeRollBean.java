/*
 * Holds one redemption record as seventeen string fields, all supplied at once by its only
 * constructor and then read or changed through plain accessors. The class computes nothing from
 * the fields and checks none of them, so any value, including null, is stored as given.
 */
package com.gs.DataBean;

public class MoonCakeRollBean {
	/**
	 * The fields from here to count carry no labels and are only stored and returned. Their
	 * meaning comes from whoever fills the constructor.
	 */
	private String n_spid;
	private String n_dingdanid;
	private String n_lqztid;
	private String v_xxdz;
	private String v_shr;
	private String n_caijia;
	private String n_sjhm2;
	private String n_ticketid;
	private String picname;
	private String d_scsj;
	private String v_caiming;
	private String v_express;
	private String n_order;
	private String n_bs;
	/**
	 * The count is a String, so callers parse it before any numeric use.
	 */
	private String count;
	//领取时间
	private String d_lqsj;
	//下拉
	private String xiala;
	public String getN_spid() {
		return n_spid;
	}
	public void setN_spid(String n_spid) {
		this.n_spid = n_spid;
	}
	public String getN_dingdanid() {
		return n_dingdanid;
	}
	public void setN_dingdanid(String n_dingdanid) {
		this.n_dingdanid = n_dingdanid;
	}
	public String getN_lqztid() {
		return n_lqztid;
	}
	public void setN_lqztid(String n_lqztid) {
		this.n_lqztid = n_lqztid;
	}
	public String getV_xxdz() {
		return v_xxdz;
	}
	public void setV_xxdz(String v_xxdz) {
		this.v_xxdz = v_xxdz;
	}
	public String getV_shr() {
		return v_shr;
	}
	public void setV_shr(String v_shr) {
		this.v_shr = v_shr;
	}
	public String getN_caijia() {
		return n_caijia;
	}
	public void setN_caijia(String n_caijia) {
		this.n_caijia = n_caijia;
	}
	public String getN_sjhm2() {
		return n_sjhm2;
	}
	public void setN_sjhm2(String n_sjhm2) {
		this.n_sjhm2 = n_sjhm2;
	}
	public String getN_ticketid() {
		return n_ticketid;
	}
	public void setN_ticketid(String n_ticketid) {
		this.n_ticketid = n_ticketid;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
	public String getD_scsj() {
		return d_scsj;
	}
	public void setD_scsj(String d_scsj) {
		this.d_scsj = d_scsj;
	}
	public String getV_caiming() {
		return v_caiming;
	}
	public void setV_caiming(String v_caiming) {
		this.v_caiming = v_caiming;
	}
	public String getV_express() {
		return v_express;
	}
	public void setV_express(String v_express) {
		this.v_express = v_express;
	}
	public String getN_order() {
		return n_order;
	}
	public void setN_order(String n_order) {
		this.n_order = n_order;
	}
	public String getN_bs() {
		return n_bs;
	}
	public void setN_bs(String n_bs) {
		this.n_bs = n_bs;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getD_lqsj() {
		return d_lqsj;
	}
	public void setD_lqsj(String d_lqsj) {
		this.d_lqsj = d_lqsj;
	}	
	public String getXiala() {
		return xiala;
	}
	public void setXiala(String xiala) {
		this.xiala = xiala;
	}
	/**
	 * The seventeen parameters follow the field declaration order exactly, ending with d_lqsj and
	 * xiala. Because every parameter is a String, the compiler cannot catch transposed arguments,
	 * so callers must match this order by position. Since this is the only constructor, the class
	 * cannot be built without supplying all values, though null is accepted for any of them.
	 */
	public MoonCakeRollBean(String n_spid, String n_dingdanid,
			String n_lqztid, String v_xxdz, String v_shr,
			String n_caijia, String n_sjhm2, String n_ticketid,
			String picname, String d_scsj, String v_caiming,
			String v_express, String n_order, String n_bs,
			String count, String d_lqsj, String xiala) {
		super();
		this.n_spid = n_spid;
		this.n_dingdanid = n_dingdanid;
		this.n_lqztid = n_lqztid;
		this.v_xxdz = v_xxdz;
		this.v_shr = v_shr;
		this.n_caijia = n_caijia;
		this.n_sjhm2 = n_sjhm2;
		this.n_ticketid = n_ticketid;
		this.picname = picname;
		this.d_scsj = d_scsj;
		this.v_caiming = v_caiming;
		this.v_express = v_express;
		this.n_order = n_order;
		this.n_bs = n_bs;
		this.count = count;
		this.d_lqsj = d_lqsj;
		this.xiala = xiala;
	}
}
