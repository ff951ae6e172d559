package com.peltara.sdkdatavaultsecurity.models;

/**
 * The state of a breach alert, as the monitoring service names it.
 */
public enum SdkDVSecurityAlertStatus {
    /** Reported and not yet archived. */
    ACTIVE,
    /** Archived by the user (the monitoring service's archiveBreaches). */
    ARCHIVED
}
