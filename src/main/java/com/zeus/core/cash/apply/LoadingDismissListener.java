/*
 * Logs the dismissal and stops the loading image's spin when the LoadingDialog closes.
 */
package com.zeus.core.cash.apply;

import android.content.DialogInterface;

import com.zeus.core.utils.LogUtils;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog loadingDialog;

    LoadingDismissListener(LoadingDialog dialog) {
        super();
        this.loadingDialog = dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.d(LoadingDialog.TAG, "[loading dismiss] ");
        // Clearing stops the infinite rotation, which would otherwise keep running on a view that
        // is no longer shown.
        loadingDialog.loadingImage.clearAnimation();
    }
}
