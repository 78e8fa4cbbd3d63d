/*
 * Handles the result of the real-name certification that PrivacyPolicyCallback starts. A success,
 * and a failure on any channel but one, lead to the permission request, the update check and
 * notification loading, all run against the platform's current activity. On that one channel name,
 * a failure instead exits the app through ExitAppTask, posted to the main thread with a 1500 ms
 * delay.
 */
package com.zeus.core.login;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.notification.NotificationHelper;
import com.zeus.core.update.UpdateManager;
import com.zeus.user.api.OnRealNameCertificationListener;

class RealNameCallback implements OnRealNameCertificationListener {

    final PrivacyPolicyCallback privacyCallback;

    RealNameCallback(PrivacyPolicyCallback privacyCallback) {
        this.privacyCallback = privacyCallback;
    }

    @Override
    public void onCertificationFailed() {
        if ("ysdk".equals(ZeusSDK.getInstance().getChannelName())) {
            ZeusSDK.getInstance().runOnMainThread(new ExitAppTask(this), 1500L);
        } else {
            ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
            UpdateManager.checkUpdate(ZeusPlatform.getInstance().getActivity());
            NotificationHelper.loadNotifications(ZeusPlatform.getInstance().getActivity());
        }
    }

    @Override
    public void onCertificationSuccess(int i) {
        ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
        UpdateManager.checkUpdate(ZeusPlatform.getInstance().getActivity());
        NotificationHelper.loadNotifications(ZeusPlatform.getInstance().getActivity());
    }
}
