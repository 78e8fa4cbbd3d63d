/**
 * Stand-in for the vivo union SDK's cookie-sync callback (not available), used by account.CookieShareManager.
 */
package com.vivo.unionsdk.account;

public interface SyncCallback {
    void onSyncComplete();
}
