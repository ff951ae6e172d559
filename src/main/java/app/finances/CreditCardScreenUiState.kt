/*
 * Holds what the credit card list screen shows: card items, action button mode and label, delete
 * dialog visibility, the card document id chosen for deletion, and a no-network flag.
 */
package app.finances

import alerts.SingletonSource
import app.monitoring.items.CreditCardMonitoredItem

data class CreditCardScreenUiState(
    var creditCardList: ArrayList<CreditCardMonitoredItem> = arrayListOf(),
    val creditCardActionButtonState: SingletonSource = SingletonSource.FirstImpl,
    val creditCardActionButtonText: String = "",
    val showCreditCardDeleteDialog: Boolean = false,
    val currentDocumentId: String = "",
    val showNoNetwork: Boolean = false
)
