/**
 * Stand-in for the vivo union SDK's order result (not available).
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;

    OrderResultInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.transNo = builder.transNo;
        this.productPrice = builder.productPrice;
    }

    /** The game's (Zeus) order number. */
    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    /** vivo's order number. */
    public String getTransNo() {
        return transNo;
    }

    /** Amount in fen. */
    public String getProductPrice() {
        return productPrice;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber='" + cpOrderNumber + "', transNo='" + transNo
                + "', productPrice='" + productPrice + "'}";
    }

    public static class Builder {
        private String cpOrderNumber;
        private String transNo;
        private String productPrice;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
