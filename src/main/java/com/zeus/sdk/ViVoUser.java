/*
 * Adapts the user interface to the ViVoSDK singleton by forwarding login, forum and exit calls to
 * it. The constructor registers the SDK callbacks on the current platform activity before any of
 * these calls are made.
 */
package com.zeus.sdk;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.utils.StringUtils;
import com.zeus.user.api.IUserImpl;
import com.zeus.user.api.OnChannelLoginListener;

/**
 * Vivo User
 */
public class ViVoUser extends IUserImpl {

    private static final String TAG = ViVoUser.class.getName();

    //游戏支持的方法列表
    private String[] supportedMethods = new String[]{
            "exit"
            , "userAuth"
    };

    /**
     * Callbacks are bound to whatever activity ZeusPlatform returns when this object is
     * constructed.
     */
    public ViVoUser() {
        ViVoSDK.getInstance().initCallback(ZeusPlatform.getInstance().getActivity());
    }

    @Override
    public void login(OnChannelLoginListener listener) {
        ViVoSDK.getInstance().login(listener);
    }

    @Override
    public void gameForum() {
        ViVoSDK.getInstance().gameForum();
    }

    @Override
    public void exit() {
        ViVoSDK.getInstance().sdkExit();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Only "exit" and "userAuth" are reported as supported, even though login and gameForum
        // can still be called.
        return StringUtils.contain(supportedMethods, method);
    }
}
