/*
 * Navigation outcomes: idle, or going back after a save, keyed and possibly failed.
 */
package app.driverlicense

import app.network.viewmodel.NetworkStateCallback

sealed class NavigationState : NetworkStateCallback {

    object Idle : NavigationState()
    data class NavigateBackOnSaved(val key: String , val isFailed: Boolean = false) : NavigationState()
}
