package com.zeus.core.stats.launch;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;

/**
 * 启动统计：每次进程启动（登录成功后）只记录一次启动次数和本次启动时间
 */
public class LaunchStatsTracker {
    private static final String TAG = "com.zeus.core.stats.launch.LaunchStatsTracker";

    private static final String KEY_LAUNCH_COUNT = "core_launch_count";
    private static final String KEY_LAST_LAUNCH_TIME = "core_last_launch_time";

    private static boolean reported;

    public static synchronized void report() {
        if (reported) {
            return;
        }
        reported = true;
        ZeusCache cache = ZeusCache.getInstance();
        int launchCount = cache.getInt(KEY_LAUNCH_COUNT) + 1;
        cache.saveInt(KEY_LAUNCH_COUNT, launchCount);
        cache.saveLong(KEY_LAST_LAUNCH_TIME, System.currentTimeMillis());
        LogUtils.d(TAG, "[launch] count=" + launchCount);
    }
}
