/*
 * Static shortcuts that pass asset reading to the ZeusSDK singleton: one returns a file's content
 * as a string, the other returns a key=value config file as a map.
 */
package com.zeus.core.utils;

import com.zeus.core.ZeusSDK;

import java.util.Map;

public final class FileUtils {
    
    
    /**
     * 将 assets目录下的文件内容读取出来
     *
     * @param fileName 文件名
     * @return 文件的内容
     */
    public static String readAssetsFile(String fileName) {
        return ZeusSDK.getInstance().parseAssetsFile(fileName);
    }
    
    
    /**
     * 读取assets目录下key=value格式的配置文件
     *
     * @param fileName 文件名称
     */
    public static Map<String, String> readAssetsKeyValueConfigFile(String fileName) {
        return ZeusSDK.getInstance().parseAssetsKeyValueConfigFile(fileName);
    }
}
