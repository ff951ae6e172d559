/*
 * Tags four dashboard segments with their own status enum each, so a when over the sealed class
 * needs no else branch.
 */
package app.dashboard.segment

import app.activation.ActivationState
import app.alert2.AlertState
import app.alerts.MonitoringStatus
import app.status4.SecurityState

sealed class SegmentStatus {
    data class MyIdentity(val status: MonitoringStatus) : SegmentStatus()
    data class MyDevice(val status: AlertState) : SegmentStatus()
    data class Calls(val status: ActivationState) : SegmentStatus()
    data class Network(val status: SecurityState) : SegmentStatus()
}
