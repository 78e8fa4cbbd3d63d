/*
 * Input filter for the account field: each inserted chunk must be made only of ASCII letters,
 * digits, underscore, '@', '.' or '-'; any other chunk is dropped whole.
 */
package com.zeus.core.cash.apply;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

class AccountInputFilter implements InputFilter {

    final CashApplyDialog dialog;

    AccountInputFilter(CashApplyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String s = source.toString();
        // Empty source means a deletion; returning empty lets it go through unchanged.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // 只能输入字母、数字、下划线、@、点和横线
        Pattern chinese = Pattern.compile("[0-9a-zA-Z_\\@\\.\\-]+");
        // The whole chunk must match, so pasting "ab c" is rejected entirely because of the space.
        if (!chinese.matcher(s).matches()) {
            return "";
        }
        // Null tells the framework to keep the source as typed.
        return null;
    }
}
