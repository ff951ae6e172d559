/*
 * Looks up one credit or debit card by ID, records that ID in the UI state, and on success passes
 * the card profile on for display.
 */
package app.creditcard

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult

private suspend fun CreditCardDetailsViewModel.getCreditCard(cardId: String) {
    val result = identityAndFinanceManager.findDocument(
        cardId,
        SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD
    )

    // The ID is stored before the result is checked, so documentId is set even when the fetch
    // fails.
    _uiState.value = uiState.value.copy(
        documentId = cardId
    )

    when (result) {
        is FetchResult.FetchError -> {
            logger.info("error while getting credit card", result.errorCode)
        }

        is FetchResult.FetchSuccess -> {
            val documentDetail = result.result

            val creditOrDebitCardProfile = documentDetail?.creditOrDebitCardProfile

            loadCardDetails(creditOrDebitCardProfile)
        }
    }
}
