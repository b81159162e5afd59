/*
 * Wraps one writable SQLite connection to travel.db behind thin query, insert, update and delete
 * calls. open() must be called before any other method, because db stays null until then.
 * closeConnection closes the helper's database.
 */
package com.dalridor.travel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database, travel.db. Its tables are made by their users on first use (see
 * DbUtil), so it creates none itself.
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Set only by open(); every other method works through it.
	 */
	private SQLiteDatabase db;

	public DbHelper(Context context) {
		super(context, "travel.db", null, 1);
	}

	/**
	 * The schema version is fixed at 1, so there is no upgrade step to run either.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public boolean isTableExist(String table) {
		// The table name is passed as a bound argument, and count(*) yields one row, 0 or 1 for a
		// given name.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			// Closed in finally so the cursor is released even if reading it throws.
			cursor.close();
		}
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	/**
	 * The caller owns the returned cursor and has to close it.
	 */
	public Cursor findList(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 if the insert failed.
		return db.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void closeConnection() {
		close();
	}
}
