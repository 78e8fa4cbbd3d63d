/*
 * Limits the name field to CJK ideographs and the middle dot. It drops any chunk containing a
 * sensitive word when the dialog has a filter, and keeps the name at 15 characters at most. It
 * also rejects a chunk carrying a dot when the field already holds one, and rejects a dot at the
 * very start.
 */
package com.zeus.core.certification;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zeus.core.utils.SensitiveWordUtils;

import java.util.regex.Pattern;

class ChineseNameFilter implements InputFilter {

    final CertificationDialog certificationDialog;

    ChineseNameFilter(CertificationDialog dialog) {
        this.certificationDialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        String text = source.toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Covers the CJK unified ideographs, extension A and compatibility ideograph ranges, plus
        // U+00B7.
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\\u00b7]+");
        if (!pattern.matcher(text).matches()) {
            return "";
        }

        // Any sensitive-word hit inside the chunk rejects the whole chunk.
        if (certificationDialog.sensitiveWordFilter != null && certificationDialog.sensitiveWordFilter.isContainsSensitiveWord(text, SensitiveWordUtils.maxMatchType)) {
            return "";
        }

        String registText = dest.toString();
        if (!TextUtils.isEmpty(registText)) {
            int registLength = registText.length();
            // For example, with 13 characters present only 2 more fit (15 - 13).
            if (text.length() > 15 - registLength) {
                return "";
            }

            // Compares against the whole existing text, so a second dot is refused wherever it
            // would go.
            if (Pattern.compile(".*[\\\u00b7].*").matcher(text).matches()
                    && Pattern.compile(".*[\\\u00b7].*").matcher(registText).matches()) {
                return "";
            }
        } else {
            // On an empty field, a chunk whose first character is the dot is rejected.
            if (Pattern.compile("[\\\u00b7].*").matcher(text).matches()) {
                return "";
            }
        }

        return null;
    }

}
