package com.zeus.core.cash.out.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Withdrawal dialog with up to nine fixed amount slots in three rows of three. Slot i shows
 * cashItems.get(i) after sorting, and items past the ninth are never shown. It must not be shown
 * before onCreate has bound the slot views, because updateSelection and renderItems dereference
 * them.
 */
public class CashOutMainDialog extends BaseDialog {
    private static final String TAG = "com.zeus.core.b.c.a.a.i";
    final com.zeus.core.cash.apply.CashApplyDialog requester;
    final CashOutCallback callback;
    final LoadingDialog loadingDialog;
    final CashTipsDialog cashOutHelper;
    /**
     * Balance in hundredths of a yuan, shown with two decimals in onCreate.
     */
    private int amount;
    /**
     * Kept in the sorted order from the constructor, so a list index, a slot number and a view tag
     * all name the same item.
     */
    private ArrayList<CashOutItemInfo> cashItems;
    private View typeGroup1;
    private TextView type0View;
    private TextView type1View;
    private TextView type2View;
    private View typeGroup2;
    private TextView type3View;
    private TextView type4View;
    private TextView type5View;
    private View typeGroup3;
    private TextView type6View;
    private TextView type7View;
    private TextView type8View;
    private ImageView agreementIcon;
    private TextView applyButton;
    private TextView countTipsView;
    /**
     * Withdrawals still allowed, clamped at zero. It stays 0 until updateApplyCountTips runs, so
     * the apply button is disabled until then.
     */
    private int applyCount;
    private CashOutManager.FinishCallback finishListener;
    /**
     * Reads the slot index from the Integer tag that onCreate sets on each slot view. A view
     * without a tag would throw on unboxing.
     */
    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag();
            updateSelection(position);
        }
    };
    /**
     * The amount the apply button acts on. It is null only when the list is empty, because
     * renderItems makes item 0 the default.
     */
    CashOutItemInfo selectedItem;
    /**
     * Read once, when the dialog is constructed. Later changes to the cached flag are not seen
     * until a new dialog is built.
     */
    boolean agreementChecked = ZeusCache.getInstance().getBoolean("core_cash_out_agreement_state_cache");

    /**
     * Item views are not bound here, only in onCreate. The loading dialog, tips dialog, result
     * callback and apply requester are created once and reused for every attempt from this dialog.
     */
    public CashOutMainDialog(Context context, int cashAmount, ArrayList<CashOutItemInfo> items, CashOutManager.FinishCallback listener) {
        super(context, context.getResources().getIdentifier("ZeusTransparentTheme", "style", context.getPackageName()), false);
        amount = cashAmount;
        // Sorts the caller's list in place, using the items' own ordering. A null list or null
        // element throws here.
        Collections.sort(items);
        cashItems = items;
        LogUtils.d(TAG, "[CashOutItemInfoList] " + cashItems);
        finishListener = listener;
        this.callback = new CashOutCallback();
        this.loadingDialog = new LoadingDialog(context);
        this.cashOutHelper = new CashTipsDialog(context);
        this.requester = new com.zeus.core.cash.apply.CashApplyDialog(context, new CashOutSubmitListener(this));
    }

    /**
     * Moves the highlight to slot index and recomputes the apply button. An index outside the list
     * leaves selectedItem unchanged. An index outside 0..8 changes no background either. Requires
     * the nine slot views to be bound.
     */
    final void updateSelection(int index) {
        if (index >= 0 && index < cashItems.size()) {
            selectedItem = cashItems.get(index);
        }

        // Every slot is reset each time, so exactly one slot carries the highlighted background
        // afterwards. Disabled slots also get the plain background here.
        switch (index) {
            case 0:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 1:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 2:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 3:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 4:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 5:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 6:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 7:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                break;
            case 8:
                type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
                type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                break;
            default:
                break;
        }

        // Selection affects whether the apply button can be enabled.
        updateApplyButton();
    }

    /**
     * Mirrors agreementChecked; call it after every change to that flag.
     */
    final void updateAgreementIcon() {
        if (agreementChecked) {
            agreementIcon.setImageResource(mContext.getResources().getIdentifier("zeus_ic_cash_check_button",
                    "drawable", mContext.getPackageName()));
        } else {
            agreementIcon.setImageResource(mContext.getResources().getIdentifier("zeus_ic_cash_check_button_default"
                    , "drawable", mContext.getPackageName()));
        }

    }

    /**
     * Fills the visible slots from cashItems and picks the default selection. An empty list shows
     * no rows and leaves selectedItem null.
     */
    private void renderItems() {
        // One decimal place, for example cash 150 shows "1.5 元" and cash 1000 shows "10.0 元".
        final DecimalFormat format = new DecimalFormat("0.0");
        int size = this.cashItems.size();
        // Rows are revealed by count: 1 to 3 items show row one, 4 to 6 add row two, 7 or more add
        // row three.
        if (size > 0) {
            this.typeGroup1.setVisibility(View.VISIBLE);
        }

        if (size > 3) {
            this.typeGroup2.setVisibility(View.VISIBLE);
        }

        if (size > 6) {
            this.typeGroup3.setVisibility(View.VISIBLE);
        }

        CashOutItemInfo info;
        // Item 0 becomes the selection whether or not it is enabled. Only an enabled item 0 gets
        // the highlight and the call to updateSelection.
        if (size >= 1) {
            this.type0View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(0);
            this.selectedItem = info;
            this.type0View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type0View.setEnabled(true);
                this.type0View.setClickable(true);
                this.type0View.setTextColor(Color.parseColor("#AE302E"));
                this.type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_enable_bg", "drawable", mContext.getPackageName()));
                // Runs before applyButton is bound, so the button update inside it does nothing
                // yet. onCreate updates the button again later.
                this.updateSelection(0);
            } else {
                this.type0View.setEnabled(false);
                this.type0View.setClickable(false);
                this.type0View.setTextColor(Color.parseColor("#DAD9DA"));
                this.type0View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
            }
        }

        if (size >= 2) {
            this.type1View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(1);
            this.type1View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type1View.setEnabled(true);
                this.type1View.setClickable(true);
                this.type1View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type1View.setEnabled(false);
                this.type1View.setClickable(false);
                this.type1View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            // Slots 1 to 8 always start with the plain background, because the default highlight
            // only ever goes to slot 0.
            this.type1View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 3) {
            this.type2View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(2);
            this.type2View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type2View.setEnabled(true);
                this.type2View.setClickable(true);
                this.type2View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type2View.setEnabled(false);
                this.type2View.setClickable(false);
                this.type2View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type2View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 4) {
            this.type3View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(3);
            this.type3View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type3View.setEnabled(true);
                this.type3View.setClickable(true);
                this.type3View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type3View.setEnabled(false);
                this.type3View.setClickable(false);
                this.type3View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type3View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 5) {
            this.type4View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(4);
            this.type4View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type4View.setEnabled(true);
                this.type4View.setClickable(true);
                this.type4View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type4View.setEnabled(false);
                this.type4View.setClickable(false);
                this.type4View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type4View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 6) {
            this.type5View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(5);
            this.type5View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type5View.setEnabled(true);
                this.type5View.setClickable(true);
                this.type5View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type5View.setEnabled(false);
                this.type5View.setClickable(false);
                this.type5View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type5View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 7) {
            this.type6View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(6);
            this.type6View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type6View.setEnabled(true);
                this.type6View.setClickable(true);
                this.type6View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type6View.setEnabled(false);
                this.type6View.setClickable(false);
                this.type6View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type6View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 8) {
            this.type7View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(7);
            this.type7View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type7View.setEnabled(true);
                this.type7View.setClickable(true);
                this.type7View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type7View.setEnabled(false);
                this.type7View.setClickable(false);
                this.type7View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type7View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

        if (size >= 9) {
            this.type8View.setVisibility(View.VISIBLE);
            info = this.cashItems.get(8);
            this.type8View.setText(format.format(info.getCash() / 100.0F) + " 元");
            if (info.isState()) {
                this.type8View.setEnabled(true);
                this.type8View.setClickable(true);
                this.type8View.setTextColor(Color.parseColor("#AE302E"));
            } else {
                this.type8View.setEnabled(false);
                this.type8View.setClickable(false);
                this.type8View.setTextColor(Color.parseColor("#DAD9DA"));
            }

            this.type8View.setBackgroundResource(mContext.getResources().getIdentifier("zeus_ic_cash_apply_item_disable_bg", "drawable", mContext.getPackageName()));
        }

    }

    /**
     * Enables the button only with at least one withdrawal left and an item selected. The
     * agreement flag plays no part here.
     */
    private void updateApplyButton() {
        // Also reached from renderItems through updateSelection, before onCreate has bound the
        // button.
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

    /**
     * Recomputes the remaining count, shows it in the tips text with the number coloured, then
     * refreshes the button.
     */
    final void updateApplyCountTips() {

        // remaining applies out of 5
        this.applyCount = com.zeus.core.cashout.CashOutManager.getCashOutTimes();
        // For example, 2 uses so far leave 3, and 7 uses give -2, which is clamped to 0 below.
        applyCount = (5 - applyCount);
        if (this.applyCount < 0) {
            this.applyCount = 0;
        }

        // The resource string needs a format argument that accepts an int, or String.format
        // throws.
        String tips = String.format(mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_cash_out_apply_count_tips", "string", mContext.getPackageName())), this.applyCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        // indexOf finds the first run of matching digits. If the template text holds the same
        // digits before the argument, the colour lands there instead.
        int start = tips.indexOf(String.valueOf(this.applyCount));
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FAA776")), start, start + String.valueOf(this.applyCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (this.countTipsView != null) {
            this.countTipsView.setText(builder);
        }

        // applyCount has just changed, and it is one of the two conditions for the button.
        this.updateApplyButton();
    }

    /**
     * Order matters. Slot views must be bound before renderItems. updateApplyButton must follow
     * the binding of applyButton. updateApplyCountTips comes last, because it sets applyCount,
     * which the button depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the dialog window takes the root from setContentView.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_cash_apply", "layout", mContext.getPackageName()), null, false);
        this.setContentView(layout);
        ((ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_back", "id", mContext.getPackageName()))).setOnClickListener(new DismissClickListener(this));
        ((ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_help", "id", mContext.getPackageName()))).setOnClickListener(new ServiceHotlineClickListener(this));
        TextView amountView = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_amount", "id", mContext.getPackageName()));
        // For example, amount 1234 shows "¥ 12.34".
        amountView.setText("¥ " + (new DecimalFormat("0.00")).format(this.amount / 100.0F));
        layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_tips", "id", mContext.getPackageName())).setOnClickListener(new ShowDetailDialogClickListener(this));
        this.typeGroup1 = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_group_1", "id", mContext.getPackageName()));
        this.type0View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_0", "id", mContext.getPackageName()));
        this.type0View.setTag(0);
        this.type0View.setOnClickListener(this.typeClickListener);
        this.type1View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_1", "id", mContext.getPackageName()));
        this.type1View.setTag(1);
        this.type1View.setOnClickListener(this.typeClickListener);
        this.type2View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_2", "id", mContext.getPackageName()));
        this.type2View.setTag(2);
        this.type2View.setOnClickListener(this.typeClickListener);
        this.typeGroup2 = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_group_2", "id", mContext.getPackageName()));
        this.type3View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_3", "id", mContext.getPackageName()));
        this.type3View.setTag(3);
        this.type3View.setOnClickListener(this.typeClickListener);
        this.type4View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_4", "id", mContext.getPackageName()));
        this.type4View.setTag(4);
        this.type4View.setOnClickListener(this.typeClickListener);
        this.type5View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_5", "id", mContext.getPackageName()));
        this.type5View.setTag(5);
        this.type5View.setOnClickListener(this.typeClickListener);
        this.typeGroup3 = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_group_3", "id", mContext.getPackageName()));
        this.type6View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_6", "id", mContext.getPackageName()));
        this.type6View.setTag(6);
        this.type6View.setOnClickListener(this.typeClickListener);
        this.type7View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_7", "id", mContext.getPackageName()));
        this.type7View.setTag(7);
        this.type7View.setOnClickListener(this.typeClickListener);
        this.type8View = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_type_8", "id", mContext.getPackageName()));
        this.type8View.setTag(8);
        this.type8View.setOnClickListener(this.typeClickListener);
        // Needs all nine slot views and the three row views bound above.
        this.renderItems();
        this.agreementIcon = (ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_agreement_state", "id", mContext.getPackageName()));
        this.updateAgreementIcon();
        TextView agreementView = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_agreement", "id", mContext.getPackageName()));
        agreementView.setOnClickListener(new AgreementToggleClickListener(this));
        this.applyButton = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_btn", "id", mContext.getPackageName()));
        // The first update that reaches the button, because the one inside renderItems ran while
        // it was still null. applyCount is still 0 here, so this leaves it disabled.
        this.updateApplyButton();
        this.applyButton.setOnClickListener(new ShowTipsClickListener(this));
        this.countTipsView = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_apply_count_tips", "id", mContext.getPackageName()));
        // Sets applyCount and enables the button if withdrawals remain and an item is selected.
        this.updateApplyCountTips();
    }

    /**
     * Result handler for a withdrawal request. It keeps its own copy of the chosen item, separate
     * from the dialog's selectedItem. Success and failure reports are sent only after
     * setSelectedItem has been called.
     */
    class CashOutCallback implements OnCashOutListener {
        private CashOutItemInfo selectedItem;

        private CashOutCallback() {
        }

        /**
         * Must be called before each request. Otherwise the result is not reported, or is reported
         * against an earlier item.
         */
        public void setSelectedItem(CashOutItemInfo item) {
            this.selectedItem = item;
        }

        @Override
        public void onFailed(int code, String msg, CashOutInfo info) {
            LogUtils.d(CashOutMainDialog.TAG, "[apply cash out failed] code=" + code + ",msg=" + msg + ",info=" + info);
            // With an item set, info must not be null, because its order id is read.
            if (this.selectedItem != null) {
                CashOutManager.sendCashOutFailed(mContext, code, msg, this.selectedItem, info.getOrderId());
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // The main dialog stays open on failure, so the user can pick again and retry.
            ToastUtils.showToast(msg);
        }

        @Override
        public void onSuccess(CashOutInfo info) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // cancel() resolves to the enclosing dialog's method, because this inner class
            // declares none.
            CashOutMainDialog.this.dismiss();
            cancel();
            // The finish listener runs before the success report is sent. With an item set, info
            // must not be null, because its order id is read.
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
