/*
 * Builds the IndulgenceInfo for the juvenile payment notice and hands it to
 * IndulgenceManager.showIndulgenceDialog. Certification is offered only to uncertified players
 * when it is supported. Update info is offered only to certified players when the SDK needs
 * packaging or the pay platform is "chaos".
 */
package com.zeus.core.indulgence;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.user.ZeusUser;

final class JuvenileInfoTask implements Runnable {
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
            // The content template takes a single string argument, filled with the literal "8";
            // without a context the content stays null.
            String format = String.format(context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_pay_content_juveniles", "string", context.getPackageName())), "8");
            info.setContent(format);
        }

        IndulgenceManager.showIndulgenceDialog(info);
    }
}
