/*
 * Wraps one SQLite database of analytics data, opened through AnalyticsCacheHelper, and offers
 * insert, update, delete and query calls over its tables: queued ES events, daily stats, level
 * records, stage records and two separate user tables. A caller must call open(context) first;
 * until then and after close(), every other call finds no helper and returns null or false, or
 * does nothing. Queries build SQL from the helper's table and column constants and bind the filter
 * value. They return either the newest row by timestamp or, for events, up to a limit, each turned
 * into a model by a private cursor reader. Readers store the row's _id in a model field that the
 * matching update method later uses as its WHERE key. An update therefore reaches a row only when
 * that field holds its _id, as it does for a model returned by a query.
 */
package com.zeus.analytics.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.storage.stats.DailyStats;
import com.zeus.analytics.storage.stats.LegacyRecord;
import com.zeus.analytics.storage.stats.LegacySessionRecord;
import com.zeus.analytics.storage.stats.LevelRecord;
import com.zeus.analytics.storage.stats.UserRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * zeus统计使用的DAO
 *
 */

public class AnalyticsCacheDao {
    /**
     * Open handle shared by all methods; openDatabase() reopens it from the helper when it is null
     * or closed, and several queries read this field directly right after calling openDatabase().
     */
    private SQLiteDatabase database;
    /**
     * Set only by open() and cleared by close(); openDatabase() treats null as not opened and
     * returns null, which is how every method detects that no database is available.
     */
    private AnalyticsCacheHelper dbHelper;

    /**
     * Creates no database; nothing works until open(Context) builds the helper.
     */
    public AnalyticsCacheDao() {
    }

    /**
     * 转换{@link EsEventCacheModel}
     *
     * @param cursor 查询结果
     * @return 缓存数据实体类
     */
    private EsEventCacheModel readCachedEvent(Cursor cursor) {
        // Reads the row the cursor already points at, so the caller must have moved it with
        // moveToNext(); any exception thrown here is caught by queryCachedEvents, which then
        // returns null.
        EsEventCacheModel cacheModel = new EsEventCacheModel();
        cacheModel.setCacheId(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_ID)));
        cacheModel.setEventCategory(
                cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_EVENT_CATEGORY)));
        cacheModel.setEventInfo(
                cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_EVENT_INFO)));
        cacheModel.setTimestamp(
                cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TIMESTAMP)));
        return cacheModel;
    }

    /**
     * 转换{@link DailyStats}
     *
     * @param cursor 查询结果
     * @return 每日统计数据实体类
     */
    private DailyStats readEverydayInfo(Cursor cursor) {
        DailyStats stats = new DailyStats();
        // launchCount receives the row's _id rather than a count; updateEverydayInfo uses this
        // value as its WHERE key, so it must survive when the stats are changed and written back.
        stats.setLaunchCount(
                cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_ID)));
        stats.setDate(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_DATE)));
        stats.setRechargeCount(cursor.getInt(cursor.getColumnIndex(
                AnalyticsCacheHelper.KEY_TODAY_RECHARGE_COUNT)));
        stats.setRechargeMoney(cursor.getInt(cursor.getColumnIndex(
                AnalyticsCacheHelper.KEY_TODAY_RECHARGE_MONEY)));
        stats.setRewardAdCount(cursor.getInt(cursor.getColumnIndex(
                AnalyticsCacheHelper.KEY_TODAY_SHOW_REWARD_AD_COUNT)));
        stats.setTimestamp(
                cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TIMESTAMP)));
        return stats;
    }

    /**
     * 将查询结果集转换成{@link LevelRecord}
     *
     * @param cursor 查询结果
     * @return 关卡信息
     */
    private LevelRecord readLevelInfo(Cursor cursor) {
        LevelRecord levelRecord = new LevelRecord();
        // playCount holds the row's _id, which updateLevelInfo later matches on.
        levelRecord.setPlayCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_ID)));
        levelRecord
                .setLevelId(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_LEVEL_ID)));
        levelRecord
                .setScene(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_SCENE)));
        levelRecord.setLevelCount(
                cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_LEVEL_COUNT)));
        levelRecord.setLevelState(
                cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_LEVEL_STATE)));
        levelRecord
                .setTimestamp(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TIMESTAMP)));
        return levelRecord;
    }

    /**
     * 将查询结果集转换成{@link LegacyRecord}
     *
     * @param cursor 查询结果
     * @return 关卡信息
     */
    private LegacyRecord readStageInfo(Cursor cursor) {
        LegacyRecord legacyRecord = new LegacyRecord();
        // Fields take columns by this pairing rather than by matching names: code gets _id, label
        // gets stage_segment and count gets stage_id.
        legacyRecord.setCode(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_ID)));
        legacyRecord
                .setLabel(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_STAGE_SEGMENT)));
        legacyRecord
                .setCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_STAGE_ID)));
        legacyRecord
                .setUpdateTime(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TIMESTAMP)));
        return legacyRecord;
    }

    /**
     * 将查询结果集转换成{@link LegacySessionRecord}
     *
     * @param cursor 查询结果
     * @return 用户基础信息数据实体类
     */
    private LegacySessionRecord readUserProfile(Cursor cursor) {
        LegacySessionRecord record = new LegacySessionRecord();
        // Each setter reads the column named beside it even where the names differ, for example
        // batchSize from level, appVersion from unlock_stage_segment and launchCount from
        // app_version; keep the pairs aligned with the user_info table when changing either side.
        record.setIndex(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_ID)));
        record.setBatchSize(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_LEVEL)));
        record.setLabel(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_ID)));
        record.setRetryCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_VIP)));
        record.setAppVersion(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_UNLOCK_STAGE_SEGMENT)));
        record.setFlags(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_UNLOCK_STAGE_ID)));
        // The flag is true only when first_install holds exactly 1; a stored 0 or 2 both give
        // false.
        record.setForeground(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_FIRST_INSTALL)) == 1);
        record.setStartTime(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_FIRST_LAUNCHER_TIME)));
        record.setEventCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_RECHARGE_TIMES)));
        record.setPageCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_LAUNCH_TIMES)));
        record.setLaunchCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_APP_VERSION)));
        record.setEndTime(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TIMESTAMP)));
        return record;
    }

    /**
     * 将查询结果集转换成{@link UserRecord}
     *
     * @param cursor 查询结果
     * @return 用户基础信息数据实体类
     */
    private UserRecord readUserInfo(Cursor cursor) {
        UserRecord userRecord = new UserRecord();
        // sequence carries the row's _id, the key updateUserInfo matches on.
        userRecord
                .setSequence(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_ID)));
        userRecord
                .setUserId(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_ID)));
        userRecord.setUserCreateTime(cursor
                .getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_CREATE_TIME)));
        userRecord.setUserSource(
                cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_SOURCE)));
        userRecord
                .setUserTag(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_TAG)));
        userRecord
                .setUserLv(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_LV)));
        userRecord
                .setUserStage(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_STAGE)));
        userRecord.setUserMaxRound(
                cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_MAX_ROUND)));
        userRecord
                .setUserVip(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_USER_VIP)));
        userRecord.setTotalRechargeCount(cursor
                .getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TOTAL_RECHARGE_COUNT)));
        userRecord.setTotalRechargeMoney(cursor
                .getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TOTAL_RECHARGE_MONEY)));
        userRecord.setTotalLaunchCount(cursor
                .getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TOTAL_LAUNCH_COUNT)));
        userRecord.setTotalShowRewardAdCount(cursor
                .getInt(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TOTAL_SHOW_REWARD_AD_COUNT)));
        userRecord.setAppVersionCode(
                cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_APP_VERSION_CODE)));
        userRecord.setAppVersionName(
                cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_APP_VERSION_NAME)));
        userRecord
                .setTimestamp(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.KEY_TIMESTAMP)));
        return userRecord;
    }

    /**
     * Closes the database before its helper and nulls both, so later calls fall back to null or
     * false until open() runs again; a second call does nothing because each step checks for null
     * first.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * 获取对应日期的统计数据
     *
     * @param date 查询日期
     * @return 与当前日期匹配的每日信息统计数据实体类
     */
    public DailyStats queryEverydayInfo(String date) {
        DailyStats everydayInfo = null;
        // openDatabase() runs first and fills the field read below; an empty or null date then
        // skips the query and returns null.
        if (openDatabase() != null && !TextUtils.isEmpty(date)) {
            Cursor cursor = null;
            try { // sql语句(zeus_everyday_info:表名 date:字段名，order by，即，由大到小排序)
                // Produces SELECT * FROM zeus_everyday_info WHERE date = ? ORDER BY timestamp
                // DESC, so when several rows share a date the most recently stamped one comes
                // first.
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                        AnalyticsCacheHelper.TABLE_ZEUS_EVERYDAY_INFO, AnalyticsCacheHelper.KEY_DATE,
                        AnalyticsCacheHelper.KEY_TIMESTAMP);
                cursor = database.rawQuery(sql, new String[]{date});
                // Only the first row is read; older rows for the same date stay in the table
                // untouched.
                if (cursor.moveToNext()) {
                    everydayInfo = readEverydayInfo(cursor);
                }
            } catch (Exception e) {
                // Errors are printed and swallowed, leaving the result null, so callers cannot
                // tell a failure apart from a date with no row.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return everydayInfo;
    }

    /**
     * 查询指定类别的缓存
     *
     * @param eventCategory 缓存类别
     * @param count         查询个数
     * @return 缓存数据，出错时返回null
     */
    public List<EsEventCacheModel> queryCachedEvents(String eventCategory, int count) {
        List<EsEventCacheModel> eventCaches = null;
        // A blank category or a count of zero or less returns null without touching the database.
        if (!TextUtils.isEmpty(eventCategory) && count > 0) {
            SQLiteDatabase database = openDatabase();
            if (database != null) {
                Cursor cursor = null;
                try {
                    // sql语句
                    String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? LIMIT %s",
                            AnalyticsCacheHelper.TABLE_ES_EVENT_CACHE, AnalyticsCacheHelper.KEY_EVENT_CATEGORY,
                            count);
                    // The category goes in as a bound argument, while count was formatted straight
                    // into the SQL as an int, e.g. 20 gives LIMIT 20; with no ORDER BY, which rows
                    // fill the limit is left to SQLite.
                    cursor = database.rawQuery(sql, new String[]{eventCategory});
                    // The list is created only once the query has run, so no matching rows give an
                    // empty list while a failure gives null.
                    eventCaches = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        eventCaches.add(readCachedEvent(cursor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Discards any rows already read so a partial list is never returned.
                    eventCaches = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return eventCaches;
    }

    /**
     * Returns null when open() was never called or close() has run; otherwise reopens a closed
     * handle through the helper and stores it in the field, which callers such as queryLevelInfo
     * read directly.
     */
    private SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            return null;
        }
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * open的释放调用{@link #close()}
     *
     * @param context 上下文
     */
    public void open(Context context) {
        // Only the first call with a non-null context builds the helper and opens the database at
        // once; later calls are ignored until close() clears the helper, so the first context is
        // the one kept.
        if (context != null && dbHelper == null) {
            dbHelper = new AnalyticsCacheHelper(context);
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * 清除指定缓存
     *
     * @param eventCaches 缓存数据实体类集合
     */
    public void deleteCachedEvents(List<EsEventCacheModel> eventCaches) {
        // A null list is ignored; an empty list opens the database but deletes nothing.
        if (eventCaches == null) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // Each event is removed by its _id in its own statement with no surrounding
            // transaction, so an exception midway leaves the earlier deletes in place; an id with
            // no row deletes nothing.
            for (EsEventCacheModel eventCache : eventCaches) {
                String whereClause = AnalyticsCacheHelper.KEY_ID + " = ? ";
                String[] whereArgs = {eventCache.getCacheId() + ""};
                database.delete(AnalyticsCacheHelper.TABLE_ES_EVENT_CACHE, whereClause, whereArgs);
            }
        }
    }

    /**
     * 将每日信息统计类写入数据表
     *
     * @param stats 每日信息统计数据实体类
     */
    public boolean insertEverydayInfo(DailyStats stats) {
        // A null record returns false without opening the database.
        if (stats == null) {
            return false;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // SQLiteDatabase.insert returns the new row id or -1 on error, so true means a row was
            // written; the column values come entirely from toContentValues().
            long result = database
                    .insert(AnalyticsCacheHelper.TABLE_ZEUS_EVERYDAY_INFO, null, stats.toContentValues());
            return result != -1;
        }
        return false;
    }

    /**
     * 将关卡信息插入到数据表中
     *
     * @param levelRecord 待插入的数据
     */
    public boolean insertLevelInfo(LevelRecord levelRecord) {
        if (levelRecord == null) {
            return false;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // Same pattern as insertEverydayInfo, writing to zeus_level_info; false means either
            // no helper or a failed insert.
            long result = database
                    .insert(AnalyticsCacheHelper.TABLE_ZEUS_LEVEL_INFO, null, levelRecord.toContentValues());
            return result != -1;
        }
        return false;
    }

    /**
     * 将用户基础信息记录插入数据表
     *
     * @param userRecord 用户基础信息数据实体类
     */
    public boolean insertUserInfo(UserRecord userRecord) {
        if (userRecord == null) {
            return false;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // The returned row id is not stored back into userRecord, so its sequence still holds
            // whatever it had before the insert.
            long result = database
                    .insert(AnalyticsCacheHelper.TABLE_ZEUS_USER_INFO, null, userRecord.toContentValues());
            return result != -1;
        }
        return false;
    }

    /**
     * 将缓存的事件信息插入数据表
     *
     * @param eventCache 缓存数据实体类
     */
    public boolean insertCachedEvent(EsEventCacheModel eventCache) {
        if (eventCache == null) {
            return false;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // Queues one event in es_event_cache, the table queryCachedEvents reads and
            // deleteCachedEvents removes from.
            long result = database.insert(AnalyticsCacheHelper.TABLE_ES_EVENT_CACHE, null,
                    eventCache.toContentValues());
            return result != -1;
        }
        return false;
    }

    /**
     * 查询对应关卡的最新信息
     *
     * @param levelId 查询关卡id
     * @return {@link LevelRecord}
     */
    public LevelRecord queryLevelInfo(String levelId) {
        LevelRecord levelRecord = null;
        // levelId goes straight into the bind arguments; among several rows for one level, the one
        // with the highest timestamp is returned, and any error yields null.
        if (openDatabase() != null) {
            Cursor cursor = null;
            try { // sql语句(zeus_level_info:表名 level_id:字段名，order by，即，由大到小排序)
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                        AnalyticsCacheHelper.TABLE_ZEUS_LEVEL_INFO, AnalyticsCacheHelper.KEY_LEVEL_ID,
                        AnalyticsCacheHelper.KEY_TIMESTAMP);
                cursor = database.rawQuery(sql, new String[]{levelId});
                if (cursor.moveToNext()) {
                    levelRecord = readLevelInfo(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return levelRecord;
    }

    /**
     * 查询关卡最新数据
     *
     * @return 最新的关卡数据{@link LegacyRecord}
     */
    public LegacyRecord queryLatestStage() {
        LegacyRecord legacyRecord = null;
        if (openDatabase() != null) {
            Cursor cursor = null;
            try { // sql语句(stage_info:表名，order by，即，由大到小排序)
                // There is no WHERE clause: the newest row across the whole stage_info table is
                // returned, or null if the table is empty.
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC",
                        AnalyticsCacheHelper.TABLE_STAGE_INFO, AnalyticsCacheHelper.KEY_TIMESTAMP);
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    legacyRecord = readStageInfo(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return legacyRecord;
    }

    /**
     * 更新每日数据
     *
     * @param stats 每日信息统计数据实体类
     */
    public void updateEverydayInfo(DailyStats stats) {
        if (stats == null) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            // The row is chosen by the _id held in launchCount, which readEverydayInfo filled; the
            // number of rows changed is not reported, so a record whose launchCount matches no _id
            // updates nothing without notice.
            String whereClause = AnalyticsCacheHelper.KEY_ID + " = ? ";
            String[] whereArgs = {stats.getLaunchCount() + ""};
            database.update(AnalyticsCacheHelper.TABLE_ZEUS_EVERYDAY_INFO, stats.toContentValues(),
                    whereClause, whereArgs);
        }
    }

    /**
     * 更新关卡信息
     *
     * @param levelRecord 关卡信息
     */
    public void updateLevelInfo(LevelRecord levelRecord) {
        if (levelRecord == null) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            String whereClause = AnalyticsCacheHelper.KEY_ID + " = ? ";
            // playCount holds the _id read by readLevelInfo; every column from toContentValues()
            // overwrites that row.
            String[] whereArgs = {levelRecord.getPlayCount() + ""};
            database.update(AnalyticsCacheHelper.TABLE_ZEUS_LEVEL_INFO,
                    levelRecord.toContentValues(), whereClause, whereArgs);
        }
    }

    /**
     * 更新用户基础信息
     *
     * @param userRecord 用户基础信息数据实体类
     */
    public void updateUserInfo(UserRecord userRecord) {
        if (userRecord == null) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            String whereClause = AnalyticsCacheHelper.KEY_ID + " = ? ";
            // Matches on the sequence field, the _id set by readUserInfo.
            String[] whereArgs = {userRecord.getSequence() + ""};
            database.update(AnalyticsCacheHelper.TABLE_ZEUS_USER_INFO, userRecord.toContentValues(),
                    whereClause, whereArgs);
        }
    }

    /**
     * 查询最新的用户基础信息
     *
     * @return 最新用户基础信息{@link UserRecord}
     */
    public UserRecord queryLatestUser() {
        UserRecord userRecord = null;
        if (openDatabase() != null) {
            Cursor cursor = null;
            try { // sql语句(zeus_user_info:表名，order by，即，由大到小排序)
                // Returns the most recently stamped row of zeus_user_info, or null if the table is
                // empty or the query fails.
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC",
                        AnalyticsCacheHelper.TABLE_ZEUS_USER_INFO, AnalyticsCacheHelper.KEY_TIMESTAMP);
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    userRecord = readUserInfo(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return userRecord;
    }

    /**
     * 查询user_info表中最新的用户信息
     *
     * @return 最新用户信息{@link LegacySessionRecord}
     */
    public LegacySessionRecord queryLatestUserProfile() {
        LegacySessionRecord record = null;
        if (openDatabase() != null) {
            Cursor cursor = null;
            try { // sql语句(user_info:表名，order by，即，由大到小排序)
                // Reads user_info, a separate table from zeus_user_info with different columns,
                // mapped onto LegacySessionRecord by readUserProfile.
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC",
                        AnalyticsCacheHelper.TABLE_USER_PROFILE, AnalyticsCacheHelper.KEY_TIMESTAMP);
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    record = readUserProfile(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return record;
    }
}
