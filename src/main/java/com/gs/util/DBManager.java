/*
 * Read-only access to a bundled area database built from a raw SQL script. AreaHelper builds the
 * database once, the first time it is opened, and query opens, reads and closes it on every call.
 * getNameBySeqid picks the table from a seqid code and looks up a name by code, and getNameByCode
 * maps an index to that seqid first.
 */
package com.gs.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calderen.sj.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地省市县数据库（area.db）：province / city / district 表，列 code、pcode（上级编码）、name。
 * 编码为 8 位（GB/T 2260 六位码后加 00），首次使用时由 res/raw/area.sql 建库。
 */
public class DBManager {

	private static class AreaHelper extends SQLiteOpenHelper {
		private final Context context;

		AreaHelper(Context context) {
			// Version 1 with an empty onUpgrade, so the schema is only ever created, never
			// migrated.
			super(context, "area.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				InputStream in = context.getResources().openRawResource(R.raw.area);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				// The script is split on every ";", so statements in area.sql must not contain a
				// ";" inside a string literal. Blank pieces, such as the text after the last ";",
				// are skipped.
				for (String sql : out.toString("UTF-8").split(";")) {
					if (sql.trim().length() > 0) {
						db.execSQL(sql);
					}
				}
			} catch (IOException e) {
				// A read failure is rethrown unchecked, so opening the database fails instead of
				// leaving an empty one behind.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** 执行查询，每行一个 Map（列名 → 值） */
	static List<Map<String, String>> query(Context context, String sql, String[] args) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// The application context is used so the helper does not keep an Activity alive.
		SQLiteDatabase db = new AreaHelper(context.getApplicationContext()).getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Every column is read as a string into a HashMap keyed by column name, so column
				// order is lost.
				map.put(c.getColumnName(i), c.getString(i));
			}
			list.add(map);
		}
		c.close();
		db.close();
		return list;
	}

	public static List<Map<String, String>> getResult(Context context, String sql) {
		return query(context, sql, null);
	}

	/** 由编码取名称：seqid 8 省、9 市、10 县；查不到时为 "" */
	public static String getNameBySeqid(String value, String seqid, Context context) {
		// Seqid "8" selects province, "9" city and "10" district. Any other value returns ""
		// without querying.
		String table = "8".equals(seqid) ? "province" : "9".equals(seqid) ? "city"
				: "10".equals(seqid) ? "district" : null;
		if (table == null) {
			return "";
		}
		List<Map<String, String>> list = query(context, "select name from " + table + " where code=?",
				new String[] { String.valueOf(value) });
		return list.size() > 0 ? list.get(0).get("name") : "";
	}

	/** 由编码取名称：level 为 MyTable_Register.getSeqId_SSX() 的下标 */
	public static String getNameByCode(String code, int level, Context context) {
		// A level outside the array's range throws ArrayIndexOutOfBoundsException.
		return getNameBySeqid(code, MyTable_Register.getSeqId_SSX()[level], context);
	}
}
