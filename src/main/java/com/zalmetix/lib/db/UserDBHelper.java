/*
 * Keeps one LoginUser in its own SQLite file. insertUser empties the table and writes the user's
 * ContentValues as a single row, queryUser rebuilds a LoginUser from the first row, clearUser
 * deletes all rows, and clearToken overwrites the fyb_token column for rows with a given user id.
 * The schema comes from UserDBEntity, and every version change recreates the table empty.
 */
package com.zalmetix.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalmetix.lib.model.LoginUser;

public class UserDBHelper extends SQLiteOpenHelper {

    /**
     * Raising or lowering this number makes the next open call onUpgrade or onDowngrade, which
     * both drop the stored user.
     */
    public static final int DATABASE_VERSION = 4;
    public static final String DATABASE_NAME = "user.db";

    public UserDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first is what lets the upgrade and downgrade paths reuse this method on a file
        // that already holds the table.
        db.execSQL(UserDBEntity.UserDBEntry.SQL_DROP_TABLE);
        db.execSQL(UserDBEntity.UserDBEntry.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the previous row is lost, so after a version bump queryUser returns null
        // until insertUser runs again.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public void insertUser(final LoginUser user) {
        // Deleting first keeps the table at one row, so queryUser reads back the user just stored.
        clearUser();

        SQLiteDatabase db = getWritableDatabase();
        try {
            // The row's column names and values come from user.getContentValues(); a null user
            // throws here after the old row is already gone.
            db.insert(UserDBEntity.UserDBEntry.TABLE_NAME, null, user.getContentValues());
        } finally {
            db.close();
        }
    }

    /**
     * Writes token into fyb_token for every row whose user_id equals userid; userid 42 is bound as
     * the string "42" and matched numerically because the column is INTEGER. Passing null empties
     * the column.
     */
    public void clearToken(String token,int userid){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_TOKEN,token);
        int index=db.update(UserDBEntity.UserDBEntry.TABLE_NAME,contentValues,UserDBEntity.UserDBEntry.COLUMN_NAME_USER_ID+" = ?",new String[]{String.valueOf(userid)});
        // update returns the count of changed rows, logged at error level: 0 when no stored user
        // has that id, e.g. after clearUser, and at most 1 while insertUser keeps a single row.
        Log.e("index===",index+"");
    }

    public void clearUser() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(UserDBEntity.UserDBEntry.TABLE_NAME, null, null);

        } finally {
            db.close();
        }
    }

    public LoginUser queryUser() {
        SQLiteDatabase db = getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        // The order here doesn't matter for reading, since every value is looked up by name
        // through getColumnIndexOrThrow.
        String[] columns = {
                UserDBEntity.UserDBEntry.COLUMN_NAME_USER_ID,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CUSTOMER_ID,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LOGIN_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_EMAIL,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CELL_PHONE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_NICK_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_REAL_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_TYPE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_NUMBER,
                UserDBEntity.UserDBEntry.COLUMN_NAME_GENDER,
                UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_BIRTH_DAY,
                UserDBEntity.UserDBEntry.COLUMN_NAME_ADDRESS,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS,
                UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL,
                UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL,
                UserDBEntity.UserDBEntry.COLUMN_NAME_USER_TYPE,
                UserDBEntity.UserDBEntry.COLUMN_NAME_IS_FORCE_MODIFY_PASSWORD,
                UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_CUSTOMER_ID,
                UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_TOKEN,
        };

        // The last argument "1" is ORDER BY 1, sorting on user_id, the first selected column;
        // insertUser keeps a single row, so the order only matters if rows arrive another way.
        Cursor cursor = db.query(
                UserDBEntity.UserDBEntry.TABLE_NAME, columns, selection,
                selectionArgs, null, null, "1"
        );

        LoginUser user = null;

        try {
            // An empty table skips this block and the method returns null.
            if (cursor.moveToFirst()) {
                    user = new LoginUser();

                    user.setUserID(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_USER_ID)));
                    user.setCustomerID(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CUSTOMER_ID)));

                    user.setLoginName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LOGIN_NAME)));
                    user.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_EMAIL)));
                    user.setCellphone(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CELL_PHONE)));
                    // Flags are stored as numbers, so any nonzero value becomes true and 0 becomes
                    // false.
                    user.setValidatedCellphone((cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE)) != 0));

                    user.setNickName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_NICK_NAME)));
                    user.setRealName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_REAL_NAME)));

                    user.setCardType(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_TYPE)));
                    user.setCardNumber(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_CARD_NUMBER)));

                    user.setGender(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_GENDER)));
                    user.setAvatarImageName(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME)));

                    user.setBirthDay(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_BIRTH_DAY)));
                    user.setAddress(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_ADDRESS)));

                    user.setLastLoginTime(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME)));
                    user.setLastLoginIPAddress(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS)));
                    user.setLastLoginIsSuccessful((cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL)) != 0));

                    user.setAvatarImageUrl(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL)));
                    // user_type stays a plain int, unlike the flags on either side of it.
                    user.setUserType(cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_USER_TYPE)));
                    user.setIsForceModifyPassword((cursor.getInt(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_IS_FORCE_MODIFY_PASSWORD)) != 0));
                    user.setFyb_customerId(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_CUSTOMER_ID)));
                    // The value written by clearToken is read back here.
                    user.setFyb_token(cursor.getString(cursor.getColumnIndexOrThrow(UserDBEntity.UserDBEntry.COLUMN_NAME_FYB_TOKEN)));

            }
        } catch (IllegalArgumentException ex) {
            // getColumnIndexOrThrow throws this for an unknown column; the partly filled user
            // created above is still returned rather than null.
            ex.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }


        return user;
    }
}
