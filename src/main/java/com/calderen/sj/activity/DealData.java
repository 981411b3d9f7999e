/*
 * Turns the field-definition rows from getTableFormation into ItemBeans or maps for add and detail
 * forms, and can merge in a record's values. Every public builder except getIdName goes through
 * fields, which drops the primary-key row and sorts the rest by SORT. Three of them then build
 * beans with toBeans, while getData_T_V copies the rows as maps. Every column is read through str,
 * and or turns the text null back into a default only for the columns that need it.
 */
package com.calderen.sj.activity;

import com.gs.model.ItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态表单数据处理：getTableFormation 返回的字段定义行 → ItemBean，并与记录的值合并。
 * 字段定义行的列名（替身服务器的字段定义表用同样的列名）：
 *   CNAME, ENAME, SEQID, SORT, DATATYPE, DOWNLISTTYPE, ISNULLABLE, ISADDREASS, LISTFIELD,
 *   LISTRELATION, LISTRELATIONFIELD, ISINHERIT, ISUPDATEIMPORTANT, SW_STYLE, TBLROW,
 *   TBLISSHOWCOLUNMNAME, TBLLOCATION, COLUMNCOLOR, LEFTATTACHINFO, RIGHTATTACHINFO, ISBOLD,
 *   FONTSIZE, DATALENGTH, FIELD_ID
 * 字段按 SORT（数字）排序。SEQID 为 "1" 的行是主键列：getIdName 取它的 ENAME，它不作为表单字段返回
 * （表单第 i 行对应第 i 个 ItemBean）。记录的值行（getDetailInformation*）以 ENAME 为键，
 * 合并后的值放在 CNAME_VALUE / setCname_value。缺少的值为 "null"（调用处按 "null" 判断）。
 */
public class DealData {

	/** 只有字段定义（添加表单） */
	public static ArrayList<ItemBean> getData(List<Map<String, Object>> table, int OP_ID) {
		// Add form: value is null, so toBeans never calls setCname_value.
		return toBeans(table, null);
	}

	/** 字段定义行加上 CNAME_VALUE（第一行值） */
	public static List<Map<String, Object>> getData_T_V(List<Map<String, Object>> table,
			List<Map<String, Object>> values) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// No value rows gives an empty list, not a list of fields without values.
		if (values == null || values.size() == 0) {
			return list;
		}
		for (Map<String, Object> row : fields(table)) {
			Map<String, Object> map = new HashMap<String, Object>(row);
			// Only the first value row is merged; each map is a new HashMap, so the caller's
			// definition rows are not changed.
			map.put("CNAME_VALUE", str(values.get(0), str(row, "ENAME")));
			list.add(map);
		}
		return list;
	}

	/** 字段定义合并第一行值（详情页） */
	public static List<ItemBean> getData_T_V_New(List<Map<String, Object>> table,
			List<Map<String, Object>> values, int OP_ID) {
		if (values == null || values.size() == 0) {
			return new ArrayList<ItemBean>();
		}
		return toBeans(table, values.get(0));
	}

	/** 简历预览：每一行值（如多段工作经历）各得一组字段 */
	public static List<ItemBean> getData_T_V_CVP(List<Map<String, Object>> table,
			List<Map<String, Object>> values) {
		List<ItemBean> list = new ArrayList<ItemBean>();
		// One set of fields per value row, in row order: 2 value rows over 5 fields give 10 beans.
		// values must not be null.
		for (Map<String, Object> value : values) {
			list.addAll(toBeans(table, value));
		}
		return list;
	}

	/** 主键列名（SEQID 为 1 的行的 ENAME） */
	public static String getIdName(List<Map<String, Object>> table) {
		for (Map<String, Object> row : table) {
			if ("1".equals(str(row, "SEQID"))) {
				return str(row, "ENAME");
			}
		}
		// null when no row has SEQID 1.
		return null;
	}

	private static List<Map<String, Object>> fields(List<Map<String, Object>> table) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table) {
			if (!"1".equals(str(row, "SEQID"))) {
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				// A missing or non-numeric SORT counts as 0, so such fields come before any
				// positive SORT; Collections.sort is stable, so ties keep their table order.
				return toInt(str(a, "SORT")) - toInt(str(b, "SORT"));
			}
		});
		return rows;
	}

	private static ArrayList<ItemBean> toBeans(List<Map<String, Object>> table, Map<String, Object> value) {
		ArrayList<ItemBean> list = new ArrayList<ItemBean>();
		for (Map<String, Object> row : fields(table)) {
			ItemBean item = new ItemBean();
			item.setCname(str(row, "CNAME"));
			item.setEname(str(row, "ENAME"));
			item.setSeqid(str(row, "SEQID"));
			item.setSort(str(row, "SORT"));
			item.setDataType(str(row, "DATATYPE"));
			item.setDownlistType(str(row, "DOWNLISTTYPE"));
			item.setIsnullable(str(row, "ISNULLABLE"));
			item.setIsAddreass(str(row, "ISADDREASS"));
			item.setListfield(str(row, "LISTFIELD"));
			item.setListrelation(str(row, "LISTRELATION"));
			// 无上级字段时为 null（TableAdd 按 null 判断）
			item.setListrelationfield(or(str(row, "LISTRELATIONFIELD"), null));
			item.setIsinherit(str(row, "ISINHERIT"));
			item.setIsUpdateimportant(str(row, "ISUPDATEIMPORTANT"));
			item.setSw_style(str(row, "SW_STYLE"));
			item.setTblrow(str(row, "TBLROW"));
			item.setTblisshowcolunmname(str(row, "TBLISSHOWCOLUNMNAME"));
			item.setTbllocation(str(row, "TBLLOCATION"));
			item.setColumnColor(str(row, "COLUMNCOLOR"));
			// 前后缀缺省为空串（详情页按 "" 判断）
			item.setLeftAttachInfo(or(str(row, "LEFTATTACHINFO"), ""));
			item.setRightAttachInfo(or(str(row, "RIGHTATTACHINFO"), ""));
			item.setIsBold(str(row, "ISBOLD"));
			item.setFontSize(str(row, "FONTSIZE"));
			item.setDataLength(toInt(str(row, "DATALENGTH")));
			item.setFIELD_ID(str(row, "FIELD_ID"));
			if (value != null) {
				// Looked up by the field's ENAME; a record without that key gives the text null.
				item.setCname_value(str(value, item.getEname()));
			}
			list.add(item);
		}
		return list;
	}

	private static String str(Map<String, Object> map, String key) {
		// String.valueOf never returns null: a missing key or null value gives "null".
		return String.valueOf(map.get(key));
	}

	private static String or(String s, String dflt) {
		return "null".equals(s) ? dflt : s;
	}

	private static int toInt(String s) {
		try {
			// str never returns null, so trim always has a string; " 12 " parses as 12, while
			// "null" or "abc" gives 0.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
