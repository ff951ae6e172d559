/*
 * Runs onConfirm, then onDismiss. An exception from onConfirm skips onDismiss.
 */
package app.welviro

class ConfirmDismissLambda(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        onDismiss()
    }
}
