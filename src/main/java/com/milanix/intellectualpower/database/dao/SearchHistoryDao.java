/*
 * Stores search keywords in a local SQLite table, each with a last-used timestamp, and lists them
 * newest first. One shared DbHelper opens a single database file that holds both history tables.
 * Each DAO instance is bound at construction to one table name, which is how OrderSearchDao reuses
 * the same queries. Because keyWord is the primary key, callers check existsKeyWord first and then
 * call saveKeyWord for a new keyword or updateKeyWord for an existing one.
 */
package com.milanix.intellectualpower.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milanix.intellectualpower.biz.enity.SearchHistoryBean;
import com.milanix.intellectualpower.ui.common.CommonApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 商标搜索关键词历史（本地 SQLite），最近使用的在前
 */
public class SearchHistoryDao {

    /**
     * The query helpers build SQL from this name, so it must be one of the two tables created in
     * onCreate.
     */
    private final String table;

    public SearchHistoryDao() {
        this("search_history");
    }

    protected SearchHistoryDao(String table) {
        this.table = table;
    }

    /**
     * Called on every operation. SQLiteOpenHelper keeps the database open after the first call, so
     * repeated calls reuse the same connection.
     */
    private SQLiteDatabase db() {
        return DbHelper.get(CommonApplication.getContext()).getWritableDatabase();
    }

    public boolean existsKeyWord(String keyWord) {
        // The keyword is bound as a ? argument, so quotes inside it are treated as data and not as
        // SQL.
        Cursor cursor = db().query(table, new String[]{"keyWord"}, "keyWord = ?", new String[]{keyWord}, null, null, null);
        try {
            // Returns true if at least one row matches; the finally block closes the cursor even
            // if moveToFirst throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveKeyWord(String keyWord) {
        ContentValues values = new ContentValues();
        values.put("keyWord", keyWord);
        values.put("time", System.currentTimeMillis());
        // On a duplicate keyWord, SQLiteDatabase.insert returns -1 instead of throwing, so the row
        // is not added and its time is not refreshed; updateKeyWord covers that case.
        db().insert(table, null, values);
    }

    /**
     * 已有的关键词刷新使用时间，排到最前
     */
    public void updateKeyWord(String keyWord) {
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        // Matches the exact keyword; a keyword that is absent updates zero rows, and no row is
        // inserted.
        db().update(table, values, "keyWord = ?", new String[]{keyWord});
    }

    public List<SearchHistoryBean> getHistory() {
        List<SearchHistoryBean> list = new ArrayList<>();
        // Sorting by time DESC puts the most recently saved or updated keyword first. There is no
        // limit, so every row is returned.
        Cursor cursor = db().query(table, new String[]{"keyWord"}, null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new SearchHistoryBean(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clearAll() {
        // A null where clause deletes every row in this DAO's table only; the other history table
        // keeps its rows.
        db().delete(table, null, null);
    }

    /**
     * @描述 历史库：商标搜索与订单搜索各一张表
     */
    private static class DbHelper extends SQLiteOpenHelper {
        /**
         * One instance is shared by every DAO object, so both tables go through one helper and one
         * connection.
         */
        private static DbHelper instance;

        private DbHelper(Context context) {
            // Version 1: onCreate runs only when the database file does not exist yet.
            super(context, "search_history.db", null, 1);
        }

        /**
         * Synchronized so that two threads arriving first cannot build two helpers. Holding the
         * application context keeps the singleton from holding onto an Activity.
         */
        static synchronized DbHelper get(Context context) {
            if (instance == null) {
                instance = new DbHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE search_history (keyWord TEXT PRIMARY KEY, time INTEGER)");
            // Both tables are created together. A table added later would not appear on existing
            // installs, because onCreate does not run again and onUpgrade is empty.
            db.execSQL("CREATE TABLE order_search_history (keyWord TEXT PRIMARY KEY, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
