/*
 * Builds an IndulgenceInfo whose content is the unformatted not-certification payment text and
 * hands it to IndulgenceManager.showIndulgenceDialog.
 */
package com.zeus.core.indulgence;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.user.ZeusUser;

final class NotCertifiedInfoTask implements Runnable {
    @Override
    public void run() {
        boolean realNameCertified = IndulgenceManager.isRealNameCertified();
        boolean supportRealNameCertification = ZeusUser.getInstance().isSupportRealNameCertification();

        // Certification is offered only to an uncertified player when the user module supports it.
        // Update info is offered only to a certified player when the SDK needs packaging or the
        // pay platform is "chaos".
        boolean showCertification = false;
        if (!realNameCertified) {
            if (supportRealNameCertification) {
                showCertification = true;
            }
        }

        IndulgenceInfo info = new IndulgenceInfo();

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
            String format = context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_pay_content_not_certification", "string", context.getPackageName()));
            info.setContent(format);

            // The real-name tip line is added only when the certification button will be shown;
            // IndulgenceDialog hides the second tip row when that text stays empty.
            if (showCertification) {
                String tips2 = context.getResources().getString(context.getResources().getIdentifier("zeus_indulgence_real_name_tips", "string", context.getPackageName()));
                info.setTips2(tips2);
            }
        }

        IndulgenceManager.showIndulgenceDialog(info);
    }
}
