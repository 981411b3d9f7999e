/*
 * Mutable holder for one form field definition, with one getter and setter per field and no
 * checks, defaults or copying.
 */
package com.gs.model;

/**
 * 动态表单的一个字段（getTableFormation 返回的一行字段定义），由 DealData 填充
 */
public class ItemBean {
	/**
	 * Every field except dataLength is a String, including the flag-like ones such as isnullable,
	 * isBold, isinherit and isUpdateimportant. Callers must compare text, not booleans or numbers,
	 * and any field never set stays null.
	 */
	private String cname;
	private String cname_value;
	private String ename;
	private String seqid;
	private String sort;
	private String dataType;
	private String downlistType;
	private String isnullable;
	private String isAddreass;
	private String listfield;
	private String listrelation;
	private String listrelationfield;
	private String isinherit;
	private String isUpdateimportant;
	private String sw_style;
	private String tblrow;
	private String tblisshowcolunmname;
	private String tbllocation;
	private String columnColor;
	private String leftAttachInfo;
	private String rightAttachInfo;
	private String isBold;
	private String fontSize;
	/**
	 * The only numeric field; it is 0 until setDataLength is called, so 0 cannot be told apart
	 * from "not set".
	 */
	private int dataLength;
	/**
	 * Keeps its upper-case name, so its accessors are getFIELD_ID and setFIELD_ID.
	 */
	private String FIELD_ID;

	/**
	 * Each accessor pair reads or writes exactly one field. Setters accept null and empty strings
	 * as they are, so any parsing or defaulting belongs to the caller.
	 */
	public String getCname() { return cname; }
	public void setCname(String cname) { this.cname = cname; }
	public String getCname_value() { return cname_value; }
	public void setCname_value(String cname_value) { this.cname_value = cname_value; }
	public String getEname() { return ename; }
	public void setEname(String ename) { this.ename = ename; }
	public String getSeqid() { return seqid; }
	public void setSeqid(String seqid) { this.seqid = seqid; }
	public String getSort() { return sort; }
	public void setSort(String sort) { this.sort = sort; }
	public String getDataType() { return dataType; }
	public void setDataType(String dataType) { this.dataType = dataType; }
	public String getDownlistType() { return downlistType; }
	public void setDownlistType(String downlistType) { this.downlistType = downlistType; }
	public String getIsnullable() { return isnullable; }
	public void setIsnullable(String isnullable) { this.isnullable = isnullable; }
	public String getIsAddreass() { return isAddreass; }
	public void setIsAddreass(String isAddreass) { this.isAddreass = isAddreass; }
	public String getListfield() { return listfield; }
	public void setListfield(String listfield) { this.listfield = listfield; }
	public String getListrelation() { return listrelation; }
	public void setListrelation(String listrelation) { this.listrelation = listrelation; }
	public String getListrelationfield() { return listrelationfield; }
	public void setListrelationfield(String listrelationfield) { this.listrelationfield = listrelationfield; }
	public String getIsinherit() { return isinherit; }
	public void setIsinherit(String isinherit) { this.isinherit = isinherit; }
	public String getIsUpdateimportant() { return isUpdateimportant; }
	public void setIsUpdateimportant(String isUpdateimportant) { this.isUpdateimportant = isUpdateimportant; }
	public String getSw_style() { return sw_style; }
	public void setSw_style(String sw_style) { this.sw_style = sw_style; }
	public String getTblrow() { return tblrow; }
	public void setTblrow(String tblrow) { this.tblrow = tblrow; }
	public String getTblisshowcolunmname() { return tblisshowcolunmname; }
	public void setTblisshowcolunmname(String tblisshowcolunmname) { this.tblisshowcolunmname = tblisshowcolunmname; }
	public String getTbllocation() { return tbllocation; }
	public void setTbllocation(String tbllocation) { this.tbllocation = tbllocation; }
	public String getColumnColor() { return columnColor; }
	public void setColumnColor(String columnColor) { this.columnColor = columnColor; }
	public String getLeftAttachInfo() { return leftAttachInfo; }
	public void setLeftAttachInfo(String leftAttachInfo) { this.leftAttachInfo = leftAttachInfo; }
	public String getRightAttachInfo() { return rightAttachInfo; }
	public void setRightAttachInfo(String rightAttachInfo) { this.rightAttachInfo = rightAttachInfo; }
	public String getIsBold() { return isBold; }
	public void setIsBold(String isBold) { this.isBold = isBold; }
	public String getFontSize() { return fontSize; }
	public void setFontSize(String fontSize) { this.fontSize = fontSize; }
	public int getDataLength() { return dataLength; }
	public void setDataLength(int dataLength) { this.dataLength = dataLength; }
	public String getFIELD_ID() { return FIELD_ID; }
	public void setFIELD_ID(String FIELD_ID) { this.FIELD_ID = FIELD_ID; }
}
