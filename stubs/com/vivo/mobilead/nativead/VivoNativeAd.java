/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK (not available): native ad.
 * loadAd(): on the main looper, onADLoaded with one NativeResponse derived from the position id, or onNoAD
 * (see RequestTaskUtil.checkRequest). A click on a registered view gives onClick.
 */
public class VivoNativeAd {

    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;
    private int requestCount;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String posId = params.getPosId();
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                int code = RequestTaskUtil.checkRequest(posId);
                if (code == RequestTaskUtil.CODE_OK && activity != null) {
                    requestCount++;
                    NativeResponse response = new StandInNativeResponse(posId, requestCount, listener);
                    listener.onADLoaded(Collections.singletonList(response));
                } else {
                    listener.onNoAD(new AdError(code, RequestTaskUtil.getErrorMsg(code), null, null));
                }
            }
        });
    }
}
