/*
 * Reports a successful login to the plugin after the delay set by onLogin. It first runs any
 * still-pending delayed init, so the login is not lost while the 30-second init task waits.
 */
package com.zeus.analytics.csj;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.utils.LogUtils;

class CsjLoginTask implements Runnable {
    final CsjAnalytics owner;
    final LoginEventInfo loginInfo;

    CsjLoginTask(CsjAnalytics csjAnalytics, LoginEventInfo info) {
        owner = csjAnalytics;
        loginInfo = info;
    }

    public void run() {
        if (owner.delayedInit) {
            owner.init(owner.context);
        }
        // If init failed or the channel is not enabled, plugin stays null and the login is only
        // logged as a warning.
        if (owner.plugin != null) {
            LogUtils.d(CsjAnalytics.TAG, "[zeus csj analytics onLogin] userId=" + loginInfo.getUserId());
            owner.plugin.onLogin(loginInfo.getUserId(), true);
        } else {
            LogUtils.w(CsjAnalytics.TAG, "[zeus csj analytics failed] csj plugin is null.");
        }
    }
}
