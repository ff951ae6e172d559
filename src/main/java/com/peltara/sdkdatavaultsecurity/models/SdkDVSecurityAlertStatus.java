package com.peltara.sdkdatavaultsecurity.models;

/**
 * The state of a breach alert, as the monitoring service names it.
 */
public enum SdkDVSecurityAlertStatus {
}
