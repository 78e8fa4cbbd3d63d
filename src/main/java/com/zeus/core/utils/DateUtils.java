package com.zeus.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * 标准时间（毫秒）。树中没有服务器时间来源，使用本机时钟
     */
    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    /**
     * @return yyyyMMdd 形式的整数
     */
    public static int getDateOfYearMonthDay(long timeMillis) {
        return Integer.parseInt(format("yyyyMMdd", timeMillis));
    }

    /**
     * @return yyyy-MM
     */
    public static String getDateStringOfYearMonth(long timeMillis) {
        return format("yyyy-MM", timeMillis);
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String getDateStringOfYearMonthDay(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    /**
     * 当前小时（0-23）
     */
    public static int getHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStandardTime());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 今天是否节假日（周六、周日）
     */
    public static boolean isHoliday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStandardTime());
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    private static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
