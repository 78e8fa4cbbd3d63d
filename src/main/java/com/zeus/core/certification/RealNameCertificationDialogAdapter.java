/*
 * Turns the certification dialog's outcome into RealNameManager state and notifications. On
 * success it clears the showing flag and persists the certified state, the age when non-negative,
 * the name and the ID. It then calls the end listener and each registered certification listener
 * with the age. On failure it only clears the flag and notifies the same two targets. Either way
 * the static listener list is emptied after the loop, so listeners must register again for a later
 * attempt.
 */
package com.zeus.core.certification;

import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnRealNameCertificationListener;

final class RealNameCertificationDialogAdapter implements CertificationDialog.CertificationDialogListener {
    final RealNameManager.CertificationEndListener endListener;

    RealNameCertificationDialogAdapter(RealNameManager.CertificationEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void onCertificationSucceeded(String realName, String idCard, int age) {
        LogUtils.d(RealNameManager.TAG, "[real name certification success] " + age);

        // Cleared before any callback runs, so a show request made from inside a listener is not
        // blocked.
        RealNameManager.dialogShowing = false;

        RealNameManager.saveCertificationState(true);

        // A negative age is not stored, leaving any previously saved age in place.
        if (age >= 0) {
            RealNameManager.savePlayerAge(age);
        }

        RealNameManager.saveRealName(realName);
        RealNameManager.saveIdCard(idCard);

        if (endListener != null) {
            endListener.onCertificationEnd();
        }
        if (RealNameManager.listeners != null && RealNameManager.listeners.size() > 0) {
            for (OnRealNameCertificationListener listener : RealNameManager.listeners) {
                listener.onCertificationSuccess(age);
            }
            RealNameManager.listeners.clear();
        }
    }

    @Override
    public void onCertificationFailed() {
        LogUtils.w(RealNameManager.TAG, "[real name certification failed] ");

        RealNameManager.dialogShowing = false;

        if (endListener != null) {
            endListener.onCertificationEnd();
        }
        if (RealNameManager.listeners != null && RealNameManager.listeners.size() > 0) {
            for (OnRealNameCertificationListener listener : RealNameManager.listeners) {
                listener.onCertificationFailed();
            }
            RealNameManager.listeners.clear();
        }
    }
}
