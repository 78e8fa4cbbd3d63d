/*
 * Click listener that dismisses the PolicyDetailDialog it was given; that dialog attaches it to
 * its close icon.
 */
package com.zeus.core.indulgence;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PolicyDetailDialog dialog;

    DismissClickListener(PolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
