/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for the vivo ad SDK (not available): callback of splash ads.
 */
public interface SplashAdListener {

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();
}
