/*
 * Keeps a per-user list of guardian entries in a lookafter table, matching rows by the username
 * and la_phone pair. Each static method opens its own DbHelper, does its work, and closes the
 * connection before returning, so callers need no setup and no handle is shared between calls. The
 * insert and read methods create the table when it is missing. Only username, name and phone are
 * stored, and the returned entries carry only name and phone.
 */
package com.dalridor.travel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dalridor.travel.entity.LookAfter;

import java.util.ArrayList;

public class DbUtil {
	
	
	private static final String TAG = "DBUtil";
	
	/**
	 * Only instances hold this; each static method below takes its own Context instead.
	 */
	public Context context;

	public DbUtil(Context context) {
		this.context = context;
	}
	
	
	/**
	 * 插入一个守护者
	 * @param context 上下文
	 * @param username 用户名
	 * @param lookAfter 守护者实体
	 */
	public static void insertLookAfter(Context context,String username,LookAfter lookAfter) {
		DbHelper dbHelper = new DbHelper(context);
		Cursor cursor = null;
		dbHelper.open();
		
		// The table is created on demand, so the lookup and insert below never run against a
		// missing table.
		if (!dbHelper.isTableExist("lookafter")) {
			String sql = "CREATE TABLE lookafter (_id integer not null primary key autoincrement, username varchar(50), la_name varchar(50), la_phone varchar(30), la_lookafterstatus int, la_status int, la_headimage varchar(255), la_sex int, la_lat double, la_lng double, la_type int )";
			dbHelper.execSQL(sql);
		}
		
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("la_name", lookAfter.getName());
		values.put("la_phone", lookAfter.getPhone());
		
		// The values fill the two placeholders of the selection in order: username first, then
		// phone.
		String[] parms = { String.valueOf(username), String.valueOf(lookAfter.getPhone()) };
		String selection = "username=? and la_phone=?";
		String[] columns = { "username", "la_phone" };
		try {
			cursor = dbHelper.findList(true, "lookafter", columns, selection, parms, null, null, null, null);
			// This is an upsert keyed on the username and phone pair. For example, saving phone
			// 123 for user u1 twice leaves one row whose la_name comes from the second call.
			if (cursor.getCount() == 0) {
				dbHelper.insert("lookafter", values);
			} else {
				dbHelper.update("lookafter", values, selection, parms);
			}

		} finally {
			// The cursor is closed before the connection. Close failures are swallowed so they
			// cannot hide an exception thrown by the lookup or the write.
			try {
				if (cursor != null) {
					cursor.close();
				}
				dbHelper.closeConnection();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 插入一组守护者
	 * @param context 上下文
	 * @param username 用户名
	 * @param lookAfters 守护者组
	 */
	public static void insertLookAfterList(Context context,String username, ArrayList<LookAfter> lookAfters) {
		DbHelper dbHelper = new DbHelper(context);
		Cursor cursor = null;
		dbHelper.open();
		
		if (!dbHelper.isTableExist("lookafter")) {
			String sql = "CREATE TABLE lookafter (_id integer not null primary key autoincrement, username varchar(50), la_name varchar(50), la_phone varchar(30), la_lookafterstatus int, la_status int, la_headimage varchar(255), la_sex int, la_lat double, la_lng double, la_type int )";
			dbHelper.execSQL(sql);
		}
		
		try {			
			// One connection serves the whole list. With an empty list, nothing is written beyond
			// creating the table.
			for (int i = 0; i < lookAfters.size(); i++) {
				LookAfter lookAfter = lookAfters.get(i);
				ContentValues values = new ContentValues();
				values.put("username", username);
				values.put("la_name", lookAfter.getName());
				values.put("la_phone", lookAfter.getPhone());
				
				String[] parms = { String.valueOf(username), String.valueOf(lookAfter.getPhone()) };
				String selection = "username=? and la_phone=?";
				String[] columns = { "username", "la_phone" };
				
				// The per-item finally closes each cursor before the next lookup reassigns the
				// variable, so only one cursor is open at a time.
				try {
					cursor = dbHelper.findList(true, "lookafter", columns, selection, parms, null, null, null, null);
					if (cursor.getCount() == 0) {
						dbHelper.insert("lookafter", values);
					} else {
						dbHelper.update("lookafter", values, selection, parms);
					}
		
				} finally {
					try {
						if (cursor != null) {
							cursor.close();
						}
					} catch (Exception e) {
					}
				}
				
			}
		} finally {
			// The connection closes even if an item fails partway through. Items already written
			// stay written, because no transaction wraps the loop.
			try {
				dbHelper.closeConnection();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 删除一个守护者
	 * @param context 上下文
	 * @param username 用户名
	 * @param phone 守护者手机号码
	 */
	public static void deleteLookAfter(Context context,String username,String phone) {
		DbHelper dbHelper = new DbHelper(context);
		dbHelper.open();
		try {
			// Unlike the insert methods, deletes never create the table; a missing table simply
			// means nothing is removed.
			if (dbHelper.isTableExist("lookafter")) {
				String selection = "username=? and la_phone=?";
				String[] parms = {username,phone};
				dbHelper.delete("lookafter", selection, parms);
			}
		} finally {
			dbHelper.closeConnection();
		}
	}
	
	/**
	 * 删除所有守护者
	 * @param context 上下文
	 * @param username 用户名
	 */
	public static void deleteAllLookAfter(Context context,String username) {
		DbHelper dbHelper = new DbHelper(context);
		dbHelper.open();
		try {
			if (dbHelper.isTableExist("lookafter")) {
				// Matching on username alone removes every guardian row for that user, whatever
				// the phone.
				String selection = "username=?";
				String[] parms = {username};
				dbHelper.delete("lookafter", selection, parms);
			}
		} finally {
			dbHelper.closeConnection();
		}
	}
	
	/**
	 * 获取守护者数组
	 * @param context 上下文
	 * @param username 用户名
	 * @return 守护者列表
	 */
	public static ArrayList<LookAfter> getLookAfterList(Context context,String username) {
		ArrayList<LookAfter> lookAfters = new ArrayList<LookAfter>();
		DbHelper dbHelper = new DbHelper(context);
		dbHelper.open();
		// The first read for a fresh database creates the table and returns the empty list.
		if (!dbHelper.isTableExist("lookafter")) {
			String sql = "CREATE TABLE lookafter (_id integer not null primary key autoincrement, username varchar(50), la_name varchar(50), la_phone varchar(30), la_lookafterstatus int, la_status int, la_headimage varchar(255), la_sex int, la_lat double, la_lng double, la_type int )";
			dbHelper.execSQL(sql);
			dbHelper.closeConnection();
		} else {
			Cursor cursor = null;
			try {
				String selection = "username=?";
				String[] parms = { username };
				String[] columns = { "_id", "la_name", "la_phone", "la_lookafterstatus" };
				// Sorting by _id descending returns the most recently inserted rows first; updated
				// rows keep their original position.
				cursor = dbHelper.findList(true, "lookafter", columns, selection, parms, null, null, "_id desc", null);
				while (cursor.moveToNext()) {
					LookAfter lookAfter = new LookAfter();
					String la_name = cursor.getString(cursor.getColumnIndexOrThrow("la_name"));
					String la_phone = cursor.getString(cursor.getColumnIndexOrThrow("la_phone"));
					int la_lookafterstatus = cursor.getInt(cursor.getColumnIndexOrThrow("la_lookafterstatus"));
					lookAfter.setName(la_name);
					lookAfter.setPhone(la_phone);
					lookAfters.add(lookAfter);
				}
			} finally {
				try {
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {
				}
			}
			dbHelper.closeConnection();
		}
		return lookAfters;
	}

}
