/*
 * Resolves a per-device UUID string once per process and keeps it in a static cache. getUuid looks
 * for stored values in a fixed order: UUID3, then UUID2, then UUID. It checks each first under
 * external storage, when write permission is granted and the medium is mounted, and then under the
 * app files directory. Only when all are empty does it derive a new value from the IMEI, the
 * Android ID or the OAID, or else make a random one. Whatever was found or made is written back
 * through saveUuid to the UUID3 locations, so later runs stop at the first lookup.
 */
package com.zeus.core.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zeus.core.crypto.SecureStringUtils;
import com.zeus.core.device.oaid.OaidHelper;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;

import java.io.File;
import java.util.UUID;

/**
 * 设备全局唯一标识：
 * 优先读取已保存的UUID文件，读不到时基于IMEI生成，IMEI不合法则使用Android ID，
 * 依然拿不到就使用OAID，都没有则随机生成一个uuid。
 */
public class DeviceUuid {

  private static final String TAG = "";

  /**
   * Process-wide result of getUuid; once it is non-empty, later calls skip all file access and
   * return it trimmed.
   */
  private static String cachedUuid;
  /**
   * Relative suffixes appended to either storage root; only uuidPath3 is ever written, while
   * uuidPath2 and uuidPath are only read as fallbacks.
   */
  private static String uuidPath = File.separator + "zeus" + File.separator + "UUID";
  private static String uuidPath2 = File.separator + "zeus" + File.separator + "UUID2";
  private static String uuidPath3 = File.separator + "zeus" + File.separator + "UUID3";

  /**
   * Gives the external storage absolute path only when its state is MEDIA_MOUNTED; any exception
   * while querying is swallowed and, like an unmounted state, yields null.
   */
  private static String getExternalStorageRoot() {
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
      }
    } catch (Exception e) {
    }

    return null;
  }

  /**
   * 获取UUID
   * @param context
   * @return
   */
  public static String getUuid(Context context) {
    // An empty cache means nothing has been resolved yet in this process, so the whole lookup
    // below runs until a non-empty value is cached.
    if (TextUtils.isEmpty(cachedUuid)) {
      String path = null;
      // 读取sdcard卡上的UUID文件
      String strRoot = getExternalRootIfPermitted(context);
      if (!TextUtils.isEmpty(strRoot)) {
        path = strRoot + uuidPath3;
      }
      // readFile returns null for a null path, so a missing permission or unmounted storage falls
      // through to the files directory.
      String savedUuid = FileUtils.readFile(path);
      if (TextUtils.isEmpty(savedUuid)) {
        // 从本地目录中读取
        strRoot = getFilesDirPath(context);
        if (!TextUtils.isEmpty(strRoot)) {
          path = strRoot + uuidPath3;
        }
        savedUuid = FileUtils.readFile(path);
      }

      if (TextUtils.isEmpty(savedUuid)) {
        // 读取sdcard卡上的UUID文件
        strRoot = getExternalRootIfPermitted(context);
        if (!TextUtils.isEmpty(strRoot)) {
          path = strRoot + uuidPath2;
        }
        String strEncryptUuid = FileUtils.readFile(path);
        if (TextUtils.isEmpty(strEncryptUuid)) {
          // 从本地目录中读取
          strRoot = getFilesDirPath(context);
          if (!TextUtils.isEmpty(strRoot)) {
            path = strRoot + uuidPath2;
          }
          strEncryptUuid = FileUtils.readFile(path);
        }
        if (TextUtils.isEmpty(strEncryptUuid)) {
          // 此处依然没有读到，就读取原始记录
          // 读取sdcard卡上的UUID文件
          strRoot = getExternalRootIfPermitted(context);
          if (!TextUtils.isEmpty(strRoot)) {
            path = strRoot + uuidPath;
          }
          savedUuid = FileUtils.readFile(path);

          if (TextUtils.isEmpty(savedUuid)) {
            strRoot = getFilesDirPath(context);
            if (!TextUtils.isEmpty(strRoot)) {
              savedUuid = FileUtils.readFile(strRoot + uuidPath);
            } else {
              savedUuid = FileUtils.readFile(path);
            }
          }

          // Whitespace-only file content also counts as absent and leads to generating a new
          // value.
          if (TextUtils.isEmpty(savedUuid) || "".equals(savedUuid.trim())) {
            // 检查获取到的IMEI是否合法
            String theImei = DeviceUtils.getIMEI(context);
            String seedValue = null; // 基于什么生成
            try {
              UUID uuid;
              // An IMEI made of one repeated character, such as fifteen zeros, is rejected, as is
              // a null or empty one; nameUUIDFromBytes returns the same UUID whenever it gets the
              // same seed bytes.
              if (hasVariedChars(theImei)) {
                uuid = UUID.nameUUIDFromBytes(theImei.getBytes("UTF-8"));
              } else {
                // 基于Android ID，获取不到则使用OAID
                seedValue = DeviceUtils.getAndroidId(context);
                if (TextUtils.isEmpty(seedValue) || "".equals(seedValue)) {
                  // 获取OAID
                  String oaid = OaidHelper.getOaid();
                  if (TextUtils.isEmpty(oaid)) {
                    uuid = UUID.randomUUID();
                  } else {
                    // 使用OAID生成uuid
                    uuid = UUID.nameUUIDFromBytes(oaid.getBytes("UTF-8"));
                  }
                } else {
                  // 通过ANDROID ID生成UUID
                  uuid = UUID.nameUUIDFromBytes(seedValue.getBytes("UTF-8"));
                }
              }
              savedUuid = uuid.toString();
            } catch (Exception e) {
              // Any failure during derivation falls back to a random UUID, which will differ each
              // time generation runs.
              savedUuid = UUID.randomUUID().toString();
            }
          }
        } else {
          // A value found in a UUID2 file is passed through SecureStringUtils.encryptLevel0 before
          // being cached.
          savedUuid = SecureStringUtils.encryptLevel0(strEncryptUuid);
        }

        if (!TextUtils.isEmpty(savedUuid)) {
          cachedUuid = savedUuid;
          // The cached form is passed through decryptLevel1 before being written, so UUID3
          // receives that converted string rather than the cached one.
          saveUuid(context, SecureStringUtils.decryptLevel1(savedUuid));
        }
      } else {
        // A value read from a UUID3 file is cached as its encryptLevel1 form, while the raw value
        // is written back to both UUID3 locations.
        cachedUuid = SecureStringUtils.encryptLevel1(savedUuid);
        saveUuid(context, savedUuid);
      }
      LogUtils.d(TAG, "[uuid] " + cachedUuid);
    }

    // When nothing could be cached, each call returns a fresh random UUID that is not stored.
    return TextUtils.isEmpty(cachedUuid) ? UUID.randomUUID().toString() : cachedUuid.trim();
  }

  // 保存UUID到文件系统中
  private static void saveUuid(Context context, String uuid) {
    String path = null;
    String strRoot = getExternalRootIfPermitted(context);
    if (!TextUtils.isEmpty(strRoot)) {
      path = strRoot + uuidPath3;
      FileUtils.writeFile(path, uuid);
    }
    strRoot = getFilesDirPath(context);
    if (!TextUtils.isEmpty(strRoot)) {
      path = strRoot + uuidPath3;
      FileUtils.writeFile(path, uuid);
    }
  }

  /**
   * 判断imei号是否合法，如果全部由同一个字符组成，认为是不合法
   * @param str
   * @return true：合法，false：不合法
   */
  private static boolean hasVariedChars(String str) {

    if (!TextUtils.isEmpty(str)) {
      char c = str.charAt(0);
      for (int i = 1; i < str.length(); i++) {
        if (c != str.charAt(i)) {
          return true;
        }
      }
    }
    return false;
  }

  private static String getFilesDirPath(Context context) {
    return context.getFilesDir().getAbsolutePath();
  }

  /**
   * Combines the permission check with the mount check; any exception from either is swallowed, so
   * callers just see null.
   */
  private static String getExternalRootIfPermitted(Context context) {
    try {
      if (FileUtils.hasStoragePermission(context)) {
        return getExternalStorageRoot();
      }
    } catch (Exception e){}
    return null;
  }
}
