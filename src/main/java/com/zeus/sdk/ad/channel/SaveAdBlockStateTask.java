/*
 * Runnable that writes the two ad-block flags it was built with into ZeusCache, one for normal ads
 * and one for splash ads.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.core.cache.ZeusCache;

class SaveAdBlockStateTask implements Runnable {

    final AdController owner;
    final boolean normalAdBlocked;
    final boolean splashAdBlocked;

    SaveAdBlockStateTask(AdController controller, boolean normalBlocked, boolean splashBlocked) {
        owner = controller;
        this.normalAdBlocked = normalBlocked;
        this.splashAdBlocked = splashBlocked;
    }

    @Override
    public void run() {
        // Each run writes both keys, so the stored pair always comes from one constructor call.
        ZeusCache.getInstance().saveBoolean("ads_block_normal_ad", normalAdBlocked);// 存储普通广告是否被封禁
        ZeusCache.getInstance().saveBoolean("ads_block_splash_ad", splashAdBlocked);// 存储开屏是否被封禁
    }
}
