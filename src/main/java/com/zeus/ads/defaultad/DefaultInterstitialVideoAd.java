/*
 * Plays a skippable placeholder video interstitial by launching ZeusRewardVideoActivity with a
 * VideoAdData payload. At construction it registers an InterstitialVideoEventForwarder with
 * VideoCallbackBroadcaster under a key taken from toString(). That forwarder relays playback
 * events to the current listener. The same key is sent as the video id, and destroy() removes the
 * registration.
 */
package com.zeus.ads.defaultad;

import android.app.Activity;
import android.content.Intent;

import com.zeus.ads.api.activity.ZeusRewardVideoActivity;
import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.video.callback.VideoCallbackBroadcaster;

public class DefaultInterstitialVideoAd implements IInterstitialVideoAd {

    IInterstitialVideoAdListener listener;
    String adScene;

    private final String registrationKey;

    public DefaultInterstitialVideoAd(Activity activity, String adScene) {
        // The key is final because the same value must be used to register the callback here and
        // to remove it in destroy().
        registrationKey = toString();
        VideoCallbackBroadcaster.addCallback(registrationKey, new InterstitialVideoEventForwarder(this));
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
        // Unlike the reward video, this video may be skipped.
        videoAdData.setCanSkip(true);

        Intent intent = new Intent(activity, ZeusRewardVideoActivity.class);
        intent.putExtra("video_data", videoAdData);
        activity.startActivity(intent);

        // onAdShow fires as soon as the activity launch is requested, before playback starts;
        // close and playback events arrive later through the forwarder.
        if (null != listener) {
            listener.onAdShow(AdPlatform.NONE, this.adScene);
        }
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
    public void setAdListener(IInterstitialVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        this.listener = null;
        VideoCallbackBroadcaster.removeCallback(registrationKey);
    }

}
