/*
 * Shows a fixed customer-service contact text as a toast when the hotline view of
 * CashOutMainDialog is clicked.
 */
package com.zeus.core.cash.out.dialog;

import android.view.View;

import com.zeus.core.utils.ToastUtils;

class ServiceHotlineClickListener implements View.OnClickListener {

    final CashOutMainDialog dialog;

    ServiceHotlineClickListener(CashOutMainDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast("客服电话：0000-00000000\n客服邮箱：kefu@support.example");
    }
}
