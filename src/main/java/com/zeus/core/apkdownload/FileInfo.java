/*
 * Carries one APK download's key, name, package, URL, checksum and optional icon, and can travel
 * through a Parcel as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: appKey, appName, packageName, downloadUrl, iconBitmap, apkMd5. Adding
 * or reordering a field means changing both places together, or values land in the wrong slots.
 */
package com.zeus.core.apkdownload;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class FileInfo implements Parcelable {

    /**
     * Required by the Parcelable contract; FileInfoCreator rebuilds instances through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new FileInfoCreator();

    private String appKey;

    private String appName;

    private String packageName;

    private String downloadUrl;

    /**
     * Stays null when no icon was set; writeParcelable and readParcelable carry the null through.
     */
    private Bitmap iconBitmap;

    private String apkMd5;

    public FileInfo() {
        // Empty Constructor
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    protected FileInfo(Parcel in) {
        appKey = in.readString();
        appName = in.readString();
        packageName = in.readString();
        downloadUrl = in.readString();
        // The Bitmap class loader is passed so the framework can instantiate the stored bitmap.
        iconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        apkMd5 = in.readString();
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 0 means the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", iconBitmap=" + iconBitmap +
                ", apkMd5='" + apkMd5 + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(downloadUrl);
        // flags is forwarded so the bitmap is written with the same write flags as this object.
        dest.writeParcelable(iconBitmap, flags);
        dest.writeString(apkMd5);
    }

}
