/*
 * Input filter for the real-name field: it lets through only CJK ideographs and the middle dot,
 * forbids a leading dot, allows at most one dot and caps the text at 15 characters. A rejected
 * chunk is dropped whole by returning empty.
 */
package com.zeus.core.cash.apply;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

class NameInputFilter implements InputFilter {

    final CashApplyDialog dialog;

    NameInputFilter(CashApplyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String s = source.toString();
        // Empty source means a deletion, which is allowed through as is.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // 只能输入中文，中间间隔点
        Pattern chinese = Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\·]+");
        // The ranges cover the main CJK block, Extension A and the compatibility ideographs; a
        // chunk with any Latin letter or digit fails.
        if (!chinese.matcher(s).matches()) {
            return "";
        }
        String d = dest.toString();
        if (TextUtils.isEmpty(d)) {
            // 第一个只能输入中文
            Pattern firstPoint = Pattern.compile("[\\·].*");
            // Only checked while the field is empty: typing a dot as the first character is
            // refused.
            if (firstPoint.matcher(s).matches()) {
                return "";
            }
        } else {
            // 最多15个中文
            int length = d.length();
            // dest is the whole current text, so with 13 characters already present a 3-character
            // chunk fails (3 > 15 - 13 = 2) and a 2-character chunk passes.
            if (s.length() > 15 - length) {
                return "";
            }
            Pattern point = Pattern.compile(".*[\\·].*");
            // A chunk containing a dot is refused when the field already holds one, so a name has
            // at most one separator.
            if (point.matcher(s).matches()
                    && point.matcher(d).matches()) {
                return "";
            }
        }
        // Null keeps the chunk unchanged.
        return null;
    }
}
