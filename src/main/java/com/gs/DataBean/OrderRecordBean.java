/*
 * Carries one order summary row of four strings, all set at once by the only constructor and
 * changeable later through setters. There is no no-argument constructor, so code that instantiates
 * beans reflectively without arguments cannot create it, and each field keeps whatever the caller
 * passed, null included.
 */
package com.gs.DataBean;

public class OrderRecordBean {
	private String n_zffsid;	//订单最新的状态
	private String n_dingdanid;	//订单编号
	private String n_cjsj;		//订单的创建时间
	private String n_sjfk;		//实际付款
	public String getN_zffsid() {
		return n_zffsid;
	}
	public void setN_zffsid(String n_zffsid) {
		this.n_zffsid = n_zffsid;
	}
	public String getN_dingdanid() {
		return n_dingdanid;
	}
	public void setN_dingdanid(String n_dingdanid) {
		this.n_dingdanid = n_dingdanid;
	}
	public String getN_cjsj() {
		return n_cjsj;
	}
	public void setN_cjsj(String n_cjsj) {
		this.n_cjsj = n_cjsj;
	}
	public String getN_sjfk() {
		return n_sjfk;
	}
	public void setN_sjfk(String n_sjfk) {
		this.n_sjfk = n_sjfk;
	}
	public OrderRecordBean(String n_zffsid, String n_dingdanid, String n_cjsj,
			String n_sjfk) {
		super();
		this.n_zffsid = n_zffsid;
		this.n_dingdanid = n_dingdanid;
		this.n_cjsj = n_cjsj;
		this.n_sjfk = n_sjfk;
	}
	
}
