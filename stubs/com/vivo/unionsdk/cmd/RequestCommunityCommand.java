/**
 * Stand-in for the vivo union SDK's community request command (not available): when the vivo service app cannot
 * take it, the pending community request is answered "no community".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.account.CommunityManager;

public class RequestCommunityCommand extends Command {
    @Override
    protected void onServiceUnavailable() {
        CommunityManager.getInstance().onCommunityResult(false, null, "vivo service unavailable");
    }
}
