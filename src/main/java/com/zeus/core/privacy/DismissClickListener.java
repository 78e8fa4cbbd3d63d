/*
 * Click listener that dismisses the given details dialog; it is attached to that dialog's close
 * icon.
 */
package com.zeus.core.privacy;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PrivacyDetailsDialog dialog;

    DismissClickListener(PrivacyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
