/*
 * Tells the presenter's view it is enabled when true arrives; false is ignored.
 */
package app.permission

class WifiEnabledHandler(private val owner: TheftLocationPresenter) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) {
            owner.view.onEnabled()
        }
    }
}
