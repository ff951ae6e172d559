/*
 * Three outcomes for whether the current network allows a scan.
 */
package app.scan.model

public enum class NetworkScanEligibility {
    ONLINE_ABLE_TO_SCAN,
    METERED_NOT_ABLE_TO_SCAN,
    OFFLINE_NOT_ABLE_TO_SCAN,
}
