package com.zeus.core.utils;

import java.io.Closeable;

public final class IoUtils {

    /**
     * 安静地关闭流
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
