/*
 * SQLiteOpenHelper for the files_scan_db database, which holds the apk_list table. onCreate builds
 * the table for a new database. onUpgrade drops the table and builds it again, so any version
 * change throws away every stored row. Both methods use the same column set from
 * FilesScanContract.ApkList.
 */
package com.velvotro.browser.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FilesScanDbHelper extends SQLiteOpenHelper {

    /** apk数据库 */
    private static final String DATABASE_NAME = "files_scan_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which wipes
     * apk_list.
     */
    private static final int DATABASE_VERSION = 2;

    public FilesScanDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Dropping first means the IF NOT EXISTS create below always builds the table with the
        // current columns instead of keeping the old layout.
        db.execSQL("DROP TABLE IF EXISTS "
                + FilesScanContract.ApkList.TABLE_NAME);

        try {
            // _id_apk is the INTEGER PRIMARY KEY, so it aliases the row id; size and date_add are
            // stored as TEXT, and installed as INTEGER.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + FilesScanContract.ApkList.TABLE_NAME + "(" +
                    FilesScanContract.ApkList.ID_APK + " INTEGER PRIMARY KEY, " +
                    FilesScanContract.ApkList.ICON + " TEXT, " +
                    FilesScanContract.ApkList.NAME + " TEXT, " +
                    FilesScanContract.ApkList.PATH + " TEXT, " +
                    FilesScanContract.ApkList.DATE_ADDED + " TEXT, " +
                    FilesScanContract.ApkList.INSTALLED + " INTEGER, " +
                    FilesScanContract.ApkList.SIZE + " TEXT )");
        } catch (SQLException ex) {
            // Rethrowing lets the failure escape to SQLiteOpenHelper, so the open fails instead of
            // going ahead with a missing table.
            throw ex;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // This column list must match the one in onUpgrade, or new databases and upgraded ones
            // would end up with different tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + FilesScanContract.ApkList.TABLE_NAME + "(" +
                    FilesScanContract.ApkList.ID_APK + " INTEGER PRIMARY KEY, " +
                    FilesScanContract.ApkList.ICON + " TEXT, " +
                    FilesScanContract.ApkList.NAME + " TEXT, " +
                    FilesScanContract.ApkList.PATH + " TEXT, " +
                    FilesScanContract.ApkList.DATE_ADDED + " TEXT, " +
                    FilesScanContract.ApkList.INSTALLED + " INTEGER, " +
                    FilesScanContract.ApkList.SIZE + " TEXT )");
        } catch (SQLException ex) {
            throw ex;
        }
    }
}
