package com.peltara.sdkdatavaultsecurity.models;

/**
 * The kind of a breach, as the monitoring service names it.
 */
public enum SdkDVSecurityBreachType {
}
