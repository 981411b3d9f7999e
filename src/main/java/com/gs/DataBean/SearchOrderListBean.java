/*
 * Carries one row of an order search result as seven strings, all supplied through the only
 * constructor and exposed by getter/setter pairs.
 */
package com.gs.DataBean;

public class SearchOrderListBean {
	
	/**
	 * Nothing here enforces uniqueness; equals and hashCode are not overridden, so two beans
	 * holding the same values still compare by identity.
	 */
	private String n_ddztid;//唯一ID
	private String n_dingdanid;//订单编号
	private String d_cjsj;//订单日期
	private String v_xxdz;//地址
	private String d_scsj;//收菜时间
	private String n_tel;//电话
	private String v_shr;//收货人
	public String getN_ddztid() {
		return n_ddztid;
	}
	public void setN_ddztid(String n_ddztid) {
		this.n_ddztid = n_ddztid;
	}
	public String getN_dingdanid() {
		return n_dingdanid;
	}
	public void setN_dingdanid(String n_dingdanid) {
		this.n_dingdanid = n_dingdanid;
	}
	public String getD_cjsj() {
		return d_cjsj;
	}
	public void setD_cjsj(String d_cjsj) {
		this.d_cjsj = d_cjsj;
	}
	public String getV_xxdz() {
		return v_xxdz;
	}
	public void setV_xxdz(String v_xxdz) {
		this.v_xxdz = v_xxdz;
	}
	public String getD_scsj() {
		return d_scsj;
	}
	public void setD_scsj(String d_scsj) {
		this.d_scsj = d_scsj;
	}
	public String getN_tel() {
		return n_tel;
	}
	public void setN_tel(String n_tel) {
		this.n_tel = n_tel;
	}
	public String getV_shr() {
		return v_shr;
	}
	public void setV_shr(String v_shr) {
		this.v_shr = v_shr;
	}
	/**
	 * Arguments follow the field declaration order; being all strings, a misordered call such as
	 * passing the phone before the address is not caught by the compiler.
	 */
	public SearchOrderListBean(String n_ddztid, String n_dingdanid, String d_cjsj,
			String v_xxdz, String d_scsj, String n_tel, String v_shr) {
		super();
		this.n_ddztid = n_ddztid;
		this.n_dingdanid = n_dingdanid;
		this.d_cjsj = d_cjsj;
		this.v_xxdz = v_xxdz;
		this.d_scsj = d_scsj;
		this.n_tel = n_tel;
		this.v_shr = v_shr;
	}
	
	

}
