/*
 * Handles the answer to a real-name query made by a RealNameTask and passes a result code to its
 * CommunityManager: 0 when verified, 3 when the query fails. When the query says not verified, a
 * logged-in state that reports real-name auth gives 4. A logged-in state without that auth instead
 * sends a JumpCommand (page 53, from "7") through the task's activity. In any other state nothing
 * is reported.
 */
package com.vivo.unionsdk.account;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.state.AccountState;
import com.vivo.unionsdk.state.LoggedInState;

import java.util.HashMap;

class RealNameCallback implements VivoRealNameInfoCallback {
   final RealNameTask owner;

   RealNameCallback(RealNameTask owner) {
      this.owner = owner;
   }

   @Override
   public void onGetRealNameInfoSucc(boolean isRealName, int extraInfo) {
      if (isRealName) {
         CommunityManager.notifyRealNameResult(this.owner.manager, 0);
      } else {
         AccountState state = this.owner.manager.accountState.getState();
         // Not being in LoggedInState leaves the manager without any result from this callback.
         if (state instanceof LoggedInState) {
            if (((LoggedInState)state).isRealNameAuthed()) {
               CommunityManager.notifyRealNameResult(this.owner.manager, 4);
            } else {
               // Not verified yet: ask the client to open the real-name page
               HashMap params = new HashMap();
               params.put("from", "7");
               JumpCommand command = new JumpCommand(this.owner.activity, 53, params);
               CommandClient.getInstance().sendCommandToServer(this.owner.activity.getPackageName(), command);
            }
         }
      }

   }

   @Override
   public void onGetRealNameInfoFailed() {
      CommunityManager.notifyRealNameResult(this.owner.manager, 3);
   }
}
