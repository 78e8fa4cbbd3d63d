package com.zeus.core.permission;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnDismissListener {
    final PermissionDialog dialog;

    PermissionDismissListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same call-then-clear guard as the button. Whichever runs first fires the confirm, and the
     * other then sees null.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onConfirm();
            this.dialog.confirmListener = null;
        }

    }
}
