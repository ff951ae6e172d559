/*
 * Forwards the received visibility flag to showReportDrawer, adding true as second argument.
 */
package app.calldetails

class ToggleVisibilityLambda(val owner: CallDetailsViewModel):(Boolean) -> Unit{
    override fun invoke(visible: Boolean) {
        val owner: CallDetailsViewModel = owner
        owner.showReportDrawer(visible, true)
    }
}
