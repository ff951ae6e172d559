/*
 * Lists three carriers, each with a lowercase display name; the static block wraps values() once
 * into an entry list that getEntries returns unchanged on every call.
 */
package app.subscription3;

import app.enums.EnumEntryList;

public enum Carrier {
    APPLE("apple"),
    GOOGLE("google"),
    ATT("att");
    private final String displayName;
    private static final EnumEntryList<Carrier> ENTRIES;
    
    private Carrier(String displayName) {
        this.displayName = displayName;
    }
    
    public final String getDisplayName() {
        return this.displayName;
    }
    
    public static EnumEntryList<Carrier> getEntries() {
        return ENTRIES;
    }
    
    static {
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
