/*
 * Tips dialog opened from the help button of CashApplyDialog. It applies a transparent theme
 * looked up by name, inflates its layout, sets the tips drawable on the image view in code, and
 * makes the close view dismiss the dialog through TipsCloseClickListener. Every resource is
 * resolved by name at runtime, so all the names must exist in the host app's package.
 */
package com.zeus.core.cash.apply;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zeus.core.ui.dialog.BaseDialog;

public class GetInfoTipsDialog extends BaseDialog {
    public GetInfoTipsDialog(Context context) {
        // The theme id is resolved before super runs because the theme has to be passed to the
        // constructor.
        super(context, context.getResources().getIdentifier("ZeusTransparentTheme", "style", context.getPackageName()), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_cash_get_info_tips", "layout",
                mContext.getPackageName()), null, false);
        this.setContentView(mainView);

        ImageView imageView = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_get_info_tips_img", "id", mContext.getPackageName()));
        // The drawable is also resolved by name, so the image comes from the host package rather
        // than from the layout.
        imageView.setImageResource(mContext.getResources()
                .getIdentifier("zeus_ic_cash_get_info_tips", "drawable", mContext.getPackageName()));

        ImageView closeView = mainView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_cash_get_info_tips_close", "id", mContext.getPackageName()));
        closeView.setOnClickListener(new TipsCloseClickListener(this));
    }
}
