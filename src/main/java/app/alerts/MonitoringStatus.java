package app.alerts;

public enum MonitoringStatus {
    SETUP_NEEDED,
    ACTIVE,
    BREACH_REPORT_ALERT,
    ID_MONITORING_ALERT,
    SOCIAL_MEDIA_MONITORING_ALERT,
    MULTIPLE_ALERTS;

    /**
     * Computed once at class load, so every getEntries call returns this same instance.
     */
    private static final rq0.a_2<MonitoringStatus> entries =
            cf.a_2.j(values());

    public static rq0.a_2<MonitoringStatus> getEntries() {
        return entries;
    }
}
