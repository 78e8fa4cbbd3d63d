/*
 * Maps integer plugin types to class names read from an asset XML file, and creates plugin
 * instances from those names by reflection. loadPlugins must run before createPlugin or
 * getPluginName can return anything; each plugin element adds or replaces one type-to-name entry.
 * createPlugin first tries a no-argument constructor, then one that takes the current Activity
 * from ZeusPlatform.
 */
package com.zeus.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.utils.LogUtils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 插件工厂，负责创建sdk
 */
public class PluginRegistry {

    /**
     * Maps type to class name. getPlugins returns this map itself, so changes made by callers show
     * up here.
     */
    private Map<Integer, String> plugins = new HashMap<>();
    private static PluginRegistry instance;
    private static final String logTag = "com.zeus.core.e.a";

    private PluginRegistry() {

    }

    /**
     * Created lazily on the first call.
     */
    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    /**
     * 判断插件是否存在
     */
    private boolean hasPlugin(int pluginType) {
        return plugins.containsKey(pluginType);
    }

    /**
     * 获取插件名称
     */
    public String getPluginName(int pluginType) {
        return plugins.containsKey(pluginType) ? plugins.get(pluginType) : null;
    }

    public Map<Integer, String> getPlugins() {
        return plugins;
    }

    /**
     * 加载插件
     */
    public void loadPlugins(Context context) {
        // A null result means the asset could not be read, and the registry is left as it was.
        String xml = ZeusConfigLoader.readAssetText(context, "ares_plugin_config.xml");
        if (xml == null) {
            LogUtils.w(logTag, "[load plugin list failed] get file error.");
            return;
        }

        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(xml));

            // Get the type of event.
            int eventType = xmlPullParser.getEventType();

            // Walk through the events until the end of the document
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Attributes are read by position: the first must be the class name and the second
                // the integer type. For example, a plugin element with "a.B" then "3" stores 3 →
                // a.B.
                if (eventType == XmlPullParser.START_TAG && "plugin".equals(xmlPullParser.getName())) {
                    // Plugin class name and type attributes
                    String name = xmlPullParser.getAttributeValue(0);
                    // A non-numeric type throws, and the catch below ends the whole parse while
                    // keeping the entries already added.
                    int type = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                    // The map is not cleared beforehand, so repeated loads merge, and a later
                    // element with the same type replaces the earlier name.
                    plugins.put(type, name);
                    LogUtils.d(logTag, "[new's plugin] type=" + type + ", name=" + name);
                }
                // Switch to the next event information
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            LogUtils.e(logTag, "[load plugin list exception] " + e.getMessage());
        }

    }

    /**
     * 创建插件
     */
    public Object createPlugin(int pluginType) {
        Class<?> clz = null;

        try {
            // An unknown type returns null before any reflection happens.
            if (!hasPlugin(pluginType)) {
                return null;
            }
            clz = Class.forName(getPluginName(pluginType));
        } catch (ClassNotFoundException e) {
            LogUtils.e(logTag, "Exception:", e);
            return null;
        }

        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (Exception ignored) {
            // 无参构造失败时尝试使用Activity参数构造
        }

        // This is the fallback for classes that need an Activity; it uses whatever activity
        // ZeusPlatform currently holds. Only a failure of this second attempt is logged, while the
        // no-argument failure is ignored.
        Exception error = null;
        try {
            return clz.getDeclaredConstructor(Activity.class).newInstance(ZeusPlatform.getInstance().getActivity());
        } catch (Exception e) {
            error = e;
        }

        LogUtils.e(logTag, "Exception:", error);
        return null;
    }
}
