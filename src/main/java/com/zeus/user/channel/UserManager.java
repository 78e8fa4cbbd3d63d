/*
 * Process-wide facade that routes user calls to one IUser plugin chosen by init, which is the
 * registry's type-1 plugin or, failing that, DefaultUserImpl. Before init runs, userPlugin is
 * null, so most calls do nothing, while login, real-name, gold and support checks report failure.
 * Login and real-name results are moved onto the main thread through LoginTask and
 * RealNameCallback.
 */
package com.zeus.user.channel;

import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.user.api.IUser;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.OnGameRecommendCallback;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

public class UserManager {

    private static UserManager instance;
    private static final Object LOCK = new Object();

    /**
     * Package-private so LoginTask can read it when it runs; it is set by init.
     */
    IUser userPlugin;

    private UserManager() {

    }

    public static UserManager getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from creating two
        // instances.
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void exit() {
        if (null != this.userPlugin) {
            this.userPlugin.exit();
        }
    }

    public void sendGameInfo(int infoType, String content) {
        if (null != this.userPlugin) {
            this.userPlugin.sendGameInfo(infoType, content);
        }
    }

    public void login(OnChannelLoginListener listener) {
        String desc;
        if (null != this.userPlugin) {
            if (NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
                // With a plugin and a network, login is posted to the main thread after 2 * 1000L
                // = 2000 ms, and the listener then hears from the plugin, not from here.
                ZeusSDK.getInstance().runOnMainThread(new LoginTask(this, listener), 2 * 1000L);
                return;
            } else {
                if (null == listener) {
                    return;
                }
                desc = "the network is unavailable.";
            }
        } else {
            if (null == listener) {
                return;
            }
            desc = "channel plugin is null..";
        }
        // Both failure paths use code 301 and run synchronously; the message tells whether the
        // plugin is missing or the network is down.
        listener.onLoginFailed(301, desc);
    }

    public void realNameCertification(OnRealNameCertificationListener listener) {
        if (null == this.userPlugin) {
            if (null != listener) {
                listener.onCertificationFailed();
            }
            return;
        }
        // Certification fails without a reason both when no plugin exists and when the plugin
        // disclaims the method. Otherwise the listener is wrapped so its result arrives on the
        // main thread.
        if (!this.isSupportMethod("realNameCertification")) {
            if (null != listener) {
                listener.onCertificationFailed();
            }
            return;
        }
        RealNameCallback callback = new RealNameCallback(this, listener);
        this.userPlugin.realNameCertification(callback);
    }

    public void submitPlayerInfo(ExtraPlayerInfo info) {
        if (null != this.userPlugin) {
            this.userPlugin.submitPlayerInfo(info);
        }
    }

    public void gameRecommend(RecommendParams recommendParams, OnGameRecommendCallback callback) {
        if (null != this.userPlugin) {
            this.userPlugin.gameRecommend(recommendParams, callback);
        }
    }

    public void giveGold(String s, int i, OnGiveGoldListener onGiveGoldListener) {
        if (null != this.userPlugin) {
            this.userPlugin.giveGold(s, i, onGiveGoldListener);
        } else if (null != onGiveGoldListener) {
            onGiveGoldListener.onFailed(-2, "[give gold failed] channel plugin is null");
        }
    }

    public void queryGold(String s, String s1, OnQueryGoldListener queryGoldListener) {
        if (null != this.userPlugin) {
            this.userPlugin.queryGold(s, s1, queryGoldListener);
        } else if (null != queryGoldListener) {
            queryGoldListener.onFailed(-2, "[query gold failed] channel plugin is null");
        }
    }

    /**
     * Returns false before init, so callers treat every method as unsupported until a plugin is
     * set.
     */
    public boolean isSupportMethod(String methodName) {
        if (null == this.userPlugin) {
            return false;
        }
        return this.userPlugin.isSupportMethod(methodName);
    }

    public void gameForum() {
        if (null != this.userPlugin) {
            this.userPlugin.gameForum();
        }
    }

    public void init() {
        // plugin type 1 is the user plugin; fall back to the default implementation
        this.userPlugin = (IUser) PluginRegistry.getInstance().createPlugin(1);
        // A null result from the registry means no channel user plugin is available, and falling
        // back to DefaultUserImpl keeps userPlugin non-null after init.
        if (null == this.userPlugin) {
            this.userPlugin = new DefaultUserImpl();
        }
    }

    public void leisureGameSubject() {
        if (null != this.userPlugin) {
            this.userPlugin.leisureGameSubject();
        }
    }

}
