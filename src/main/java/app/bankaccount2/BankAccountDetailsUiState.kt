/*
 * Immutable snapshot of what the bank account details screen shows: raw and masked numbers,
 * visibility toggles, breach details, and flags for dialogs, progress and network state.
 */
package app.bankaccount2

data class BankAccountDetailsUiState(
    val documentId: String = "",
    val monitoringGuid: String? = null,
    val bankAccountName: String = "",
    val bankAccountNumber: String = "",
    val bankRoutingNumber: String = "",
    val maskedBankAccountNumber: String = "",
    val maskedBankRoutingNumber: String = "",
    val hideBankAccountNumber: Boolean = true,
    val hideBankRoutingNumber: Boolean = true,
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val breachArchived: Boolean = false,
    val isDeleteProgress: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val showMoreButtonDialog: Boolean = false,
    val showDismissBreachAlertDialog: Boolean = false,
    val isDismissedBreachProgress: Boolean = false,
    val showArchiveFailedDrawer: Boolean = false,
    val showNoNetwork: Boolean = false,
) {
    /**
     * True for any non-empty breachGuid; the default empty string means no breach, which keeps the
     * header's more button hidden.
     */
    val hasBreachGuid: Boolean get() = breachGuid.isNotEmpty()
}
