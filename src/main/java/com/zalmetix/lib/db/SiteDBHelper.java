/*
 * Caches one SiteList in its own SQLite file: insertSite clears the table and writes the site's
 * ContentValues as one row, querySite rebuilds a SiteList from the first row by column name, and
 * clearSite deletes all rows. Each method opens and closes the database itself.
 */
package com.zalmetix.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmetix.lib.model.SiteList;

public class SiteDBHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "site.db";

    public SiteDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drop lets onUpgrade and onDowngrade rebuild an existing table by calling this
        // method.
        db.execSQL(SiteDBEntity.SiteDBEntry.SQL_DROP_TABLE);
        db.execSQL(SiteDBEntity.SiteDBEntry.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change wipes the cached site rather than migrating it.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public void insertSite(final SiteList site) {
        // Emptying the table first keeps it to one row, so querySite reads back this site.
        clearSite();

        SQLiteDatabase db = getWritableDatabase();
        try {
            // The row's columns come entirely from site.getContentValues(); a null site throws
            // here before anything is written, after the table has already been cleared.
            db.insert(SiteDBEntity.SiteDBEntry.TABLE_NAME, null, site.getContentValues());
        } finally {
            db.close();
        }
    }

    public void clearSite() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(SiteDBEntity.SiteDBEntry.TABLE_NAME, null, null);
        } finally {
            db.close();
        }
    }

    public SiteList querySite() {
        SQLiteDatabase db = getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        String[] columns = {
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_CODE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_COMPANY_CODE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_NAME,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_LONGITUDE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_LATITUDE,
                SiteDBEntity.SiteDBEntry.COLUMN_NAME_IS_SSH_ONLINE
        };

        // The final "1" is ORDER BY 1, sorting on site_code, the first selected column.
        Cursor cursor = db.query(
                SiteDBEntity.SiteDBEntry.TABLE_NAME, columns, selection,
                selectionArgs, null, null, "1"
        );

        SiteList site = null;

        try {
            // No row means site stays null, which tells the caller nothing is cached.
            if (cursor.moveToFirst()) {
                site = new SiteList();

                site.setSiteCode(cursor.getInt(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_CODE)));
                site.setCompanyCode(cursor.getInt(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_COMPANY_CODE)));

                site.setSiteName(cursor.getString(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_NAME)));
                site.setSecondDomainName(cursor.getString(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME)));

                site.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_LONGITUDE)));
                site.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_LATITUDE)));

                // Only a stored 1 becomes true; 0 or 2 give false.
                site.setIsSHHOnline((cursor.getInt(cursor.getColumnIndexOrThrow(SiteDBEntity.SiteDBEntry.COLUMN_NAME_IS_SSH_ONLINE)) == 1));
            }
        } catch (IllegalArgumentException ex) {
            // Raised by getColumnIndexOrThrow for an unknown column; site is then left partly
            // filled and is still returned.
            ex.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return site;
    }
}
