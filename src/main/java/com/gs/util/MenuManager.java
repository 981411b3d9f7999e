/*
 * Builds a cache key from the arguments and reads the stored JSON text through
 * TableVersionUtil.readXMLFile. Menu text is returned raw, while default values are parsed into
 * row maps by JsonService.
 */
package com.gs.util;

import android.content.Context;

import com.gs.json.JsonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 离线下拉数据：读取下载目录（TableVersionUtil）中缓存的应答 JSON 文本，
 * MENU_<listfield>_<dept_id>_<上级字段>_<上级值>（getDownListInfo 的行：PKID、FKVALUE）、
 * DEFAULT_<OP_ID>_<字段>_<选中值>_<上级值>（getDefaultValue 的行：ename、value、downCnameValue）。
 * 没有缓存时下拉数据为 null、默认值为空表。
 */
public class MenuManager {

	public static String getMeNU(Context context, int listfield, String dept_id, String listrelationfield,
			String value) {
		try {
			// E.g. listfield 12, dept_id "3", relation "PID" and value "7" give the key
			// "MENU_12_3_PID_7"; a null argument appears as "null" in the key. Any exception gives
			// null.
			return new TableVersionUtil().readXMLFile("MENU_" + listfield + "_" + dept_id + "_"
					+ listrelationfield + "_" + value);
		} catch (Exception e) {
			return null;
		}
	}

	public static List<Map<String, Object>> getDefaultValue(Context context, int OP_ID, int field,
			String value, String parentValue) {
		try {
			return JsonService.JsontoListMaps(new TableVersionUtil().readXMLFile("DEFAULT_" + OP_ID + "_"
					+ field + "_" + value + "_" + parentValue));
		} catch (Exception e) {
			// Read or parse exceptions give an empty list.
			return new ArrayList<Map<String, Object>>();
		}
	}
}
