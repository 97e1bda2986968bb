/*
 * Wraps one SQLite file with two tables: history rows keyed by file path and connect rows keyed by
 * device address. Both add methods insert with REPLACE, so adding an existing key overwrites that
 * row instead of failing. The search methods return rows ordered by rowid, which is insertion
 * order. getInstance rebuilds the helper whenever the application context changes, closing the old
 * one first.
 */
package com.telvalix.xzmfiletranfer.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvalix.xzmfiletranfer.AD.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the received files (HistoryBean, keyed by path) and of the devices connected
 * before (ConnectBean, keyed by address), one database file with a table each.
 */
public class HistoryBeanSqlUtil {
    private static final String DB_NAME = "history.db";
    private static final String HISTORY = "history";
    private static final String CONNECT = "connect";

    /**
     * Shared instance, tied to the context it was built with.
     */
    private static HistoryBeanSqlUtil ourInstance;
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    /**
     * Opens again when the application changed (a new one in each Robolectric test).
     */
    public static synchronized HistoryBeanSqlUtil getInstance() {
        Context context = MyApp.getContext();
        // A new application context means the old helper belongs to a dead context, so a fresh
        // instance is built.
        if (ourInstance == null || ourInstance.mContext != context) {
            if (ourInstance != null) {
                // Closed before being replaced so its database connection is not left open.
                ourInstance.mHelper.close();
            }
            ourInstance = new HistoryBeanSqlUtil(context);
        }
        return ourInstance;
    }

    private HistoryBeanSqlUtil(Context context) {
        mContext = context;
        // Version 1 with an empty onUpgrade: onCreate only runs when the database file does not
        // exist yet.
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // path is the primary key, which is what lets add replace a record of the same
                // file.
                db.execSQL("CREATE TABLE " + HISTORY + " (path TEXT PRIMARY KEY, name TEXT, size TEXT, fileType TEXT)");
                db.execSQL("CREATE TABLE " + CONNECT + " (address TEXT PRIMARY KEY, brand TEXT, model TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * A record with the same path is replaced.
     */
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("path", bean.getPath());
        values.put("name", bean.getName());
        values.put("size", bean.getSize());
        values.put("fileType", bean.getFileType());
        // REPLACE deletes the old row and inserts a new one, so a replaced record gets a new rowid
        // and moves to the end of searchAll.
        mHelper.getWritableDatabase().insertWithOnConflict(HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HistoryBean> searchAll() {
        List<HistoryBean> list = new ArrayList<>();
        // Column order here must match the getString indexes below: 0 name, 1 path, 2 size, 3
        // fileType.
        Cursor cursor = mHelper.getReadableDatabase().query(HISTORY, new String[]{"name", "path", "size", "fileType"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            // Closed in finally so a failing read does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    public void delByID(String path) {
        mHelper.getWritableDatabase().delete(HISTORY, "path = ?", new String[]{path});
    }

    /**
     * Deletes every record and its file.
     */
    public void delAll() {
        // Files are removed before the rows; a path whose file is already gone is just dropped
        // from the table.
        for (HistoryBean bean : searchAll()) {
            File file = new File(bean.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
        mHelper.getWritableDatabase().delete(HISTORY, null, null);
    }

    /**
     * A device with the same address is replaced.
     */
    public void addConnect(ConnectBean bean) {
        ContentValues values = new ContentValues();
        values.put("address", bean.getAddress());
        values.put("brand", bean.getBrand());
        values.put("model", bean.getModel());
        mHelper.getWritableDatabase().insertWithOnConflict(CONNECT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ConnectBean> searchAllConnect() {
        List<ConnectBean> list = new ArrayList<>();
        // Column order matches the ConnectBean constructor: 0 brand, 1 model, 2 address.
        Cursor cursor = mHelper.getReadableDatabase().query(CONNECT, new String[]{"brand", "model", "address"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(new ConnectBean(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
