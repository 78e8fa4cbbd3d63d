package com.zeus.ads.api.entity;

import java.io.Serializable;

/**
 * 视频广告数据，作为 Intent 附加数据 "video_data" 交给 ZeusRewardVideoActivity
 */
public class VideoAdData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String packageName;
    private String gameName;
    private String title;
    private String desc;
    private String videoId;//回调广播用的视频ID
    private String videoUrl;
    private boolean canSkip;//播放完成前是否可关闭

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isCanSkip() {
        return canSkip;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    @Override
    public String toString() {
        return "VideoAdData{" +
                "packageName='" + packageName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", title='" + title + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", canSkip=" + canSkip +
                '}';
    }
}
