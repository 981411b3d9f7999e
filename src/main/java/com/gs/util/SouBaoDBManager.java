/*
 * Looks up area rows and area codes through DBManager.query, which returns each row as a map of
 * strings. getAreaInfos copies every row into a new map with upper-cased keys, so callers can read
 * a column by its upper-case name whatever case the SQL used. getSSXcode uses seqid to pick a
 * table and a name, then returns the first matching code.
 */
package com.gs.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市县查询（与 DBManager 同一数据库）：INI_SHI(N_SHIID, V_SHINAME)、INI_XIAN(N_XIANID, V_XIANNAME)
 * 是 city / district 的视图
 */
public class SouBaoDBManager {

	/** 执行查询，列名转成大写 */
	public static List<Map<String, Object>> getAreaInfos(Context context, String sql) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : DBManager.query(context, sql, null)) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, String> e : row.entrySet()) {
				// Keys that differ only in case, such as code and CODE, end up as one entry, and
				// the later column wins.
				map.put(e.getKey().toUpperCase(), e.getValue());
			}
			list.add(map);
		}
		return list;
	}

	/** 由名称取编码：seqid 8 省（sheng）、9 市（shi）、10 县（xian）；查不到时为 "" */
	public static String getSSXcode(Context context, String sheng, String shi, String xian, int seqid) {
		// Any seqid other than 8 or 9 falls through to district, so seqid 10 and seqid 0 both
		// search the district table by xian.
		String table = seqid == 8 ? "province" : seqid == 9 ? "city" : "district";
		String name = seqid == 8 ? sheng : seqid == 9 ? shi : xian;
		// String.valueOf turns a null name into the text "null", so a missing name searches for
		// that literal instead of failing.
		List<Map<String, String>> list = DBManager.query(context, "select code from " + table + " where name=?",
				new String[] { String.valueOf(name) });
		// If several rows share the name, only the first row's code is returned; when no row
		// matches, the result is an empty string, not null.
		return list.size() > 0 ? list.get(0).get("code") : "";
	}
}
