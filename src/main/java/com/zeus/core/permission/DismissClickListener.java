/*
 * Button handler for the permission dialog that runs the pending confirm callback at most once and
 * then dismisses the dialog.
 */
package com.zeus.core.permission;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PermissionDialog dialog;

    DismissClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onConfirm();
            // Clearing the callback stops PermissionDismissListener from running it a second time
            // when the dismiss that follows fires.
            this.dialog.confirmListener = null;
        }

        this.dialog.dismiss();
    }
}
