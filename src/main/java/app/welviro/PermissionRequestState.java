package app.welviro;

import enumlist.EnumValueList;
import app.di.components.ServiceLocator;

public enum PermissionRequestState {
    REQUEST_SMS_PERMISSION,
    SMS_PERMISSION_REVOKED,
    REQUEST_CONTACT_PERMISSION,
    CONTACT_PERMISSION_REVOKED,
    NONE,
    ;

    private static final EnumValueList<PermissionRequestState> ENTRIES;

    static {
        // Built once at class load from values(), so entry order follows the declaration order
        // above.
        ENTRIES = ServiceLocator.enumEntriesOf(values());
    }

    public static EnumValueList<PermissionRequestState> getEntries() {
        return ENTRIES;
    }
}
