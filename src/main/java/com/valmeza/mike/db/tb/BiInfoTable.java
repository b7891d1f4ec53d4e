/*
 * Stores click records in one SQLite table and reads them back as JSON text. Every method gets its
 * database through the shared BiDatabaseHelper, so the table exists before any insert or query
 * runs. Each query wraps the rows in a {"data":[...]} object and turns every double quote into a
 * single quote. The query methods return null when the table is empty. deleteInfo removes rows
 * from the start of a plain select, like the ones the queries run.
 */
package com.valmeza.mike.db.tb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.db.BiDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BiInfoTable {
	
	private static final String CREATE_TABLE_SQL;
	private static final String TABLE_NAME;
	private static final String _ID = "_id";
	private static final String PRODUCT = "product";
	private static final String USER_ID = "userId";
	private static final String CLICK_TIME = "clickTime";
	private static final String CLICK_PAGE = "clickPage";
	private static final String CLICK_MODULE = "clickModule";
	private static final String CLICK_ELEMENT = "clickElement";
	private static final String CLICK_POSITION = "clickPosition";
	private static final String DURATION = "duration";
	private static final String USER_AGENT = "userAgent";
	
	/**
	 * Reads use this list rather than every column, so _id never appears in the JSON that the
	 * queries return.
	 */
	private static String[] columns = { PRODUCT, USER_ID, CLICK_TIME, CLICK_PAGE, CLICK_MODULE, CLICK_ELEMENT, CLICK_POSITION, DURATION, USER_AGENT };

	
	static {
		TABLE_NAME = "bi_info";
		// Every data column is varchar, so times and durations are stored and read back as text.
		CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" 
				+ _ID + " integer primary key autoincrement," 
				+ PRODUCT + " varchar(200) ," 
				+ USER_ID + " varchar(100) ," 
				+ CLICK_TIME + " varchar(50) ," 
				+ CLICK_PAGE + " varchar(50) ," 
				+ CLICK_MODULE + " varchar(50) " + "," 
				+ CLICK_ELEMENT + " varchar(50) ," 
				+ CLICK_POSITION + " varchar(50) ," 
				+ DURATION + " varchar(50) ," 
				+ USER_AGENT + " varchar(100)" + ");";
	}
	
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	// 新增
	public static void insert(Context context, BiInfoBean bi) {
		// A null bean is skipped without any error, and the row id returned by db.insert is not
		// used.
		if (bi != null) {
			SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(PRODUCT, bi.getProduct());
			cv.put(USER_ID, bi.getUserId());
			cv.put(CLICK_TIME, bi.getClickTime());
			cv.put(CLICK_PAGE, bi.getClickPage());
			cv.put(CLICK_MODULE, bi.getClickModule());
			cv.put(CLICK_ELEMENT, bi.getClickElement());
			cv.put(CLICK_POSITION, bi.getClickPosition());
			cv.put(DURATION, bi.getDuration());
			cv.put(USER_AGENT, bi.getUserAgent());
			db.insert(TABLE_NAME, null, cv);
		}
	}
	
	// 批量新增
	public static void insert(Context context, List<BiInfoBean> bis) {
		// Each bean goes through the single insert with no enclosing transaction. A null element
		// is skipped there, but a null list throws NullPointerException.
		for (BiInfoBean bi : bis) {
			insert(context, bi);
		}
	}
	
	// 查询前number条
	public static String queryInfo(Context context, int number) {
		SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
		// The limit is bound as a string argument. With 0 no rows come back and the method returns
		// null. SQLite treats a negative limit as no limit.
		final Cursor cr = db.rawQuery("select * from " + TABLE_NAME + " limit ?", new String[] { number + "" });
		// No rows gives null rather than an empty data array, and the cursor is closed on both
		// paths.
		if (cr != null && cr.getCount() > 0) {
			JsonObject jo = new JsonObject();
			JsonArray ja = new JsonArray();
			while (cr.moveToNext()) {
				JsonObject job = new JsonObject();
				for (String c : columns) {
					String value = cr.getString(cr.getColumnIndex(c));
					job.addProperty(c, value);
				}
				ja.add(job);
			}
			jo.add("data", ja);
			cr.close();
			// For example {"data":[{"product":"a"}]} becomes {'data':[{'product':'a'}]}; double
			// quotes inside values are replaced as well.
			return jo.toString().replaceAll("\"", "'");
		}
		if (cr != null) {
			cr.close();
		}
		return null;
	}

    // 将字符串数组用逗号拼接成一个字符串
	static String convertArrayToString(String[] array) {
		final StringBuilder builder = new StringBuilder();
		for (String s : array) {
			builder.append(s).append(",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}
	
	// 全部查询
	public static String queryAllInfo(Context context) {
		SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
		final Cursor cr = db.query(TABLE_NAME, columns, null, null, null, null, null);
		if (cr != null && cr.getCount() > 0) {
			JsonObject jo = new JsonObject();
			JsonArray ja = new JsonArray();
			// These names are the requested columns, so the keys match queryInfo's output.
			String[] colmns = cr.getColumnNames();
			while (cr.moveToNext()) {
				JsonObject job = new JsonObject();
				for (String c : colmns) {
					String value = cr.getString(cr.getColumnIndex(c));
					job.addProperty(c, value);
				}
				ja.add(job);
			}
			jo.add("data", ja);
			cr.close();
			return jo.toString().replaceAll("\"", "'");
		}
		if (cr != null) {
			cr.close();
		}
		return null;
	}
	
	// 查询所有 并分 组
	public static List<String> queryAllInfoList(Context context, int number) {
		SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
		final Cursor cr = db.query(TABLE_NAME, columns, null, null, null, null, null);
		if (cr != null && cr.getCount() > 0) {
			List<String> list = new ArrayList<String>();
			String[] colmns = cr.getColumnNames();
			JsonObject jo = new JsonObject();
			JsonArray ja = new JsonArray();
			while (cr.moveToNext()) {
				JsonObject job = new JsonObject();
				for (String c : colmns) {
					String value = cr.getString(cr.getColumnIndex(c));
					job.addProperty(c, value);
				}
				ja.add(job);
				// With number 3 and 7 rows, two full batches are emitted here and the last row is
				// emitted after the loop, giving three strings.
				if (ja.size() == number) {
					jo.add("data", ja);
					list.add(jo.toString().replace("\"", "'"));
					jo = new JsonObject();
					ja = new JsonArray();
				}
			}
			// The leftover batch is added only if it has rows. When the row count is an exact
			// multiple of number, nothing more is added.
			if ((ja.size() < number) && (ja.size() > 0)) {
				jo.add("data", ja);
				list.add(jo.toString().replace("\"", "'"));
			}
			cr.close();
			return list;
		}
		if (cr != null) {
			cr.close();
		}
		return null;
	}

	// 按批次 删除
	public static void deleteInfo(Context context, int count) {
		SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
		// count is concatenated into the subquery, and offset 0 removes up to count rows from the
		// start of an unordered select of _id.
		db.delete(TABLE_NAME, "_id in (select _id from bi_info limit 0," + count + ")", null);
	}
	
	// 全部删除
	public static void deleteAllInfo(Context context) {
		SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}

	public static long queryCount(Context context) {
		SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
		// count(*) always yields exactly one row. Any exception while reading it is printed, and 0
		// is returned.
		Cursor cursor = db.rawQuery("select count(*) from " + TABLE_NAME, null);
		long count = 0;
		try {
			cursor.moveToFirst();
			count = cursor.getLong(0); // [count(*)]
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return count;
	}

}
