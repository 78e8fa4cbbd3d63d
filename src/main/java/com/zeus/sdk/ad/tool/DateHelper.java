package com.zeus.sdk.ad.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateHelper {

    /**
     * 当天日期, yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 当前小时(0-23), 广告参数在 11 点时段内重新检查
     */
    public static int getStatus() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
