/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK (not available): callback of reward video ads.
 */
public interface VideoAdListener {

    void onAdLoad();

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();

    void onVideoError(String msg);

    void onFrequency();

    void onNetError(String msg);

    void onRequestLimit();
}
