package com.zeus.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads the analytics event cache (zeus_analytics_cache.db) over a connection of its own. */
public final class CacheDb {
    private CacheDb() {
    }

    /**
     * Opened read-write because exec changes the SDK's rows. Each call opens and closes its own
     * connection, so nothing is held between reads while the SDK writes.
     */
    private static SQLiteDatabase open() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("zeus_analytics_cache.db").getPath();
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** The rows of a query, each as column name -> text. */
    public static List<Map<String, String>> rows(String sql, String... args) {
        SQLiteDatabase db = open();
        // Every column is read as text: a level_state of -1 comes back as "-1", and NULL as null.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            List<Map<String, String>> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } finally {
            db.close();
        }
    }

    /**
     * Runs one statement with bound arguments, for example to shift a stored timestamp.
     */
    public static void exec(String sql, Object... args) {
        SQLiteDatabase db = open();
        try {
            db.execSQL(sql, args);
        } finally {
            db.close();
        }
    }
}
