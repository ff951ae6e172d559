package app.welviro;

import enumlist.EnumValueList;
import app.di.components.ServiceLocator;

public enum SetupState {
    DISABLED,
    SETUP_REQUIRED,
    PERMISSION_REQUIRED,
    ALL_SET,
    NONE,
    ;

    private static final EnumValueList<SetupState> ENTRIES;

    static {
        // Built once at class load from values(), so entry order follows the declaration order
        // above.
        ENTRIES = ServiceLocator.enumEntriesOf(values());
    }

    public static EnumValueList<SetupState> getEntries() {
        return ENTRIES;
    }
}
