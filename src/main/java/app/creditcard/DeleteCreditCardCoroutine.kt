/*
 * Runs a credit card deletion attempt: it marks the screen as busy, waits up to 60 seconds for a
 * result for the current document ID, then records a KPI identity-change event. It also sends a
 * navigate-back event carrying a localized success or failure message.
 */
package app.creditcard

import app.account.SensitiveDataType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun CreditCardDetailsViewModel.deleteCreditCard() {
    // The flag is raised before the suspending call so the UI can show work in progress; the error
    // and success branches clear it again.
    _uiState.update { it.copy(isDeleteProgress = true) }

    when (val deleteCardResult = withTimeoutOrNull(60000L) {
        val documentId = uiState.value.documentId
        identityAndFinanceManager.getDocumentDetails(
            documentId,
            SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD
        )
    }) {
        is DeleteResult.DeleteError -> {
            val errorCode = deleteCardResult.errorCode.toString()
            setDeleteInProgress(false)
            _uiState.update {
                it.copy(
                    isDeleteProgress = false
                )
            }
            // On failure the KPI event gets false plus the error code text; the success branch
            // passes true and no message.
            kpiEventIdentityChanged.logIdentityChanged(
                SensitiveDataType.CREDIT_CARD,
                "deleted",
                false,
                "error while deleting credit card: $errorCode"
            )
            // Failure still navigates back, carrying the failed-deletion message instead of the
            // success one.
            sendEvent(
                CardDetailsEvent.NavigateBackOnDeleteOnResult(
                    screenAnalytics.getString(
                        R.string.credit_card_deleted_failed
                    )
                )
            )
            logger.info("error while deleting credit card", errorCode)
        }

        is DeleteResult.DeleteSuccess -> {
            setDeleteInProgress(false)
            _uiState.update {
                it.copy(
                    isDeleteProgress = false
                )
            }
            kpiEventIdentityChanged.logIdentityChanged(
                SensitiveDataType.CREDIT_CARD,
                "deleted",
                true
            )
            sendEvent(
                CardDetailsEvent.NavigateBackOnDeleteOnResult(
                    screenAnalytics.getString(
                        R.string.credit_card_deleted
                    )
                )
            )
        }

        // On timeout no KPI or navigation event is sent, and isDeleteProgress is not reset by this
        // branch.
        null -> setDeleteInProgress(false)
    }


}
