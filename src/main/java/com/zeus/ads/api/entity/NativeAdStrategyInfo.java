/*
 * Bean of settings for a native ad: four top-level ints (r, cbc, fsc, scb) and the nested
 * CloseBtnPosition and CloseBtnDelayed objects, each exposed through a getter and setter with no
 * checks or derived values.
 */
package com.zeus.ads.api.entity;

public class NativeAdStrategyInfo {
    /**
     * Unset int fields such as this one read as 0, so 0 cannot be told apart from a missing value.
     */
    private int r;
    // 关闭按钮位置
    private CloseBtnPosition cbp;
    // 关闭按钮延时
    private CloseBtnDelayed cbd;
    /**
     * Plain int with no range check; the setter stores any value, including negatives.
     */
    private int cbc;
    private int fsc;
    private int scb;

    public CloseBtnPosition getCbp() {
        return cbp;
    }

    public void setCbp(CloseBtnPosition cbp) {
        this.cbp = cbp;
    }

    public CloseBtnDelayed getCbd() {
        return cbd;
    }

    public void setCbd(CloseBtnDelayed cbd) {
        this.cbd = cbd;
    }

    public int getCbc() {
        return cbc;
    }

    public void setCbc(int cbc) {
        this.cbc = cbc;
    }

    public int getFsc() {
        return fsc;
    }

    public void setFsc(int fsc) {
        this.fsc = fsc;
    }


    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getScb() {
        return scb;
    }

    public void setScb(int scb) {
        this.scb = scb;
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString, or as null when never set.
        return "NativeAdStrategyInfo{" +
                "r=" + r +
                ", cbp=" + cbp +
                ", cbd=" + cbd +
                ", cbc=" + cbc +
                ", fsc=" + fsc +
                '}';
    }

    /**
     * Holds two ints, r and d, read and written only through the accessors below; both default to
     * 0.
     */
    public static class CloseBtnDelayed {
        private int r;
        private int d;

        public int getD() {
            return d;
        }

        public int getR() {
            return r;
        }

        public void setD(int d) {
            this.d = d;
        }

        public void setR(int r) {
            this.r = r;
        }

        @Override
        public String toString() {
            return "CloseBtnDelayed{" +
                    "r=" + r +
                    ", d=" + d +
                    '}';
        }
    }

    /**
     * Five independent ints, h, lt, rt, olt and ort, with no relation enforced between them; any
     * of them reads 0 when unset.
     */
    public static class CloseBtnPosition {
        private int h;
        private int lt;
        private int rt;
        private int olt;
        private int ort;

        public int getH() {
            return h;
        }

        public int getLt() {
            return lt;
        }

        public int getOlt() {
            return olt;
        }

        public int getOrt() {
            return ort;
        }

        public int getRt() {
            return rt;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setLt(int lt) {
            this.lt = lt;
        }

        public void setOlt(int olt) {
            this.olt = olt;
        }

        public void setOrt(int ort) {
            this.ort = ort;
        }

        public void setRt(int rt) {
            this.rt = rt;
        }

        @Override
        public String toString() {
            return "CloseBtnPosition{" +
                    "h=" + h +
                    ", lt=" + lt +
                    ", rt=" + rt +
                    ", olt=" + olt +
                    ", ort=" + ort +
                    '}';
        }
    }

}
