/*
 * Function object that sends CreditCardUiEvent.NavigateBack to onEvent each time it is invoked.
 */
package addcreditcard

internal class DismissCallback(
    private val onEvent: (CreditCardUiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(CreditCardUiEvent.NavigateBack)
    }
}
