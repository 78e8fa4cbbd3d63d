/*
 * Small file helpers used for persisting short text such as the device UUID. writeFile first
 * creates missing parent directories through ensureParentDir, which relies on getParentPath, and
 * then overwrites or appends. readFile returns null when the path is empty or not a regular file.
 * Failures are logged and reported as false or partial content rather than thrown.
 */
package com.zeus.core.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件操作工具类
 */
public class FileUtils {

  private static final String TAG = "";

  /**
   * 从文件路径中得到父目录路径
   */
  public static String getParentPath(String filePath) {
    // Null and empty input come back unchanged.
    if (filePath == null || filePath.length() == 0) {
      return filePath;
    }
    int lastSep = filePath.lastIndexOf(File.separator);
    // Example: "/data/app/files/zeus/UUID3" becomes "/data/app/files/zeus"; a path with no
    // separator is returned as is.
    if (lastSep != -1) {
      filePath = filePath.substring(0, lastSep);
    }
    return filePath;
  }

  // android 6.0及以上 是否有SD卡外部存储权限
  public static boolean hasStoragePermission(Context context) {
    // Before API 23 storage permission is granted at install time, so the runtime check is made
    // only on newer releases.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 写文件
   *
   * @param filePath
   *          文件路径
   * @param content
   *          内容
   */
  public static boolean writeFile(String filePath, String content) {
    return writeFile(filePath, content, false);
  }

  /**
   * 写文件
   *
   * @param filePath
   *          文件路径
   * @param content
   *          内容
   * @param append
   *          是否追加
   */
  public static boolean writeFile(String filePath, String content,
      boolean append) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    FileWriter writer = null;

    try {
      // An IOException from opening or writing is caught below, and the writer is handed to
      // IoUtils.close in finally on every path.
      if (!ensureParentDir(filePath)) {
        LogUtils.w(TAG, "[Make dir failed] ");
        return false;
      }
      writer = new FileWriter(filePath, append);
      writer.write(content);
      writer.flush();
    } catch (IOException e) {
      LogUtils.e(TAG, "[write file error] ", e);
      return false;
    } finally {
      IoUtils.close(writer);
    }

    return true;
  }

  /**
   * 确保文件的父目录存在
   */
  public static boolean ensureParentDir(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    String folderName = getParentPath(filePath);
    File folder = new File(folderName);
    LogUtils.d(TAG, "[folderName] " + folderName);

    // mkdirs returns false when a plain file already has the folder's name or creation fails,
    // which makes writeFile give up.
    if (!folder.exists() || !folder.isDirectory()) {
      return folder.mkdirs();
    }
    return true;
  }

  /**
   * 读文件
   *
   */
  public static String readFile(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    String content = "";
    BufferedReader reader = null;
    File file = new File(filePath);

    // Also rejects directories and missing files, so callers can treat null as nothing stored.
    if (!file.isFile()) {
      return null;
    }

    if (!file.exists()) {
      return null;
    }

    try {
      String line;
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
      while ((line = reader.readLine()) != null) {
        // Line breaks are dropped, so "ab\ncd" is read as "abcd"; bytes are decoded with the
        // platform default charset.
        content += line;
      }
    } catch (IOException e) {
      LogUtils.e(TAG, "[read file error] ", e);
      // On a read error the lines already joined are returned, possibly an empty string.
      return content;
    } finally {
      IoUtils.close(reader);
    }

    return content;
  }

}
