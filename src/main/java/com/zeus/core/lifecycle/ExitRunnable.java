/*
 * Ends the process with exit status 0 when run; destroy2 posts it with a delay.
 */
package com.zeus.core.lifecycle;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
