/*
 * Lists request and revoked states for SMS and contact permissions, plus NONE.
 */
package app.welviro;

import app.di.components.ServiceLocator;

public enum PermissionRequestState {
    REQUEST_SMS_PERMISSION,
    SMS_PERMISSION_REVOKED,
    REQUEST_CONTACT_PERMISSION,
    CONTACT_PERMISSION_REVOKED,
    NONE,
    ;

    /**
     * Built once from values(), so every getEntries() call returns the same list in declaration
     * order.
     */
    private static final kotlin.enums.EnumEntries<PermissionRequestState> ENTRIES;

    static {
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static kotlin.enums.EnumEntries<PermissionRequestState> getEntries() {
        return ENTRIES;
    }
}
