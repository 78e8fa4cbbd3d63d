/*
 * Background task that reads the channel list from the bundled asset and stores it in
 * PrivacyPolicyManager.configChannels.
 */
package com.zeus.core.privacy;

import com.zeus.core.ZeusSDK;

final class PrivacyConfigLoader implements Runnable {

	@Override
    public void run() {
        PrivacyPolicyManager.configChannels = PrivacyPolicyManager.loadPolicyChannels(ZeusSDK.getInstance().getContext(),
                "ares_privacy_policy_config.properties");
    }
}
