/*
 * Plain tips dialog: it inflates a layout found by resource name and makes its close image dismiss
 * the dialog through CashTipsCloseClickListener.
 */
package com.zeus.core.cash.apply;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zeus.core.ui.dialog.BaseDialog;

public class CashTipsDialog extends BaseDialog {

    public CashTipsDialog(Context context) {
        // The boolean goes to BaseDialog as given; CashApplyDialog passes false here instead.
        super(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_cash_tips", "layout",
                mContext.getPackageName()), null, false);
        this.setContentView(mainView);

        // The close id must exist in the layout, or findViewById returns null and setting the
        // listener throws.
        ImageView closeImage = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_tips_close", "id", mContext.getPackageName()));
        closeImage.setOnClickListener(new CashTipsCloseClickListener(this));
    }
}
