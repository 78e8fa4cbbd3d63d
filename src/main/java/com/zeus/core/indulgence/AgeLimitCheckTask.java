/*
 * Periodic timer job that runs only while the indulgence time switch is on and an activity is
 * resumed. It classifies the player by age group and may show a dialog. The current hour is
 * checked first against the window from IndulgenceManager.startHour and endHour, which leads to
 * buildPlayTimeDialog. Only outside that window is today's cached play time compared with the
 * matching limit before buildPayDialog is called; PlayTimeTask writes that time under the same
 * date-plus-ID-card key.
 */
package com.zeus.core.indulgence;

import android.text.TextUtils;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.lifecycle.ActivityTracker;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.certification.RealNameManager;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.TimerTask;

final class AgeLimitCheckTask extends TimerTask {
    @Override
    public void run() {
        // An exception is printed rather than escaping run, where it would end a java.util.Timer's
        // thread and stop later checks.
        try {
            boolean switchEnabled = ZeusConfig.getInstance().getBoolean("indulgence_time_switch");
            boolean appForeground = ActivityTracker.hasResumedActivity();
            if (switchEnabled && appForeground) {
                int ageGroup = IndulgenceManager.getIndulgenceStatus();

                LogUtils.d(IndulgenceManager.logTag, "[ageGroup] " + ageGroup);

                boolean juveniles;

                // Group 0 counts as non-juvenile and groups 2 through 5 as juvenile; any other
                // value, including 1, ends this run without a dialog.
                switch (ageGroup) {
                    case 0:
                        juveniles = false;
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        juveniles = true;
                        break;

                    default:
                        return;
                }

                String playDate = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());

                String idCard = RealNameManager.getIdCard();
                if (TextUtils.isEmpty(idCard)) {
                    // A null ID card becomes an empty string, so the key never contains "null" and
                    // matches the key PlayTimeTask writes.
                    idCard = "";
                }

                LogUtils.d(IndulgenceManager.logTag, "[date] " + playDate);

                //玩游戏时长
                long millis = ZeusCache.getInstance().getLong("Indulgence_Play_Time_" + playDate + idCard);
                long seconds = millis / 1000;
                // Integer division truncates twice, e.g. 119999 ms gives 119 seconds and then 1
                // minute.
                int totalPlayMinutes = (int) (seconds / 60);

                LogUtils.d(IndulgenceManager.logTag, "[play time] " + totalPlayMinutes);

                int hour = DateUtils.getHour();
                LogUtils.d(IndulgenceManager.logTag, "[hour] " + hour);

                //游戏中
                if (IndulgenceManager.paused) {
                    LogUtils.d(IndulgenceManager.logTag, "[playing game] ");
                    return;
                }

                int startHour = IndulgenceManager.startHour;
                int endHour = IndulgenceManager.endHour;
                // A start after the end means the window crosses midnight: with 22 and 8, hours
                // 22, 23 and 0 to 7 match, while hour 12 does not.
                if (startHour > endHour) {
                    if (hour >= startHour || hour < endHour) {
                        IndulgenceManager.buildPlayTimeDialog(juveniles, "每日" + startHour + ":00-次日" + endHour + ":00前");
                        return;
                    }
                } else if (startHour < endHour) {
                    if (hour >= startHour && hour < endHour) {
                        // With startHour 0 the extra "0" makes the text read 00:00 instead of
                        // 0:00.
                        if (startHour == 0) {
                            IndulgenceManager.buildPlayTimeDialog(juveniles, "每日" + startHour + "0:00-" + endHour + ":00前");
                        } else {
                            IndulgenceManager.buildPlayTimeDialog(juveniles, "每日" + startHour + ":00-" + endHour + ":00前");
                        }
                        return;
                    }
                } else {
                    // Equal hours restrict only that single hour, e.g. 21 matches hour 21 alone.
                    if (startHour == endHour) {
                        if (hour == startHour) {
                            IndulgenceManager.buildPlayTimeDialog(juveniles, "每日" + startHour + "点");
                            return;
                        }
                    }
                }

                float totalTime;

                if (juveniles) {
                    boolean holiday = DateUtils.isHoliday();
                    LogUtils.d(IndulgenceManager.logTag, "[is holiday] " + holiday);

                    // Example: a juvenile on a non-holiday with otherDayLimitMinutes 90 who has
                    // played 95 minutes gets totalTime 90.0; at 80 minutes the run ends with no
                    // dialog.
                    if (holiday && totalPlayMinutes >= IndulgenceManager.holidayLimitMinutes) {
                        totalTime = IndulgenceManager.holidayLimitMinutes * 1.F;
                    } else {
                        if (!holiday && totalPlayMinutes >= IndulgenceManager.otherDayLimitMinutes) {
                            totalTime = IndulgenceManager.otherDayLimitMinutes * 1.F;
                        } else {
                            return;
                        }
                    }
                } else {
                    if (totalPlayMinutes >= IndulgenceManager.defaultLimitMinutes) {
                        totalTime = IndulgenceManager.defaultLimitMinutes * 1.F;
                    } else {
                        return;
                    }
                }

                // The limit is passed in hours, so 90 minutes becomes 1.5.
                IndulgenceManager.buildPayDialog(juveniles, totalTime / 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
