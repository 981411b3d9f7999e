/*
 * Carries one recommendation entry as seven strings, all filled by the single constructor and
 * readable or replaceable through getters and setters that do no conversion. Amounts and dates
 * stay as text, so any arithmetic or date handling must happen in the caller.
 */
package com.gs.DataBean;

public class RecommendedBean {
	private String v_recruit_theme;
	private String v_phase;// 期数（长期，短期）日期
	/**
	 * Held as a string, not a number; nothing in this class computes it from the other fields.
	 */
	private String howMuchDay;

	private String pname;
	private String n_je;
	private String v_tjsj;// 推荐日期
	private String cname;// 奖品名称

	public String getV_recruit_theme() {
		return v_recruit_theme;
	}

	public void setV_recruit_theme(String v_recruit_theme) {
		this.v_recruit_theme = v_recruit_theme;
	}

	public String getV_phase() {
		return v_phase;
	}

	public void setV_phase(String v_phase) {
		this.v_phase = v_phase;
	}

	public String getHowMuchDay() {
		return howMuchDay;
	}

	public void setHowMuchDay(String howMuchDay) {
		this.howMuchDay = howMuchDay;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getN_je() {
		return n_je;
	}

	public void setN_je(String n_je) {
		this.n_je = n_je;
	}

	public String getV_tjsj() {
		return v_tjsj;
	}

	public void setV_tjsj(String v_tjsj) {
		this.v_tjsj = v_tjsj;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * Parameter order matches field declaration order; since all seven are strings, a call with
	 * swapped arguments still compiles and silently stores values in the wrong fields.
	 */
	public RecommendedBean(String v_recruit_theme, String v_phase,
			String howMuchDay, String pname, String n_je, String v_tjsj,
			String cname) {
		super();
		this.v_recruit_theme = v_recruit_theme;
		this.v_phase = v_phase;
		this.howMuchDay = howMuchDay;
		this.pname = pname;
		this.n_je = n_je;
		this.v_tjsj = v_tjsj;
		this.cname = cname;
	}

}
