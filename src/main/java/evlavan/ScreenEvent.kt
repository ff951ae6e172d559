/*
 * Navigation events: go back, or open one alert's details, with fromNotification defaulting to
 * false.
 */
package evlavan

import app.network.viewmodel.NetworkStateCallback

sealed class ScreenEvent : NetworkStateCallback {
    data object NavigateBack : ScreenEvent()
    data class NavigateToDetailsScreen(val alertId: String, val fromNotification: Boolean = false) : ScreenEvent()
}
