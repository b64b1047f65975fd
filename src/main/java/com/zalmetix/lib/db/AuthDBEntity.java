/*
 * Defines the auth table's name, its one data column and the drop and create statements that
 * AuthDBHelper runs; the statements are built from these constants, so renaming a column changes
 * both the schema and every query that uses it.
 */
package com.zalmetix.lib.db;

import android.provider.BaseColumns;

public class AuthDBEntity {

    public static abstract class AuthDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "auth_entry";
        public static final String COLUMN_NAME_AUTH_KEY = "auth_key";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String COMMA_SEP = ",";

        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + AuthDBEntry.TABLE_NAME + " (" +
                        AuthDBEntry._ID + INTEGER_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        AuthDBEntry.COLUMN_NAME_AUTH_KEY + TEXT_TYPE + " )";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + AuthDBEntry.TABLE_NAME;
    }
}
