/*
 * Lists the feature states, each holding the display text that getStatusText returns, such as "On"
 * for ACTIVE.
 */
package app.alvovik;

import kotlin.enums.EnumEntries;

public enum FeatureStatus {
    ACTIVE("On"),
    INACTIVE("Off"),
    PENDING("Pending"),
    NOT_EXISTS("Not Exists"),
    FEATURE_DISABLED("Feature Disabled");

    /**
     * Built once from values(), so getEntries returns this same list every time.
     */
    private static final EnumEntries<FeatureStatus> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String statusText;

    FeatureStatus(String str) {
        this.statusText = str;
    }

    public static EnumEntries<FeatureStatus> getEntries() {
        return $ENTRIES;
    }

    public final String getStatusText() {
        return this.statusText;
    }
}
