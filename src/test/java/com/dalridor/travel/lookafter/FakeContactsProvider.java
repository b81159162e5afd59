/*
 * Serves contact rows from a static list through query; every other operation returns null or 0.
 * Tests fill the list with add(), register the class for the contacts authority, and clear rows
 * afterwards.
 */
package com.dalridor.travel.lookafter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for a test: contacts/ID answers that contact, data/phones its numbers (all,
 * or those of "contact_id = ID"), under the column names ContactsContract gives.
 */
public class FakeContactsProvider extends ContentProvider {
	private static final String[] COLUMNS = { "_id", "display_name", "has_phone_number", "data1", "photo_id", "contact_id" };
	static final List<Object[]> rows = new ArrayList<Object[]>();

	static void add(long id, String name, String number) {
		// The id fills both _id and contact_id, so one id serves both contact and phone queries.
		// Every contact is marked as having a number.
		rows.add(new Object[] { id, name, "1", number, 0L, id });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection == null ? COLUMNS : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Object[] row : rows) {
			boolean phones = uri.getPath().startsWith("/data/phones");
			// A phones query keeps only the digits of its selection, so "contact_id = 7" becomes
			// "7". A contacts query uses the last path segment instead. A null id matches every
			// row.
			String contactId = phones ? (selection == null ? null : selection.replaceAll("\\D", "")) : uri.getLastPathSegment();
			if (contactId == null || contactId.equals(String.valueOf(row[0]))) {
				Object[] values = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					// Each requested column is mapped to its place in COLUMNS, so every projected
					// column must be one of those names.
					values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(columns[i])];
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
