/*
 * Keeps a list of strings that can be appended to, checked for membership and copied out; one
 * shared instance is created on the first getInstance call.
 */
package com.velvotro.browser.download_refactor.network;

import java.util.ArrayList;
import java.util.List;

public final class NetworkTypeRegistry {

    private List<String> items;

    private static NetworkTypeRegistry instance;
    public static NetworkTypeRegistry getInstance() {
        if (null == instance) {
            instance = new NetworkTypeRegistry();
        }
        return instance;
    }

    public NetworkTypeRegistry() {
        this.items = new ArrayList();
    }

    public final void add(String account) {
        this.items.add(account);
    }

    public final boolean contains(String account) {
        return this.items.contains(account);
    }

    /**
     * Returns a new ArrayList, so changes to the result leave the stored items unchanged.
     */
    public final List<String> getAll() {
        return new ArrayList(this.items);
    }
}
