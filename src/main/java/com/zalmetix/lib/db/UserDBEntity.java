/*
 * Defines the user table that UserDBHelper creates and queries: a _id key, twenty-two named
 * columns for a user's profile, login state and two fyb fields, plus the statements to drop and
 * create it.
 */
package com.zalmetix.lib.db;

import android.provider.BaseColumns;

public class UserDBEntity {

    public static abstract class UserDBEntry implements BaseColumns {
        public static final String TABLE_NAME = "user_entry";
        /**
         * clearToken selects rows by this column; its INTEGER type makes SQLite compare a bound
         * string such as "42" as the number 42.
         */
        public static final String COLUMN_NAME_USER_ID = "user_id";
        public static final String COLUMN_NAME_CUSTOMER_ID = "customer_id";
        public static final String COLUMN_NAME_LOGIN_NAME = "login_name";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_CELL_PHONE = "cell_phone";
        public static final String COLUMN_NAME_IS_VALIDATED_CELL_PHONE = "is_validated_cell_phone";
        public static final String COLUMN_NAME_NICK_NAME = "nick_name";
        public static final String COLUMN_NAME_REAL_NAME = "real_name";
        public static final String COLUMN_NAME_CARD_TYPE = "card_type";
        public static final String COLUMN_NAME_CARD_NUMBER = "card_number";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_AVATAR_IMAGE_NAME = "avatar_image_name";
        public static final String COLUMN_NAME_BIRTH_DAY = "birth_day";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_LAST_LOGIN_TIME = "last_login_time";
        public static final String COLUMN_NAME_LAST_LOGIN_IP_ADDRESS = "last_login_ip_address";
        /**
         * Stored as INTEGER and read back as a boolean, where any nonzero value means true.
         */
        public static final String COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL = "last_login_is_successful";
        public static final String COLUMN_NAME_AVATAR_IMAGE_URL = "avatar_image_url";
        /**
         * Read back as a plain int, unlike the INTEGER flag columns around it.
         */
        public static final String COLUMN_NAME_USER_TYPE = "user_type";
        /**
         * Also read as a flag: nonzero means true.
         */
        public static final String COLUMN_NAME_IS_FORCE_MODIFY_PASSWORD = "is_force_modify_password";

        /**
         * These two text columns sit last in the create statement; fyb_token is the one column
         * clearToken rewrites.
         */
        public static final String COLUMN_NAME_FYB_CUSTOMER_ID = "fyb_customer_id";
        public static final String COLUMN_NAME_FYB_TOKEN = "fyb_token";

        /**
         * Leading spaces let each type be appended straight after a column name, e.g. user_id +
         * INTEGER_TYPE gives "user_id INTEGER".
         */
        public static final String TEXT_TYPE = " TEXT";
        public static final String INTEGER_TYPE = " INTEGER";
        public static final String COMMA_SEP = ",";

        /**
         * SQLiteOpenHelper runs this only for a new file or, through onUpgrade and onDowngrade,
         * when DATABASE_VERSION in UserDBHelper changes; a column added here therefore needs a
         * version change too, or existing installs keep the old table and inserts that name the
         * new column fail.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + UserDBEntry.TABLE_NAME + " (" +
                        UserDBEntry._ID + INTEGER_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_USER_ID + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CUSTOMER_ID + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LOGIN_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_EMAIL + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CELL_PHONE + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_NICK_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_REAL_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CARD_TYPE + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_CARD_NUMBER + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_GENDER + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_BIRTH_DAY + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_USER_TYPE + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_IS_FORCE_MODIFY_PASSWORD + INTEGER_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_FYB_CUSTOMER_ID + TEXT_TYPE + COMMA_SEP +
                        UserDBEntry.COLUMN_NAME_FYB_TOKEN + TEXT_TYPE + " )";

        /**
         * IF EXISTS keeps the drop from failing when onCreate runs on a file with no table yet.
         */
        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + UserDBEntry.TABLE_NAME;
    }
}
