/*
 * Handles the close button. It dismisses the dialog and clears its sensitive-word filter. It then
 * reports failure to the listener only if submit has not been pressed; otherwise the submit path
 * reports the outcome.
 */
package com.zeus.core.certification;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CertificationDialog dialog;

    CloseClickListener(CertificationDialog certificationDialog) {
        dialog = certificationDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.sensitiveWordFilter = null;

        if (dialog.submitting) {
            return;
        }
        // 关闭认证失败
        if (dialog.listener != null) {
            dialog.listener.onCertificationFailed();
        }
    }
}
