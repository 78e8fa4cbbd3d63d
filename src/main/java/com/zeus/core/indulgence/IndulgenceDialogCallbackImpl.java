/*
 * Callback behind the indulgence dialog that notifies the end listener and then starts real-name
 * certification, starts an update of it, or cancels. The info's exitGame flag is passed to each
 * CertificationCallback and also decides whether cancel exits the app.
 */
package com.zeus.core.indulgence;

import com.zeus.core.ZeusSDK;
import com.zeus.user.ZeusUser;

final class IndulgenceDialogCallbackImpl implements IndulgenceDialog.IndulgenceDialogCallback {
    final IndulgenceManager.IndulgenceEndListener listener;
    final IndulgenceInfo info;

    IndulgenceDialogCallbackImpl(IndulgenceManager.IndulgenceEndListener listener, IndulgenceInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onRealNameCertify() {
        if (listener != null) {
            listener.OnIndulgenceEnd();
        }
        ZeusUser.getInstance().realNameCertification(new IndulgenceManager.CertificationCallback(info != null && info.isExitGame()));
    }

    @Override
    public void onUpdateCertify() {
        if (listener != null) {
            listener.OnIndulgenceEnd();
        }
        ZeusSDK.getInstance().updateRealNameCertification(new IndulgenceManager.CertificationCallback(info != null && info.isExitGame()));
    }

    @Override
    public void cancel() {
        // Only cancel clears dialogShowing here, which lets ShowIndulgenceDialogTask launch
        // another dialog.
        IndulgenceManager.dialogShowing = false;
        if (listener != null) {
            listener.OnIndulgenceEnd();
        }

        if (info != null && info.isExitGame()) {
            // The exit is posted to the main thread with a 1000 ms delay.
            ZeusSDK.getInstance().runOnMainThread(new ExitAppTask(this), 1000L);
        }
    }
}
