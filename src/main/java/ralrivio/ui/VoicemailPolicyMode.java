/*
 * Four voicemail policy modes. getEntries returns a Kotlin EnumEntries list built once from
 * values(), in declaration order.
 */
package ralrivio.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VoicemailPolicyMode {
    ALLOW_ALL,
    BLOCK_ALL,
    VOICEMAIL_ALL,
    CUSTOM;

    private static final EnumEntries<VoicemailPolicyMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final EnumEntries<VoicemailPolicyMode> getEntries() {
        return $ENTRIES;
    }
}
