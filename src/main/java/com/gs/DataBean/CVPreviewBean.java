/*
 * Carries the picture name, order number, picture id and table name for previewing images while an
 * order is submitted, all set through one constructor.
 */
package com.gs.DataBean;

/**
 * 用于提交订单中预览图片功能
 *
 */
public class CVPreviewBean {
	private String name;  //图片名
	private String op_id;  //订单号
	private String mapname;  //图片id
	private String tablname; //表名
	/**
	 * The arguments come as name, op_id, tablname, mapname, which differs from the field order.
	 * Because all four are Strings, a swapped argument compiles silently.
	 */
	public CVPreviewBean(String name, String op_id, String tablname,String mapname) {
		super();
		this.op_id = op_id;
		this.tablname = tablname;
		this.name = name;
		this.mapname = mapname;
	}
	public String getOp_id() {
		return op_id;
	}
	public void setOp_id(String op_id) {
		this.op_id = op_id;
	}
	public String getTablname() {
		return tablname;
	}
	public void setTablname(String tablname) {
		this.tablname = tablname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMapname() {
		return mapname;
	}
	public void setMapname(String mapname) {
		this.mapname = mapname;
	}
}
