package com.gs.util;

/**
 * 校验
 */
public class Constant {

	/** 手机号码: 1 开头的 11 位数字 */
	public static boolean strReg_num(String str) {
		return str.matches("^1[3-9]\\d{9}$");
	}
}
