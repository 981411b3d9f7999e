/*
 * Holds one row of a stocking list as plain strings, in two groups of fields that the two
 * constructors fill separately. The first group is the five uppercase header fields. The second is
 * the dish quantity, name and price together with the order, product, sub-menu, weight and picture
 * fields used for merchant delivery. Each constructor leaves the other group null until its
 * setters are called, so code that reads the object must know how it was built. The class
 * implements Serializable, so instances can go through Java serialization.
 */
package com.gs.DataBean;

import java.io.Serializable;

/**
 * 备货表详情Bean
 *
 */
public class BeiHuoListBean implements Serializable{
	private String DEPT_ID;
	private String N_TJSJ;
	private String N_CHXXID;
	private String V_SHANGJIANAME;
	private String N_LQZT;
	/**
	 * The quantity is kept as a String like every other field, so callers must parse it before
	 * doing any arithmetic.
	 */
	private String n_shul;  //菜品数量
	private String v_caiming;  //菜品名称
	private String n_caijia;  //菜品价格
	/**
	 * 商家配送需要部分数据
	 */

	private String N_DINGDANID;//订单ID
	private String N_SHANGPINID;//商品ID
	private String N_CHDID;//分菜单ID
	private String N_WEIGHT;//权重
	private String PICNAME;//商家图片

	
	public String getDEPT_ID(){
		return DEPT_ID;
	}
	
	public void setDEPT_ID(String dEPT_ID){
		DEPT_ID = dEPT_ID;
		
	}
	
	
	public String getN_TJSJ(){
		return N_TJSJ;
	}
	
	public void setN_TJSJ(String n_TJSJ){
		N_TJSJ = n_TJSJ;
		
	}
	
	
	public String getN_CHXXID(){
		return N_CHXXID;
	}
	
	public void setN_CHXXID(String n_CHXXID){
		N_CHXXID = n_CHXXID;
		
	}
	
	
	public String getV_SHANGJIANAME(){
		return V_SHANGJIANAME;
	}
	
	public void setV_SHANGJIANAME(String v_SHANGJIANAME){
		V_SHANGJIANAME = v_SHANGJIANAME;
		
	}
	
	
	public String getN_LQZT(){
		return N_LQZT;
	}
	
	public void setN_LQZT(String n_LQZT){
		N_LQZT = n_LQZT;
		
	}
	/**
	 * Fills only the five header fields and leaves the dish and delivery fields null. Because the
	 * class declares constructors, Java adds no no-argument constructor.
	 */
	public BeiHuoListBean(String DEPT_ID,String N_TJSJ,String N_CHXXID,String V_SHANGJIANAME,String N_LQZT){
		  this.DEPT_ID =DEPT_ID;
		  this.N_TJSJ = N_TJSJ;
		  this.N_CHXXID = N_CHXXID;
		  this.V_SHANGJIANAME = V_SHANGJIANAME;
		  this.N_LQZT = N_LQZT;
	}


	public String getN_shul() {
		return n_shul;
	}


	public void setN_shul(String n_shul) {
		this.n_shul = n_shul;
	}


	public String getV_caiming() {
		return v_caiming;
	}


	public void setV_caiming(String v_caiming) {
		this.v_caiming = v_caiming;
	}


	public String getN_caijia() {
		return n_caijia;
	}


	public void setN_caijia(String n_caijia) {
		this.n_caijia = n_caijia;
	}


	public String getN_DINGDANID() {
		return N_DINGDANID;
	}


	public void setN_DINGDANID(String n_DINGDANID) {
		N_DINGDANID = n_DINGDANID;
	}


	public String getN_SHANGPINID() {
		return N_SHANGPINID;
	}


	public void setN_SHANGPINID(String n_SHANGPINID) {
		N_SHANGPINID = n_SHANGPINID;
	}


	public String getN_CHDID() {
		return N_CHDID;
	}


	public void setN_CHDID(String n_CHDID) {
		N_CHDID = n_CHDID;
	}


	public String getN_WEIGHT() {
		return N_WEIGHT;
	}


	public void setN_WEIGHT(String n_WEIGHT) {
		N_WEIGHT = n_WEIGHT;
	}


	public String getPICNAME() {
		return PICNAME;
	}


	public void setPICNAME(String pICNAME) {
		PICNAME = pICNAME;
	}


	/**
	 * Fills only the dish and delivery fields and leaves DEPT_ID, N_TJSJ, N_CHXXID, V_SHANGJIANAME
	 * and N_LQZT null. All eight arguments are Strings, so swapping two of them still compiles.
	 */
	public BeiHuoListBean(String n_shul, String v_caiming, String n_caijia,
			String n_DINGDANID, String n_SHANGPINID, String n_CHDID,
			String n_WEIGHT, String pICNAME) {
		super();
		this.n_shul = n_shul;
		this.v_caiming = v_caiming;
		this.n_caijia = n_caijia;
		N_DINGDANID = n_DINGDANID;
		N_SHANGPINID = n_SHANGPINID;
		N_CHDID = n_CHDID;
		N_WEIGHT = n_WEIGHT;
		PICNAME = pICNAME;
	}


}
