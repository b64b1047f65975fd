/*
 * Keeps one auth key in its own SQLite file: insertAuth deletes every row before adding the new
 * one, queryAuth reads the first row or returns null, and clearAuth empties the table. Each method
 * opens and closes the database itself.
 */
package com.zalmetix.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AuthDBHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "auth.db";

    public AuthDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drop lets onUpgrade and onDowngrade reuse this method on an existing table.
        db.execSQL(AuthDBEntity.AuthDBEntry.SQL_DROP_TABLE);
        db.execSQL(AuthDBEntity.AuthDBEntry.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards the stored key instead of migrating it.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public void insertAuth(final String authKey) {

        clearAuth();

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(AuthDBEntity.AuthDBEntry.COLUMN_NAME_AUTH_KEY, authKey);
            db.insert(AuthDBEntity.AuthDBEntry.TABLE_NAME, null, values);
        } finally {
            db.close();
        }
    }

    public void clearAuth() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(AuthDBEntity.AuthDBEntry.TABLE_NAME, null, null);
        } finally {
            db.close();
        }
    }

    public String queryAuth() {

        SQLiteDatabase db = getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        String[] columns = {
                AuthDBEntity.AuthDBEntry.COLUMN_NAME_AUTH_KEY
        };

        // The last argument "1" is an ORDER BY on the first selected column, auth_key; since
        // insertAuth keeps a single row, the order only matters if rows are added some other way.
        Cursor cursor = db.query(
                AuthDBEntity.AuthDBEntry.TABLE_NAME, columns, selection,
                selectionArgs, null, null, "1"
        );

        String authKey = null;

        try {
            if (cursor.moveToFirst()) {
                authKey = cursor.getString(cursor.getColumnIndexOrThrow(AuthDBEntity.AuthDBEntry.COLUMN_NAME_AUTH_KEY));
            }
        } catch (IllegalArgumentException ex) {
            // Thrown by getColumnIndexOrThrow if the column is missing; the method then still
            // returns null.
            ex.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return authKey;
    }
}
