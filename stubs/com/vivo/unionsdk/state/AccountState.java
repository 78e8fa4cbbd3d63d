/**
 * Stand-in for the vivo union SDK's account state base (not available): the state before sign-in.
 */
package com.vivo.unionsdk.state;

public class AccountState {
}
