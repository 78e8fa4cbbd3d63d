/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.MainHandlerManager;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not available): ad requests. There is no ad server; every request of the stand-in
 * goes through {@link #checkRequest(String)}, which answers from its input only:
 * <ul>
 * <li>{@link #ERROR_NOT_INIT}: VivoAdManager.init was not called with a non-empty app id;</li>
 * <li>{@link #ERROR_INVALID_POS_ID}: the position id is empty or not made of hex digits only;</li>
 * <li>{@link #ERROR_NO_FILL}: the position id ends with '0' (such a position never fills);</li>
 * <li>{@link #CODE_OK}: any other position id fills.</li>
 * </ul>
 * Results are always delivered on the main looper, never inside the call that asked for them.
 */
public class RequestTaskUtil {

    public static final int CODE_OK = 0;
    public static final int ERROR_NOT_INIT = 40201;
    public static final int ERROR_INVALID_POS_ID = 40202;
    public static final int ERROR_NO_FILL = 40203;
    public static final int ERROR_MATERIAL = 40204;

    public interface ADMaterialsLoadListener {

        void onSuccess(ADItemData itemData);

        void onFail(AdError adError, long loadTime);
    }

    public interface ADMarkLogoLoadListener {

        void onSuccess();

        void onFail(AdError adError);
    }

    public static int checkRequest(String posId) {
        if (TextUtils.isEmpty(VivoAdManager.getInstance().getAppId())) {
            return ERROR_NOT_INIT;
        }
        if (TextUtils.isEmpty(posId) || !posId.matches("[0-9a-fA-F]+")) {
            return ERROR_INVALID_POS_ID;
        }
        if (posId.charAt(posId.length() - 1) == '0') {
            return ERROR_NO_FILL;
        }
        return CODE_OK;
    }

    public static String getErrorMsg(int code) {
        switch (code) {
            case CODE_OK:
                return "ok";
            case ERROR_NOT_INIT:
                return "vivo ad sdk is not initialised";
            case ERROR_INVALID_POS_ID:
                return "invalid position id";
            case ERROR_NO_FILL:
                return "no ad fill";
            case ERROR_MATERIAL:
                return "ad material load failed";
            default:
                return "unknown error";
        }
    }

    /**
     * "Downloads" the images of the ad (see MaterialHelper).
     */
    public static void loadMaterials(final ADItemData adItemData, final ADMaterialsLoadListener listener) {
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                List<String> urls = adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getImageUrls() : null;
                boolean loaded = urls != null && !urls.isEmpty();
                if (loaded) {
                    for (String url : urls) {
                        loaded &= MaterialHelper.from().getBitmap(url) != null;
                    }
                }
                if (loaded) {
                    listener.onSuccess(adItemData);
                } else {
                    listener.onFail(new AdError(ERROR_MATERIAL, getErrorMsg(ERROR_MATERIAL), adItemData.getRequestID(),
                            adItemData.getToken(), adItemData.getShowPriority()), System.currentTimeMillis() - start);
                }
            }
        });
    }

    public static void loadMarkLogo(final ADItemData adItemData, final ADMarkLogoLoadListener listener) {
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (MaterialHelper.from().getBitmap(adItemData.getAdLogo()) != null) {
                    listener.onSuccess();
                } else {
                    listener.onFail(new AdError(ERROR_MATERIAL, getErrorMsg(ERROR_MATERIAL), adItemData.getRequestID(),
                            adItemData.getToken(), adItemData.getShowPriority()));
                }
            }
        });
    }
}
