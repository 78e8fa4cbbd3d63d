/*
 * Timer job that accumulates today's play time in ZeusCache under a key made of the date plus the
 * ID card. Each run adds the milliseconds since the previous run, as recorded in
 * IndulgenceManager.startTimeMillis, and reports the remaining time to tickListener.
 */
package com.zeus.core.indulgence;

import android.text.TextUtils;

import com.zeus.core.lifecycle.ActivityTracker;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.certification.RealNameManager;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.TimerTask;

final class PlayTimeTask extends TimerTask {
    @Override
    public void run() {
        long timeMillis = System.currentTimeMillis();
        String format = DateUtils.getDateStringOfYearMonthDay(timeMillis);

        String idCard = RealNameManager.getIdCard();
        if (TextUtils.isEmpty(idCard)) {
            idCard = "";
        }

        long playTime = ZeusCache.getInstance().getLong("Indulgence_Play_Time_" + format + idCard);
        long durationTime = timeMillis - IndulgenceManager.startTimeMillis;
        // A zero or negative gap, such as after the clock moves backwards, adds nothing.
        if (durationTime > 0) {
            playTime += durationTime;
        }
        // The mark moves even when the app is in the background, but the sum is saved only in the
        // foreground, so background time is dropped.
        IndulgenceManager.startTimeMillis = timeMillis;

        boolean appForeground = ActivityTracker.hasResumedActivity();
        LogUtils.d(IndulgenceManager.logTag, "[appForeground] " + appForeground);

        if (appForeground) {
            ZeusCache.getInstance()
                    .saveLong("Indulgence_Play_Time_" + format + idCard, playTime);
            if (IndulgenceManager.tickListener != null) {
                long restTime = 0;
                // Remaining time uses the holiday or the other-day limit. For example, a 90-minute
                // limit with 60 minutes played gives 1800000 ms; at or past the limit it is 0.
                if (DateUtils.isHoliday()) {
                    if (playTime < IndulgenceManager.holidayLimitMinutes * 60 * 1000) {
                        restTime = IndulgenceManager.holidayLimitMinutes * 60 * 1000 - playTime;
                    }
                } else {
                    if (playTime < IndulgenceManager.otherDayLimitMinutes * 60 * 1000) {
                        restTime = IndulgenceManager.otherDayLimitMinutes * 60 * 1000 - playTime;
                    }
                }

                LogUtils.d(IndulgenceManager.logTag, "[restTime] " + (restTime / 1000 / 60) + "1");
                IndulgenceManager.tickListener.onTick(restTime);
            }
        }
    }
}
