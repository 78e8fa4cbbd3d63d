/*
 * Bound to the apply button when no withdrawal option is enabled, so a tap only shows a toast
 * saying none is available.
 */
package com.zeus.core.module.cash.ui.main;

import android.view.View;

import com.zeus.core.utils.ToastUtils;

class NoWithdrawClickListener implements View.OnClickListener {

    final CashOutDialog dialog;

    NoWithdrawClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast("无可提现挡位");
    }

}
