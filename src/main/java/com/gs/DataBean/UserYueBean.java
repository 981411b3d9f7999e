/*
 * Carries one user profile row of seven strings, set by the single constructor and exposed by
 * getter/setter pairs.
 */
package com.gs.DataBean;

public class UserYueBean {
	private String user_name;//昵称
	private String picname;//头像
	private String n_tel;//电话
	/**
	 * Money kept as text; callers must parse it before any arithmetic, and nothing here checks
	 * that it is numeric.
	 */
	private String total;//金钱
	/**
	 * Held as a string, so comparing it with a role value needs equals, not ==.
	 */
	private String n_roleid;//1为普通用户
	private String user_id;//用户id
	private String dept_id;//推荐人id
	
	
	/**
	 * Parameter order matches field order; with no no-argument constructor, the bean can only be
	 * built by passing all seven values.
	 */
	public UserYueBean(String user_name, String picname, String n_tel,
			String total, String n_roleid, String user_id, String dept_id) {
		super();
		this.user_name = user_name;
		this.picname = picname;
		this.n_tel = n_tel;
		this.total = total;
		this.n_roleid = n_roleid;
		this.user_id = user_id;
		this.dept_id = dept_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
	public String getN_tel() {
		return n_tel;
	}
	public void setN_tel(String n_tel) {
		this.n_tel = n_tel;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getN_roleid() {
		return n_roleid;
	}
	public void setN_roleid(String n_roleid) {
		this.n_roleid = n_roleid;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getDept_id() {
		return dept_id;
	}
	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

}
