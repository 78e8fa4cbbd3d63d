/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for the vivo ad SDK (not available): playback events of a native video.
 */
public interface MediaListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoPlay();

    void onVideoError(AdError adError);

    void onVideoCompletion();
}
