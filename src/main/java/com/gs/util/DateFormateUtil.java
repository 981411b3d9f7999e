package com.gs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期显示和本地保存的插入语句拆分
 */
public class DateFormateUtil {

	/**
	 * 选择的时间 "y-M-d H:m:s" (不补零) 转为 "yyyy-MM-dd HH:mm:ss"; 调用方只传 type 0 (日期和时间)
	 */
	public static String getDateShowStr(String chooseTime, int type) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new SimpleDateFormat("y-M-d H:m:s").parse(chooseTime));
		} catch (ParseException e) {
			return chooseTime;
		}
	}

	/**
	 * 插入语句的字段部分 "(ID, dept_id ,A,B" -> 字段名数组
	 */
	public String[] getTBL_YDXSJL(String keys) {
		String[] fields = keys.replace("(", "").split(",");
		for (int i = 0; i < fields.length; i++) {
			fields[i] = fields[i].trim();
		}
		return fields;
	}

	/**
	 * 插入语句的值部分 ") values ('?','7','a')" -> 值数组, 单引号换成 @ (与保存的 sql 相同)
	 */
	public String[] getValues(String values) {
		String v = values.substring(values.indexOf("values") + "values".length()).trim();
		v = v.substring(v.indexOf("(") + 1, v.lastIndexOf(")"));
		String[] items = v.split(",");
		for (int i = 0; i < items.length; i++) {
			items[i] = items[i].trim().replace("'", "@");
		}
		return items;
	}
}
