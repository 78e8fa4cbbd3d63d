/**
 * Stand-in for the vivo union SDK's "orders delivered" command (not available); params = order numbers joined by "|".
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends Command {
}
