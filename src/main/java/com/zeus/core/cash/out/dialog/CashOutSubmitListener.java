/*
 * Handles the name and account submitted from the apply dialog. It closes that dialog and, if an
 * item is selected, shows the loading dialog, builds a CashOutInfo with a new order id, broadcasts
 * the start event, hands the request to the cash-out module together with the dialog's callback,
 * and refreshes the apply-count tips 500 ms later.
 */
package com.zeus.core.cash.out.dialog;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cash.CashOutManager;
import com.zeus.core.cash.apply.CashApplyDialog;
import com.zeus.core.module.cash.util.TradeIdGenerator;
import com.zeus.core.utils.AppUtils;
import com.zeus.pay.api.entity.CashOutInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class CashOutSubmitListener implements CashApplyDialog.ApplyCallback {
    final CashOutMainDialog dialog;
    CashOutSubmitListener(CashOutMainDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void submit(String name, String account) {
        // The apply dialog is closed even when no item is selected and nothing is submitted.
        if (dialog.requester != null && dialog.requester.isShowing()) {
            dialog.requester.dismiss();
        }
        if (dialog.selectedItem != null) {
            dialog.loadingDialog.show();
            CashOutInfo info = new CashOutInfo();
            // The same order id goes into the request and into the start broadcast, so later
            // events can be matched to it.
            String orderId = TradeIdGenerator.generate();
            info.setOrderId(orderId);
            info.setRealName(name);
            info.setAccount(account);
            info.setCash(dialog.selectedItem.getCash());
            NumberFormat numberFormat = new DecimalFormat("0.0");
            // The reason reads app name, channel and amount joined by '-', with the amount as
            // getCash() / 100 to one decimal: 1500 gives "15.0" and 250 gives "2.5".
            info.setReason(AppUtils.getAppName(dialog.mContext) + "-" + ZeusSDK.getInstance().getChannelName() + "-" + numberFormat.format(dialog.selectedItem.getCash() / 100.f));
            CashOutManager.sendCashOutStart(dialog.mContext, dialog.selectedItem, orderId);
            // The callback is told the item before the request goes out, so it knows the item
            // whatever result comes back.
            dialog.callback.setSelectedItem(dialog.selectedItem);
            // This is the separate com.zeus.core.cashout manager, not the broadcast relay used one
            // line above.
            com.zeus.core.cashout.CashOutManager.submitCashOut(info, dialog.callback);
            // Runs on the main thread after 500 ms, so the count tips are refreshed after the
            // request has been handed off.
            ZeusSDK.getInstance().runOnMainThread(new ReloadRunnable(this), 500L);
        }
    }
}
