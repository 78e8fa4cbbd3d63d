/**
 * Stand-in for the vivo union SDK's missed-order handler (not available).
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    /** Orders paid at vivo but not yet reported delivered. */
    void process(List<OrderResultInfo> orders);
}
