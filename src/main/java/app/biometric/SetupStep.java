/*
 * Two setup steps, master-key setup done then biometric auth; getEntries returns a list built once
 * from values().
 */
package app.biometric;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SetupStep {
    MASTER_KEY_SETUP_DONE,
    BIOMETRY_AUTH;

    public static EnumEntries<SetupStep> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
