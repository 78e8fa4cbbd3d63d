/*
 * Decides by a random draw whether an ad platform should be used for the current distribution
 * channel, based on a bundled asset. loadChannelConfig decrypts that asset, Base64-decodes it and
 * parses it as a JSON array of items. shouldUseChannel and isConfigMissing read the shared static
 * configItems list, which starts as null, so both report no configuration until that field is set.
 * loadChannelConfigAsync only hands a ChannelConfigLoadTask to ThreadManager.
 */
package com.zeus.sdk.ad.channel2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.channel.ChannelUtil;
import com.zeus.ads.worker.ThreadManager;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdChannelConfigLoader {

    static final String TAG = "com.zeus.sdk.ad.a.a.a.m";

    /**
     * Shared parsed configuration. Null means nothing is loaded. An empty list means the config
     * loaded with no valid items, and then shouldUseChannel returns false for every channel.
     */
    static List<ChannelConfigItem> configItems = null;

    /**
     * One JSON entry. It holds the platform value compared with AdChannel.getValue(), a channel
     * name or comma-separated list of names, and a percentage that acts as the chance of use.
     */
    static class ChannelConfigItem {
        String adPlatform;
        String channel;
        int value;

        @Override
        public String toString() {
            return "Config{" +
                    "adplatform='" + adPlatform + '\'' +
                    ", channel='" + channel + '\'' +
                    ", value=" + value +
                    '}';
        }
    }

    // only the first config item matching the ad platform is considered
    public static boolean shouldUseChannel(AdChannel channel) {
        // Returns false when nothing is loaded or channel is null. Otherwise the first item whose
        // adPlatform equals the channel's value decides the result alone.
        if (configItems == null || channel == null) {
            return false;
        }
        for (ChannelConfigItem item : configItems) {
            if (channel.getValue().equals(item.adPlatform)) {
                String availableChannel = item.channel;
                int probability = item.value;

                String channelName = ChannelUtil.getChannelName2();
                // A value containing a comma is treated as a list, and each entry is trimmed
                // before it is compared with ChannelUtil.getChannelName2(). A single name is
                // compared exactly, without trimming.
                if (availableChannel.contains(",")) {
                    String[] availableChannels = availableChannel.split(",");
                    if (availableChannels.length > 0) {
                        for (String channelItem : availableChannels) {
                            if (channelItem.trim().equals(channelName)) {
                                Random random = new Random();
                                // nextInt(100) gives 0 to 99, so value acts as a percentage. With
                                // value 30 the result is true for 30 of the 100 outcomes. A value
                                // of 100 or more is always true, and 0 or below is never true.
                                int randomInt = random.nextInt(100);
                                return randomInt < probability;
                            }
                        }
                    }
                } else {
                    if (availableChannel.equals(channelName)) {
                        Random random = new Random();
                        int randomInt = random.nextInt(100);
                        if (randomInt < probability) {
                            return true;
                        }
                    }
                }
                // A matching platform whose channel list lacks the current channel, or whose draw
                // fails, ends the search with false; later items are not checked.
                return false;
            }
        }
        return false;
    }

    static List<ChannelConfigItem> loadChannelConfig(Context context, String configFileName) {
        // Only the exact asset name ares_channel_config.properties is accepted. Any other name, a
        // null context or an empty name yields null without reading anything.
        if (context != null && !TextUtils.isEmpty(configFileName) && "ares_channel_config.properties".equals(configFileName)) {
            InputStream inputStream = null;
            ByteArrayOutputStream bos = null;
            try {
                inputStream = context.getAssets().open(configFileName);
                bos = new ByteArrayOutputStream();
                int len = 0;
                // 创建缓存大小
                byte[] buffer = new byte[1024];
                // 每次读取到内容的长度
                while ((len = inputStream.read(buffer)) != -1) {
                    // 将内容写到outputStream,从buffer的第0位开始，读取len长度
                    bos.write(buffer, 0, len);
                }

                bos.flush();
                byte[] byteArr = bos.toByteArray();
                String content = new String(byteArr, "UTF-8");
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                // The asset text is first decrypted with the SDK's TYPE_B key, then Base64-decoded
                // into UTF-8 JSON. An empty result at either stage returns null.
                content = ZeusSDK.getInstance().decryption(content, KeyType.TYPE_B);
                byte[] dataEncode = Base64Utils.decode(content);
                String strConfigContent = new String(dataEncode, "UTF-8");
                if (TextUtils.isEmpty(strConfigContent)) {
                    return null;
                }

                JSONArray jsonArray = JSON.parseArray(strConfigContent);
                if (jsonArray == null) {
                    return null;
                }

                List<ChannelConfigItem> channelConfigItemList = new ArrayList<>();
                // Entries with an empty adplatform or channel are dropped. A missing value reads
                // as 0 through getIntValue, so such an entry never passes the chance check in
                // shouldUseChannel.
                for (int i = 0;i < jsonArray.size();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String adPlatform = jsonObject.getString("adplatform");
                    String channel = jsonObject.getString("channel");
                    int value = jsonObject.getIntValue("value");
                    if (!TextUtils.isEmpty(adPlatform) && !TextUtils.isEmpty(channel)) {
                        ChannelConfigItem configItem = new ChannelConfigItem();
                        configItem.adPlatform = adPlatform;
                        configItem.channel = channel;
                        configItem.value = value;
                        channelConfigItemList.add(configItem);
                    }
                }

                return channelConfigItemList;
            } catch (Exception e) {
                // Any failure while opening, decrypting, decoding or parsing is logged, and the
                // method falls through to return null. The finally block closes both streams on
                // every path.
                LogUtils.e(TAG, "[load ares_channel_config.properties file exception] " + e.getMessage());
            } finally {
                IoUtils.close(bos);
                IoUtils.close(inputStream);
            }
        }
        return null;
    }

    public static boolean isConfigMissing() {
        return configItems == null;
    }

    public static void loadChannelConfigAsync() {
        // Only posts the task. The loading work is done by ChannelConfigLoadTask when
        // ThreadManager runs it.
        ThreadManager.getInstance().post(new ChannelConfigLoadTask());
    }

}
