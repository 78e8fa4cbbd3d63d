/**
 * Stand-in for the vivo union SDK's parsed-response type (not available).
 */
package com.vivo.unionsdk.net;

public class ParseResult {
}
