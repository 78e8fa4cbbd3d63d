/*
 * Handles a successful server redemption on the main thread. The returned product id is checked
 * against the same fixed values that CdKeyManager handles locally, and a match runs that local
 * action and returns without telling the callback. Any other id goes to the callback, is toasted
 * when the SDK needs a package, and is logged.
 */
package com.zeus.pay.order.cdkey;

import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.config.SwitchManager;
import com.zeus.core.stats.app.AppStatsTracker;
import com.zeus.core.utils.LogUtils;

class CdKeySuccessTask implements Runnable {

    final CdKeyCallback owner;
    final String productId;

    CdKeySuccessTask(CdKeyCallback owner, String productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public void run() {
        if ("open_all".equals(productId)) {
            SwitchManager.enableAllSwitches();
            CdKeyManager.showAllSwitchesOpened();
            return;
        } else if ("user_id".equals(productId)) {
            CdKeyManager.showUserId();
            return;
        } else if (!TextUtils.isEmpty(productId)
                && productId.startsWith("Test_area_")
                && productId.length() >= 14) {
            // Same slicing as in CdKeyManager: the first 10 characters are dropped, leaving at
            // least 4.
            String area = productId.substring(10);
            AppStatsTracker.setArea(area);
            CdKeyManager.showAreaChanged(area);
            return;
        }

        if (owner.callback != null) {
            owner.callback.onSuccess(productId);
        }
        // 测试工具提示
        if (ZeusSDK.getInstance().isNeedPackage()) {
            Toast.makeText(ZeusSDK.getInstance().getContext(),
                    "兑换码使用成功，productId为" + productId,
                    Toast.LENGTH_LONG).show();
        }
        LogUtils.d(CdKeyManager.TAG, "[use cd key success] productId=" + productId);
    }
}
