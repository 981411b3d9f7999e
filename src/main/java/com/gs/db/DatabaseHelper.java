/*
 * Opens a SQLite database whose name and version are fixed by static fields, whatever a caller
 * passes in. When the database file is first created, it creates two tables.
 */
package com.gs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calderen.sj.activity.MapApps;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME = MapApps.BUY_TABLE_NAME;
	
	public static final String TABLE_MIAOSHU = "miaoshu";
	public static final String User_ID = "_id";
	public static final String NAME = "name";
	public static final String MSWZ = "mswz";
	public static final String PWD_USER = "pwd";
	public static final String MSTP = "mstp";

	/**
	 * onUpgrade is empty, so raising this number changes neither table.
	 */
	private static int db_version = 1;

	private static String DB_NAME = MapApps.DB_NAME;

	/**
	 * Columns are _id, name and pwd, matching the User_ID, NAME and PWD_USER constants.
	 */
	public static final String CREATE_SHOPDATA_SQL = "create table if not exists "
			+ TABLE_NAME
			+ " (_id integer primary key autoincrement,name varchar(100),pwd varchar(100))";

	public static final String CREATE_MIAOSHU = "create table if not exists "
			+ TABLE_MIAOSHU + " (_id integer primary key autoincrement,"+MSWZ+" varchar(100),"+MSTP+" varchar(100))";

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name and version arguments are ignored; DB_NAME and db_version are always used, and
		// only the factory is passed through.
		super(context, DB_NAME, factory, db_version);
	}

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, db_version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; "if not exists" also keeps a re-run
		// from failing on existing tables.
		db.execSQL(CREATE_SHOPDATA_SQL);
		db.execSQL(CREATE_MIAOSHU);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
