/*
 * Copies the user id shown in the main dialog to the system clipboard as plain text and confirms
 * with a toast. An empty id does nothing, and neither does a missing clipboard service; the toast
 * appears only after a copy.
 */
package com.zeus.core.module.cash.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zeus.core.utils.ToastUtils;

class CopyUserIdClickListener implements View.OnClickListener {

    final CashOutDialog dialog;
    final String text;

    CopyUserIdClickListener(CashOutDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                ToastUtils.showToast("复制成功");
            }
        }
    }

}
