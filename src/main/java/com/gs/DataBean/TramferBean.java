/*
 * Holds one merchant as a transfer target. All five fields are set once in the constructor, and
 * none of them has a setter.
 */
package com.gs.DataBean;

/**
 * 转账对象(商户)
 */
public class TramferBean {
	private String user_name;
	private String user_id;
	private String dept_id;
	private String n_tel;
	private String PICNAME;

	public TramferBean(String user_name, String user_id, String dept_id, String n_tel, String PICNAME) {
		this.user_name = user_name;
		this.user_id = user_id;
		this.dept_id = dept_id;
		this.n_tel = n_tel;
		this.PICNAME = PICNAME;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getN_tel() {
		return n_tel;
	}

	public String getPICNAME() {
		return PICNAME;
	}
}
