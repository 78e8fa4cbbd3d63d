/**
 * Stand-in for the vivo union SDK's community callback (not available).
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    /**
     * @param success whether the game's vivo community was opened
     */
    void onCommunityResult(boolean success, String url, String message);
}
