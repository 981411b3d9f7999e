/*
 * Pairs a cuisine category name with its id for the value-meal screen. Fields start null until
 * set.
 */
package com.gs.DataBean;

/**
 * 
 * 超值套餐获取菜系
 *
 */
public class CaiLieBean {
	/** 菜系名称 **/
	private String caileiName;
	/** 菜系ID **/
	private String cailei_ID;

	public String getCaileiName() {
		return caileiName;
	}

	public void setCaileiName(String caileiName) {
		this.caileiName = caileiName;
	}

	public String getCailei_ID() {
		return cailei_ID;
	}

	public void setCailei_ID(String cailei_ID) {
		this.cailei_ID = cailei_ID;
	}

	/**
	 * Prints both fields for logging. A null field appears as the text "null".
	 */
	@Override
	public String toString() {
		return "CaiLieBean [caileiName=" + caileiName + ", cailei_ID="
				+ cailei_ID + "]";
	}

}
