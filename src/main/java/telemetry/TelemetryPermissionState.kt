/*
 * One permission's name, previous and new value, and initial-state flag.
 */
package telemetry

data class TelemetryPermissionState(
    val name: String,
    val oldValue: Boolean,
    val newValue: Boolean,
    val isInitialState: Boolean
)
