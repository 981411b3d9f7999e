/*
 * Records one transaction entry with its merchant, user, time, fee id, transaction id and amount,
 * all as strings set through the constructor.
 */
package com.gs.DataBean;

public class DrawDetailBean {
	/**
	 * 商家id
	 */
	private String dept_id;
	/**
	 * 用户名
	 */
	private String user_name;
	/**
	 * 交易时间
	 */
	private String v_jysj;
	/**
	 * 铺货费用ID
	 */
	private String n_ggfyid;
	/**
	 * 用户id
	 */
	private String user_id;
	/**
	 * 交易ID
	 */
	private String n_saveid;
	/**
	 * 交易金额
	 */
	private String n_jyje;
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
	public String getV_jysj() {
		return v_jysj;
	}
	public void setV_jysj(String v_jysj) {
		this.v_jysj = v_jysj;
	}
	public String getN_ggfyid() {
		return n_ggfyid;
	}
	public void setN_ggfyid(String n_ggfyid) {
		this.n_ggfyid = n_ggfyid;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getN_saveid() {
		return n_saveid;
	}
	public void setN_saveid(String n_saveid) {
		this.n_saveid = n_saveid;
	}
	public String getN_jyje() {
		return n_jyje;
	}
	public void setN_jyje(String n_jyje) {
		this.n_jyje = n_jyje;
	}
	/**
	 * The seven String arguments follow the field declaration order: dept_id, user_name, v_jysj,
	 * n_ggfyid, user_id, n_saveid, n_jyje. Neither the constructor nor the setters check anything,
	 * so null or badly formatted values, such as a non-numeric n_jyje, are stored as given. There
	 * is no no-argument constructor.
	 */
	public DrawDetailBean(String dept_id, String user_name, String v_jysj,
			String n_ggfyid, String user_id, String n_saveid, String n_jyje) {
		super();
		this.dept_id = dept_id;
		this.user_name = user_name;
		this.v_jysj = v_jysj;
		this.n_ggfyid = n_ggfyid;
		this.user_id = user_id;
		this.n_saveid = n_saveid;
		this.n_jyje = n_jyje;
	}
	
}
