package com.zeus.core.notification;

import java.util.List;

/**
 * Opens the notification dialog on the loading activity. It is posted to the main thread once
 * messages are sorted.
 */
class ShowDialogTask implements Runnable {
    private final MessageLoadCallback owner;
    private final List messages;

    ShowDialogTask(MessageLoadCallback owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void run() {
        new NotificationDialog(owner.activity, messages).show();
    }
}
