/*
 * Four access modes that cover every combination of a read flag and a write flag, read through
 * getReadEnabled and getWriteEnabled; ENABLED allows both and DISABLED neither.
 */
package app.imagerequest;

import kotlin.enums.EnumEntries;

public enum AccessMode {

    ENABLED(true, true),

    READ_ONLY(true, false),

    WRITE_ONLY(false, true),

    DISABLED(false, false);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final boolean readEnabled;

    private final boolean writeEnabled;

    AccessMode(boolean readEnabled, boolean writeEnabled) {
        this.readEnabled = readEnabled;
        this.writeEnabled = writeEnabled;
    }

    public static EnumEntries<AccessMode> getEntries() {
        return $ENTRIES;
    }

    public final boolean getReadEnabled() {
        return readEnabled;
    }

    public final boolean getWriteEnabled() {
        return writeEnabled;
    }
}
