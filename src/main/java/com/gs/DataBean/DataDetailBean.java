/*
 * Pairs a sub-menu id with a merchant name. Only the default constructor exists, so both fields
 * start null.
 */
package com.gs.DataBean;

public class DataDetailBean {

	/**
	 * 分菜单id
	 */
	private String FID;
	/**
	 * 商家名称
	 */
	private String ShangjiaName;
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getShangjiaName() {
		return ShangjiaName;
	}
	public void setShangjiaName(String shangjiaName) {
		ShangjiaName = shangjiaName;
	}
	/**
	 * Builds a debug string. A null field prints as "null".
	 */
	@Override
	public String toString() {
		return "DataDetailBean [FID=" + FID + ", ShangjiaName=" + ShangjiaName
				+ "]";
	}
	
}
