/*
 * Holds what the bank account list screen shows: items, action button mode and label, delete
 * dialog visibility, the selected document id, the account name and a no-network flag.
 */
package app.finances

import alerts.SingletonSource
import app.monitoring.items.BaseMonitoredItem

/**
 * copy() passes the same bankAccountList instance to each new state, so changing that list changes
 * it for every copy.
 */
data class BankAccountScreenUiState(
    var bankAccountList: ArrayList<BaseMonitoredItem> = arrayListOf(),
    val bankAccountActionButtonState: SingletonSource = SingletonSource.FirstImpl,
    val bankAccountActionButtonText: String = "",
    val showBankAccountDeleteDialog: Boolean = false,
    val currentDocumentId: String = "",
    val showNoNetwork: Boolean = false,
    val currentAccountName: String = ""
)
