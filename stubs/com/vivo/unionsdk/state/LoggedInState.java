/**
 * Stand-in for the vivo union SDK's signed-in account state (not available).
 */
package com.vivo.unionsdk.state;

public class LoggedInState extends AccountState {
    private final boolean communityDisabled;
    private final boolean realNameAuthed;

    public LoggedInState(boolean communityDisabled, boolean realNameAuthed) {
        this.communityDisabled = communityDisabled;
        this.realNameAuthed = realNameAuthed;
    }

    public boolean isCommunityDisabled() {
        return communityDisabled;
    }

    public boolean isRealNameAuthed() {
        return realNameAuthed;
    }
}
