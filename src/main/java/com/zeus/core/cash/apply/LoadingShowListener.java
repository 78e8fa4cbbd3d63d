/*
 * Logs the show and starts the loading image's spin when the LoadingDialog appears.
 */
package com.zeus.core.cash.apply;

import android.content.DialogInterface;

import com.zeus.core.utils.LogUtils;

class LoadingShowListener implements DialogInterface.OnShowListener {

    final LoadingDialog loadingDialog;

    LoadingShowListener(LoadingDialog dialog) {
        super();
        this.loadingDialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtils.d(LoadingDialog.TAG, "[loading show] ");
        // Depends on onCreate having already assigned loadingImage and spinAnimation.
        loadingDialog.loadingImage.startAnimation(loadingDialog.spinAnimation);
    }
}
