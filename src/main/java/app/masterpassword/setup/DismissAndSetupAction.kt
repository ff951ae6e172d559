/*
 * A click handler that first passes false to onDismiss and only then calls onSetupNowClicked.
 */
package app.masterpassword.setup

class DismissAndSetupAction(
    private val onDismiss: (Boolean) -> Unit,
    private val onSetupNowClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss(false)
        onSetupNowClicked()
    }
}
