/**
 * Stand-in for the vivo union SDK's "open a vivo service page" command (not available).
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.HashMap;

public class JumpCommand extends Command {
    final Activity activity;
    final int jumpType;
    final HashMap params;

    public JumpCommand(Activity activity, int jumpType, HashMap params) {
        this.activity = activity;
        this.jumpType = jumpType;
        this.params = params;
    }
}
