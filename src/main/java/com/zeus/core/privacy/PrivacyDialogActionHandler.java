/*
 * Reacts to the user's choice in the privacy-policy dialog. Both choices clear the showing flag,
 * persist the answer, and call the end listener given for this dialog and the manager's policy
 * listener. Agreeing also fires the manager's stored end listener once and then clears it.
 * Refusing instead finishes the host activity if it is still alive, then exits the app.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.os.Build;

import com.zeus.core.utils.AppUtils;

final class PrivacyDialogActionHandler implements PrivacyPolicyDialog.PrivacyPolicyCallback {

	final PrivacyPolicyManager.PrivacyPolicyEndListener policyEndListener;
	final Activity activity;

    PrivacyDialogActionHandler(PrivacyPolicyManager.PrivacyPolicyEndListener policyEndListener, Activity activity) {
        this.policyEndListener = policyEndListener;
        this.activity = activity;
    }

    @Override
    public void onAgree() {

        PrivacyPolicyManager.dialogShowing = false;

        PrivacyPolicyManager.saveAgreement(true);

        if (policyEndListener != null) {
            policyEndListener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicyManager.policyListener != null) {
            PrivacyPolicyManager.policyListener.onAccept();
        }
        if (PrivacyPolicyManager.endListener != null) {
            PrivacyPolicyManager.endListener.OnPrivacyPolicyEnd();
            // Nulled after firing, so a later agreement cannot call the same listener again.
            PrivacyPolicyManager.endListener = null;
        }
    }

    @Override
    public void onRefuse() {
        PrivacyPolicyManager.dialogShowing = false;

        PrivacyPolicyManager.saveAgreement(false);

        if (policyEndListener != null) {
            policyEndListener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicyManager.policyListener != null) {
            PrivacyPolicyManager.policyListener.onRefuse();
        }

        // isDestroyed needs API 17. Below that level the activity is not finished here and only
        // the app exit runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
        }
        AppUtils.exitApp();
    }
}
