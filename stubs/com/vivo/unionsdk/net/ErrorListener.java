/**
 * Stand-in for the vivo union SDK's HTTP error listener (not available).
 */
package com.vivo.unionsdk.net;

public interface ErrorListener {
    void onError(int code, String message);
}
