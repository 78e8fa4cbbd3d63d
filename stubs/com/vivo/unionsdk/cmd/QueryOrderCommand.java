/**
 * Stand-in for the vivo union SDK's missed-order query command (not available).
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends Command {
}
