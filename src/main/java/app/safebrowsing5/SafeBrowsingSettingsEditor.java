package app.safebrowsing5;

/**
 * Contract to reset safe-browsing settings or set the cascading, enabled, notification and
 * usage-reporting flags.
 */
public interface SafeBrowsingSettingsEditor {
    void reset();

    void setCascading(boolean cascading);

    void setEnabled(boolean enabled);

    void setNotificationEnabled(boolean enabled);

    void setUsageReporting(boolean enabled);
}
