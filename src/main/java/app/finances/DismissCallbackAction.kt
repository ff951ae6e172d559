/*
 * Callback that passes BackDestination to the given onDismiss handler on each call.
 */
package app.finances

class DismissCallbackAction(
    private val onDismiss: (FinancesDestination) -> Unit
) : () -> Unit {
        override fun invoke() {
        onDismiss(FinancesDestination.BackDestination)
    }
}
