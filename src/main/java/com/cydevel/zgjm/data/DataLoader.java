/*
 * Keeps remedy texts in a private table of their own database, one row per id. The constructor
 * opens the database and creates the table if needed, and close must follow when done.
 */
package com.cydevel.zgjm.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The remedies stored on the phone, by dream id. setRecord keeps one record until save stores it.
 */
public class DataLoader {
	private final SQLiteDatabase db;
	private ContentValues record;

	public DataLoader(Context context) {
		db = context.openOrCreateDatabase("huajie.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS HUAJIE (id TEXT PRIMARY KEY, text TEXT)");
	}

	/**
	 * Returns the stored remedy for the id, or null.
	 */
	public String query(String id) {
		Cursor cursor = db.query("HUAJIE", new String[] { "text" }, "id=?", new String[] { id }, null, null, null);
		String text = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return text;
	}

	public void setRecord(int id, String text) {
		record = new ContentValues();
		// Ids are stored as text, so a record set for 1 is found by query("1").
		record.put("id", String.valueOf(id));
		record.put("text", text);
	}

	public void save() {
		// Replaces any row with the same id, so saving again overwrites.
		db.replace("HUAJIE", null, record);
	}

	public void close() {
		db.close();
	}
}
