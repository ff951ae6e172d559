/*
 * Saves a credit or debit card through the view model's identity manager and turns the outcome
 * into screen state, analytics and navigation. The card fields are read from the view model's
 * financial state. Before the request is sent, the save button is disabled and progress is shown;
 * the request then gets 60 seconds to finish. On success, an added or edited event is logged and
 * the screen navigates back with a snackbar message. On an error, duplicate-card sheet texts may
 * be set, a failure is logged and the button is re-enabled.
 */
package addcreditcard

import app.account.SensitiveDataType
import app.errors3.ErrorCode
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import payment.documents.AddResult
import payment.documents.CreditOrDebitCardItem

internal class SaveCreditCardCoroutine(private val viewModel: AddEditCreditCardViewModel) {

    suspend operator fun invoke() {
        viewModel.run {
            financialState.update { it.copy(saveButtonEnabled = false, isProgress = true) }
            // The expiry must hold exactly one slash: "07/27" gives ("07", "27"), while "0727" or
            // "1/2/3" gives two empty strings.
            val (month, year) = financialState.value.creditCardExpiryDate.split("/").let {
                return@let if (it.size == 2) Pair(
                    it[0],
                    it[1]
                ) else Pair("", "")
            }

            // Null when the request does not finish within the timeout
            val addRequest = withTimeoutOrNull(60000L) {
                identityManager.submitRequest(
                    CreditOrDebitCardItem(
                        financialState.value.creditCardName,
                        financialState.value.creditCardNumber,
                        financialState.value.creditCardSecurityCode,
                        month,
                        year,
                        financialState.value.creditCardPin,
                        financialState.value.documentId,
                        financialState.value.creditCardNickName
                    )
                )
            }
            if (addRequest is AddResult.AddSuccess) {
                setSubmitting(false)
                financialState.update { it.copy(saveButtonEnabled = true, isProgress = false) }
                // Edit mode means the document ID is neither null nor empty. It selects the
                // "edited" label and the detail snackbar key.
                val isEditMode = financialState.value.documentId.isNullOrEmpty().not()
                kpiEvents.logIdentityChanged(
                    SensitiveDataType.CREDIT_CARD,
                    if (isEditMode) "edited" else "added",
                    successful = true
                )
                sendEvent(
                    NavigateBackOnResult(
                        if (isEditMode) "SNACKBAR_MESSAGE_DETAIL"
                        else "SNACKBAR_MESSAGE",
                        snackbarText = repository.getString(R.string.credit_card_saved)
                    )
                )
            } else if (addRequest is AddResult.AddError) {
                val errorMessage = addRequest.errorCode.toString()
                setSubmitting(false)
                // Only the duplicate-card code sets the bottom sheet title and description; any
                // other error leaves them unchanged.
                if (addRequest.errorCode == ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_CREDIT_OR_DEBIT_CARD) {
                    financialState.update {
                        it.copy(
                            errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                            errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description
                        )
                    }
                }
                val isEditMode = financialState.value.documentId.isNullOrEmpty().not()
                kpiEvents.logIdentityChanged(
                    SensitiveDataType.CREDIT_CARD,
                    if (isEditMode) "edited" else "added",
                    successful = false,
                    error = "error while adding credit/debit card: $errorMessage"
                )
                // Ends progress, re-enables saving and sets isCreditCardSaved to true on this
                // error path.
                financialState.update { it.copy(saveButtonEnabled = true, isProgress = false, isCreditCardSaved = true) }
                AddEditCreditCardViewModel.LOG.info("error while adding credit/debit card ", errorMessage)
            } else if (addRequest == null) {
                // On timeout only the submitting flag is cleared, so saveButtonEnabled stays false
                // and isProgress stays true.
                setSubmitting(false)
            }
        }
    }
}
