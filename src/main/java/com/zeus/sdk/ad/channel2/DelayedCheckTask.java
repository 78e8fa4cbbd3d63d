package com.zeus.sdk.ad.channel2;

/**
 * 定时检查时重新加载广告场景配置和各渠道的广告参数
 */
class DelayedCheckTask implements Runnable {

    final AdManager owner;

    DelayedCheckTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdSceneConfigManager.loadSceneConfig();
        owner.refreshChannels();
    }
}
