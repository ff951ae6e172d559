/*
 * Events the screen emits: going back, or opening one threat's details from its ThreatDetails.
 */
package melvario

import app.network.viewmodel.NetworkStateCallback

sealed class MelvaRioEvent : NetworkStateCallback {
    data object NavigateBackEvent : MelvaRioEvent()
    data class NavigateToThreatDetailEvent(val details: ThreatDetails) : MelvaRioEvent()
}
