/*
 * Plain mutable holder for one APK to fetch: the app key, name, package name, download URL, icon
 * URL and an MD5 string for the APK. Every field starts null and is set only through its setter,
 * with no checks. ZeusDownloader passes an instance to ApkDownloadManager, and each
 * OnDownloadListener callback receives it back.
 */
package com.zeus.core.api.downloader;

/**
 * APK下载信息
 */
public class ApkDownloadInfo {
    private String appKey;              // 应用key
    private String appName;             // 应用名称
    private String packageName;         // 包名
    private String downloadUrl;         // 要下载的APK地址
    private String iconUrl;             // 应用图标地址
    /**
     * Held as the text it was given; nothing in this class computes or compares a checksum.
     */
    private String apkMd5;              // APK的校验码

    public String getApkMd5() {
        return apkMd5;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Every field is printed, and a null comes out as the text null inside the quotes, for
        // example appKey='null'.
        return "ApkDownloadInfo{" +
                "appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", apkMd5='" + apkMd5 + '\'' +
                '}';
    }
}
