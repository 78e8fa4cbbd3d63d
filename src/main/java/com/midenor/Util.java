/*
 * Reads the server time from the Date header of an HTTP response and returns this device's Android
 * ID.
 */
package com.midenor;

import android.provider.Settings;

import java.net.URL;
import java.net.URLConnection;

import org.cocos2dx.javascript.AppActivity;

public class Util {

    /**
     * Returns milliseconds since the epoch as text, "0" when the response has no Date header, or
     * null on any exception; it may block for up to about 5 s to connect and 5 s to read.
     */
    public static String getNetTime(){
        try {
            URL url=new URL("http://www.baidu.com");
            URLConnection conn=url.openConnection();
            conn.setReadTimeout(5*1000);
            conn.setConnectTimeout(5*1000);
            conn.connect();
            long date=conn.getDate();
            return date + "";
        } catch (Exception e) {
            return null;
        }
    }


    public static void main(String[] args) {
        getNetTime();

    }


    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(AppActivity.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

}
