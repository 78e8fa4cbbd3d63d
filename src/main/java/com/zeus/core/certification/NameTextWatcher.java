package com.zeus.core.certification;

import android.text.Editable;
import android.text.TextWatcher;

import com.zeus.core.utils.SensitiveWordUtils;
import com.zeus.core.utils.ToastUtils;

import java.util.Set;

/**
 * Removes sensitive words from the real-name input once the whole text is known
 * (the input filter only sees each inserted chunk).
 */
class NameTextWatcher implements TextWatcher {

    final CertificationDialog dialog;

    NameTextWatcher(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SensitiveWordUtils filter = dialog.sensitiveWordFilter;
        if (filter == null || s == null) {
            return;
        }
        Set<String> words = filter.getSensitiveWord(s.toString(), SensitiveWordUtils.maxMatchType);
        if (words.isEmpty()) {
            return;
        }
        for (String word : words) {
            int index;
            while ((index = s.toString().indexOf(word)) >= 0) {
                s.delete(index, index + word.length());
            }
        }
        ToastUtils.showToast("姓名中含有敏感词，请重新输入");
    }
}
