/*
 * Builds the one-row lists that drop-down adapters use as a first entry. Each row is a map with
 * the display text under FKVALUE and the id under PKID. getChoice and getNo differ only in their
 * text, and both use an empty id.
 */
package com.gs.util;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉框数据（FKVALUE 显示名、PKID 编号）的常用行
 */
public class T {

	/** 未选择时的“请选择”行 */
	public static List<Map<String, Object>> getChoice() {
		return getFirstValue("请选择", "");
	}

	/** 无数据时的“暂无数据”行 */
	public static List<Map<String, Object>> getNo() {
		return getFirstValue("暂无数据", "");
	}

	/** 已有值（名称即编号） */
	public static List<Map<String, Object>> getFirstValue(String name) {
		// The name doubles as the id, so a row built from "A" carries the code "A".
		return getFirstValue(name, name);
	}

	/** 已有值：名称与编号 */
	public static List<Map<String, Object>> getFirstValue(String name, String code) {
		// Each call returns a new mutable list, so a caller can append rows without affecting
		// other callers.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("FKVALUE", name);
		map.put("PKID", code);
		list.add(map);
		return list;
	}

	public static boolean isBlank(String str) {
		// Unlike StrUtils.isNotNull, the text "null" does not count as blank here.
		return str == null || str.trim().length() == 0;
	}

	public static class ViewHolder3 {
		public ImageView img_iv;
	}
}
