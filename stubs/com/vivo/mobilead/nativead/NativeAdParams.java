/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.nativead;

/**
 * Stand-in for the vivo ad SDK (not available): parameters of a native ad request.
 */
public class NativeAdParams {

    private final String posId;

    private NativeAdParams(Builder builder) {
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

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
