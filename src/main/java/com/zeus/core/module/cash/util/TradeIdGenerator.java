/*
 * Builds a trade id from "T", a 14-digit local timestamp, the app id padded to four digits, the
 * channel id padded to five, and then four random digits.
 */
package com.zeus.core.module.cash.util;

import com.zeus.core.ZeusSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 交易ID生成器
 */
public class TradeIdGenerator {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 交易ID生成规则：
     * 1.T开头
     * 2.时间戳yyyyMMddHHmmss
     * 3.应用ID
     * 4.渠道ID
     */
    public static String generate() {
        StringBuilder builder = new StringBuilder();
        // 以T字母开头
        builder.append('T');
        // 时间戳
        builder.append(dateFormat.format(new Date()));
        // 应用ID
        builder.append(String.format("%04d", ZeusSDK.getInstance().getAppId()));
        // 渠道ID
        builder.append(String.format("%05d", ZeusSDK.getInstance().getChannelId()));
        Random random = new Random();
        // 随机生成四位数
        for (int i = 0; i < 4; i++) {
            builder.append(random.nextInt(9));
        }
        return builder.toString();
    }


}
