/*
 * Marks each bank account in the screen state with how many breaches match its monitoring id, then
 * publishes that state through idAndPasswordState.
 */
package app.finances

import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.DocumentBreachInfo
import breach.matching.filterByContainedValue

internal class BankAccountBreachCollector(
    private val viewModel: IdentityViewModel
) {
    operator fun invoke(
        breachList: List<BreachItem>,
        uiState: BankAccountScreenUiState,
    ) {
        val updatedBankAccountItems: MutableList<MivaLorBaseMonitoredItem> =
            uiState.bankAccountList.map { item ->
                val bankBreach = filterByContainedValue(item.itemMonitoringId, breachList)
                val isBreached = bankBreach.isNotEmpty()
                val breachCount = bankBreach.size
                item.itemDocumentBreachInfo = DocumentBreachInfo(breachCount, isBreached)
                item
            }.toMutableList()
        // The mapped list is copied into a new ArrayList before it is set on the state.
        uiState.bankAccountList = ArrayList(updatedBankAccountItems)
        viewModel.idAndPasswordState.value = uiState
    }
}
