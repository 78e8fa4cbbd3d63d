/*
 * Wraps a scene configuration response: BaseData supplies message and success, and data is a
 * Config with one list per ad format (banner, interstitial, splash, video, stream and
 * interstitialVideo). Each list entry is an EventType pairing a scene name, held in the field
 * sence, with an integer ratio. The classes hold and print values only.
 */
package com.zeus.ads.api.entity;

import java.util.List;

public class AdSceneConfig extends BaseData {

    /**
     * Null until set, so getData can return null even on a constructed object.
     */
    private Config data;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data before message and success, the reverse of the order AdParam uses.
        return "AdSceneConfig{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", success=" + success +
                '}';
    }

    /**
     * Each format list is set on its own; a format whose setter was never called reads as null
     * rather than an empty list, so callers must check before iterating.
     */
    public static class Config {
        private List<EventType> banner;
        private List<EventType> interstitial;
        private List<EventType> splash;
        private List<EventType> video;
        private List<EventType> stream;
        private List<EventType> interstitialVideo;

        public List<EventType> getBanner() {
            return banner;
        }

        public List<EventType> getInterstitial() {
            return interstitial;
        }

        public List<EventType> getInterstitialVideo() {
            return interstitialVideo;
        }

        public List<EventType> getSplash() {
            return splash;
        }

        public List<EventType> getStream() {
            return stream;
        }

        public List<EventType> getVideo() {
            return video;
        }

        public void setBanner(List<EventType> banner) {
            this.banner = banner;
        }

        public void setInterstitial(List<EventType> interstitial) {
            this.interstitial = interstitial;
        }

        public void setInterstitialVideo(List<EventType> interstitialVideo) {
            this.interstitialVideo = interstitialVideo;
        }

        public void setSplash(List<EventType> splash) {
            this.splash = splash;
        }

        public void setStream(List<EventType> stream) {
            this.stream = stream;
        }

        public void setVideo(List<EventType> video) {
            this.video = video;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "banner=" + banner +
                    ", interstitial=" + interstitial +
                    ", splash=" + splash +
                    ", video=" + video +
                    ", stream=" + stream +
                    ", interstitialVideo=" + interstitialVideo +
                    '}';
        }

        public static class EventType {
            /**
             * Primitive int, so an entry with no ratio reads as 0; no range check happens here.
             */
            private int ratio;
            /**
             * Spelled sence throughout, including the accessor names getSence and setSence and the
             * toString label.
             */
            private String sence;

            public int getRatio() {
                return ratio;
            }

            public String getSence() {
                return sence;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public void setSence(String sence) {
                this.sence = sence;
            }

            @Override
            public String toString() {
                return "EventType{" +
                        "ratio=" + ratio +
                        ", sence='" + sence + '\'' +
                        '}';
            }
        }
    }
}
