/*
 * Holds one delivery address as plain mutable string fields plus a selection flag, read and
 * written through getter/setter pairs that store values as given with no checks. Every string
 * field starts as an empty string, so a fresh instance returns "" rather than null from its
 * getters until a setter is handed null. toString prints all ten fields in declaration order,
 * which suits logging.
 */
package com.gs.DataBean;

public class OrderAddressBean {

	/**
	 * Identifier of this address record, kept as text like every other field, so no numeric
	 * parsing or range check happens here.
	 */
	private String addrId = "";
	private String order_CusName = "";// 客户名字
	private String order_PhoneNum = ""; // 客户手机号
	private String order_dz = ""; // 具体地址
	private String order_proName = ""; // 所在省
	private String order_cityName = "";// 所在市
	private String order_countryName = "";// 所在区县
	private String order_tel = "";// 固定电话号码
	private String order_yb = "";// 邮政编码

	/**
	 * Kept as a string rather than a boolean; this class never reads or interprets its content.
	 */
	private String defoultAddr = "";
	/**
	 * Selection flag, false on creation; because its accessors are isChecked/setChecked,
	 * bean-introspection tools see it as a boolean property named checked.
	 */
	private boolean isChecked = false;

	public String getOrder_tel() {
		return order_tel;
	}

	public void setOrder_tel(String order_tel) {
		this.order_tel = order_tel;
	}

	@Override
	public String toString() {
		// String concatenation turns any null field into the text null, so this method does not
		// throw when a setter has stored null.
		return "OrderAddressBean [addrId=" + addrId + ", order_CusName="
				+ order_CusName + ", order_PhoneNum=" + order_PhoneNum
				+ ", order_dz=" + order_dz + ", order_proName=" + order_proName
				+ ", order_cityName=" + order_cityName + ", order_countryName="
				+ order_countryName + ", order_tel=" + order_tel
				+ ", order_yb=" + order_yb + ", defoultAddr=" + defoultAddr
				+ ", isChecked=" + isChecked + "]";
	}

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getOrder_CusName() {
		return order_CusName;
	}

	public void setOrder_CusName(String order_CusName) {
		this.order_CusName = order_CusName;
	}

	public String getOrder_PhoneNum() {
		return order_PhoneNum;
	}

	public void setOrder_PhoneNum(String order_PhoneNum) {
		this.order_PhoneNum = order_PhoneNum;
	}

	public String getOrder_dz() {
		return order_dz;
	}

	public void setOrder_dz(String order_dz) {
		this.order_dz = order_dz;
	}

	public String getOrder_proName() {
		return order_proName;
	}

	public void setOrder_proName(String order_proName) {
		this.order_proName = order_proName;
	}

	public String getOrder_cityName() {
		return order_cityName;
	}

	public void setOrder_cityName(String order_cityName) {
		this.order_cityName = order_cityName;
	}

	public String getOrder_countryName() {
		return order_countryName;
	}

	public void setOrder_countryName(String order_countryName) {
		this.order_countryName = order_countryName;
	}

	public String getOrder_yb() {
		return order_yb;
	}

	public void setOrder_yb(String order_yb) {
		this.order_yb = order_yb;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getDefoultAddr() {
		return defoultAddr;
	}

	public void setDefoultAddr(String defoultAddr) {
		this.defoultAddr = defoultAddr;
	}
}
