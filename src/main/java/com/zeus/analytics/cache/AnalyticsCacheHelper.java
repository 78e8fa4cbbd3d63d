/*
 * Defines the schema of the analytics cache database and hands open connections to
 * AnalyticsCacheDao through SQLiteOpenHelper. Table and column names are package-visible constants
 * that the DAO uses to build its SQL. Every table has an autoincrement _id plus a timestamp column
 * that the DAO sorts by. A new database gets all eight tables in onCreate, while one stored at an
 * older version gets only the five zeus and aliyun tables in onUpgrade; every statement uses IF
 * NOT EXISTS, so rerunning it leaves existing tables and data alone. Each open switches the
 * connection to write-ahead logging where the platform supports it.
 */
package com.zeus.analytics.cache;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.zeus.core.utils.LogUtils;

/**
 * zeus统计使用
 *
 */

public class AnalyticsCacheHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the create and upgrade messages, set to the full class name.
     */
    private static final String TAG = AnalyticsCacheHelper.class.getName();

    /**
     * zeus统计缓存数据库
     */
    private static final String DB_ANALYTICS_CACHE = "zeus_analytics_cache.db";

    /**
     * Version handed to SQLiteOpenHelper; a stored version below 3 triggers onUpgrade, so raising
     * it means onUpgrade must create whatever the new version adds.
     */
    private static final int DB_VERSION_3 = 3;

    // 用户基础信息表
    static final String TABLE_ZEUS_USER_INFO = "zeus_user_info";

    /**
     * user_info and zeus_user_info are distinct tables with different columns, each read by its
     * own DAO query.
     */
    static final String TABLE_USER_PROFILE = "user_info";
    static final String TABLE_STAGE_INFO = "stage_info";
    // 阿里云事件缓存表
    static final String TABLE_ALIYUN_EVENT_CACHE = "aliyun_event_cache";
    // ES事件缓存表
    static final String TABLE_ES_EVENT_CACHE = "es_event_cache";
    // 每日统计表
    static final String TABLE_ZEUS_EVERYDAY_INFO = "zeus_everyday_info";
    // 关卡统计表
    static final String TABLE_ZEUS_LEVEL_INFO = "zeus_level_info";

    // id字段
    static final String KEY_ID = "_id";

    // 事件分类
    static final String KEY_EVENT_CATEGORY = "event_category";
    // 事件信息
    static final String KEY_EVENT_INFO = "event_info";
    // 更新时间
    static final String KEY_TIMESTAMP = "timestamp";

    // 阶段段号
    static final String KEY_STAGE_SEGMENT = "stage_segment";
    // 阶段id
    static final String KEY_STAGE_ID = "stage_id";

    // 用户id
    static final String KEY_USER_ID = "user_id";
    // 用户创建时间
    static final String KEY_USER_CREATE_TIME = "user_create_time";
    // 用户来源渠道
    static final String KEY_USER_SOURCE = "user_source";
    // 用户标签
    static final String KEY_USER_TAG = "user_tag";
    // 用户游戏等级
    static final String KEY_USER_LV = "user_lv";
    // 用户游戏关卡进度
    static final String KEY_USER_STAGE = "user_stage";
    // 用户最高波数(轮次)
    static final String KEY_USER_MAX_ROUND = "user_max_round";
    // 用户vip等级
    static final String KEY_USER_VIP = "user_vip";

    // 用戶充值次数
    static final String KEY_TOTAL_RECHARGE_COUNT = "total_recharge_count";
    // 用户充值金额
    static final String KEY_TOTAL_RECHARGE_MONEY = "total_recharge_money";
    // 用戶启动次数
    static final String KEY_TOTAL_LAUNCH_COUNT = "total_launch_count";
    // 用戶激励广告展示次数
    static final String KEY_TOTAL_SHOW_REWARD_AD_COUNT = "total_show_reward_ad_count";
    // APP版本号
    static final String KEY_APP_VERSION_CODE = "app_version_code";
    // APP版本名
    static final String KEY_APP_VERSION_NAME = "app_version_name";

    // 关卡编号
    static final String KEY_LEVEL_ID = "level_id";
    // 关卡场景
    static final String KEY_SCENE = "scene";
    // 关卡挑战次数
    static final String KEY_LEVEL_COUNT = "level_count";
    // 关卡状态
    static final String KEY_LEVEL_STATE = "level_state";

    // 日期
    static final String KEY_DATE = "date";
    // 每日累计充值次数
    static final String KEY_TODAY_RECHARGE_COUNT = "today_recharge_count";
    // 每日累计充值金额
    static final String KEY_TODAY_RECHARGE_MONEY = "today_recharge_money";
    // 每日累计激励广告展示次数
    static final String KEY_TODAY_SHOW_REWARD_AD_COUNT = "today_show_reward_ad_count";

    // 用户等级
    static final String KEY_LEVEL = "level";
    // 用户vip等级
    static final String KEY_VIP = "vip";
    // 是否首次安装
    static final String KEY_FIRST_INSTALL = "first_install";
    // 首次启动时间
    static final String KEY_FIRST_LAUNCHER_TIME = "first_launcher_time";
    // 用户打开应用的次数
    static final String KEY_LAUNCH_TIMES = "launch_times";
    // 用户充值次数
    static final String KEY_RECHARGE_TIMES = "recharge_times";
    // APP版本
    static final String KEY_APP_VERSION = "app_version";
    // 用户解锁关卡段号
    static final String KEY_UNLOCK_STAGE_SEGMENT = "unlock_stage_segment";
    // 用户解锁关卡编号
    static final String KEY_UNLOCK_STAGE_ID = "unlock_stage_id";

    /**
     * Column order here need not follow the DAO readers, since they look every column up by name.
     */
    private static final String CREATE_ZEUS_USER_INFO =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ZEUS_USER_INFO + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_USER_ID + " VARCHAR, " +
                    KEY_USER_CREATE_TIME + " INTEGER, " + KEY_USER_SOURCE + " VARCHAR, " + KEY_USER_TAG +
                    " VARCHAR, " + KEY_USER_LV + " INTEGER, " + KEY_USER_STAGE + " VARCHAR, " +
                    KEY_USER_MAX_ROUND + " VARCHAR, " + KEY_USER_VIP + " INTEGER, " +
                    KEY_TOTAL_RECHARGE_COUNT + " INTEGER, " + KEY_TOTAL_RECHARGE_MONEY + " INTEGER, " +
                    KEY_TOTAL_LAUNCH_COUNT + " INTEGER, " + KEY_TOTAL_SHOW_REWARD_AD_COUNT + " INTEGER, " +
                    KEY_APP_VERSION_CODE + " INTEGER, " + KEY_APP_VERSION_NAME + " VARCHAR, " +
                    KEY_TIMESTAMP + " INTEGER " + ")";

    /**
     * Event queue table; AUTOINCREMENT stops ids from being reused after the DAO deletes events,
     * so a stale cacheId cannot match a newer row.
     */
    private static final String CREATE_ES_EVENT_CACHE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ES_EVENT_CACHE + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_EVENT_CATEGORY + " VARCHAR, " +
                    KEY_EVENT_INFO + " VARCHAR, " + KEY_TIMESTAMP + " INTEGER " + ")";

    /**
     * Each insert adds a new row and the date is stored as text; the DAO picks the newest row for
     * a date by timestamp.
     */
    private static final String CREATE_ZEUS_EVERYDAY_INFO =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ZEUS_EVERYDAY_INFO + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DATE + " VARCHAR, " +
                    KEY_TODAY_RECHARGE_COUNT + " INTEGER, " + KEY_TODAY_RECHARGE_MONEY + " INTEGER, " +
                    KEY_TODAY_SHOW_REWARD_AD_COUNT + " INTEGER, " + KEY_TIMESTAMP + " INTEGER " + ")";

    private static final String CREATE_ZEUS_LEVEL_RECORD =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ZEUS_LEVEL_INFO + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_LEVEL_ID + " VARCHAR, " +
                    KEY_SCENE + " VARCHAR, " + KEY_LEVEL_COUNT + " INTEGER, " + KEY_LEVEL_STATE +
                    " INTEGER, " + KEY_TIMESTAMP + " INTEGER " + ")";

    /**
     * Columns for user_info; readUserProfile maps them onto LegacySessionRecord.
     */
    private static final String CREATE_USER_INFO =
            "CREATE TABLE IF NOT EXISTS " + TABLE_USER_PROFILE + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_LEVEL + " INTEGER, " +
                    KEY_USER_ID + " VARCHAR, " + KEY_VIP + " INTEGER, " + KEY_UNLOCK_STAGE_SEGMENT +
                    " VARCHAR, " + KEY_UNLOCK_STAGE_ID + " INTEGER, " + KEY_FIRST_INSTALL +
                    " INTEGER, " + KEY_FIRST_LAUNCHER_TIME + " INTEGER, " + KEY_RECHARGE_TIMES +
                    " INTEGER, " + KEY_LAUNCH_TIMES + " INTEGER, " + KEY_APP_VERSION + " INTEGER, " +
                    KEY_TIMESTAMP + " INTEGER " + ")";

    private static final String CREATE_STAGE_INFO =
            "CREATE TABLE IF NOT EXISTS " + TABLE_STAGE_INFO + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_STAGE_SEGMENT + " VARCHAR, " +
                    KEY_STAGE_ID + " INTEGER, " + KEY_TIMESTAMP + " INTEGER " + ")";

    /**
     * Same columns as es_event_cache, kept as a separate table.
     */
    private static final String CREATE_ALIYUN_EVENT_CACHE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ALIYUN_EVENT_CACHE + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_EVENT_CATEGORY + " VARCHAR, " +
                    KEY_EVENT_INFO + " VARCHAR, " + KEY_TIMESTAMP + " INTEGER " + ")";
    private static final String TABLE_PROPS_INFO = "props_info";

    private static final String KEY_PROPS_ID = "props_id";

    private static final String KEY_PROPS_NUM = "props_num";

    private static final String KEY_PROPS_LEFT = "props_left";

    /**
     * props_info is created only by onCreate, not by onUpgrade.
     */
    private static final String CREATE_PROPS_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_PROPS_INFO + "( " +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_PROPS_ID + " VARCHAR, " +
                    KEY_PROPS_NUM + " INTEGER, " + KEY_PROPS_LEFT + " INTEGER, " + KEY_TIMESTAMP +
                    " INTEGER " + ")";

    public AnalyticsCacheHelper(Context context) {
        // Opens zeus_analytics_cache.db at version 3 with the default cursor factory.
        this(context, DB_ANALYTICS_CACHE, null, DB_VERSION_3);
    }

    public AnalyticsCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                int version) {
        this(context, name, factory, version, null);
    }

    /**
     * 构造数据库帮助类
     *
     * @param context   上下文
     * @param name      数据库名
     * @param factory   cursor工厂
     * @param version   版本号
     * @param errorHandler 错误回调
     */
    public AnalyticsCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                int version, DatabaseErrorHandler errorHandler) {
        // A null errorHandler lets SQLiteOpenHelper fall back to the platform's default handler.
        super(context, name, factory, version, errorHandler);
    }

    /**
     * 创建数据表
     *
     * @param db 数据库对象
     */
    private void createCoreTables(SQLiteDatabase db) {
        // These three tables are created only for a new database.
        db.execSQL(CREATE_STAGE_INFO);
        db.execSQL(CREATE_USER_INFO);
        db.execSQL(CREATE_PROPS_TABLE);
    }

    /**
     * 创建数据表
     *
     * @param db 数据库对象
     */
    private void createZeusTables(SQLiteDatabase db) {
        // These tables are also created on upgrade; IF NOT EXISTS makes repeated runs harmless.
        db.execSQL(CREATE_ZEUS_USER_INFO);
        db.execSQL(CREATE_ES_EVENT_CACHE);
        db.execSQL(CREATE_ZEUS_EVERYDAY_INFO);
        db.execSQL(CREATE_ZEUS_LEVEL_RECORD);
    }

    /**
     * 创建阿里云相关的数据表
     *
     * @param db 数据库对象
     */
    private void createAliyunTables(SQLiteDatabase db) {
        db.execSQL(CREATE_ALIYUN_EVENT_CACHE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new and creates all eight tables.
        LogUtils.d(TAG, "[zeus analytics db create] " + db.getVersion());
        createCoreTables(db);
        createZeusTables(db);
        // 阿里云缓存表
        createAliyunTables(db);
    }

    /**
     * 数据库打开时开启WAL模式
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Called on every open, after any create or upgrade step has run.
        super.onOpen(db);
        final int version = Build.VERSION.SDK_INT;
        // API 16 and up use the helper's WAL setting, API 11 to 15 enable WAL on the connection
        // directly, and older releases keep the default journal mode.
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            setWriteAheadLoggingEnabled(true);
        } else if (version >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();
        }
    }

    /**
     * 升级时补建zeus和阿里云相关数据表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d(TAG, "[zeus analytics db upgrade] " + db.getVersion());
        // Runs when the stored version is below 3; only the zeus and aliyun tables are added, and
        // rows already in any table are kept.
        createZeusTables(db);
        createAliyunTables(db);
    }
}
