/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.interstitial;

/**
 * Stand-in for the vivo ad SDK (not available): parameters of a interstitial ad request.
 */
public class InterstitialAdParams {

    private final String posId;

    private InterstitialAdParams(Builder builder) {
        this.posId = builder.posId;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {

        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(this);
        }
    }
}
