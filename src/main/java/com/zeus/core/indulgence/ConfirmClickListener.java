/*
 * Handles the main dialog button by dismissing the dialog first. It then calls onRealNameCertify
 * only when the button still shows the certification text it was built with, and calls cancel
 * otherwise.
 */
package com.zeus.core.indulgence;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class ConfirmClickListener implements View.OnClickListener {
    final IndulgenceDialog dialog;
    final TextView textView;
    final String text;

    ConfirmClickListener(IndulgenceDialog dialog, TextView textView, String text) {
        this.dialog = dialog;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String currentText = textView.getText().toString();
        // IndulgenceDialog sets this text only when showCertification is true, so otherwise the
        // button's layout text decides the branch.
        if (!TextUtils.isEmpty(currentText) && currentText.equals(text)) {
            if (dialog.callback != null) {
                dialog.callback.onRealNameCertify();
            }
        } else {
            if (dialog.callback != null) {
                dialog.callback.cancel();
            }
        }
    }
}
