/*
 * Carries one order row of eight strings, filled by the single constructor and accessible through
 * plain getters and setters.
 */
package com.gs.DataBean;

public class ReturnOrderBean {
	private String n_dcfs;//请求发生（无用）
	private String n_ddztid;//订实状态
	private String n_sjfk;//实际付款
	private String n_dingdanid;//订单编号
	private String n_fastorder;//请求方式（无用）
	/**
	 * n_zffsid, n_cjsj and n_zcfs carry no description in this class; like the rest they are
	 * stored and returned unchanged.
	 */
	private String n_zffsid;
	private String n_cjsj;
	private String n_zcfs;
	public String getN_dcfs() {
		return n_dcfs;
	}
	public void setN_dcfs(String n_dcfs) {
		this.n_dcfs = n_dcfs;
	}
	public String getN_ddztid() {
		return n_ddztid;
	}
	public void setN_ddztid(String n_ddztid) {
		this.n_ddztid = n_ddztid;
	}
	public String getN_sjfk() {
		return n_sjfk;
	}
	public void setN_sjfk(String n_sjfk) {
		this.n_sjfk = n_sjfk;
	}
	public String getN_dingdanid() {
		return n_dingdanid;
	}
	public void setN_dingdanid(String n_dingdanid) {
		this.n_dingdanid = n_dingdanid;
	}
	public String getN_fastorder() {
		return n_fastorder;
	}
	public void setN_fastorder(String n_fastorder) {
		this.n_fastorder = n_fastorder;
	}
	public String getN_zffsid() {
		return n_zffsid;
	}
	public void setN_zffsid(String n_zffsid) {
		this.n_zffsid = n_zffsid;
	}
	public String getN_cjsj() {
		return n_cjsj;
	}
	public void setN_cjsj(String n_cjsj) {
		this.n_cjsj = n_cjsj;
	}
	public String getN_zcfs() {
		return n_zcfs;
	}
	public void setN_zcfs(String n_zcfs) {
		this.n_zcfs = n_zcfs;
	}
	/**
	 * Unlike the sibling beans this constructor has no explicit super() call, which changes
	 * nothing because Java inserts it. The eight string parameters follow field order, so a caller
	 * that swaps two of them compiles without warning and stores wrong values.
	 */
	public ReturnOrderBean(String n_dcfs, String n_ddztid, String n_sjfk,
			String n_dingdanid, String n_fastorder, String n_zffsid,
			String n_cjsj, String n_zcfs) {
		this.n_dcfs = n_dcfs;
		this.n_ddztid = n_ddztid;
		this.n_sjfk = n_sjfk;
		this.n_dingdanid = n_dingdanid;
		this.n_fastorder = n_fastorder;
		this.n_zffsid = n_zffsid;
		this.n_cjsj = n_cjsj;
		this.n_zcfs = n_zcfs;
	}
	
}
