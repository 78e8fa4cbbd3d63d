/*
 * Builds a central order id from 'C', the current local time to the second, the app id padded to 4
 * digits, the channel id padded to 5, and 4 random digits.
 */
package com.zeus.pay.order.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class OrderIdGenerator {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    public static String generateOrderId(int appId, int channelId) {
        StringBuilder builder = new StringBuilder();
        builder.append('C');//C代表中心订单的标志
        builder.append(FORMAT.format(new Date()));
        // The padding is only a minimum width, so an app id of 12345 adds 5 digits and makes the
        // id longer.
        builder.append(String.format("%04d", appId));
        builder.append(String.format("%05d", channelId));

        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
