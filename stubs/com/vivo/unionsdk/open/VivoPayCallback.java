/**
 * Stand-in for the vivo union SDK's payment callback (not available).
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    int CODE_PAY_SUCCESS = 0;
    int CODE_PAY_CANCEL = -1;
    int CODE_PAY_FAILED = -2;

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
