/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;

/**
 * Stand-in for the vivo ad SDK (not available): reward video ad.
 * loadAd(): on the main looper, onAdLoad or onAdFailed (see RequestTaskUtil.checkRequest).
 * showAd(activity) only after onAdLoad (otherwise nothing happens): onVideoStart, then a fake video of
 * PLAY_DURATION_MS plays. Played to its end: onVideoCompletion then onVideoCloseAfterComplete (the reward).
 * Closed before its end (closePlayingVideo(), or the host activity is destroyed): onVideoClose(position ms), no reward.
 * Tests can end the playing video at once with {@link #playPlayingVideoToEnd()} or {@link #closePlayingVideo()}.
 */
public class VivoVideoAd {

    public static final long PLAY_DURATION_MS = 15000L;

    private static VivoVideoAd playingAd;

    private final Activity activity;
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private boolean loaded;
    private boolean playing;
    private long playStartTime;
    private Activity hostActivity;
    private Application.ActivityLifecycleCallbacks hostCallbacks;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            finishPlaying(true);
        }
    };

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                int code = RequestTaskUtil.checkRequest(params.getPosId());
                if (code == RequestTaskUtil.CODE_OK && activity != null) {
                    loaded = true;
                    listener.onAdLoad();
                } else {
                    loaded = false;
                    listener.onAdFailed(RequestTaskUtil.getErrorMsg(code) + ", code=" + code);
                }
            }
        });
    }

    public void showAd(Activity host) {
        if (!loaded || playing || host == null) {
            return;
        }
        loaded = false;
        playing = true;
        playingAd = this;
        hostActivity = host;
        playStartTime = SystemClock.uptimeMillis();
        watchHost(host);
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(completion, PLAY_DURATION_MS);
    }

    /**
     * Test hook: the playing video plays to its end now.
     *
     * @return false if no video is playing
     */
    public static boolean playPlayingVideoToEnd() {
        VivoVideoAd ad = playingAd;
        if (ad == null || !ad.playing) {
            return false;
        }
        ad.finishPlaying(true);
        return true;
    }

    /**
     * Test hook: the user closes the playing video before its end.
     *
     * @return false if no video is playing
     */
    public static boolean closePlayingVideo() {
        VivoVideoAd ad = playingAd;
        if (ad == null || !ad.playing) {
            return false;
        }
        ad.finishPlaying(false);
        return true;
    }

    private void finishPlaying(final boolean completed) {
        if (!playing) {
            return;
        }
        playing = false;
        if (playingAd == this) {
            playingAd = null;
        }
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(completion);
        unwatchHost();
        final int position = (int) Math.min(SystemClock.uptimeMillis() - playStartTime, PLAY_DURATION_MS);
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (completed) {
                    listener.onVideoCompletion();
                    listener.onVideoCloseAfterComplete();
                } else {
                    listener.onVideoClose(position);
                }
            }
        });
    }

    private void watchHost(Activity host) {
        hostCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == hostActivity) {
                    finishPlaying(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        host.getApplication().registerActivityLifecycleCallbacks(hostCallbacks);
    }

    private void unwatchHost() {
        if (hostActivity != null && hostCallbacks != null) {
            hostActivity.getApplication().unregisterActivityLifecycleCallbacks(hostCallbacks);
        }
        hostCallbacks = null;
        hostActivity = null;
    }
}
