package com.zeus.core.api.provider;

import android.support.v4.content.FileProvider;

/**
 * desc FileProvider的自定义实现
 */

public class ZeusFileProvider extends FileProvider {
    // 无需实现任何代码
}
