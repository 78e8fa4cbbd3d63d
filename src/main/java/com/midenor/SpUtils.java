/*
 * Static helpers over one private SharedPreferences file named by GlobalData, opened again through
 * AppActivity.getApp() on each call, so that instance must exist before any use. Reads and writes
 * pick the typed getter or setter from the runtime type of the default or value. Writes that are
 * committed go through SharedPreferencesCompat.apply, which stores them asynchronously.
 */
package com.midenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

/**
 * SharedPreferences 工具类
 */
public class SpUtils {


    /**
     * File name used by every read and write; it is public and not final, so reassigning it sends
     * every later call to another file.
     */
    public static String GlobalData = "dordevoWoodsGlobalDataPre";



    /**
     * 不允许实例化
     */
    public SpUtils() {
        // Throws so the class is used only through its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 清空所有数据
     */
    public static void clear() {
        // Removes every key in this file, not only those written by this class.
        SharedPreferences.Editor editor = AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE).edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param key
     * 键
     * @return 是否存在
     */
    public static boolean contains(String key) {
        return AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @return Map对象
     */
    public static Map<String, ?> getAll() {
        return AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE).getAll();
    }

    /**
     * 得到保存数据的方法，先根据默认值的类型判断是什么类型，然后通过相应的方法返回值
     *
     * @param key
     * 键
     * @param defaultObject
     * 默认数据
     */
    public static Object get(String key, Object defaultObject) {
        // The default's runtime type chooses the getter; if the stored value has another type, the
        // getter throws ClassCastException. Example: get("level", 1) reads an int and returns 1
        // when the key is absent.
        SharedPreferences sp = AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // Any other default, including null, reads a String whose default is null, so the
            // given default is never returned.
            return sp.getString(key, null);
        }
    }

    /**
     * 移除某个key对应的值
     */
    public static void remove(String key) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key)){
            return;
        }
        SharedPreferences.Editor editor = AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 存储方法，根据存储对象的类型做相应的保存
     *
     * @param key
     * 键
     */
    public static void put(String key, Object object) {

        SharedPreferences.Editor editor = AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE).edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString text; object must not be null, since null
            // matches no instanceof test and reaches toString.
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 存储方法，根据存储对象的类型做相应的保存
     *
     * @param key
     * 键
     * @param isSave
     *            是否需要保存
     */
    public static void put(String key, Object object, boolean isSave) {

        SharedPreferences.Editor editor = AppActivity.getApp().getSharedPreferences(SpUtils.GlobalData, Context.MODE_PRIVATE).edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // With isSave false the editor is never applied, so the value is not stored at all.
        if (isSave) {

            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return apply方法，找不到时返回null
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod searches the public methods of the Editor interface; if apply is
                // absent, the field stays null.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则通过反射执行apply，否则或反射失败时直接调用apply
         *
         * @param editor
         * 要提交的编辑器
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Calls apply through reflection when it was found; if it was not found, or the
            // reflective call throws one of the caught exceptions, falls through to calling apply
            // directly.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            editor.apply();
        }
    }

}
