/*
 * Carries one period and registration row as six strings set by the sole constructor, with a
 * getter and setter for each.
 */
package com.gs.DataBean;

public class RecruitBean {
	private String OP_ID;//期数id；
	private String FNAME1;//期数单位名称；
	private String FNAME;//期数（长期，短期）日期；
	private String data_deptId;//咨询id（主键）
	private String FID;// 注册表id
	private String FNAME0;// 注册表名称
	
	

	/**
	 * Parameters differ from most fields only in the case of their first letter, so plain
	 * assignments such as OP_ID = oP_ID reach the uppercase fields without this; data_deptId has
	 * identical field and parameter names and therefore needs this.
	 */
	public RecruitBean(String oP_ID, String fNAME1, String fNAME,
			String data_deptId, String fID, String fNAME0) {
		super();
		OP_ID = oP_ID;
		FNAME1 = fNAME1;
		FNAME = fNAME;
		this.data_deptId = data_deptId;
		FID = fID;
		FNAME0 = fNAME0;
	}
	public String getOP_ID() {
		return OP_ID;
	}
	public void setOP_ID(String oP_ID) {
		OP_ID = oP_ID;
	}
	public String getFNAME1() {
		return FNAME1;
	}
	public void setFNAME1(String fNAME1) {
		FNAME1 = fNAME1;
	}
	public String getFNAME() {
		return FNAME;
	}
	public void setFNAME(String fNAME) {
		FNAME = fNAME;
	}
	public String getData_deptId() {
		return data_deptId;
	}
	public void setData_deptId(String data_deptId) {
		this.data_deptId = data_deptId;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getFNAME0() {
		return FNAME0;
	}
	public void setFNAME0(String fNAME0) {
		FNAME0 = fNAME0;
	}
	

}
