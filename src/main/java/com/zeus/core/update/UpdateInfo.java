/*
 * Holds one update description from the server (identity, download URL, description, force flag,
 * version, signature, MD5, size) and carries it across Intents as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order and with the same types,
 * or values land in the wrong fields.
 */
package com.zeus.core.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
    /**
     * Parcelable classes must expose a static CREATOR; this one calls the Parcel constructor.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new UpdateInfoCreator();
    private String appKey;//后台注册应用标识
    private String appName;//应用名
    private String packageName;//应用包名
    private String downloadUrl;//下载地址
    private String updateDesc;//更新描述
    private boolean forceUpgrade;//是否强制更新
    private int versionCode;//应用版本号
    private String versionName;//应用版本
    private String apkSign;//签名
    private String apkMd5;//MD5
    private long fileSize;//文件大小

    /**
     * Used by UpdateCheckCallback, which fills the fields through setters.
     */
    public UpdateInfo() {
    }

    //把存入到序列化包裹中的对象取出来
    protected UpdateInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes: five strings, a byte, an int, three
        // strings, then a long.
        this.appKey = in.readString();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.updateDesc = in.readString();
        // The boolean travels as one byte; any non-zero value is read as true.
        this.forceUpgrade = in.readByte() != 0;
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.apkSign = in.readString();
        this.apkMd5 = in.readString();
        this.fileSize = in.readLong();
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getApkSign() {
        return apkSign;
    }

    public void setApkSign(String apkSign) {
        this.apkSign = apkSign;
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

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * processUpdateInfo overwrites the server text with a formatted block built from name,
     * version, size and this text.
     */
    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    @Override
    public String toString() {
        // Includes every field, the signature and MD5 among them.
        return "UpdateInfo{" +
                "appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", forceUpgrade=" + forceUpgrade +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", apkSign='" + apkSign + '\'' +
                ", apkMd5='" + apkMd5 + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        //按与读取相同的顺序序列化各项数据
        parcel.writeString(this.appKey);
        parcel.writeString(this.appName);
        parcel.writeString(this.packageName);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.updateDesc);
        // Written as 1 or 0 to match the != 0 check on read.
        parcel.writeByte((byte) (this.forceUpgrade ? 1 : 0));
        parcel.writeInt(this.versionCode);
        parcel.writeString(this.versionName);
        parcel.writeString(this.apkSign);
        parcel.writeString(this.apkMd5);
        parcel.writeLong(this.fileSize);
    }
}
