/*
 * Carries one recommendation or transaction event row as eight strings, filled by the single
 * constructor and read or replaced through getters and setters.
 */
package com.gs.DataBean;

public class TracnsactionBean {
	private String v_tjsjlx; // t_tjsjlx(推荐事件类型表)的文本域(推荐事件的文字内容)
	private String v_rjmc; // 人家名称
	private String v_tjsj; // 推荐时间
	private String n_zffsid;// 付款成功
	private String n_je;// 点赞余额
	private String n_ddztid;// 订单状态id
	private String user_name;//普通用户名字
	/**
	 * n_id carries no description in this class; like the others it is stored and returned as
	 * given.
	 */
	private String n_id;

	
	

	/**
	 * user_name comes first and n_id last in the parameter list even though the fields are
	 * declared in a different order, so callers must follow this signature rather than the field
	 * list; all eight are strings, so a misplaced argument still compiles.
	 */
	public TracnsactionBean(String user_name,String v_tjsjlx, String v_rjmc, String v_tjsj,
			String n_zffsid, String n_je, String n_ddztid,String n_id) {
		super();
		this.v_tjsjlx = v_tjsjlx;
		this.v_rjmc = v_rjmc;
		this.v_tjsj = v_tjsj;
		this.n_zffsid = n_zffsid;
		this.n_je = n_je;
		this.n_ddztid = n_ddztid;
		this.user_name = user_name;
		this.n_id=n_id;
	}

	public String getV_tjsjlx() {
		return v_tjsjlx;
	}

	public void setV_tjsjlx(String v_tjsjlx) {
		this.v_tjsjlx = v_tjsjlx;
	}

	public String getV_rjmc() {
		return v_rjmc;
	}

	public void setV_rjmc(String v_rjmc) {
		this.v_rjmc = v_rjmc;
	}

	public String getV_tjsj() {
		return v_tjsj;
	}

	public void setV_tjsj(String v_tjsj) {
		this.v_tjsj = v_tjsj;
	}

	public String getN_zffsid() {
		return n_zffsid;
	}

	public void setN_zffsid(String n_zffsid) {
		this.n_zffsid = n_zffsid;
	}

	public String getN_je() {
		return n_je;
	}

	public void setN_je(String n_je) {
		this.n_je = n_je;
	}

	public String getN_ddztid() {
		return n_ddztid;
	}

	public void setN_ddztid(String n_ddztid) {
		this.n_ddztid = n_ddztid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getN_id() {
		return n_id;
	}

	public void setN_id(String n_id) {
		this.n_id = n_id;
	}
	
	
}
