package com.zeus.core.certification;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Checks an 18-character PRC resident ID number (GB 11643-1999) and derives the holder's age from it.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idCard) {
        return getAge(idCard) >= 0;
    }

    /**
     * @return full years of age, or -1 when the number is not valid
     */
    public static int getAge(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
            return -1;
        }
        String id = idCard.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS[sum % 11] != id.charAt(17)) {
            return -1;
        }

        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        birth.set(year, month - 1, day);
        try {
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (year < 1900 || birth.after(now)) {
            return -1;
        }

        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
