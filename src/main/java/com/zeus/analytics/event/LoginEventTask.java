/*
 * Runnable that builds user parameters for a login event name through the reporter, adds the login
 * detail for the two failure names, and sends the result under dordevo_user_event.
 */
package com.zeus.analytics.event;

import android.text.TextUtils;

import com.zeus.analytics.entity.LoginEventInfo;

import java.util.Map;

/**
 * 登录事件上报任务
 */
class LoginEventTask implements Runnable {

    final AnalyticsReporter reporter;
    final String eventName;
    final LoginEventInfo loginInfo;

    LoginEventTask(AnalyticsReporter reporter, String eventName, LoginEventInfo loginInfo) {
        this.reporter = reporter;
        this.eventName = eventName;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        Map<String, String> params = reporter.buildUserParams(eventName);
        // Detail is added only for login_failed or login_channel_failed with non-empty detail;
        // login_failed with empty detail is sent without a detail key.
        if (("login_failed".equals(eventName) || "login_channel_failed".equals(eventName))
                && !TextUtils.isEmpty(loginInfo.getDetail())) {
            // Relies on buildUserParams returning a map that accepts put.
            params.put("detail", loginInfo.getDetail());
        }
        reporter.sendToAliyun(params, "dordevo_user_event");
    }
}
