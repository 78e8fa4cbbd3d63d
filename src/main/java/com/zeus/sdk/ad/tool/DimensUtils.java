package com.zeus.sdk.ad.tool;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DimensUtils {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
