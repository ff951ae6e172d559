/*
 * Lists setup states from DISABLED to ALL_SET plus NONE, exposed as an entries list built once
 * from values().
 */
package app.welviro;

import app.di.components.ServiceLocator;

public enum SetupState {
    DISABLED,
    SETUP_REQUIRED,
    PERMISSION_REQUIRED,
    ALL_SET,
    NONE,
    ;

    private static final kotlin.enums.EnumEntries<SetupState> ENTRIES;

    static {
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static kotlin.enums.EnumEntries<SetupState> getEntries() {
        return ENTRIES;
    }
}
