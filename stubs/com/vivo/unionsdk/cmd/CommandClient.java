/**
 * Stand-in for the vivo union SDK's command channel to the vivo service app (not available): there is no vivo
 * service app to talk to, so every command is refused and told so.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.utils.LogUtils;

public final class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void sendCommandToServer(String packageName, Command command) {
        LogUtils.w("CommandClient", "vivo service unavailable, command " + command.getClass().getSimpleName()
                + " from " + packageName + " not sent");
        command.onServiceUnavailable();
    }
}
