/*
 * Handles the close icon by dismissing the exit dialog, after which the dismiss listener stops the
 * countdown.
 */
package com.zeus.core.exit;

import android.view.View;

class ExitDialogCloseListener implements View.OnClickListener {

    final ExitGameDialog dialog;

    ExitDialogCloseListener(ExitGameDialog exitDialog) {
        dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
    }

}
