/*
 * Holds one merchant under review. Only N_SFYX has a setter, and the other three fields are only
 * read through getters.
 */
package com.gs.DataBean;

/**
 * 审核的商家: id, name, D_SQSJ (申请时间), N_SFYX ("1" 有效, "0" 无效)
 */
public class ShenHeBean {
	private String id;
	private String name;
	private String D_SQSJ;
	private String N_SFYX;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getD_SQSJ() {
		return D_SQSJ;
	}

	public String getN_SFYX() {
		return N_SFYX;
	}

	public void setN_SFYX(String n_SFYX) {
		N_SFYX = n_SFYX;
	}
}
