/*
 * Opens the app's SQLite database through OrmLite as one shared helper at schema version 4.
 * onCreate builds all seven tables for a new database. onUpgrade only creates the tables that the
 * stored version lacks, so existing tables and their rows are left as they are.
 */
package com.velvotro.browser.vclibrary.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.db.SearchRecord;
import com.velvotro.browser.vclibrary.bean.db.SiteInfo;
import com.velvotro.browser.vclibrary.bean.db.SiteListVersion;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static volatile DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // The last argument is the schema version; a database stored with a lower number is handed
        // to onUpgrade with that number when it is opened.
        super(context, "polar_browser.db", null, 4);
    }

    /**
     * Double-checked locking on the volatile field builds a single helper; the context from the
     * first call is kept and later context arguments are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        // A failing table is printed and swallowed, and the tables after it in this block are not
        // attempted.
        try {
            TableUtils.createTableIfNotExists(connectionSource, SystemNews.class);
            TableUtils.createTableIfNotExists(connectionSource, SiteInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HomeSite.class);
            TableUtils.createTableIfNotExists(connectionSource, SiteListVersion.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, UserHomeSite.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each case lists every table added after that version, so no fall-through is needed.
        // Example: a version 2 database gains HistoryRecord and UserHomeSite. newVersion is not
        // consulted.
        switch (oldVersion) {
            case 1:
                try {
                    // createTableIfNotExists leaves an existing table untouched, so a repeated
                    // upgrade does no harm.
                    TableUtils.createTableIfNotExists(connectionSource, SearchRecord.class);
                    TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
                    TableUtils.createTableIfNotExists(connectionSource, UserHomeSite.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
                    TableUtils.createTableIfNotExists(connectionSource, UserHomeSite.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, UserHomeSite.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            default:
        }
    }
}
