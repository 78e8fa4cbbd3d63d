/*
 * Keeps process-wide static state for the cash-out flow and relays cash-out events over local
 * broadcasts. A host calls registerReceiver2 once to attach a CashOutReceiver for the
 * "cash_out_callback_action" action, and then setStateListener to give it a listener. The
 * sendCashOut* methods post start, success and failure intents with an "event_type" extra to that
 * receiver. The dialog can open either as an activity (startCashOutActivity) or as an in-place
 * dialog (showCashOutDialog); the dialog path is guarded by dialogShowing, which
 * FinishCallbackWrapper clears when the dialog finishes.
 */
package com.zeus.core.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.module.cash.receiver.CashOutReceiver;
import com.zeus.core.module.cash.ui.main.CashOutDialog;
import com.zeus.core.common.cash.ad.CashUIAd;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnCashOutStateListener;
import com.zeus.pay.api.entity.CashOutItemInfo;

import java.util.ArrayList;

public class CashOutManager {

    private static final String TAG = "com.zeus.core.service.cash.api.CashOutApi";

    /**
     * Context saved by registerReceiver2 and used again by unregisterReceiver2; it is not cleared
     * on unregister.
     */
    private static Context appContext;
    /**
     * At most one receiver exists at a time; null means nothing is registered, and
     * setStateListener then has no effect.
     */
    public static CashOutReceiver cashOutReceiver;

    /**
     * Ad helper handed to every CashOutDialog built afterwards; it stays null until setCashUiAd is
     * called.
     */
    private static CashUIAd cashUiAd;

    /**
     * Set when a dialog opens and cleared only by FinishCallbackWrapper.onFinish, so a dialog that
     * never finishes blocks every later showCashOutDialog call.
     */
    static boolean dialogShowing;

    public interface FinishCallback {

        void onFinish();
    }

    /**
     * Nulls the receiver even when nothing was registered, so a later registerReceiver2 builds a
     * fresh receiver, which then needs setStateListener again.
     */
    public static void unregisterReceiver2() {
        if (appContext != null && cashOutReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(cashOutReceiver);
            LogUtils.d(TAG, "[cash out listener receiver unregister] ");
        }
        cashOutReceiver = null;
    }

    /**
     * Does nothing when the SDK has no context; the dialog type, the amount and the item list
     * travel as intent extras.
     */
    public static void startCashOutActivity(int appTicket, ArrayList<CashOutItemInfo> items) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent();

            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 106);
            intent.putExtra("CASH_OUT_AMOUNT", appTicket);
            intent.putParcelableArrayListExtra("CASH_OUT_ITEM_LIST", items);

            // Required because the SDK context need not be an Activity, and starting an activity
            // from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A second call while a dialog is open is ignored; the caller's callback is wrapped so that
     * finishing resets the guard.
     */
    public static void showCashOutDialog(Activity activity, int appTicket, ArrayList<CashOutItemInfo> items, FinishCallback callback) {
        if (!dialogShowing) {
            dialogShowing = true;
            CashOutDialog cashOutDialog = new CashOutDialog(activity, appTicket, items, cashUiAd, new FinishCallbackWrapper(callback));
            cashOutDialog.show();
        }
    }

    /**
     * The context is stored even when a receiver already exists; a second call registers nothing
     * new.
     */
    public static void registerReceiver2(Context context) {
        appContext = context;
        if (appContext != null && cashOutReceiver == null) {
            cashOutReceiver = new CashOutReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cash_out_callback_action");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(cashOutReceiver, intentFilter);
            LogUtils.d(TAG, "[cash out listener receiver register] ");
        }
    }

    /**
     * The receiver tells the events apart by "event_type"; failure is the only event that also
     * carries a code and a message.
     */
    public static void sendCashOutFailed(Context context, int code, String errorMsg, CashOutItemInfo cashOutInfo, String orderId) {
        Intent intent = new Intent();
        intent.setAction("cash_out_callback_action");
        intent.putExtra("event_type", "cash_out_failed");
        intent.putExtra("extra_cash_out_info", cashOutInfo);
        intent.putExtra("extra_cash_out_order_id", orderId);
        intent.putExtra("extra_code", code);
        intent.putExtra("extra_msg", errorMsg);
        // LocalBroadcastManager is one instance per process, so an event reaches the receiver even
        // when this context differs from the one used to register it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendCashOutStart(Context context, CashOutItemInfo cashOutInfo, String orderId) {
        Intent intent = new Intent();
        intent.setAction("cash_out_callback_action");
        intent.putExtra("event_type", "cash_out_request_start");
        intent.putExtra("extra_cash_out_info", cashOutInfo);
        intent.putExtra("extra_cash_out_order_id", orderId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void setCashUiAd(CashUIAd cashUiAd) {
        CashOutManager.cashUiAd = cashUiAd;
    }

    /**
     * Must come after registerReceiver2; with no receiver the listener is silently dropped.
     */
    public static void setStateListener(OnCashOutStateListener listener) {
        CashOutReceiver receiver = cashOutReceiver;
        if (receiver != null) {
            receiver.setListener(listener);
        }
    }

    /**
     * Carries the same item and order id extras as the start event, so the receiver can match the
     * two by order id.
     */
    public static void sendCashOutSuccess(Context context, CashOutItemInfo cashOutInfo, String orderId) {
        Intent intent = new Intent();
        intent.setAction("cash_out_callback_action");
        intent.putExtra("event_type", "cash_out_success");
        intent.putExtra("extra_cash_out_info", cashOutInfo);
        intent.putExtra("extra_cash_out_order_id", orderId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
