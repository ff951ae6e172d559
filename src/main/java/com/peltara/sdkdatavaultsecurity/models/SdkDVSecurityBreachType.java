package com.peltara.sdkdatavaultsecurity.models;

/**
 * The kind of a breach, as the monitoring service names it.
 */
public enum SdkDVSecurityBreachType {
    /** A breach of a site or company that exposed the user's data. */
    DATA_BREACH
}
