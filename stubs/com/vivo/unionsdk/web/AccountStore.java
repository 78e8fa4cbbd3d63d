/**
 * Stand-in for the vivo union SDK's per-domain account store (not available): in-process.
 */
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.model.AccountInfo;

import java.util.HashMap;
import java.util.Map;

public final class AccountStore {
    private static final Map<String, AccountInfo> ACCOUNTS = new HashMap<>();

    private AccountStore() {
    }

    public static synchronized AccountInfo getAccountByDomain(String domain) {
        return ACCOUNTS.get(domain);
    }

    public static synchronized void putAccount(String domain, AccountInfo info) {
        ACCOUNTS.put(domain, info);
    }
}
