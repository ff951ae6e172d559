/*
 * Holds the genericHashCode of each active initiator detail; unregister removes by that code, so
 * details with equal codes share one entry.
 */
package com.peltara.plugin.location.internal;

import java.util.HashSet;

public final class LocationInitiatorRegistry {
    public final HashSet<Integer> activeDetails = new HashSet<>();

    public final void unregister(LocationInitiatorDetails locationInitiatorDetails) {
        this.activeDetails.remove(Integer.valueOf(locationInitiatorDetails.genericHashCode()));
    }
}
