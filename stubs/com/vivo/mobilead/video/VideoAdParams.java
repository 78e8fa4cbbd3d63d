/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.video;

/**
 * Stand-in for the vivo ad SDK (not available): parameters of a reward video ad request.
 */
public class VideoAdParams {

    private final String posId;

    private VideoAdParams(Builder builder) {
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

        public VideoAdParams build() {
            return new VideoAdParams(this);
        }
    }
}
