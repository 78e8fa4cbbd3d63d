/*
 * Update-info button handler that calls onUpdateCertify when a callback is set; unlike the other
 * buttons, it leaves the dialog open.
 */
package com.zeus.core.indulgence;

import android.view.View;

class UpdateInfoClickListener implements View.OnClickListener {
    final IndulgenceDialog dialog;

    UpdateInfoClickListener(IndulgenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onUpdateCertify();
        }
    }
}
