/*
 * Three sentiments, POSITIVE, NEUTRAL and NEGATIVE; getEntries returns one EnumEntries list built
 * once from values(), in declaration order.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum Sentiment {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Sentiment> getEntries() {
        return $ENTRIES;
    }
}
