/*
 * Holds one cash voucher for the user's voucher list, with its merchant, user, amount, award and
 * time fields, all as strings filled at construction.
 */
package com.gs.DataBean;

/**
 * 我的现金券Bean
 *
 */
public class CashTicketBean {
 
	/** 商家id**/
	private String dept_id;
	/** 用户名**/
	private String user_name;
	/** 过期时间**/
	private String d_gqsj;
	/** 用户id**/
	private String user_id;
	/** 面额**/
	private String n_zjje;
	/** 中奖时间**/
	private String d_zjsj;
	/** 奖品id**/
	private String n_awardid;
	/**
	 * Has no existing label and, like the other fields, is only stored and returned, never
	 * interpreted here.
	 */
	private String sjname;
	/** 领取时间与当前时间差**/
	private String n_past;
	/** 商家id**/
	private String sjid;
	/** 商家图片**/
	private String picname;
	/** 中奖id**/
	private String n_zjlxid;
	/** 奖品二维码**/
	private String quanma;

	
	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getD_gqsj() {
		return d_gqsj;
	}

	public void setD_gqsj(String d_gqsj) {
		this.d_gqsj = d_gqsj;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getN_zjje() {
		return n_zjje;
	}

	public void setN_zjje(String n_zjje) {
		this.n_zjje = n_zjje;
	}

	public String getD_zjsj() {
		return d_zjsj;
	}

	public void setD_zjsj(String d_zjsj) {
		this.d_zjsj = d_zjsj;
	}

	public String getN_awardid() {
		return n_awardid;
	}

	public void setN_awardid(String n_awardid) {
		this.n_awardid = n_awardid;
	}

	public String getSjname() {
		return sjname;
	}

	public void setSjname(String sjname) {
		this.sjname = sjname;
	}

	public String getN_past() {
		return n_past;
	}

	public void setN_past(String n_past) {
		this.n_past = n_past;
	}

	public String getSjid() {
		return sjid;
	}

	public void setSjid(String sjid) {
		this.sjid = sjid;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getN_zjlxid() {
		return n_zjlxid;
	}

	public void setN_zjlxid(String n_zjlxid) {
		this.n_zjlxid = n_zjlxid;
	}

	public String getQuanma() {
		return quanma;
	}

	public void setQuanma(String quanma) {
		this.quanma = quanma;
	}

	/**
	 * Takes all thirteen values in declaration order. Every parameter is a String, so a caller
	 * that transposes two arguments, for example d_gqsj and d_zjsj, still compiles but stores the
	 * dates in the wrong fields. There is no no-argument constructor.
	 */
	public CashTicketBean(String dept_id,String user_name, String d_gqsj,
			String user_id, String n_zjje, String d_zjsj, String n_awardid,
			String sjname, String n_past, String sjid, String picname,
			String n_zjlxid, String quanma) {
		super();
		this.dept_id = dept_id;
		this.user_name = user_name;
		this.d_gqsj = d_gqsj;
		this.user_id = user_id;
		this.n_zjje = n_zjje;
		this.d_zjsj = d_zjsj;
		this.n_awardid = n_awardid;
		this.sjname = sjname;
		this.n_past = n_past;
		this.sjid = sjid;
		this.picname = picname;
		this.n_zjlxid = n_zjlxid;
		this.quanma = quanma;
	}

	
	
	
}
