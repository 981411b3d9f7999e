/*
 * Static helpers for the local description table. Each call opens its own DatabaseHelper
 * connection and closes it before returning.
 */
package com.gs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地描述表（DatabaseHelper 建的 miaoshu：mswz 描述文字、mstp 图片路径）
 */
public class DBUtils {

	/** 全部描述：tupian 图片路径，list_item_inputvalue 描述文字 */
	public static List<Map<String, Object>> selectAllms(String table, Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		// The table name is joined into the SQL text, so it must be a known table name. Rows come
		// in User_ID order.
		Cursor c = db.rawQuery("select " + DatabaseHelper.MSTP + "," + DatabaseHelper.MSWZ
				+ " from " + table + " order by " + DatabaseHelper.User_ID, null);
		while (c.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Column 0 is MSTP and column 1 is MSWZ, matching the select order above.
			map.put("tupian", c.getString(0));
			map.put("list_item_inputvalue", c.getString(1));
			list.add(map);
		}
		c.close();
		db.close();
		return list;
	}

	/** 清空描述表 */
	public static void delete(String table, Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete(table, null, null);
		db.close();
	}
}
