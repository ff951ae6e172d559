/*
 * Handles a tapped card. It normally sends an event that opens that card's details. When the
 * action button is in SecondImpl mode, it instead opens the delete dialog and stores the card's
 * document id for it.
 */
package app.finances

import alerts.SingletonSource
import app.monitoring.items.CardUpdateEvent
import kotlinx.coroutines.flow.update

class OnCardUpdateResultAction(private val viewModel: IdentityViewModel) : (CardUpdateEvent) -> Unit {
    override fun invoke(event: CardUpdateEvent) {
        val cardMonitoredItem = event.monitoredItem
        // Any state other than SecondImpl, including the default FirstImpl, leads to navigation.
        val isDeleteButton =
            viewModel.financeState.value.creditCardActionButtonState == SingletonSource.SecondImpl
        if (!isDeleteButton) {
            viewModel.sendEvent(FinancesDestination.CreditOrDebitCardDetailsDestination(cardMonitoredItem.documentId))
        } else {
            viewModel.financeState.update {
                it.copy(
                    showCreditCardDeleteDialog = true,
                    currentDocumentId = cardMonitoredItem.documentId
                )
            }
        }
    }
}
