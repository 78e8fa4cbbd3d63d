/*
 * Enforces play-time and payment limits for minors, based on the player's real-name status and age
 * taken from ZeusSDK. JSON passed to parseConfig and parseAgeConfig sets the static limits, the
 * night hours and the age brackets. canPay, the get*Limit methods and the dialog builders all read
 * those values. Monthly paid totals live in ZeusCache under keys built from the month and the ID
 * card number, and recordPayAmount adds to them. onPlayStart records the start time, posts the
 * config task and starts the one-minute play timer. The pay timer is started by restartPayTimer or
 * by setPaused, and stopAllTimers cancels both timers.
 */
package com.zeus.core.indulgence;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.certification.RealNameManager;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.config.validation.Validators;
import com.zeus.user.ZeusUser;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 防沉迷管理类，负责对登录用户的游戏时长、支付进行管控
 */
public final class IndulgenceManager {

    /**
     * Tag used by every LogUtils.d call in this class and in its certification callback.
     */
    static final String logTag = "com.zeus.core.c.s";

    // 记录当次游戏进入时间，单位ms
    static long startTimeMillis;

    // 节假日限制时长
    static int holidayLimitMinutes = 3 * 60;
    // 普通日限制时长
    static int otherDayLimitMinutes = 90;

    static int defaultLimitMinutes = 60;
    // 默认开始时段
    static int startHour = 22;
    // 默认结束时段
    static int endHour = 8;
    // 默认关闭游戏开关
    private static boolean exitGame = true;

    /**
     * Each timer is paired with the task it runs. The stop methods cancel both and set both to
     * null, because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private static Timer payTimer;
    private static TimerTask payTimerTask;
    private static Timer playTimer;
    private static TimerTask playTimerTask;

    // 合规规范网址
    static String regulationUrl = "http://www.sapprft.gov.cn/sapprft/contents/6588/407807.shtml?from=timeline&isappinstalled=0";
    // 各年龄段限时限额
    private static List<IndulgenceAgeConfig> ageConfigs;

    /**
     * Last listener passed to setTickListener, or null if none has been set.
     */
    static TickListener tickListener;

    /**
     * Set to true by showPayDialog after show() returns, and reset to false by either result of
     * CertificationCallback.
     */
    static boolean dialogShowing;

    // 是否暂停支付界面检查
    static boolean paused;

    /**
     * 获取防沉迷状态
     */
    static int getIndulgenceStatus() {
        // Codes returned: 0 means not certified; 1 means certified with a negative (unknown) age
        // or an age of 18 or more; 3 means under 8; 4 means 8 to 15; 5 means 16 or 17. For
        // example, a certified age of 12 gives 4.
        if (isRealNameCertified()) {
            int age = getPlayerAge();
            if (age < 0) {
                return 1;
            } else if (age < 8) {
                return 3;
            } else if (age < 16) {
                return 4;
            } else if (age < 18) {
                return 5;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * 是否真实实名验证
     */
    static boolean isRealNameCertified() {
        return ZeusSDK.getInstance().isRealNameCertification();
    }

    /**
     * 投递初始化防沉迷配置任务
     */
    private static void postPlayTimeRefresh() {
        ZeusSDK.getInstance().post(new InitIndulgenceConfigTask());
    }

    /**
     * 提示未成年信息
     */
    private static void showMinorToast() {
        // The task runs on the main thread after a 1000 ms delay. The no-play toast below is
        // scheduled the same way.
        ZeusSDK.getInstance().runOnMainThread(new JuvenileInfoTask(), 1000);
    }

    /**
     * 提示未实名提示信息
     */
    private static void showNoPlayToast() {
        ZeusSDK.getInstance().runOnMainThread(new NotCertifiedInfoTask(), 1000);
    }

    /**
     * 启动支付timer，延迟2秒，每分钟执行一次
     */
    private static void startPayTimer() {
        // After stopPayTimer both fields are null, so the null checks below always build a new
        // Timer and a new task.
        stopPayTimer();
        if (payTimer == null) {
            payTimer = new Timer();
        }
        if (payTimerTask == null) {
            payTimerTask = new AgeLimitCheckTask();
        }
        // The first check runs 2000 ms after start, then one runs every 60,000 ms.
        payTimer.schedule(payTimerTask, 2000, 60_000);
    }

    /**
     * 启动1分钟timer
     */
    private static void startPlayTimer() {
        stopPlayTimer();
        if (playTimer == null) {
            playTimer = new Timer();
        }
        if (playTimerTask == null) {
            playTimerTask = new PlayTimeTask();
        }
        // The first run is immediate, then one runs every 60,000 ms.
        playTimer.schedule(playTimerTask, 0, 60_000);
    }

    /**
     * 显示超出本月限额
     */
    private static void showPayAmountToast(int min, int max, int managerRegulation) {
        // The monthly cap reaches the task as managerRegulation, and the toast is shown on the
        // main thread after 1000 ms.
        ZeusSDK.getInstance().runOnMainThread(new MonthlyCertificationInfoTask(max, managerRegulation), 1000);
    }

    /**
     * 显示防沉迷弹窗
     */
    public static void showPayDialog(Activity context, IndulgenceInfo info, IndulgenceEndListener listener) {
        // The callback wraps both the end listener and the info shown. dialogShowing becomes true
        // only once show() has returned.
        new IndulgenceDialog(context, info).setCallback(new IndulgenceDialogCallbackImpl(listener, info)).show();
        dialogShowing = true;
    }

    /**
     * 设置计时回调
     */
    public static void setTickListener(TickListener listener) {
        tickListener = listener;
    }

    /**
     * 判断是否可以支付
     */
    public static boolean canPay(float amount) {
        // When the indulgence_pay_switch config is off, every payment is allowed without any age
        // or amount checks.
        if (!ZeusConfig.getInstance().getBoolean("indulgence_pay_switch")) {
            return true;
        }
        // Adults and players with an unknown age may pay. Uncertified players and players under 8
        // are refused with a toast. Statuses 4 and 5 fall through to the bracket checks.
        int status = getIndulgenceStatus();
        if (status == 1) {
            return true;
        } else if (status == 0) {
            showNoPlayToast();
            return false;
        } else if (status == 3) {
            showMinorToast();
            return false;
        }

        int age = getPlayerAge();
        LogUtils.d(logTag, "[current age] " + age);
        if (age > 0) {
            if (ageConfigs != null) {
                IndulgenceAgeConfig currentConfig = null;
                // The first bracket that has valid bounds (start at least 0, end above 0, end not
                // below start) and contains the age is used. A null list, or no matching bracket,
                // allows the payment.
                for (IndulgenceAgeConfig ageConfig : ageConfigs) {
                    int min = ageConfig.getStartAge();
                    int max = ageConfig.getEndAge();
                    if (min >= 0 && max > 0 && max >= min) {
                        if (age >= min && age <= max) {
                            currentConfig = ageConfig;
                            break;
                        }
                    }
                }
                LogUtils.d(logTag, "[current indulgence age config] " + currentConfig);
                if (currentConfig != null) {
                    float paidAmount = getMonthPaidAmount();
                    // Worked example: bracket 8-16 with everyTime 50 and everyMonth 200, 180
                    // already paid, and a new payment of 30. The single-payment check passes, but
                    // 180 + 30 = 210 is over 200, so the monthly toast is shown and false is
                    // returned.
                    if (amount > currentConfig.getEveryTime()) {
                        showPayMonthToast(currentConfig.getStartAge(), currentConfig.getEndAge(), currentConfig.getEveryTime());
                        return false;
                    } else if (paidAmount + amount > currentConfig.getEveryMonth()) {
                        showPayAmountToast(currentConfig.getStartAge(), currentConfig.getEndAge(), currentConfig.getEveryMonth());
                        return false;
                    }
                }
            }
        } else {
            showNoPlayToast();
            return false;
        }
        return true;
    }

    /**
     * 累加当月充值额度
     */
    public static void recordPayAmount(float amount) {
        // Zero and negative amounts are ignored. The total is kept per month and per ID card; with
        // no ID card the suffix is empty, so all payments without one share a single key. Example:
        // 30 stored plus 20 saves 50, and with nothing stored (read as 0) just the amount is
        // saved.
        if (amount > 0) {
            final String date = DateUtils.getDateStringOfYearMonth(System.currentTimeMillis());
            String idCard = RealNameManager.getIdCard();
            if (TextUtils.isEmpty(idCard)) {
                idCard = "";
            }
            final String dateKey = "Indulgence_Pay_Amount_" + date + idCard;
            float existing = ZeusCache.getInstance().getFloat(dateKey);
            if (existing > 0) {
                existing += amount;
                amount = existing;
            }
            ZeusCache.getInstance().saveFloat(dateKey, amount);
        }
    }

    /**
     * 显示超出单次限额
     */
    private static void showPayMonthToast(int min, int max, int managerRegulation) {
        ZeusSDK.getInstance().runOnMainThread(new CertificationInfoTask(max, managerRegulation), 1000);
    }

    static void showIndulgenceDialog(IndulgenceInfo info) {
        // Building happens on the caller's thread; only the showing is moved to the main thread.
        ZeusSDK.getInstance().runOnMainThread(new ShowIndulgenceDialogTask(info));
    }

    /**
     * 暂停支付弹窗
     */
    public static void setPaused(boolean paused) {
        // The pay timer restarts only on a change from paused to unpaused. Pausing leaves the
        // timer running and only sets the flag.
        if (IndulgenceManager.paused && !paused) {
            startPayTimer();
        }
        IndulgenceManager.paused = paused;
    }

    /**
     * The certification button appears only when the player is not certified and the user SDK
     * supports real-name certification. The update-info option appears only when the player is
     * certified, support exists, and either a package is needed or the pay platform equals the
     * fixed name.
     */
    static void buildPayDialog(boolean isCertified, float limit) {
        final IndulgenceInfo info = new IndulgenceInfo();
        final boolean realNameCertified = isRealNameCertified();
        final boolean isSDKSupportRealName = ZeusUser.getInstance().isSupportRealNameCertification();
        info.setShowCertification(!realNameCertified && isSDKSupportRealName);
        info.setShowUpdateInfo(realNameCertified && isSDKSupportRealName &&
                (ZeusSDK.getInstance().isNeedPackage() || "chaos".equals(ZeusSDK.getInstance().getPayPlatform())));
        info.setExitGame(exitGame);
        info.setNoticeUrl(regulationUrl);

        String timeStr = "";
        // Takes the date 16 hours ahead, so at 22:30 it is the next calendar day. That date and
        // endHour are formatted as Chinese year-month-day-hour text for the play-time tip. If the
        // date does not split into exactly three parts, the text stays empty.
        String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis() + 16L * 60 * 60 * 1000);
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            if (dates != null && dates.length == 3) {
                timeStr = String.format("%1$s年%2$s月%3$s日%4$s时0分", dates[0], dates[1], dates[2], endHour);
            }
        }
        // Strings are looked up by resource name at run time. With no context, the info keeps only
        // its flags and the notice URL.
        final Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            if (isCertified) {
                // String.valueOf turns a limit of 60.0 into "60.0", and removing ".0" gives "60"
                // for the message.
                String content = String.valueOf(limit);
                info.setContent(String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_time_content_certification", "string", context.getPackageName())), content.replace(".0", "")));
                info.setTips2(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_tips", "string", context.getPackageName())));
            } else {
                String content = String.valueOf(limit);
                info.setContent(String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_time_content_not_certification", "string", context.getPackageName())), content.replace(".0", "")));
                if (!realNameCertified && isSDKSupportRealName) {
                    info.setTips2(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_real_name_tips", "string", context.getPackageName())));
                }
            }
            info.setTips1(String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_play_time_tips", "string", context.getPackageName())), timeStr));
        }

        showIndulgenceDialog(info);
    }

    /**
     * Uses the same flags and the same next-day tip as buildPayDialog, but the caller's timeStr
     * fills the main content while the computed date fills tips1.
     */
    static void buildPlayTimeDialog(boolean isCertified, String timeStr) {
        final IndulgenceInfo info = new IndulgenceInfo();
        final boolean realNameCertified = isRealNameCertified();
        final boolean isSDKSupportRealName = ZeusUser.getInstance().isSupportRealNameCertification();
        info.setShowCertification(!realNameCertified && isSDKSupportRealName);
        info.setShowUpdateInfo(realNameCertified && isSDKSupportRealName &&
                (ZeusSDK.getInstance().isNeedPackage() || "chaos".equals(ZeusSDK.getInstance().getPayPlatform())));
        info.setExitGame(exitGame);
        info.setNoticeUrl(regulationUrl);

        String timeStr2 = "";
        String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis() + 16L * 60 * 60 * 1000);
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            if (dates != null && dates.length == 3) {
                timeStr2 = String.format("%1$s年%2$s月%3$s日%4$s时0分", dates[0], dates[1], dates[2], endHour);
            }
        }

        final Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            if (isCertified) {
                info.setContent(String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_time_section_content_certification", "string", context.getPackageName())), timeStr));
            } else {
                info.setContent(String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_time_section_content_not_certification", "string", context.getPackageName())), timeStr));
                if (!realNameCertified && isSDKSupportRealName) {
                    info.setTips2(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_real_name_tips", "string", context.getPackageName())));
                }
            }
            info.setTips1(String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_play_time_tips", "string", context.getPackageName())), timeStr2));
        }

        showIndulgenceDialog(info);
    }

    /**
     * 解析年龄对应配置
     */
    static void parseAgeConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    // A non-empty array replaces the whole bracket list. An empty string or an
                    // empty array keeps the previous list.
                    ageConfigs = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String age = object.getString("age");
                        if (TextUtils.isEmpty(age) || !age.contains("-")) {
                            continue;
                        }
                        // A missing or non-integer field throws JSONException, which ends the
                        // parse; entries already added stay in the new list.
                        int everyTime = object.getInt("everyTime");
                        int everyMonth = object.getInt("everyMonth");
                        IndulgenceAgeConfig ageConfig = new IndulgenceAgeConfig();
                        ageConfig.setEveryTime(everyTime);
                        ageConfig.setEveryMonth(everyMonth);
                        // "8-16" gives start 8 and end 16. A part rejected by Validators.isDigits
                        // is not set here, and the limit lookups then skip any bracket whose
                        // bounds fail their check.
                        String[] ages = age.split("-");
                        if (ages.length >= 2) {
                            if (Validators.isDigits(ages[0])) {
                                ageConfig.setStartAge(Integer.parseInt(ages[0]));
                            }
                            if (Validators.isDigits(ages[1])) {
                                ageConfig.setEndAge(Integer.parseInt(ages[1]));
                            }
                        }
                        ageConfigs.add(ageConfig);
                    }
                    LogUtils.d(logTag, "[age config list] " + ageConfigs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析防沉迷配置
     */
    static void parseConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                // Only positive holiday or otherDay values replace the current limits. A missing
                // key throws, leaving every later field unchanged.
                int holiday = object.getInt("holiday");
                if (holiday > 0) {
                    holidayLimitMinutes = holiday;
                }
                int otherDay = object.getInt("otherDay");
                if (otherDay > 0) {
                    otherDayLimitMinutes = otherDay;
                }
                exitGame = object.getBoolean("exitGame");
                String time = object.getString("time");
                // "22-8" sets startHour to 22 and endHour to 8. Each part is applied only if
                // Validators.isDigits accepts it.
                if (!TextUtils.isEmpty(time) && time.contains("-")) {
                    String[] split = time.split("-");
                    if (split.length >= 2) {
                        if (Validators.isDigits(split[0])) {
                            int start = Integer.parseInt(split[0]);
                            if (start >= 0) {
                                startHour = start;
                            }
                        }
                        if (Validators.isDigits(split[1])) {
                            int end = Integer.parseInt(split[1]);
                            if (end >= 0) {
                                endHour = end;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopAllTimers() {
        stopPlayTimer();
        stopPayTimer();
    }

    public static float getMonthlyPayLimit() {
        // Returns -1 for status 1, and 0 for statuses 0 and 3. Otherwise it returns the matching
        // bracket's everyMonth when that is positive, and 0 when there is no positive value.
        int currentIndulgenceStatus = getIndulgenceStatus();
        if (currentIndulgenceStatus == 1) {
            // 成年
            return -1;
        } else if (currentIndulgenceStatus == 0) {
            // 未实名认证
            return 0;
        } else if (currentIndulgenceStatus == 3) {
            // 未满8岁
            return 0;
        } else {
            int age = getPlayerAge();
            if (age > 0) {
                IndulgenceAgeConfig currentConfig = null;
                if (ageConfigs != null) {
                    for (IndulgenceAgeConfig ageConfig : ageConfigs) {
                        int min = ageConfig.getStartAge();
                        int max = ageConfig.getEndAge();
                        if (min >= 0 && max > 0 && max >= min) {
                            if (age >= min && age <= max) {
                                currentConfig = ageConfig;
                                break;
                            }
                        }
                    }
                }
                if (currentConfig != null) {
                    int everyMonth = currentConfig.getEveryMonth();
                    if (everyMonth > 0) {
                        return everyMonth;
                    }
                }
            }
            return 0;
        }
    }

    public static float getSinglePayLimit() {
        // Uses the same status handling as the monthly limit. The bracket's everyTime is capped by
        // the remaining monthly allowance: with everyTime 50, everyMonth 200 and 180 paid, the
        // result is 20.
        int currentIndulgenceStatus = getIndulgenceStatus();
        if (currentIndulgenceStatus == 1) {
            // 成年
            return -1;
        } else if (currentIndulgenceStatus == 0) {
            // 未实名认证
            return 0;
        } else if (currentIndulgenceStatus == 3) {
            // 未满8岁
            return 0;
        } else {
            int age = getPlayerAge();
            if (age > 0) {
                IndulgenceAgeConfig currentConfig = null;
                if (ageConfigs != null) {
                    for (IndulgenceAgeConfig ageConfig : ageConfigs) {
                        int min = ageConfig.getStartAge();
                        int max = ageConfig.getEndAge();
                        if (min >= 0 && max > 0 && max >= min) {
                            if (age >= min && age <= max) {
                                currentConfig = ageConfig;
                                break;
                            }
                        }
                    }
                }
                if (currentConfig != null) {
                    int everyTime = currentConfig.getEveryTime();
                    if (everyTime > 0) {
                        float remainingPayLimit = getRemainingPayLimit();
                        if ((float) everyTime > remainingPayLimit) {
                            return remainingPayLimit;
                        } else {
                            return everyTime;
                        }
                    }
                }
            }
            return 0;
        }
    }

    /**
     * 获取每天可用游玩时间，单位ms
     */
    public static long getPlayTimeLimit() {
        if (getIndulgenceStatus() == 1) {
            return -1;
        } else {
            // Non-adults get a limit in milliseconds: for example, 90 minutes on a non-holiday
            // gives 5,400,000 and 180 on a holiday gives 10,800,000.
            return (DateUtils.isHoliday() ? holidayLimitMinutes : otherDayLimitMinutes) * 60 * 1000;
        }
    }

    /**
     * 获取当月累计充值额度
     */
    public static float getMonthPaidAmount() {
        final String date = DateUtils.getDateStringOfYearMonth(System.currentTimeMillis());
        String idCard = RealNameManager.getIdCard();
        if (TextUtils.isEmpty(idCard)) {
            idCard = "";
        }
        final String dateKey = "Indulgence_Pay_Amount_" + date + idCard;
        float paidAmount = ZeusCache.getInstance().getFloat(dateKey);
        LogUtils.d(logTag, "[PayAmountOfMonth] " + date + "=" + paidAmount);
        return paidAmount;
    }

    public static float getRemainingPayLimit() {
        // Examples: limit 200 with 180 paid gives 20, and with 250 paid gives 0. A non-positive
        // limit (-1 for adults, 0 when blocked) is returned as is.
        float paidAmount = getMonthPaidAmount();
        float monthlyPayLimit = getMonthlyPayLimit();
        if (monthlyPayLimit > 0) {
            if (monthlyPayLimit > paidAmount) {
                return monthlyPayLimit - paidAmount;
            } else {
                return 0;
            }
        } else {
            return monthlyPayLimit;
        }
    }

    /**
     * 获取当天剩余游戏时长
     */
    public static long getRemainingPlayTime() {
        if (getIndulgenceStatus() == 1) {
            return -1;
        }
        long value = 0;
        // Reads the milliseconds already played today from a key built from the day's date and the
        // ID card number, with an empty suffix when there is no ID card.
        final String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());
        String idCard = RealNameManager.getIdCard();
        if (TextUtils.isEmpty(idCard)) {
            idCard = "";
        }
        final String dateKey = "Indulgence_Play_Time_" + date + idCard;
        long existing = ZeusCache.getInstance().getLong(dateKey);
        // 单位ms
        if (DateUtils.isHoliday()) {
            // Holiday example: 180 minutes is 10,800,000 ms, so with 3,600,000 played the result
            // is 7,200,000. Play at or over the limit leaves the result at 0.
            if (existing < holidayLimitMinutes * 60 * 1000) {
                value = holidayLimitMinutes * 60 * 1000 - existing;
            }
        } else {
            if (existing < otherDayLimitMinutes * 60 * 1000) {
                value = otherDayLimitMinutes * 60 * 1000 - existing;
            }
        }
        return value;
    }

    public static void onPlayStart() {
        // The start time is recorded before the timer starts, so the first tick, which runs
        // immediately, already sees it.
        startTimeMillis = System.currentTimeMillis();
        postPlayTimeRefresh();
        startPlayTimer();
    }

    public static void restartPayTimer() {
        startPayTimer();
    }

    /**
     * Nulling both fields is what makes the next startPayTimer build a new Timer and a new task.
     */
    private static void stopPayTimer() {
        if (payTimer != null) {
            payTimer.cancel();
            payTimer = null;
        }
        if (payTimerTask != null) {
            payTimerTask.cancel();
            payTimerTask = null;
        }
    }

    private static void stopPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (playTimerTask != null) {
            playTimerTask.cancel();
            playTimerTask = null;
        }
    }

    static int getPlayerAge() {
        return ZeusSDK.getInstance().getPlayerAge();
    }

    public interface TickListener {
        void onTick(long tick);
    }

    public interface IndulgenceEndListener {
        void OnIndulgenceEnd();
    }

    /**
     * forceExit decides whether a failed certification closes the app.
     */
    static class CertificationCallback implements OnRealNameCertificationListener {
        boolean forceExit;

        CertificationCallback(boolean forceExit) {
            this.forceExit = forceExit;
        }

        @Override
        public void onCertificationFailed() {
            IndulgenceManager.dialogShowing = false;
            LogUtils.d(logTag, "[onCertificationFailed] ");
            // 1500 ms later, on the main thread, CertificationFailedExitTask exits the app if
            // forceExit is set.
            ZeusSDK.getInstance().runOnMainThread(new CertificationFailedExitTask(this), 1500);
        }

        @Override
        public void onCertificationSuccess(int age) {
            IndulgenceManager.dialogShowing = false;
            LogUtils.d(logTag, "[onCertificationSuccess] " + age);
            ZeusSDK.getInstance().setRealNameCertification(true);
            // A negative age is not stored, so the SDK keeps whatever age it already had.
            if (age >= 0) {
                ZeusSDK.getInstance().setPlayerAge(age);
            }
        }
    }
}
