/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.parser;

/**
 * Stand-in for the vivo ad SDK (not available).
 */
public class ParserField {

    /**
     * who served the ad
     */
    public static class MediaSource {
        public static final int VIVO = 1;
    }
}
