/*
 * Adapts FinancesViewModel.refreshData into a no-argument callback.
 */
package app.finances

class RefreshDataFunction(
    private val receiver: FinancesViewModel
) : () -> Unit {

    override fun invoke() {
        receiver.refreshData()
    }
}
