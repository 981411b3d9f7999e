/*
 * Models one entry in the personal-centre list: a title, an image value, a marker, a count and
 * three classification strings. It implements Serializable and is built through one seven-argument
 * constructor.
 */
package com.gs.DataBean;

import java.io.Serializable;

/**
 * 个人中心list抽象模型
 * 
 */
public class My_SelfBean implements Serializable {
	private String title;
	/**
	 * Declared as Integer rather than int, so it can hold null, and unboxing a null value into an
	 * int throws NullPointerException.
	 */
	private Integer imageview;
	private String marked;
	private String counts;
	private String n_pdlxid;
	/**
	 * Kept as the text "0" or "1", so checks must compare strings rather than booleans.
	 */
	private String hasRel; //根据是否存在关联的商家或者商品判断 0否 1是
	private String N_PDSX;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getImageview() {
		return imageview;
	}

	public void setImageview(Integer imageview) {
		this.imageview = imageview;
	}

	public String getMarked() {
		return marked;
	}

	public void setMarked(String marked) {
		this.marked = marked;
	}

	
	
	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	
	
	public String getN_pdlxid() {
		return n_pdlxid;
	}

	public void setN_pdlxid(String n_pdlxid) {
		this.n_pdlxid = n_pdlxid;
	}

	
	
	public String getHasRel() {
		return hasRel;
	}

	public void setHasRel(String hasRel) {
		this.hasRel = hasRel;
	}

	
	
	public String getN_PDSX() {
		return N_PDSX;
	}

	public void setN_PDSX(String n_PDSX) {
		N_PDSX = n_PDSX;
	}

	/**
	 * Arguments come in field order, ending with hasRel and n_PDSX. Every parameter except
	 * imageview is a String, so swapped String arguments still compile.
	 */
	public My_SelfBean(String title, Integer imageview, String marked,
			String counts, String n_pdlxid, String hasRel, String n_PDSX) {
		super();
		this.title = title;
		this.imageview = imageview;
		this.marked = marked;
		this.counts = counts;
		this.n_pdlxid = n_pdlxid;
		this.hasRel = hasRel;
		N_PDSX = n_PDSX;
	}

}
