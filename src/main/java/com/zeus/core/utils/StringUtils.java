package com.zeus.core.utils;

import java.util.regex.Pattern;

public final class StringUtils {
    private static final Pattern NORMAL_STR = Pattern.compile("[A-Za-z0-9_]+");

    /**
     * 数组中是否包含指定字符串
     */
    public static boolean contain(String[] array, String str) {
        if (array != null && str != null) {
            for (String s : array) {
                if (str.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否只由字母、数字、下划线组成（事件名、道具id等）
     */
    public static boolean isNormalStr(String str) {
        return str != null && NORMAL_STR.matcher(str).matches();
    }
}
