/*
 * Builds the dream database through SQLiteOpenHelper. Each getDatabase call makes a helper and
 * opens the database. onCreate runs only when the database doesn't yet exist, and it loads every
 * row from the raw resource.
 */
package com.cydevel.zgjm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydevel.zgjm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The dream database. DREAMDATA is created on first use and filled from res/raw/dreamresultdata1,
 * one row a line: id, title, yingyanRate and content, separated by tabs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "dream.db";
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Returns an open database; the caller closes it and asks again.
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		// Holds the application context, so the helper never keeps an activity.
		return new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE DREAMDATA (id INTEGER PRIMARY KEY, title TEXT, content TEXT, yingyanRate INTEGER)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.dreamresultdata1), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The limit of 4 keeps any tab in the content: a line with five tab-separated
				// parts puts the last two, tab included, into content.
				String[] fields = line.split("\t", 4);
				// Lines with fewer than four parts, such as blank ones, are skipped.
				if (fields.length < 4) {
					continue;
				}
				ContentValues values = new ContentValues();
				// A non-numeric id or rate throws NumberFormatException out of onCreate.
				values.put("id", Integer.parseInt(fields[0]));
				values.put("title", fields[1]);
				values.put("yingyanRate", Integer.parseInt(fields[2]));
				values.put("content", fields[3]);
				db.insert("DREAMDATA", null, values);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
