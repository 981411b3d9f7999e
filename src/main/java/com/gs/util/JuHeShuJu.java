/*
 * Fetches an exchange rate as text from the server's huilv/ path, with the currency name
 * URL-encoded, and returns the first response line trimmed. An exception, a non-200 status or a
 * line StrUtils.isNotNull rejects falls back to "1".
 */
package com.gs.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.calderen.sj.activity.MapApps;

/**
 * 汇率(聚合数据): GET http://IP:DUANKOU/huilv/币种名 (如 美元(USD)), 答 100 外币兑人民币
 */
public class JuHeShuJu {

	/** 汇率 ×100; 不认识的币种或没有回答时返回 "1" (调用方据此隐藏汇率) */
	public static String net(String currencyName) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(MapApps.getServerUrl(MapApps.mDemoApp) + "huilv/"
					+ URLEncoder.encode(currencyName, "UTF-8")).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Only the first line is read; the rest of the body is ignored.
					String rate = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).readLine();
					if (StrUtils.isNotNull(rate)) {
						return rate.trim();
					}
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1";
	}
}
