/*
 * Validates the CashApplyDialog fields on submit, showing a long toast for the first empty field
 * (name, then account) and otherwise passing both strings to the dialog's callback.
 */
package com.zeus.core.cash.apply;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {

    final CashApplyDialog dialog;

    SubmitClickListener(CashApplyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = dialog.nameInput.getText().toString();
        String account = dialog.accountInput.getText().toString();
        // Checks run in order and stop at the first failure, so with both fields empty only the
        // name prompt is shown.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(view.getContext(), "请输入真实姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(view.getContext(), "请输入支付宝账号", Toast.LENGTH_LONG).show();
            return;
        }
        // With no callback, valid input is silently dropped.
        if (dialog.callback != null) {
            dialog.callback.submit(name, account);
        }
    }
}
