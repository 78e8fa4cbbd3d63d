package com.zeus.config.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class Validators {
    public static boolean isBooleanString(String str) {
        boolean result;
        if (!TextUtils.isEmpty(str) && ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str))) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isDecimal(String str) {
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]*(\\.?)[0-9]*").matcher(str).matches();
    }

    public static boolean isDigits(String srt) {
        return !TextUtils.isEmpty(srt) && Pattern.compile("[0-9]+").matcher(srt).matches();
    }
}
