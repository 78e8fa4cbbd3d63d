/*
 * Defines the SQLite schema for one local database file with four tables: account details, pending
 * downloads, finished downloads and notification message records. SQLiteOpenHelper calls onCreate
 * for a new file, onUpgrade when the stored version is below 3, and onOpen on every open, where
 * write-ahead logging is switched on. Every CREATE statement uses IF NOT EXISTS, so running one
 * again leaves an existing table and its rows untouched.
 */
package com.zeus.core.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class CoreDbHelper extends SQLiteOpenHelper  {

    /**
     * Fixes the file name and schema version 3 and uses no cursor factory; raising the version
     * makes the framework call onUpgrade on devices that hold an older file.
     */
    public CoreDbHelper(Context context) {
        this(context, "zeus_core_common.db",
                null, 3);
    }

    public CoreDbHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    /**
     * Passing null as the error handler leaves the framework's default handling of a corrupt file
     * in place.
     */
    public CoreDbHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version,
                        DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * _id is AUTOINCREMENT, so SQLite never reuses an id after a row is deleted, and other code
     * can address a row by it.
     */
    private void createAccountTable(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("zeus_account_info");
        builder.append("( ");
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("account_id VARCHAR, ");
        builder.append("is_real_name INTEGER, ");
        builder.append("real_name VARCHAR, ");
        builder.append("id_card VARCHAR, ");
        builder.append("timestamp INTEGER");
        builder.append(" )");
        database.execSQL(builder.toString());
    }

    /**
     * Creates both download tables in one call: pending rows keep appKey and apkMd5 values, while
     * finished rows keep the saved file's path and size plus a notificationId.
     */
    private void createDownloadTables(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("zeus_pending_download_info");
        builder.append("( ");
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("appKey VARCHAR, ");
        builder.append("appName VARCHAR, ");
        builder.append("packageName VARCHAR, ");
        builder.append("downloadUrl VARCHAR, ");
        builder.append("iconUrl VARCHAR, ");
        builder.append("apkMd5 VARCHAR, ");
        builder.append("timestamp INTEGER");
        builder.append(" )");
        database.execSQL(builder.toString());

        builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("zeus_download_finish_info");
        builder.append("( ");
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("appName VARCHAR, ");
        builder.append("packageName VARCHAR, ");
        builder.append("downloadUrl VARCHAR, ");
        builder.append("iconUrl VARCHAR, ");
        builder.append("notificationId INTEGER, ");
        builder.append("filePath VARCHAR, ");
        builder.append("fileSize INTEGER, ");
        builder.append("timestamp INTEGER");
        builder.append(" )");
        database.execSQL(builder.toString());
    }

    /**
     * Message rows carry a shown time and shown count beside the message id and type; nothing
     * makes messageId unique, so several rows may share one id.
     */
    private void createMessageTable(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("zeus_notification_message_info");
        builder.append("( ");
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("messageId INTEGER, ");
        builder.append("messageType INTEGER, ");
        builder.append("messageShowTime INTEGER, ");
        builder.append("messageShowCount INTEGER, ");
        builder.append("timestamp INTEGER");
        builder.append(" )");
        database.execSQL(builder.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The tables have no foreign keys between them, so their creation order does not matter.
        createAccountTable(database);
        createDownloadTables(database);
        createMessageTable(database);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // API 16 and up use the helper's own switch, which the helper remembers for later opens;
        // API 11 to 15 enable WAL on this connection directly; older devices keep the default
        // rollback journal.
        if (Build.VERSION.SDK_INT >= 16) {
            setWriteAheadLoggingEnabled(true);
        } else if (Build.VERSION.SDK_INT >= 11) {
            database.enableWriteAheadLogging();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the download and message tables are created here, while the account table is
        // created only in onCreate; because of IF NOT EXISTS, an upgrade from version 1 to 3 adds
        // whichever of these three tables is missing and keeps the rows of those already present.
        createDownloadTables(database);
        createMessageTable(database);
    }
}
