package com.gs.util;

/**
 * 支付结果; 调用方自己解析结果字符串 "resultStatus={9000};..."
 */
public class Result {

	public Result(String rawResult) {
	}
}
