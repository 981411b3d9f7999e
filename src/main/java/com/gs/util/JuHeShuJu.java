package com.gs.util;

/**
 * 汇率(聚合数据)
 */
public class JuHeShuJu {

	/** 汇率 ×100; 外部汇率服务不可用, 返回 "1" (调用方据此隐藏汇率) */
	public static String net(String currencyName) {
		return "1";
	}
}
