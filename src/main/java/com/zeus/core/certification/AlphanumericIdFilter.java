/*
 * Restricts what can be typed into the certification ID field. Each inserted chunk must be ASCII
 * letters or digits, and the field can hold at most 18 characters. Once the field is non-empty,
 * only digits are accepted until it already holds 17 characters.
 */
package com.zeus.core.certification;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

class AlphanumericIdFilter implements InputFilter {

    final CertificationDialog certificationDialog;

    AlphanumericIdFilter(CertificationDialog dialog) {
        this.certificationDialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String text = source.toString();
        // An empty source comes from a deletion; returning "" gives the same empty replacement, so
        // deleting still works.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
        if (!pattern.matcher(text).matches()) {
            return "";
        }

        String registText = dest.toString();
        if (!TextUtils.isEmpty(registText)) {
            int registLength = registText.length();
            // The whole chunk is rejected, not trimmed. For example, with 15 characters present
            // only 3 more fit (18 - 15), so a 4-character paste is dropped.
            if (text.length() > 18 - registLength) {
                return "";
            }

            // With 16 characters present a letter is rejected. With 17 present, a letter such as X
            // is accepted as the 18th character.
            if (registLength < 17
                    && !Pattern.compile("[0-9]+").matcher(text).matches()) {
                return "";
            }
        }

        // null tells the framework to insert the source unchanged.
        return null;
    }


}
