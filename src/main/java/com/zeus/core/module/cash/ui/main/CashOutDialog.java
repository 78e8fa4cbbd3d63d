/*
 * Builds the main cash-out screen: nickname, user id with a copy button, balance, help button, and
 * an apply button that opens the withdrawal-options dialog. Every layout, view and style is looked
 * up by name in the host package, so those names must exist there. An ad fills a container while
 * the dialog shows and is closed on dismiss. Closing either dialog ends in the caller's finish
 * callback.
 */
package com.zeus.core.module.cash.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cash.CashOutManager;
import com.zeus.core.cash.out.dialog.CashOutMainDialog;
import com.zeus.core.common.cash.ad.CashUIAd;
import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.CashOutItemInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 提现主界面
 */
public class CashOutDialog extends BaseDialog {

    private static final String TAG = "com.zeus.core.b.c.c.a.g";

    /**
     * Built once in the constructor, so each tap on the apply button reopens the same instance.
     */
    final CashOutMainDialog cashContent; // 提现申请界面
    private ArrayList<CashOutItemInfo> items;
    /**
     * Balance that is divided by 100 before display.
     */
    private int amount;
    private CashUIAd cashAd;

    private FrameLayout adContainer;

    /**
     * Set in onCreate when any item reports an enabled state; it decides which listener the apply
     * button gets.
     */
    private boolean hasEnabledItem = false;
    /**
     * Package-visible so the back and inner-dialog listeners can call it after closing this
     * dialog.
     */
    CashOutManager.FinishCallback finishListener;

    public CashOutDialog(Context context, int amount,
                         ArrayList<CashOutItemInfo> items,
                         CashUIAd cashAd,
                         CashOutManager.FinishCallback finishListener) {
        super(context, context.getResources().getIdentifier("ZeusTransparentTheme", "style", context.getPackageName()), false);
        // getOwnerActivity supplies the activity for the ad in show, so with a non-Activity
        // context the ad receives null.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.amount = amount;
        this.items = items;
        this.cashAd = cashAd;
        this.finishListener = finishListener;

        // DialogDismissListener lets the inner dialog close this one as well and fire the finish
        // callback.
        cashContent = new CashOutMainDialog(context, this.amount, this.items,
                new DialogDismissListener(CashOutDialog.this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 释放广告
        if (cashAd != null && adContainer != null && adContainer.getChildCount() > 0) {
            cashAd.closeAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mainView = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main", "layout", mContext.getPackageName()), null, false);
        setContentView(mainView);
        // Kept in a field because show and dismiss use it; it stays null until onCreate has run.
        adContainer = mainView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_main_ads_container", "id", mContext.getPackageName()));

        // 关闭按钮
        ImageView back = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_back", "id", mContext.getPackageName()));
        back.setOnClickListener(new BackClickListener(CashOutDialog.this));

        // 客服
        ImageView help = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_help", "id", mContext.getPackageName()));
        help.setOnClickListener(new HelpClickListener(CashOutDialog.this));

        // 用户头像
        ImageView headIcon = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_user_head", "id", mContext.getPackageName()));

        // 用户昵称
        TextView name = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_user_nickname", "id", mContext.getPackageName()));
        String strName = "昵称：" + ZeusSDK.getInstance().getUserName();
        name.setText(strName);

        // 用户ID
        TextView userId = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_user_id", "id", mContext.getPackageName()));
        String uid = String.valueOf(ZeusSDK.getInstance().getUserId());
        String stringId = "用户ID：" + uid;
        userId.setText(stringId);

        // 复制按钮
        View btnCopy = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_user_id_copy", "id", mContext.getPackageName()));
        btnCopy.setOnClickListener(new CopyUserIdClickListener(CashOutDialog.this, uid));

        // 可提现金额
        TextView cashAmount = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_amount", "id", mContext.getPackageName()));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // For example, amount 1234 becomes 12.34 and is shown as "¥ 12.34", and 5 is shown as "¥
        // 0.05".
        String strCash = "¥ " + decimalFormat.format((float) amount / 100);
        cashAmount.setText(strCash);

        // 提现按钮
        View btnApply = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_main_apply", "id", mContext.getPackageName()));
        // The scan stops at the first item whose isState is true. With no items, or none enabled,
        // the button only shows a toast.
        if (items != null && items.size() > 0) {
            for (CashOutItemInfo item : items) {
                LogUtils.d(TAG, "cash item info = " + item.toString());
                if (item.isState()) {
                    hasEnabledItem = true;
                    break;
                }
            }
        }
        btnApply.setOnClickListener(hasEnabledItem ? new ReopenClickListener(CashOutDialog.this) : new NoWithdrawClickListener(CashOutDialog.this));
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show runs onCreate, so adContainer is already set when this
        // check runs.
        if (cashAd != null && adContainer != null) {
            cashAd.showAd(getOwnerActivity(), adContainer, "earningPage1");
        }
    }

}
