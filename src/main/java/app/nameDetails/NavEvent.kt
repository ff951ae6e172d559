/*
 * Lists the navigation requests that the details screen and its view model send outward.
 */
package app.nameDetails

import app.network.viewmodel.NetworkStateCallback

sealed class NavEvent : NetworkStateCallback {
    object Edit : NavEvent()
    data class NavigateBackOnDeleteOnResult(val message: String) : NavEvent()
    object Back : NavEvent()
}
