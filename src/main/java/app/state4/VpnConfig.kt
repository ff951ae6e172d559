/*
 * A value type pairing the excludedApps string list with a Long timestamp, with both read-only and
 * compared by generated equality.
 */
package app.state4

data class VpnConfig(
    val excludedApps: List<String>,
    val timestamp: Long
)
