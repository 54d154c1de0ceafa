/*
 * Keeps saved login accounts in a one-table SQLite database and returns the most recently saved
 * one. saveUser relies on REPLACE on the name key: the old row is deleted and a new one is
 * inserted with a fresh rowid, so getUser's rowid-descending query with limit 1 returns the latest
 * save. One helper is kept per application context.
 */
package com.game.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sdk.domain.RequestParams;

/**
 * The accounts stored on this device; the last one saved is the one to log in with.
 */
public class UserDao extends SQLiteOpenHelper {
	private static UserDao instance;
	private final Context context;

	private UserDao(Context context) {
		// Database file at version 1 with no cursor factory; onCreate runs the first time the
		// database is opened on a device.
		super(context, "sdk_users.db", null, 1);
		this.context = context;
	}

	public static synchronized UserDao getInstance(Context context) {
		// Keys on the application context, so calls from different activities share one helper and
		// no activity is held by it.
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new UserDao(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE users (name TEXT PRIMARY KEY, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Saves the account as the last one; an account saved before moves to last.
	 */
	public void saveUser(String name, String password) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("password", password);
		// Saving an existing name replaces its password and gives the row the newest rowid, so
		// that name becomes the one getUser returns.
		getWritableDatabase().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The last account saved (user name in userId, password in sessionToken), or null.
	 */
	public RequestParams getUser() {
		Cursor cursor = getReadableDatabase().query("users", new String[] { "name", "password" }, null, null, null,
				null, "rowid DESC", "1");
		// The cursor is closed on every path, including the early return on an empty table.
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			RequestParams user = new RequestParams();
			user.userId = cursor.getString(0);
			user.sessionToken = cursor.getString(1);
			return user;
		} finally {
			cursor.close();
		}
	}
}
