/*
 * Runs on the main thread and tells the owning GiveGoldTask's listener, if any, that gold was
 * given.
 */
package com.zeus.user.gold;

class GiveGoldSuccessTask implements Runnable {
    final GiveGoldCallback owner;

    GiveGoldSuccessTask(GiveGoldCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onSuccess();
        }
    }
}
