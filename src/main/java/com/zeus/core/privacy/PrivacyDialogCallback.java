/*
 * Exit-confirmation callback for the policy dialog. Confirming dismisses and cancels that dialog,
 * then reports a refusal to its callback if one is set.
 */
package com.zeus.core.privacy;

import com.zeus.core.exit.ExitGameDialog;

class PrivacyDialogCallback implements ExitGameDialog.ExitCallback {
    final PrivacyPolicyDialog owner;

    PrivacyDialogCallback(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.dismiss();
        owner.cancel();
        if (owner.callback != null) {
            owner.callback.onRefuse();
        }
    }
}
