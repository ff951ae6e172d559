/*
 * Handles a permission result: if granted, the presenter captures the theft photo; if refused, the
 * view shows an error; a null result is ignored.
 */
package app.permission

import permission.model.PermissionResult

class PermissionGrantedCallback(val presenter: TheftLocationPresenter) : (PermissionResult?) -> Unit {
  override fun invoke(permissionResult: PermissionResult?) {
    permissionResult?.let {
      val granted: Boolean = it.isGranted()
      if (granted) {
        presenter.captureTheftPhoto()
      } else {
        presenter.view.onError()
      }
    }
  }
}
