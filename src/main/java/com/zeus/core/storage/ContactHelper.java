package com.zeus.core.storage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.share.ShareManager;
import com.zeus.core.utils.LogUtils;

/**
 * 联系方式：拨号、QQ 群 / QQ 聊天、微信、系统分享
 */
public class ContactHelper {
    private static final String TAG = "com.zeus.core.storage.ContactHelper";

    /**
     * 打开拨号界面
     */
    public static void callPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * 通过 QQ 加群，key 为 QQ 群的加群 key
     */
    public static boolean joinQQGroup(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        return startActivity(intent);
    }

    /**
     * 打开与指定 QQ 号的聊天
     */
    public static boolean skipQQChat(String qq) {
        if (TextUtils.isEmpty(qq)) {
            return false;
        }
        return startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    /**
     * 复制微信号并打开微信
     */
    public static void skipWeiChat(String account) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(account)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("account", account));
            }
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            startActivity(intent);
        } else {
            LogUtils.w(TAG, "[wechat not installed] ");
        }
    }

    /**
     * 系统分享文本
     */
    public static void share(String text, OnRewardCallback callback) {
        ShareManager.getInstance().shareText(text, callback);
    }

    private static boolean startActivity(Intent intent) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "[start activity failed] " + intent, e);
            return false;
        }
    }
}
