/*
 * Defines the closed set of navigation requests handled by NavigationEventHandler2. Details events
 * carry the id of the document to open, while add events and Dismiss carry no data.
 */
package app.compose.screens

import app.network.viewmodel.NetworkStateCallback

sealed class NavigationEvent: NetworkStateCallback {
    data class NavigateToSsnDetails(val documentId: String) : NavigationEvent()
    object NavigateToVelleRix : NavigationEvent()
    object NavigateToAddDocument : NavigationEvent()
    data class NavigateToDriverLicenseDetails(val documentId: String) : NavigationEvent()
    object NavigateToAddHealthInsurance : NavigationEvent()
    data class NavigateToHealthInsuranceDetails(val documentId: String) : NavigationEvent()
    data class NavigateToPassportDetails(val documentId: String) : NavigationEvent()
    object NavigateToAddPassport : NavigationEvent()
    /**
     * Dismiss is the only event that does not navigate; the handler may finish the activity
     * instead.
     */
    object Dismiss : NavigationEvent()
}
