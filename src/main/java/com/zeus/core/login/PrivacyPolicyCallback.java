/*
 * Continues the flow after the privacy policy step that LoginManager.onAuthSucceeded starts. When
 * the real-name switch is on in ZeusConfig and automatic display has not been turned off, it
 * starts real-name certification and leaves the follow-up steps to RealNameCallback. Otherwise it
 * goes straight to the permission request, the update check and notification loading.
 */
package com.zeus.core.login;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.notification.NotificationHelper;
import com.zeus.core.update.UpdateManager;
import com.zeus.core.privacy.PrivacyPolicyManager;
import com.zeus.user.ZeusUser;

final class PrivacyPolicyCallback implements PrivacyPolicyManager.PrivacyPolicyEndListener {

    @Override
    public void OnPrivacyPolicyEnd() {
        if (ZeusConfig.getInstance().getBoolean("real_name_certification_switch") && !ZeusPlatform.getInstance().isCloseAutoShowRealNameCertification()) {
            ZeusUser.getInstance().realNameCertification(new RealNameCallback(this));
        } else {
            ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
            UpdateManager.checkUpdate(ZeusPlatform.getInstance().getActivity());
            NotificationHelper.loadNotifications(ZeusPlatform.getInstance().getActivity());
        }
    }
}
