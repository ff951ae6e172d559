/*
 * Handles a card update for the health insurance card. Depending on the current action button
 * state, it either navigates to that document's details or opens the delete dialog for it.
 */
package app.compose.screens

import alerts.SingletonSource
import app.monitoring.items.CardUpdateEvent

internal class DriverLicenseStateHandler(private val viewModel: IdDocumentsViewModel) :
    Function1<CardUpdateEvent, Unit> {

    override fun invoke(event: CardUpdateEvent) {
        val card = event.card
        val uiValue = this.viewModel.uiState.value
        // Only SingletonSource.SecondImpl selects the delete-dialog branch; any other state
        // navigates.
        val isSecond = uiValue.healthInsuranceActionButtonState == SingletonSource.SecondImpl

        if (!isSecond) {
            this.viewModel.sendEvent(
                IdDocumentsEvent.NavigateToHealthInsuranceDetails(card.documentId)
            )
        } else {
            val id = card.documentId
            val provider = card.itemName
            // Compare-and-set loop: it re-reads the state and retries if another writer changed it
            // between the read and the write, so neither update is lost.
            while (true) {
                val old = this.viewModel.uiState.value
                val updated = old.copy(
                    showHealthInsuranceDeleteDialog = true,
                    currentDocumentId = id,
                    currentInsuranceProvider = provider
                )
                if (this.viewModel.uiState.compareAndSet(old, updated)) break
            }
        }
    }
}
