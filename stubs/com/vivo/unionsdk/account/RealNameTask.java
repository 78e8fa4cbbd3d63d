/**
 * Stand-in for the vivo union SDK's real-name query task (not available): the state account.RealNameCallback reads.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;

class RealNameTask {
    final CommunityManager manager;
    final Activity activity;

    RealNameTask(CommunityManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
