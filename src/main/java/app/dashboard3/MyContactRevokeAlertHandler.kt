/*
 * Callback that turns on loading only when enabled is true, contact permissions are granted and
 * MyContactRevokeAlertDismissedKey is not set to true. A missing key counts as false.
 */
package app.dashboard3

class MyContactRevokeAlertHandler(private val owner: ContactPermissionPresenter) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            owner.apply {
                if (this.permissionsChecker.hasPermissions(contactPermissions) &&
                    preferences.getBoolean("MyContactRevokeAlertDismissedKey", false).not()
                ) {
                    setLoading(true)
                }
            }
        }
    }
}
