package app.downgrade

import app.subscription3.Carrier

/** Stores the resolved billing method in the UI state. */
class BillingMethodUpdateFunction(private val viewModel: DowngradeAccountViewModel) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        val billingMethod = value as Carrier
        // Only billingMethod changes, and the other fields are copied from the current state.
        viewModel._uiState.value = viewModel._uiState.value.copy(billingMethod = billingMethod)
        return Unit
    }
}
