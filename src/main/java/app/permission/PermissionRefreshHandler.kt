/*
 * Restarts location updates through the presenter on any screen event, without reading the event.
 */
package app.permission

import event.ScreenEvent

class PermissionRefreshHandler(private val owner: TheftLocationPresenter) : (ScreenEvent) -> Unit {
    override fun invoke(event: ScreenEvent) {
        owner.startLocationUpdates()
    }
}
