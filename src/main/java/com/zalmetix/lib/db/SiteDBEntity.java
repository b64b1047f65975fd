/*
 * Describes the site table that SiteDBHelper creates: a _id key plus seven columns for codes,
 * names, coordinates and an online flag, along with the drop and create statements built from
 * them.
 */
package com.zalmetix.lib.db;

import android.provider.BaseColumns;

public class SiteDBEntity {

    public static abstract class SiteDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "site_entry";
        public static final String COLUMN_NAME_SITE_CODE = "site_code";
        public static final String COLUMN_NAME_COMPANY_CODE = "company_code";
        public static final String COLUMN_NAME_SITE_NAME = "site_name";
        public static final String COLUMN_NAME_SECOND_DOMAIN_NAME = "second_domain_name";
        /**
         * Longitude and latitude use REAL so SiteDBHelper can read them back with getDouble
         * without losing the fraction.
         */
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        /**
         * Stored as INTEGER; SiteDBHelper treats only the value 1 as true, so any other number
         * reads back as false.
         */
        public static final String COLUMN_NAME_IS_SSH_ONLINE = "is_ssh_online";

        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String REAL_TYPE = " REAL";
        public static final String COMMA_SEP = ",";

        /**
         * The column names here must match the keys in the ContentValues that insertSite passes
         * in, since an insert naming an unknown column fails.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + SiteDBEntry.TABLE_NAME + " (" +
                        SiteDBEntry._ID + INTEGER_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_SITE_CODE + INTEGER_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_COMPANY_CODE + INTEGER_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_SITE_NAME + TEXT_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME + TEXT_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_LONGITUDE + REAL_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_LATITUDE + REAL_TYPE + COMMA_SEP +
                        SiteDBEntry.COLUMN_NAME_IS_SSH_ONLINE + INTEGER_TYPE + " )";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + SiteDBEntry.TABLE_NAME;
    }
}
