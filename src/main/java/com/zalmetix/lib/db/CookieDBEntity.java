/*
 * Defines the cookie table's name, its single cookie_at text column and the drop and create
 * statements CookieDBHelper runs; the create text expands to CREATE TABLE cookie_entry (_id
 * INTEGER PRIMARY KEY,cookie_at TEXT ), with _id supplied by BaseColumns.
 */
package com.zalmetix.lib.db;

import android.provider.BaseColumns;

public class CookieDBEntity {

    public static abstract class CookieDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "cookie_entry";
        public static final String COLUMN_NAME_COOKIE_AT = "cookie_at";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String COMMA_SEP = ",";

        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + CookieDBEntry.TABLE_NAME + " (" +
                        CookieDBEntry._ID + INTEGER_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        CookieDBEntry.COLUMN_NAME_COOKIE_AT + TEXT_TYPE + " )";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + CookieDBEntry.TABLE_NAME;
    }
}
