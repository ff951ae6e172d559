/*
 * A closed set of SSN details navigation events, so a when over them can be exhaustive.
 */
package app.ssn.details

import app.network.viewmodel.NetworkStateCallback

sealed class SsnNavigationEvent : NetworkStateCallback {
    data class NavigateToEdit(val documentId: String, val snsNumber: String) : SsnNavigationEvent()
    data class NavigateBackOnDelete(val isFailed: Boolean) : SsnNavigationEvent()
    object NavigateBack : SsnNavigationEvent()
}
