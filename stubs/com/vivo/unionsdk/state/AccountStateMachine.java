/**
 * Stand-in for the vivo union SDK's account state holder (not available).
 */
package com.vivo.unionsdk.state;

public class AccountStateMachine {
    private AccountState state = new AccountState();

    public synchronized AccountState getState() {
        return state;
    }

    public synchronized void setState(AccountState state) {
        this.state = state;
    }
}
