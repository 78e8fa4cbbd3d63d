/*
 * Receives the result of the request started by the submit button. On either outcome it dismisses
 * the dialog and clears its sensitive-word filter. It then forwards success, with the name, the ID
 * number and the returned integer as age, or failure to the dialog's listener when one is set.
 */
package com.zeus.core.certification;

import com.zeus.core.callback.Callback;

class RealNameSubmitCallback implements Callback<Integer> {
    final String realName;
    final String idNumber;
    final SubmitClickListener submitter;

    RealNameSubmitCallback(SubmitClickListener submitter, String realName, String idNumber) {
        this.submitter = submitter;
        this.realName = realName;
        this.idNumber = idNumber;
    }

    /**
     * The age passed on is the request's result, not the one computed from the ID at submit time.
     */
    @Override
    public void onSuccess(Integer result) {
        submitter.dialog.dismiss();
        submitter.dialog.sensitiveWordFilter = null;
        if (submitter.dialog.listener != null) {
            submitter.dialog.listener.onCertificationSucceeded(realName, idNumber, result);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        submitter.dialog.dismiss();
        submitter.dialog.sensitiveWordFilter = null;
        if (submitter.dialog.listener != null) {
            submitter.dialog.listener.onCertificationFailed();
        }
    }
}
