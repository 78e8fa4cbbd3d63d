/*
 * Handles the No button by dismissing the exit dialog, which also stops its countdown through the
 * dismiss listener.
 */
package com.zeus.core.exit;

import android.view.View;

class ExitDialogCancelListener implements View.OnClickListener {

    final ExitGameDialog dialog;

    ExitDialogCancelListener(ExitGameDialog exitDialog) {
        dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
    }

}
