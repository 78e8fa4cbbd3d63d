/*
 * Gives the rest of the program one shared gateway to the download and notification-message tables
 * defined by CoreDbHelper. init must run first: it builds the helper and opens a writable
 * database, and openDatabase hands that connection to every later call, reopening it if it was
 * closed and returning null while no helper exists. Each table has insert, update-by-_id and
 * lookup methods, which map rows into model objects through the read helpers. Lookups return the
 * newest match by timestamp and turn query exceptions into null.
 */
package com.zeus.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zeus.core.download.model.DownloadFinishModel;
import com.zeus.core.download.model.NotificationMessageModel;
import com.zeus.core.download.model.PendingDownloadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadStore {

    /**
     * Both stay null until init and go back to null after close; openDatabase checks helper to
     * decide whether the store is usable.
     */
    private CoreDbHelper helper;
    private SQLiteDatabase database;
    /**
     * Created lazily by getInstance; lock guards only that creation.
     */
    private static DownloadStore instance;
    private static final Object lock = new Object();

    private DownloadStore() {
    }

    /**
     * Maps the row the cursor currently points at, so the caller must already have moved the
     * cursor onto a row; column indexes are looked up by name on each call, which works because
     * the queries use SELECT * on this table.
     */
    private DownloadFinishModel readFinishInfo(Cursor cursor) {
        DownloadFinishModel info = new DownloadFinishModel();
        info.setTaskId(cursor.getInt(cursor.getColumnIndex("_id")));
        info.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        info.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
        info.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
        info.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        info.setNotificationId(cursor.getInt(cursor.getColumnIndex("notificationId")));
        info.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
        info.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        return info;
    }

    private NotificationMessageModel readMessageInfo(Cursor cursor) {
        NotificationMessageModel info = new NotificationMessageModel();
        info.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
        info.setMessageId(cursor.getInt(cursor.getColumnIndex("messageId")));
        info.setMessageType(cursor.getInt(cursor.getColumnIndex("messageType")));
        info.setMessageShowTime(cursor.getLong(cursor.getColumnIndex("messageShowTime")));
        info.setMessageShowCount(cursor.getInt(cursor.getColumnIndex("messageShowCount")));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        return info;
    }

    private PendingDownloadModel readPendingInfo(Cursor cursor) {
        PendingDownloadModel info = new PendingDownloadModel();
        info.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
        info.setAppKey(cursor.getString(cursor.getColumnIndex("appKey")));
        info.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        info.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
        info.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
        info.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        info.setApkMd5(cursor.getString(cursor.getColumnIndex("apkMd5")));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        return info;
    }

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * the first call still create only one instance.
     */
    public static DownloadStore getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before init or after close; otherwise it reuses the cached connection and asks
     * the helper for a new one only when it is missing or was closed.
     */
    private SQLiteDatabase openDatabase() {
        if (helper != null) {
            if (database == null || !database.isOpen()) {
                database = helper.getWritableDatabase();
            }
        } else {
            return null;
        }
        return database;
    }

    public DownloadFinishModel findFinishInfo(String packageName, String downloadUrl) {
        SQLiteDatabase database = openDatabase();
        // Both keys are required: a null or empty package name or URL returns null without running
        // a query.
        if (database == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        // Table and column names are formatted into the SQL text while the values go in as bind
        // arguments; DESC on timestamp puts the newest row first.
        String sql = String.format(Locale.ENGLISH,
                "SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC",
                "zeus_download_finish_info",
                "packageName",
                "downloadUrl",
                "timestamp");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{packageName, downloadUrl});
            // The loop body returns on the first row, so this yields only the newest match, or
            // falls through to null when there is none.
            while (cursor.moveToNext()) {
                return readFinishInfo(cursor);
            }
        } catch (Exception exception) {
            // Query errors are printed and reported as not found; the finally block closes the
            // cursor on every path, including the early return inside the loop.
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public NotificationMessageModel findMessageInfo(int messageId) {
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return null;
        }
        String sql = String.format(Locale.ENGLISH,
                "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                "zeus_notification_message_info",
                "messageId",
                "timestamp");
        Cursor cursor = null;
        try {
            // rawQuery binds only strings, so the id is passed as its decimal text; the INTEGER
            // affinity of messageId makes SQLite compare it as a number.
            cursor = database.rawQuery(sql, new String[]{Integer.toString(messageId)});
            while (cursor.moveToNext()) {
                return readMessageInfo(cursor);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void clearPendingInfos() {
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // A null where clause deletes every pending row.
            database.delete("zeus_pending_download_info", null, null);
        }
    }

    public void init(Context context) {
        // Only the first call with a non-null context has any effect, and later calls keep the
        // existing helper; opening here creates or upgrades the file at once rather than on first
        // use.
        if (context != null && helper == null) {
            helper = new CoreDbHelper(context);
            database = helper.getWritableDatabase();
        }
    }

    public boolean insertFinishInfo(DownloadFinishModel info) {
        if (info != null) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                // SQLiteDatabase.insert reports a failed insert as -1 instead of throwing, so any
                // other row id counts as success.
                long result = database.insert("zeus_download_finish_info",
                        null, info.toContentValues());
                return result != -1;
            }
        }
        return false;
    }

    public boolean insertMessageInfo(NotificationMessageModel info) {
        if (info != null) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                long result = database.insert("zeus_notification_message_info",
                        null, info.toContentValues());
                return result != -1;
            }
        }
        return false;
    }

    public boolean insertPendingInfo(PendingDownloadModel info) {
        if (info != null) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                long result = database.insert("zeus_pending_download_info",
                        null, info.toContentValues());
                return result != -1;
            }
        }
        return false;
    }

    /**
     * Same newest-first lookup as findFinishInfo, run on the pending table; this one runs the
     * query without first checking whether the two values are empty.
     */
    public PendingDownloadModel findPendingInfo(String packageName, String downloadUrl) {
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return null;
        }
        String sql = String.format(Locale.ENGLISH,
                "SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC",
                "zeus_pending_download_info",
                "packageName",
                "downloadUrl",
                "timestamp");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{packageName, downloadUrl});
            while (cursor.moveToNext()) {
                return readPendingInfo(cursor);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Closes the connection before the helper and clears both fields, returning the store to its
     * pre-init state, so init must run again before further use.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Matches the row by the model's task id, which readFinishInfo fills from _id; if that id is
     * not an existing _id, no row changes, and the affected-row count is discarded either way.
     */
    public void updateFinishInfo(DownloadFinishModel info) {
        if (info != null) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                database.update("zeus_download_finish_info",
                        info.toContentValues(), "_id = ? ",
                        new String[]{String.valueOf(info.getTaskId())});
            }
        }
    }

    /**
     * Keyed like updateFinishInfo, but by the record id that readMessageInfo takes from _id.
     */
    public void updateMessageInfo(NotificationMessageModel info) {
        if (info != null) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                database.update("zeus_notification_message_info",
                        info.toContentValues(), "_id = ? ",
                        new String[]{String.valueOf(info.getRecordId())});
            }
        }
    }

    public void updatePendingInfo(PendingDownloadModel info) {
        if (info != null) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                database.update("zeus_pending_download_info",
                        info.toContentValues(), "_id = ? ",
                        new String[]{String.valueOf(info.getRecordId())});
            }
        }
    }

    /**
     * Returns every pending row, newest first; an empty table gives an empty list, while a missing
     * database or a query error gives null, so callers must handle the two cases separately.
     */
    public List<PendingDownloadModel> listPendingInfos() {
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return null;
        }
        String sql = String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC",
                "zeus_pending_download_info",
                "timestamp");
        Cursor cursor = null;
        try {
            // The statement has no placeholders, so the argument array is empty.
            cursor = database.rawQuery(sql, new String[]{});
            List<PendingDownloadModel> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(readPendingInfo(cursor));
            }
            return list;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
