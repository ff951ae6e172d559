/*
 * Five operation kinds; the entries list is built once at class load from values(), and getEntries
 * returns that same list without copying.
 */
package eligibility;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OperationType {
    CREATE,
    UPDATE,
    DELETE,
    ELIGIBILITY,
    OTHER;

    public static EnumEntries<OperationType> getEntries() {
        return OperationType.entries;
    }

    private final static EnumEntries<OperationType> entries;
    static {
        OperationType[] nameArray = OperationType.values();
        entries = EnumEntriesKt.enumEntries(nameArray);
    }
}
