/*
 * Two permission flow values, THEFT_ALERTS_FLOW and VPN_SETUP_FLOW, exposed in declaration order
 * by getEntries through a list built once at class initialisation.
 */
package com.att.mobilesecurity.ui.permissions.location;

import enumentries.EnumEntryList;
import enumutil.EnumEntryLists;

public enum PermissionFlow {
    THEFT_ALERTS_FLOW,

    VPN_SETUP_FLOW;

    private static final EnumEntryList<PermissionFlow> entries;

    static {
        entries = EnumEntryLists.<PermissionFlow>fromArray(values());
    }

    public static EnumEntryList<PermissionFlow> getEntries() {
        return entries;
    }
}
