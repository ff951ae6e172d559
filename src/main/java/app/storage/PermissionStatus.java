/*
 * Three-state permission status in which NULL is its own constant, distinct from a Java null
 * reference.
 */
package app.storage;

import kotlin.enums.EnumEntries;

public enum PermissionStatus {
    NULL,
    NOT_GRANTED,
    GRANTED;
    
    private static final EnumEntries<PermissionStatus> ENTRIES;
    
    /**
     * Returns the enum entries in declaration order.
     */
    public static EnumEntries<PermissionStatus> getEntries() {
        return ENTRIES;
    }
    
    static {
        // Built once from values(), so getEntries returns the constants in declaration order.
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
