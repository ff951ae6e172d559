/*
 * Events routed to navigate. NavigateBackOnSaved carries a key, and its isFailed flag defaults to
 * false.
 */
package app.vellerix

import app.network.viewmodel.NetworkStateCallback

sealed class VelleRixEvent : NetworkStateCallback {
    object NavigateBack: VelleRixEvent()
    data class NavigateBackOnSaved(val key : String, val isFailed: Boolean = false) : VelleRixEvent()
}
