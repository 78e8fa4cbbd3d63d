/*
 * Builds an IndulgenceInfo for a per-payment limit notice and hands it to
 * IndulgenceManager.showIndulgenceDialog. The certification button is offered to uncertified
 * players when real-name certification is supported. The update-info button is offered to
 * certified players only when the SDK needs packaging or the pay platform is "chaos".
 */
package com.zeus.core.indulgence;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.user.ZeusUser;

final class CertificationInfoTask implements Runnable {
    final int index;
    final int limit;

    CertificationInfoTask(int index, int limit) {
        this.index = index;
        this.limit = limit;
    }

    @Override
    public void run() {
        IndulgenceInfo info = new IndulgenceInfo();
        boolean realNameCertified = IndulgenceManager.isRealNameCertified();
        boolean supportRealNameCertification = ZeusUser.getInstance().isSupportRealNameCertification();

        boolean showCertification = false;
        if (!realNameCertified) {
            if (supportRealNameCertification) {
                showCertification = true;
            }
        }
        info.setShowCertification(showCertification);

        boolean showUpdate = false;
        if (realNameCertified) {
            if (supportRealNameCertification) {
                if (ZeusSDK.getInstance().isNeedPackage() || "chaos".equals(ZeusSDK.getInstance().getPayPlatform())) {
                    showUpdate = true;
                }
            }
        }
        info.setShowUpdateInfo(showUpdate);

        info.setExitGame(false);

        info.setNoticeUrl(IndulgenceManager.regulationUrl);

        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            // The stored index is zero-based, so index 0 is shown as 1; the literal "单次" and limit
            // fill the other placeholders. Without a context the content stays null.
            int i = index + 1;
            String format = String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_pay_content_certification", "string", context.getPackageName())), i, "单次", limit);
            info.setContent(format);
        }

        IndulgenceManager.showIndulgenceDialog(info);
    }
}
