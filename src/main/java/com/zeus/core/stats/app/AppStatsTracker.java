package com.zeus.core.stats.app;

import com.zeus.config.ConditionEvaluator;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.lifecycle.ActivityTracker;
import com.zeus.core.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用使用统计：登录后开始累计前台游戏时长（跨启动保存），并保存玩家所在地区
 */
public class AppStatsTracker {
    private static final String TAG = "com.zeus.core.stats.app.AppStatsTracker";

    private static final String KEY_PLAY_DURATION = "core_play_duration";
    private static final String KEY_AREA = "core_stats_area";

    private static Timer timer;
    private static long lastTickTime;

    /**
     * 开始统计，每分钟把前台时长累加到缓存
     */
    public static synchronized void start() {
        if (timer != null) {
            return;
        }
        LogUtils.d(TAG, "[app stats start] play duration=" + getPlayDuration());
        lastTickTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TickTask(), 60_000, 60_000);
    }

    /**
     * 累计前台游戏时长，单位ms
     */
    public static synchronized long getPlayDuration() {
        long duration = ZeusCache.getInstance().getLong(KEY_PLAY_DURATION);
        if (timer != null && ActivityTracker.hasResumedActivity()) {
            long elapsed = System.currentTimeMillis() - lastTickTime;
            if (elapsed > 0) {
                duration += elapsed;
            }
        }
        return duration;
    }

    static synchronized void tick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastTickTime;
        lastTickTime = now;
        if (elapsed > 0 && ActivityTracker.hasResumedActivity()) {
            long duration = ZeusCache.getInstance().getLong(KEY_PLAY_DURATION) + elapsed;
            ZeusCache.getInstance().saveLong(KEY_PLAY_DURATION, duration);
            LogUtils.d(TAG, "[play duration] " + duration);
        }
    }

    /**
     * 设置玩家所在地区（条件配置中的 position）
     */
    public static void setArea(String area) {
        LogUtils.d(TAG, "[set area] " + area);
        ZeusCache.getInstance().saveString(KEY_AREA, area);
        ConditionEvaluator.reapply();
    }

    public static String getArea() {
        return ZeusCache.getInstance().getString(KEY_AREA);
    }

    private static final class TickTask extends TimerTask {
        @Override
        public void run() {
            tick();
        }
    }
}
