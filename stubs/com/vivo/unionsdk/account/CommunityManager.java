/**
 * Stand-in for the vivo union SDK's community manager (not available): holds one pending community request
 * (answered by the vivo service app, see cmd.RequestCommunityCommand) and logs real-name results.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.state.AccountStateMachine;
import com.vivo.unionsdk.utils.LogUtils;

public class CommunityManager {
    private static final CommunityManager INSTANCE = new CommunityManager();

    VivoCommunityCallback pendingCallback;
    final AccountStateMachine accountState = new AccountStateMachine();
    Context appContext;

    private CommunityManager() {
    }

    public static CommunityManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void requestCommunity(VivoCommunityCallback callback) {
        TaskRunner.post(new CommunityRequestTask(this, callback));
    }

    /** Only one request at a time, and only after init. */
    boolean canRequestCommunity() {
        return appContext != null && pendingCallback == null;
    }

    public void onCommunityResult(boolean success, String url, String message) {
        VivoCommunityCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onCommunityResult(success, url, message);
        }
    }

    /**
     * @param result 0 real-named, 3 query failed, 4 authed
     */
    static void notifyRealNameResult(CommunityManager manager, int result) {
        LogUtils.i("CommunityManager", "real name result = " + result);
    }
}
