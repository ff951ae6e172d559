package app.alvovik;

import app.enums.a_2;

/**
 * Status of the feature; each constant carries the display text returned by getStatusText.
 */
public enum FeatureStatus {
    ACTIVE("On"),
    INACTIVE("Off"),
    PENDING("Pending"),
    NOT_EXISTS("Not Exists"),
    FEATURE_DISABLED("Feature Disabled");

    private static final a_2 $ENTRIES = cf.a_2.j(values());
    private final String statusText;

    FeatureStatus(String str) {
        this.statusText = str;
    }

    public static a_2<FeatureStatus> getEntries() {
        return $ENTRIES;
    }

    public final String getStatusText() {
        return this.statusText;
    }
}
