/*
 * Four location permission states in declaration order: never asked, denied, foreground only and
 * granted. getEntries returns a list built once from values() at class initialisation.
 */
package com.att.mobilesecurity.ui.permissions.location;

import enumentries.EnumEntryList;
import enumutil.EnumEntryLists;

public enum LocationPermissionState {
    NEVER_ASKED,

    DENIED,

    FOREGROUND_ONLY,

    GRANTED;

    private static final EnumEntryList<LocationPermissionState> entries;

    static {
        entries = EnumEntryLists.<LocationPermissionState>fromArray(values());
    }

    public static EnumEntryList<LocationPermissionState> getEntries() {
        return entries;
    }
}
