/**
 * Stand-in for the vivo union SDK's payment request (not available).
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String cpOrderNumber;
    private final String productName;
    private final String productDesc;
    private final String orderAmount;
    private final String extInfo;
    private final String notifyUrl;

    VivoPayInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.productName = builder.productName;
        this.productDesc = builder.productDesc;
        this.orderAmount = builder.orderAmount;
        this.extInfo = builder.extInfo;
        this.notifyUrl = builder.notifyUrl;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /** Amount in fen. */
    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public static class Builder {
        private String cpOrderNumber;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String extInfo;
        private String notifyUrl;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder productDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder orderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder extInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder notifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
