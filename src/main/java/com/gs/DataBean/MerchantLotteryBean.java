/*
 * Holds a merchant red-packet summary of money, balances, vouchers, merchant id and name, all as
 * strings that a single constructor fills.
 */
package com.gs.DataBean;

import java.io.Serializable;

/**
 * 我的商家红包bean
 *
 */
public class MerchantLotteryBean implements Serializable{
	/**
	 * 提现金额
	 */
	private String money;
	/**
	 * 公共金额
	 */
	private String balance;
	/**
	 * 获得的现金券
	 */
	private String cashticket;
	/**
	 * 商家id
	 */
	private String dept_id;
	/**
	 * 已使用现金券
	 */
	private String usedcash;
	/**
	 * 公共余额
	 */
	private String ggye;
	/**
	 * 商家名
	 */
	private String sjname;
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getCashticket() {
		return cashticket;
	}
	public void setCashticket(String cashticket) {
		this.cashticket = cashticket;
	}
	public String getDept_id() {
		return dept_id;
	}
	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}
	public String getUsedcash() {
		return usedcash;
	}
	public void setUsedcash(String usedcash) {
		this.usedcash = usedcash;
	}
	public String getGgye() {
		return ggye;
	}
	public void setGgye(String ggye) {
		this.ggye = ggye;
	}
	public String getSjname() {
		return sjname;
	}
	public void setSjname(String sjname) {
		this.sjname = sjname;
	}
	/**
	 * Takes the seven values in field order: money, balance, cashticket, dept_id, usedcash, ggye,
	 * sjname. All are Strings, so a swapped pair still compiles. There is no no-argument
	 * constructor.
	 */
	public MerchantLotteryBean(String money, String balance,
			String cashticket, String dept_id, String usedcash, String ggye,
			String sjname) {
		super();
		this.money = money;
		this.balance = balance;
		this.cashticket = cashticket;
		this.dept_id = dept_id;
		this.usedcash = usedcash;
		this.ggye = ggye;
		this.sjname = sjname;
	}
	
	
}
