/*
 * Describes, for one channel, which ad platforms serve each ad type: AdPlatConfig holds a channel
 * and a list of AdType, each AdType lists AdPlat entries, and each AdPlat pairs a platform name
 * with an integer ratio. Unlike AdParam it does not extend BaseData.
 */
package com.zeus.ads.api.entity;

import java.util.List;

public class AdPlatConfig {

    private String channel;
    /**
     * Null, not empty, until setTypes is called.
     */
    private List<AdType> types;

    public String getChannel() {
        return channel;
    }

    public List<AdType> getTypes() {
        return types;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTypes(List<AdType> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "AdPlatConfig{" +
                "channel='" + channel + '\'' +
                ", types=" + types +
                '}';
    }

    public static class AdType {
        private String adtype;
        /**
         * Stores whatever list the setter received, in that order, and may hold several AdPlat
         * entries.
         */
        private List<AdPlat> plats;

        public String getAdtype() {
            return adtype;
        }

        public List<AdPlat> getPlats() {
            return plats;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public void setPlats(List<AdPlat> plats) {
            this.plats = plats;
        }

        @Override
        public String toString() {
            return "AdType{" +
                    "adtype='" + adtype + '\'' +
                    ", plats=" + plats +
                    '}';
        }

        public static class AdPlat {
            private String adplat;
            /**
             * Stored as given; nothing here checks its range or that the ratios within one AdType
             * add up to any total, and it reads 0 when never set.
             */
            private int ratio;

            public String getAdplat() {
                return adplat;
            }

            public int getRatio() {
                return ratio;
            }

            public void setAdplat(String adplat) {
                this.adplat = adplat;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            @Override
            public String toString() {
                return "AdPlat{" +
                        "adplat='" + adplat + '\'' +
                        ", ratio=" + ratio +
                        '}';
            }
        }
    }
}
