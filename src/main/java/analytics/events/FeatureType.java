/*
 * Enumerates the features that analytics events refer to, each paired with the lowercase label
 * getValue returns; a label need not match its constant name, as SOCIAL_MEDIA_MONITORING maps to
 * "social media identity protection".
 */
package analytics.events;


import kotlin.enums.EnumEntries;

public enum FeatureType {

    DEVICE_SECURITY("device security"),
    SAFE_BROWSING("safe browsing"),
    SAFE_WIFI("safe wifi"),
    IDENTITY("identity"),
    BREACH_NEWS("breach news"),
    SOCIAL_MEDIA_MONITORING("social media identity protection"),
    SYSTEM_ADVISOR("system advisor"),
    DEVICE_THEFT("device theft"),
    PASSCODE_FEATURE("passcode feature");

    private static final EnumEntries<FeatureType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    FeatureType(String value) {
        this.value = value;
    }

    public static EnumEntries<FeatureType> getEntries() {
        return $ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
