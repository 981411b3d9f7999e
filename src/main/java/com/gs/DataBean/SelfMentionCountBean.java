/*
 * Serves two kinds of record, chosen by which of its two constructors is called. The ten-string
 * constructor fills the per-dish fields; the six-argument constructor fills the summary fields: a
 * title, a double zshu, a float zjg, a click marker and two total-weight strings. Fields the
 * chosen constructor does not set stay null for strings and 0 for zshu and zjg until a setter
 * fills them. There is no no-argument constructor.
 */
package com.gs.DataBean;

public class SelfMentionCountBean {
	
	private String nametitle;
	/**
	 * A double, while zjg below is a float with about seven significant digits, so a value such as
	 * 123456.789 is not stored exactly in zjg.
	 */
	private double zshu;
	private float zjg;
	/**
	 * A string rather than a boolean; this class does not read or interpret it.
	 */
	private String isClick;
	private String zongzhongliang;
	private String zongzhongliangstr;
	private String v_caiming;//菜品名字
	private String n_shul;//菜的总数量
	private String n_caidanid;//菜单id
	private String n_caijia;//菜品单价
	private String PICNAME;//菜品图片url
	private String zongjia;//菜的总价
	private String N_WEIGHT;//菜的重量
	private String N_JHJ;//菜的进货价
	/**
	 * Its accessors are getZhonglaingstr/setZhonglaingstr, spelled exactly like this field, so
	 * page expressions must use that spelling; it is separate from zongzhongliangstr, which the
	 * summary constructor sets.
	 */
	private String zhonglaingstr;//菜总重量（jsp页面显示需要）
	private String zhongliang;//菜品重量单位


	public String getV_caiming() {
		return v_caiming;
	}


	public void setV_caiming(String v_caiming) {
		this.v_caiming = v_caiming;
	}


	public String getN_shul() {
		return n_shul;
	}


	public void setN_shul(String n_shul) {
		this.n_shul = n_shul;
	}


	public String getN_caidanid() {
		return n_caidanid;
	}


	public void setN_caidanid(String n_caidanid) {
		this.n_caidanid = n_caidanid;
	}


	public String getN_caijia() {
		return n_caijia;
	}


	public void setN_caijia(String n_caijia) {
		this.n_caijia = n_caijia;
	}


	public String getPICNAME() {
		return PICNAME;
	}


	public void setPICNAME(String pICNAME) {
		PICNAME = pICNAME;
	}


	public String getZongjia() {
		return zongjia;
	}


	public void setZongjia(String zongjia) {
		this.zongjia = zongjia;
	}


	public String getN_WEIGHT() {
		return N_WEIGHT;
	}


	public void setN_WEIGHT(String n_WEIGHT) {
		N_WEIGHT = n_WEIGHT;
	}


	public String getN_JHJ() {
		return N_JHJ;
	}


	public void setN_JHJ(String n_JHJ) {
		N_JHJ = n_JHJ;
	}


	public String getZhonglaingstr() {
		return zhonglaingstr;
	}


	public void setZhonglaingstr(String zhonglaingstr) {
		this.zhonglaingstr = zhonglaingstr;
	}


	public String getZhongliang() {
		return zhongliang;
	}


	public void setZhongliang(String zhongliang) {
		this.zhongliang = zhongliang;
	}


	/**
	 * Per-dish constructor: assigns only these ten fields, leaving nametitle, isClick,
	 * zongzhongliang and zongzhongliangstr null and zshu and zjg at 0.
	 */
	public SelfMentionCountBean(String v_caiming, String n_shul,
			String n_caidanid, String n_caijia, String pICNAME, String zongjia,
			String n_WEIGHT, String n_JHJ, String zhonglaingstr, String zhongliang) {
		super();
		this.v_caiming = v_caiming;
		this.n_shul = n_shul;
		this.n_caidanid = n_caidanid;
		this.n_caijia = n_caijia;
		PICNAME = pICNAME;
		this.zongjia = zongjia;
		N_WEIGHT = n_WEIGHT;
		N_JHJ = n_JHJ;
		this.zhonglaingstr = zhonglaingstr;
		this.zhongliang = zhongliang;
	}


	public String getNametitle() {
		return nametitle;
	}


	public void setNametitle(String nametitle) {
		this.nametitle = nametitle;
	}


	public double getZshu() {
		return zshu;
	}


	public void setZshu(double zshu) {
		this.zshu = zshu;
	}


	public float getZjg() {
		return zjg;
	}


	public void setZjg(float zjg) {
		this.zjg = zjg;
	}


	public String getIsClick() {
		return isClick;
	}


	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}


	public String getZongzhongliang() {
		return zongzhongliang;
	}


	public void setZongzhongliang(String zongzhongliang) {
		this.zongzhongliang = zongzhongliang;
	}


	public String getZongzhongliangstr() {
		return zongzhongliangstr;
	}


	public void setZongzhongliangstr(String zongzhongliangstr) {
		this.zongzhongliangstr = zongzhongliangstr;
	}


	/**
	 * Summary constructor: sets the six summary fields and leaves all ten per-dish fields null, so
	 * getters such as getV_caiming return null on an instance built this way.
	 */
	public SelfMentionCountBean(String nametitle, double zshu, float zjg,
			String isClick, String zongzhongliang, String zongzhongliangstr) {
		super();
		this.nametitle = nametitle;
		this.zshu = zshu;
		this.zjg = zjg;
		this.isClick = isClick;
		this.zongzhongliang = zongzhongliang;
		this.zongzhongliangstr = zongzhongliangstr;
	}
	
	

}
