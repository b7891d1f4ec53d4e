/*
 * Opens the SQLite database that holds the click records and hands out one shared helper; the
 * first time the database file is built, onCreate creates the bi_info table through BiInfoTable.
 */
package com.valmeza.mike.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmeza.mike.db.tb.BiInfoTable;

public class BiDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "bi_database"; //定义数据库名称
	private static int VERSION = 1; //唯一的数据库版本号

	private static BiDatabaseHelper dbHelper;

	/**
	 * The helper is built on the first call and reused afterwards, so any Context passed on later
	 * calls is ignored.
	 */
	public static BiDatabaseHelper getDBHelper(Context context) {
		if (dbHelper == null)
			dbHelper = new BiDatabaseHelper(context);
		return dbHelper;
	}
	
	public BiDatabaseHelper(Context context) {
		//第二个参数是数据库名，第三个参数是查询数据的游标，一般为空，第四个参数是数据库版本号
		super(context, DB_NAME, null, VERSION);
	}

	public BiDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		BiInfoTable.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
