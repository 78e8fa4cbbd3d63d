/*
 * Contract for any source of a trace id string.
 */
package com.zeus.analytics.trace;

public interface TraceIdProvider {

    String getTraceId();
}
