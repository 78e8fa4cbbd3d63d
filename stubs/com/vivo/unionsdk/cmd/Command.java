/**
 * Stand-in for the vivo union SDK's command base (not available): a request to the vivo service app.
 */
package com.vivo.unionsdk.cmd;

public abstract class Command {
    private String params;

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    /** Called when the vivo service app cannot take the command. */
    protected void onServiceUnavailable() {
    }
}
