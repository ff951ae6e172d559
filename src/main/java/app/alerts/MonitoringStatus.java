/*
 * Lists monitoring states, from setup-needed and active through single-kind and multiple alerts;
 * entries exposes the constants as a Kotlin EnumEntries list built once from values().
 */
package app.alerts;

public enum MonitoringStatus {
    SETUP_NEEDED,
    ACTIVE,
    BREACH_REPORT_ALERT,
    ID_MONITORING_ALERT,
    SOCIAL_MEDIA_MONITORING_ALERT,
    MULTIPLE_ALERTS;

    private static final kotlin.enums.EnumEntries<MonitoringStatus> entries =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<MonitoringStatus> getEntries() {
        return entries;
    }
}
