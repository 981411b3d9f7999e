/*
 * Holds one news item: title, summary, picture, id, a department value and type. All six come
 * through the constructor.
 */
package com.gs.DataBean;

/**
 * 新闻Bean
 */
public class NewsBean {
	/**
	 * 新闻标题
	 */
	private String FNAME1;
	/**
	 * 新闻简介
	 */
	private String FNAME;
	/**
	 * 新闻图片
	 */
	private String PICNAME;
	/**
	 * 新闻ID
	 */
	private String FID;
	/**
	 * Has no label and is only stored and returned.
	 */
	private String data_deptId;
	/**
	 * 新闻类型
	 */
	private String FNAME0;

	/**
	 * The order is FNAME1 (title), FNAME (summary), PICNAME, FID, data_deptId, FNAME0 (type). Both
	 * FNAME and FNAME1 are Strings, so mixing them up compiles silently.
	 */
	public NewsBean(String FNAME1, String FNAME, String PICNAME, String FID,
			String data_deptId, String FNAME0) {
		super();
		this.FNAME1 = FNAME1;
		this.FNAME = FNAME;
		this.PICNAME = PICNAME;
		this.FID = FID;
		this.data_deptId = data_deptId;
		this.FNAME0 = FNAME0;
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

	public String getPICNAME() {
		return PICNAME;
	}

	public void setPICNAME(String pICNAME) {
		PICNAME = pICNAME;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getData_deptId() {
		return data_deptId;
	}

	public void setData_deptId(String data_deptId) {
		this.data_deptId = data_deptId;
	}

	public String getFNAME0() {
		return FNAME0;
	}

	public void setFNAME0(String fNAME0) {
		FNAME0 = fNAME0;
	}

}
