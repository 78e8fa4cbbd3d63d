/*
 * Click target on the notice phrase in the dialog content. It opens the info's notice URL through
 * showVerifyDialog and does nothing when info is null or the URL is empty.
 */
package com.zeus.core.indulgence;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class NoticeClickableSpan extends ClickableSpan {
    final IndulgenceDialog dialog;

    NoticeClickableSpan(IndulgenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        if (dialog.info != null) {
            String noticeUrl = dialog.info.getNoticeUrl();
            if (!TextUtils.isEmpty(noticeUrl)) {
                dialog.showVerifyDialog(noticeUrl);
            }
        }
    }
}
