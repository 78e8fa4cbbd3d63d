/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK (not available).
 */
public class Constants {

    /**
     * events reported to third-party monitors
     */
    public enum AdEventType {
        LOADED
    }
}
