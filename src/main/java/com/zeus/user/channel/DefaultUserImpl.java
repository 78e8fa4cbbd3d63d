/*
 * Fallback user plugin that needs no channel SDK. Login succeeds at once with an identity built
 * from the app's package name, and player info is only checked and shown in a toast. Gold giving
 * always succeeds, gold querying always fails, and real-name certification is handed to ZeusSDK.
 * UserManager installs it when the plugin registry yields no user plugin.
 */
package com.zeus.user.channel;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.ToastUtils;
import com.zeus.user.api.IUser;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.OnGameRecommendCallback;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ChannelUserInfo;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

import java.util.Arrays;

public class DefaultUserImpl implements IUser {

    @Override
    public void login(OnChannelLoginListener listener) {
        if (null != listener) {
            // Runs synchronously, so onLoginSuccess fires before login returns; with a null
            // listener no user info is built.
            ChannelUserInfo userInfo = new ChannelUserInfo();
            userInfo.setChannelName(ZeusSDK.getInstance().getChannelName());
            // The user id is the decimal String.hashCode of the package name, so it is stable per
            // app and can be negative; for example, a package named "a" would give the id "97".
            userInfo.setChannelUserId("" + ZeusSDK.getInstance().getContext().getPackageName().hashCode());
            userInfo.setChannelUserName(ZeusSDK.getInstance().getContext().getPackageName());
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void realNameCertification(final OnRealNameCertificationListener listener) {
        // When called through UserManager, the listener is a RealNameCallback, so the result still
        // reaches the caller on the main thread.
        ZeusSDK.getInstance().realNameCertification(listener);
    }

    @Override
    public void submitPlayerInfo(ExtraPlayerInfo info) {
        // Checks run in order and the first failure picks the message; for example, type 3 with an
        // empty serverId and an empty roleName reports only serverId. Valid types are 1 to 5, and
        // coinNum and roleCreateTime must be positive. Every outcome, valid or not, only shows a
        // toast, and nothing is sent anywhere.
        String errorMsg;
        if (null == info) {
            errorMsg = "[submitPlayerInfo 接口调用成功] 参数错误，ExtraPlayerInfo不可以为空，请修改！！！";
        } else if (info.getType() != 1 && info.getType() != 2
                && info.getType() != 3 && info.getType() != 4
                && info.getType() != 5) {
            errorMsg = "[submitPlayerInfo 接口调用成功] type参数错误，请修改！！！";
        } else if (TextUtils.isEmpty(info.getServerId())) {
            errorMsg = "[submitPlayerInfo 接口调用成功] serverId参数不能为空，请修改！！！";
        } else if (TextUtils.isEmpty(info.getServerName())) {
            errorMsg = "[submitPlayerInfo 接口调用成功] serverName参数不能为空，请修改！！！";
        } else if (TextUtils.isEmpty(info.getRoleId())) {
            errorMsg = "[submitPlayerInfo 接口调用成功] roleId参数不能为空，请修改！！！";
        } else if (TextUtils.isEmpty(info.getRoleName())) {
            errorMsg = "[submitPlayerInfo 接口调用成功] roleName参数不能为空，请修改！！！";
        } else if (TextUtils.isEmpty(info.getRoleLevel())) {
            errorMsg = "[submitPlayerInfo 接口调用成功] roleLevel参数不能为空，请修改！！！";
        } else if (info.getCoinNum() <= 0) {
            errorMsg = "[submitPlayerInfo 接口调用成功] coinNum必须大于0，请修改！！！";
        } else if (info.getRoleCreateTime() <= 0) {
            errorMsg = "[submitPlayerInfo 接口调用成功] roleCreateTime必须大于0，请修改！！！";
        } else {
            errorMsg = "[submitPlayerInfo 接口调用成功] ";
        }

        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void gameRecommend(RecommendParams recommendParams, OnGameRecommendCallback callback) {

    }

    @Override
    public void giveGold(String s, int i, OnGiveGoldListener onGiveGoldListener) {
        if (null != onGiveGoldListener) {
            // Reports success at once without any gold actually being transferred.
            onGiveGoldListener.onSuccess();
        }
    }

    @Override
    public void queryGold(String s, String s1, OnQueryGoldListener onQueryGoldListener) {
        if (null != onQueryGoldListener) {
            onQueryGoldListener.onFailed(-2, "[query gold failed] channel plugin is null");
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only "exit" is reported unsupported; any other name, including null, yields true.
        String[] noSupportMethods = {"exit"};
        return !Arrays.asList(noSupportMethods).contains(methodName);
    }

    @Override
    public void gameForum() {

    }

    @Override
    public void leisureGameSubject() {

    }

    @Override
    public void sendGameInfo(int infoType, String content) {

    }

}
