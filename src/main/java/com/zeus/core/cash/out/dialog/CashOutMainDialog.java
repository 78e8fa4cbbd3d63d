package com.zeus.core.cash.out.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.cash.CashOutManager;
import com.zeus.core.cash.apply.CashTipsDialog;
import com.zeus.core.cash.apply.LoadingDialog;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ToastUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutItemInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class CashOutMainDialog extends BaseDialog {
    private static final String TAG = "com.zeus.core.b.c.a.a.i";
    final com.zeus.core.cash.apply.CashApplyDialog requester;
    final CashOutCallback callback;
    final LoadingDialog loadingDialog;
    final CashTipsDialog cashOutHelper;
    private int amount;
    private ArrayList<CashOutItemInfo> cashItems;
    private View typeGroup1;
    private View typeGroup2;
    private View typeGroup3;
    private final TextView[] typeViews = new TextView[9];
    private ImageView agreementIcon;
    private TextView applyButton;
    private TextView countTipsView;
    private int applyCount;
    private CashOutManager.FinishCallback finishListener;
    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag();
            updateSelection(position);
        }
    };
    CashOutItemInfo selectedItem;
    boolean agreementChecked = ZeusCache.getInstance().getBoolean("core_cash_out_agreement_state_cache");

    public CashOutMainDialog(Context context, int cashAmount, ArrayList<CashOutItemInfo> items, CashOutManager.FinishCallback listener) {
        super(context, context.getResources().getIdentifier("ZeusTransparentTheme", "style", context.getPackageName()), false);
        amount = cashAmount;
        Collections.sort(items);
        cashItems = items;
        LogUtils.d(TAG, "[CashOutItemInfoList] " + cashItems);
        finishListener = listener;
        this.callback = new CashOutCallback();
        this.loadingDialog = new LoadingDialog(context);
        this.cashOutHelper = new CashTipsDialog(context);
        this.requester = new com.zeus.core.cash.apply.CashApplyDialog(context, new CashOutSubmitListener(this));
    }

    final void updateSelection(int index) {
        if (index >= 0 && index < cashItems.size()) {
            selectedItem = cashItems.get(index);
        }

        if (index >= 0 && index < typeViews.length) {
            for (int i = 0; i < typeViews.length; i++) {
                typeViews[i].setBackgroundResource(itemBackground(i == index));
            }
        }

        updateApplyButton();
    }

    final void updateAgreementIcon() {
        if (agreementChecked) {
            agreementIcon.setImageResource(mContext.getResources().getIdentifier("zeus_ic_cash_check_button",
                    "drawable", mContext.getPackageName()));
        } else {
            agreementIcon.setImageResource(mContext.getResources().getIdentifier("zeus_ic_cash_check_button_default"
                    , "drawable", mContext.getPackageName()));
        }

    }

    private void renderItems() {
        final DecimalFormat format = new DecimalFormat("0.0");
        int size = this.cashItems.size();
        if (size > 0) {
            this.typeGroup1.setVisibility(View.VISIBLE);
        }

        if (size > 3) {
            this.typeGroup2.setVisibility(View.VISIBLE);
        }

        if (size > 6) {
            this.typeGroup3.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < size && i < typeViews.length; i++) {
            CashOutItemInfo info = this.cashItems.get(i);
            TextView view = this.typeViews[i];
            view.setVisibility(View.VISIBLE);
            view.setText(format.format(info.getCash() / 100.0F) + " 元");
            view.setEnabled(info.isState());
            view.setClickable(info.isState());
            view.setTextColor(Color.parseColor(info.isState() ? "#AE302E" : "#DAD9DA"));
            view.setBackgroundResource(itemBackground(false));
        }

        if (size >= 1) {
            this.selectedItem = this.cashItems.get(0);
            if (this.selectedItem.isState()) {
                this.updateSelection(0);
            }
        }
    }

    private int itemBackground(boolean selected) {
        String name = selected ? "zeus_ic_cash_apply_item_enable_bg" : "zeus_ic_cash_apply_item_disable_bg";
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    private void updateApplyButton() {
        if (this.applyButton != null) {
            if (this.applyCount > 0 && this.selectedItem != null) {
                this.applyButton.setEnabled(true);
                this.applyButton.setClickable(true);
                this.applyButton.setBackgroundResource(mContext.getResources().getIdentifier("zeus_shape_cash_apply_btn_enable_bg", "drawable", mContext.getPackageName()));
            } else {
                this.applyButton.setEnabled(false);
                this.applyButton.setClickable(false);
                this.applyButton.setBackgroundResource(mContext.getResources().getIdentifier("zeus_shape_cash_apply_btn_disable_bg", "drawable", mContext.getPackageName()));
            }
        }

    }

    final void updateApplyCountTips() {

        // remaining applies out of 5
        this.applyCount = com.zeus.core.cashout.CashOutManager.getCashOutTimes();
        applyCount = (5 - applyCount);
        if (this.applyCount < 0) {
            this.applyCount = 0;
        }

        String tips = String.format(mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_cash_out_apply_count_tips", "string", mContext.getPackageName())), this.applyCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        int start = tips.indexOf(String.valueOf(this.applyCount));
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FAA776")), start, start + String.valueOf(this.applyCount).length(), 17);
        }

        if (this.countTipsView != null) {
            this.countTipsView.setText(builder);
        }

        this.updateApplyButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_cash_apply", "layout", mContext.getPackageName()), null, false);
        this.setContentView(layout);
        ((ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_back", "id", mContext.getPackageName()))).setOnClickListener(new DismissClickListener(this));
        ((ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_help", "id", mContext.getPackageName()))).setOnClickListener(new ServiceHotlineClickListener(this));
        TextView amountView = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_amount", "id", mContext.getPackageName()));
        amountView.setText("¥ " + (new DecimalFormat("0.00")).format(this.amount / 100.0F));
        layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_tips", "id", mContext.getPackageName())).setOnClickListener(new ShowDetailDialogClickListener(this));
        this.typeGroup1 = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_group_1", "id", mContext.getPackageName()));
        this.typeGroup2 = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_group_2", "id", mContext.getPackageName()));
        this.typeGroup3 = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_group_3", "id", mContext.getPackageName()));
        for (int i = 0; i < typeViews.length; i++) {
            typeViews[i] = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_" + i, "id", mContext.getPackageName()));
            typeViews[i].setTag(i);
            typeViews[i].setOnClickListener(this.typeClickListener);
        }
        this.renderItems();
        this.agreementIcon = (ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_agreement_state", "id", mContext.getPackageName()));
        this.updateAgreementIcon();
        TextView agreementView = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_agreement", "id", mContext.getPackageName()));
        agreementView.setOnClickListener(new AgreementToggleClickListener(this));
        this.applyButton = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_btn", "id", mContext.getPackageName()));
        this.updateApplyButton();
        this.applyButton.setOnClickListener(new ShowTipsClickListener(this));
        this.countTipsView = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_count_tips", "id", mContext.getPackageName()));
        this.updateApplyCountTips();
    }

    class CashOutCallback implements OnCashOutListener {
        private CashOutItemInfo selectedItem;

        private CashOutCallback() {
        }

        public void setSelectedItem(CashOutItemInfo item) {
            this.selectedItem = item;
        }

        @Override
        public void onFailed(int code, String msg, CashOutInfo info) {
            LogUtils.d(CashOutMainDialog.TAG, "[apply cash out failed] code=" + code + ",msg=" + msg + ",info=" + info);
            if (this.selectedItem != null) {
                CashOutManager.sendCashOutFailed(mContext, code, msg, this.selectedItem, info.getOrderId());
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            ToastUtils.showToast(msg);
        }

        @Override
        public void onSuccess(CashOutInfo info) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            CashOutMainDialog.this.dismiss();
            cancel();
            if (finishListener != null) {
                finishListener.onFinish();
            }

            if (this.selectedItem != null) {
                CashOutManager.sendCashOutSuccess(mContext, this.selectedItem, info.getOrderId());
            }

            ToastUtils.showToast("提现成功");
        }
    }
}
