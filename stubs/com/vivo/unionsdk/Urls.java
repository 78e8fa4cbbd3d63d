/**
 * Stand-in for the vivo union SDK's URL/key constants (not available).
 */
package com.vivo.unionsdk;

public final class Urls {
    /** Cookie domain of the vivo account pages. */
    public static final String COOKIE_DOMAIN = ".nimbus.example";
    /** A page URL inside COOKIE_DOMAIN, for reading its cookies. */
    public static final String COOKIE_URL = "https://union.nimbus.example/";
    public static final String ORDER_UPLOAD_URL = "https://union.nimbus.example/order/upload";
    public static final String ORDER_QUERY_URL = "https://union.nimbus.example/order/query";
    /** Key under which the signed-in account is cached (web.WebHelper). */
    public static final String ACCOUNT_INFO_KEY = "vivo_union_account_info";

    private Urls() {
    }
}
