/*
 * Runnable that starts a community request for a CommunityManager. When the manager allows it, the
 * caller's callback becomes the manager's pending callback. A logged-in state with community
 * disabled answers false at once and clears it. Otherwise a RequestCommunityCommand goes to the
 * server under the app's package name, and the callback stays pending for the reply.
 */
package com.vivo.unionsdk.account;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.state.AccountState;
import com.vivo.unionsdk.state.LoggedInState;

class CommunityRequestTask implements Runnable {
   final CommunityManager manager;
   final VivoCommunityCallback callback;

   CommunityRequestTask(CommunityManager manager, VivoCommunityCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void run() {
      if (this.manager.canRequestCommunity()) {
         // Set before branching so whichever path answers can reach the callback, and a later task
         // replaces any earlier pending one.
         this.manager.pendingCallback = this.callback;
         AccountState state = this.manager.accountState.getState();
         if (state instanceof LoggedInState && ((LoggedInState)state).isCommunityDisabled()) {
            this.manager.pendingCallback.onCommunityResult(false, null, null);
            this.manager.pendingCallback = null;
         } else {
            RequestCommunityCommand command = new RequestCommunityCommand();
            CommandClient.getInstance().sendCommandToServer(this.manager.appContext.getPackageName(), command);
         }
      }

   }
}
