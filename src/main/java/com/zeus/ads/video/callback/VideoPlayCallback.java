package com.zeus.ads.video.callback;

/**
 * the video play status callback.
 */
public interface VideoPlayCallback {

    void onPlayStart();

    void onVideoClick();

    void onVideoClose();

    void onPlayFinish();

    /**
     * code is -1 when the broadcast carried none, and msg may be null.
     */
    void onPlayError(int code, String msg);
}
