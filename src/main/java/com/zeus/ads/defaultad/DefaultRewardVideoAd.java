/*
 * Plays an unskippable placeholder reward video by launching ZeusRewardVideoActivity, and decides
 * the reward from playback events. A RewardVideoEventForwarder, registered with
 * VideoCallbackBroadcaster under a key taken from toString(), relays events to the listener. The
 * forwarder sets rewarded when playback finishes, and on close it reports onAdReward or
 * onAdRewardFailed according to that flag. show() resets the flag, and destroy() removes the
 * registration.
 */
package com.zeus.ads.defaultad;

import android.app.Activity;
import android.content.Intent;

import com.zeus.ads.api.activity.ZeusRewardVideoActivity;
import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.video.callback.VideoCallbackBroadcaster;

public class DefaultRewardVideoAd implements IRewardVideoAd {

    IRewardVideoAdListener listener;
    String adScene;
    /**
     * Set only by the forwarder's onPlayFinish, cleared by each show(), and read when the video
     * closes.
     */
    boolean rewarded;

    private final String registrationKey;

    public DefaultRewardVideoAd(Activity activity, String adScene) {
        registrationKey = toString();
        VideoCallbackBroadcaster.addCallback(registrationKey, new RewardVideoEventForwarder(this));
    }

    @Override
    public void load() {

    }

    @Override
    public void show(Activity activity, String adScene, boolean autoPlay) {
        this.adScene = adScene;

        VideoAdData videoAdData = new VideoAdData();
        videoAdData.setPackageName(activity.getPackageName());
        videoAdData.setGameName("测试测试");
        videoAdData.setTitle("测试测试");
        videoAdData.setDesc("广告广告广告广告");
        // The video id equals the key the forwarder was registered under.
        videoAdData.setVideoId(registrationKey);
        videoAdData.setVideoUrl("http://cdn.sample-ads.example/sdk/download/video.mp4");
        // Skipping is disabled here, and the reward depends on onPlayFinish reaching the
        // forwarder.
        videoAdData.setCanSkip(false);

        Intent intent = new Intent(activity, ZeusRewardVideoActivity.class);
        intent.putExtra("video_data", videoAdData);
        activity.startActivity(intent);

        if (null != listener) {
            listener.onAdShow(AdPlatform.NONE, this.adScene);
        }

        // The flag is reset on every show, so a finish from an earlier play cannot grant a reward
        // for this one; startActivity only queues the launch, so playback callbacks come after
        // this reset.
        rewarded = false;
    }

    @Override
    public boolean isReady(Activity activity, String adScene) {
        return true;
    }

    @Override
    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        this.listener = null;
        // Unregisters under the same key that the constructor used.
        VideoCallbackBroadcaster.removeCallback(registrationKey);
    }

}
