package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK identifier supplier (vendor SDK not available).
 */
public interface IdSupplier {
    String getOAID();
}
