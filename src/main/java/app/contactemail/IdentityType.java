/*
 * Two identity choices, returned by IdentityScreen.getSelectedType; entries caches them once as a
 * Kotlin EnumEntries list.
 */
package app.contactemail;

import kotlin.enums.EnumEntries;

public enum IdentityType {
    MY_IDENTITY,
    MY_DEVICE;

    private static final EnumEntries<IdentityType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<IdentityType> getEntries() {
        return entries;
    }
}
