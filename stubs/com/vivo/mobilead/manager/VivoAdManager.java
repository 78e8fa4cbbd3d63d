/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

/**
 * Stand-in for the vivo ad SDK (not available): SDK initialisation.
 * init stores the media app id; until init succeeded with a non-empty app id no request fills
 * (see RequestTaskUtil.checkRequest).
 */
public class VivoAdManager {

    private static final VivoAdManager instance = new VivoAdManager();

    private volatile String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        if (application != null && !TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    /**
     * @return the app id of a successful init, or null
     */
    public String getAppId() {
        return appId;
    }
}
