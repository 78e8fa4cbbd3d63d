/*
 * Dialog that collects a real name and an account for a cash-out request. It inflates its layout
 * and finds its views by resource name at runtime, puts NameInputFilter and AccountInputFilter on
 * the two fields, and links close, help and submit buttons to listeners. Those listeners read the
 * package-visible fields directly, and SubmitClickListener passes the two strings to ApplyCallback
 * only when both are non-empty.
 */
package com.zeus.core.cash.apply;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zeus.core.ui.dialog.BaseDialog;

public class CashApplyDialog extends BaseDialog {

    /**
     * Receives the raw text of both fields after SubmitClickListener has checked that neither is
     * empty.
     */
    public interface ApplyCallback {
        void submit(String name, String account);
    }

    EditText nameInput;
    EditText accountInput;
    ApplyCallback callback;
    /**
     * Built in the constructor, so HelpClickListener can show it without creating it first.
     */
    GetInfoTipsDialog tipsDialog;

    public CashApplyDialog(Context context, ApplyCallback callback) {
        super(context, false);
        this.callback = callback;
        this.tipsDialog = new GetInfoTipsDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 for an unknown name, and inflating 0 throws, so the resource
        // names must match the app's resources.
        View layoutView = LayoutInflater.from(mContext).inflate(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_apply_info", "layout", mContext.getPackageName()), null, false);
        setContentView(layoutView);

        ImageView closeImg = layoutView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_apply_info_close", "id", mContext.getPackageName()));
        closeImg.setOnClickListener(new CloseClickListener(this));

        View helpView = layoutView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_apply_info_help", "id", mContext.getPackageName()));
        helpView.setOnClickListener(new HelpClickListener(this));

        this.nameInput = layoutView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_apply_info_name", "id", mContext.getPackageName()));
        // setFilters replaces every filter on the field, including any length limit set in the
        // layout.
        nameInput.setFilters(new InputFilter[] {
                //不能为emoji表情
                new NameInputFilter(this)});

        this.accountInput = layoutView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_apply_info_account", "id", mContext.getPackageName()));
        accountInput.setFilters(new InputFilter[] {
                //不能为emoji表情
                new AccountInputFilter(this)});

        View submitButton = layoutView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_apply_info_btn", "id", mContext.getPackageName()));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

}
