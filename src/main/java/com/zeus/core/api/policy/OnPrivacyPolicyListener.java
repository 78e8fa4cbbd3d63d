package com.zeus.core.api.policy;

/**
 * @desc 隐私政策界面的事件回调
 */

public interface OnPrivacyPolicyListener {
    /**
     * 用户已同意隐私政策。
     */
    void onAccept();

    /**
     * 用户不同意隐私政策。
     */
    void onRefuse();
}
