/**
 * Stand-in for the vivo union SDK's HTTP success listener (not available).
 */
package com.vivo.unionsdk.net;

public interface ResponseListener {
    void onResponse(String response);
}
