/*
 * Shows the customer-service phone and e-mail contacts as a toast when the help icon on the main
 * dialog is tapped.
 */
package com.zeus.core.module.cash.ui.main;

import android.view.View;

import com.zeus.core.utils.ToastUtils;

class HelpClickListener implements View.OnClickListener {

    final CashOutDialog dialog;

    HelpClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast("客服电话：0000-00000000\n客服邮箱：support@company.example");
    }

}
