/*
 * Records that a message was displayed. It stamps the current time and increments the show count
 * in DownloadStore. MessageLoadCallback reads these values on the next load to apply the
 * once-per-day and only-once rules.
 */
package com.zeus.core.notification;

import com.zeus.core.database.DownloadStore;
import com.zeus.core.download.model.NotificationMessageModel;

class ShowRecordTask implements Runnable {
    private final NotificationDialog dialog;
    private final NotificationMessage info;

    ShowRecordTask(NotificationDialog dialog, NotificationMessage info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void run() {
        NotificationMessageModel model = DownloadStore.getInstance().findMessageInfo(info.getId());
        // A message with no stored record is not counted, and nothing is written.
        if (model != null) {
            model.setMessageShowTime(System.currentTimeMillis());
            model.setMessageShowCount(model.getMessageShowCount() + 1);
            DownloadStore.getInstance().updateMessageInfo(model);
        }
    }
}
