/*
 * Summarises rewards for one recommended merchant: its name, total reward, merchant user id and
 * recommendation count, all as strings.
 */
package com.gs.DataBean;

/**
 * 我的奖励Bean
 *
 */
public class MyRewardsBean {

	/** 推荐商家名 **/
	private String sj;
	/** 共获得奖励 **/
	private String sum;
	/** 商家id **/
	private String sjUserId;
	/** 商家推荐总数 **/
	private String recommendCount;

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getSjUserId() {
		return sjUserId;
	}

	public void setSjUserId(String sjUserId) {
		this.sjUserId = sjUserId;
	}

	public String getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}

	/**
	 * Takes the arguments in field order: sj, sum, sjUserId, recommendCount. The totals stay as
	 * text, so callers parse them before any arithmetic.
	 */
	public MyRewardsBean(String sj, String sum, String sjUserId,
			String recommendCount) {
		super();
		this.sj = sj;
		this.sum = sum;
		this.sjUserId = sjUserId;
		this.recommendCount = recommendCount;
	}

}
