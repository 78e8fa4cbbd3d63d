/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK (not available): deeplink of an app ad; status 1 = valid.
 */
public class Deeplink {

    private final int status;

    Deeplink(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
