/*
 * Routes a permission result: granted goes on to the location-settings check, denied shows the
 * denial, and null is ignored.
 */
package app.permission

import permission.model.PermissionResult

class PermissionGrantedHandler(private val owner: TheftLocationPresenter) : (PermissionResult?) -> Unit {
    override fun invoke(result: PermissionResult?) {
        if (result == null) return
        if (result.granted) {
            owner.ensureLocationSettings()
        } else {
            owner.view.showPermissionDenied()
        }
    }
}
