package com.zeus.core;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.DateUtils;

class FirstLaunchTimeRecorder implements Runnable {
    final ZeusSDK sdk;

    FirstLaunchTimeRecorder(ZeusSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        long firstLaunchedTime = sdk.getFirstLaunchedTime();
        // 如果没有记录则记录应用首次启动时间
        if (firstLaunchedTime <= 0) {
            long firstTime = DateUtils.getStandardTime();
            if (firstTime <= 0) {
                firstTime = System.currentTimeMillis();
            }
            sdk.firstLaunchedTime = firstTime;
            ZeusCache.getInstance().saveLong("core_first_launched_time", firstTime);
        }
    }
}
