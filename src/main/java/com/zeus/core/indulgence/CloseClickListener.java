/*
 * Close-button handler that dismisses the dialog and then, if a callback is set, reports a cancel.
 */
package com.zeus.core.indulgence;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final IndulgenceDialog dialog;

    CloseClickListener(IndulgenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.cancel();
        }
    }
}
