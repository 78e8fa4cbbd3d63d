/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK (not available): the advertised app of an app ad.
 */
public class NormalAppInfo {

    private final String appPackage;
    private final String downloadCount;
    private final float score;

    NormalAppInfo(String appPackage, String downloadCount, float score) {
        this.appPackage = appPackage;
        this.downloadCount = downloadCount;
        this.score = score;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public float getScore() {
        return score;
    }
}
