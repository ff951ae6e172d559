/*
 * Handles a card-update event from the identity screen using the event's document. Unless the bank
 * account action button is in SecondImpl state, it navigates to that document's bank account
 * details. In SecondImpl it instead opens the delete dialog, storing the document id and item name
 * for it.
 */
package app.finances

import app.monitoring.items.CardUpdateEvent
import alerts.SingletonSource
import kotlinx.coroutines.flow.update

class AccountResultHandler(
    private val viewModel: IdentityViewModel
) : (CardUpdateEvent) -> Unit {
        override fun invoke(event: CardUpdateEvent) {
        val accountAlert = event.documentInfo
        val statefun = viewModel.idAndPasswordState
        if (statefun.value.bankAccountActionButtonState != SingletonSource.SecondImpl) {
            viewModel.sendEvent(FinancesDestination.BankAccountDetailsDestination(documentId = accountAlert.documentId))
        } else {
            statefun.update { it.copy(showBankAccountDeleteDialog = true, currentDocumentId = accountAlert.documentId, itemName = accountAlert.itemName) }
        }
    }
}
