package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK listener interface (vendor SDK not available).
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
