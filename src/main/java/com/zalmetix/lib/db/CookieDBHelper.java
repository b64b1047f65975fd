/*
 * Stores a single cookie_at string in its own SQLite file: insertCookie empties the table and then
 * adds one row, queryCookie returns the first row's value or null, and clearCookie deletes
 * everything. Each call opens a database and closes it in a finally block.
 */
package com.zalmetix.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CookieDBHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "cookie.db";

    public CookieDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CookieDBEntity.CookieDBEntry.SQL_DROP_TABLE);
        db.execSQL(CookieDBEntity.CookieDBEntry.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Recreating on every version change throws away the stored value; raising
        // DATABASE_VERSION from 3 to 4 empties the table on the next open.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public void insertCookie(final String cookieAt) {
        // Clearing first keeps the table to one row, so queryCookie's moveToFirst reads the value
        // stored last.
        clearCookie();

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(CookieDBEntity.CookieDBEntry.COLUMN_NAME_COOKIE_AT, cookieAt);
            db.insert(CookieDBEntity.CookieDBEntry.TABLE_NAME, null, values);
        } finally {
            db.close();
        }
    }

    public void clearCookie() {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.delete(CookieDBEntity.CookieDBEntry.TABLE_NAME, null, null);
        } finally {
            db.close();
        }
    }

    public String queryCookie() {
        SQLiteDatabase db = getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        String[] columns = {
                CookieDBEntity.CookieDBEntry.COLUMN_NAME_COOKIE_AT
        };

        // The "1" passed as the last argument is ORDER BY 1, sorting rows on cookie_at, the only
        // selected column.
        Cursor cursor = db.query(
                CookieDBEntity.CookieDBEntry.TABLE_NAME, columns, selection,
                selectionArgs, null, null, "1"
        );

        String cookieAt = null;
        try {
            if (cursor.moveToFirst()) {
                cookieAt = cursor.getString(cursor.getColumnIndexOrThrow(CookieDBEntity.CookieDBEntry.COLUMN_NAME_COOKIE_AT));
            }
        } catch (IllegalArgumentException ex) {
            // A missing column is logged and queryCookie returns null, the same as an empty table.
            ex.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return cookieAt;
    }
}
